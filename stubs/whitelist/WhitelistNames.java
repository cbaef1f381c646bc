// Stand-in for the registration of the app's screens and services with the system's whitelists,
// which the vendor's ROM provides and this host lacks: the calls are accepted and have no effect.
package whitelist;

import android.content.Context;

public final class WhitelistNames {
    private WhitelistNames() {
    }

    public static void apply(Context context, boolean privacyNotAgreed) {
    }

    public static void applyPrivacyState(Context context, boolean privacyNotAgreed) {
    }

    public static void init(Context context, boolean privacyNotAgreed) {
    }
}
