// Stand-in for the vendor's privacy-policy SDK, which reports a user's consent to the vendor's
// server and asks it for policy updates. That server is not rebuilt: consent and revocation are
// kept in this app's preferences (result 1, done), and no policy update is ever known (an empty
// answer).
package com.miui.privacypolicy;

import android.content.Context;

public class PrivacyManager {

    private static final int RESULT_OK = 1;

    private static void record(Context context, String policyName, boolean agreed) {
        context.getSharedPreferences("privacy_policy_sdk", Context.MODE_PRIVATE).edit()
                .putBoolean(policyName, agreed)
                .putLong(policyName + "_time", System.currentTimeMillis())
                .apply();
    }

    public static int privacyAgree(Context context, String policyName, String session,
            String packageName, String versionName) {
        record(context, policyName, true);
        return RESULT_OK;
    }

    public static int privacyRevoke(Context context, String policyName, String session,
            String packageName, String versionName) {
        record(context, policyName, false);
        return RESULT_OK;
    }

    public static String requestPrivacyUpdate(Context context, String policyName, String session,
            String packageName, String versionName) {
        return "";
    }
}
