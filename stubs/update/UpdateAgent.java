// Stand-in for the app store's self-update client (the vendor's market SDK, which no registry
// serves). There is no app store on this host: a check always answers "no update" (code 1).
package update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UpdateAgent {
    /** The answer when the installed version is the latest. */
    public static final int NO_UPDATE = 1;

    private static UpdateListener listener;
    private static boolean checkEnabled;
    private static boolean updateStarted;

    private UpdateAgent() {
    }

    public static void markUpdateStarted(boolean started) {
        updateStarted = started;
    }

    public static void setUpdateListener(UpdateListener updateListener) {
        listener = updateListener;
    }

    public static void setCheckEnabled(boolean enabled) {
        checkEnabled = enabled;
    }

    /** Answers the listener on the main thread, as the store client does. */
    public static void checkUpdate(Context context, boolean manual) {
        final UpdateListener target = listener;
        if (!checkEnabled || !updateStarted || target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> target.onUpdateReturned(NO_UPDATE, null));
    }
}
