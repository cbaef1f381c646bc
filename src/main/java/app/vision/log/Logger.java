/*
 * Routes the app's logging to android.util.Log under tags of the form "AiVision_" plus a module
 * name. The debug-level methods are skipped when debugging is off and DebugSettings reports a
 * production build; the other levels are passed to Log unconditionally. With debugging on, each
 * message gets the caller's file and line appended. Many methods are aliases of the same levels.
 * The class also checks whether the app's first signing certificate hashes to a fixed SHA-1 value,
 * and caches that answer in a static field.
 */
package app.vision.log;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import app.debugsettings.DebugSettings;
import app.view.styleable.AppContextHolder;
import com.xiaomi.aiasst.vision.common.system.SystemProperties;

public abstract class Logger {

    private static final String TAG = "AiVision";
    private static boolean debugEnabled;
    /**
     * Null until the first isSignatureValid call; after that it holds the result, whether true or
     * false.
     */
    private static Boolean signatureVerified;
    /**
     * Compared byte for byte with the SHA-1 digest of the first signing certificate.
     */
    private static final byte[] SIGNATURE_SHA1 = {39, 25, 110, 56, 107, -121, 94, 118,
            -83, -9, 0, -25, -22, -124, -28, -58, -18, -29, 61, -6};

    static {
        // debug output is on for non-user builds or when the debug property is set
        debugEnabled = !SystemProperties.get("ro.build.type", "unknown").equalsIgnoreCase("user")
                || SystemProperties.getBoolean("persist.sys.aivision.debug", false);
        // Reset to unknown so the signature check runs on first use.
        signatureVerified = null;
    }

    public static int debug(String module, String msg) {
        // DEBUG logs are dropped in production unless debugging is enabled
        if (!debugEnabled && DebugSettings.isProduction()) {
            return 0;
        }
        // The result is Log's return value, while the skipped path returns 0.
        return Log.d(TAG + '_' + module, msg + callerLocation());
    }

    public static int verbose(String module, String msg) {
        // Verbose logs are not gated by the debug or production checks.
        return Log.v(TAG + '_' + module, msg + callerLocation());
    }

    public static int info(String module, String msg) {
        return Log.i(TAG + '_' + module, msg + callerLocation());
    }

    public static int warn(String module, String msg) {
        return Log.w(TAG + '_' + module, msg + callerLocation());
    }

    public static int error(String module, String msg) {
        return Log.e(TAG + '_' + module, msg + callerLocation());
    }

    public static int error(String module, String msg, Throwable e) {
        return Log.e(TAG + '_' + module, msg + callerLocation(), e);
    }

    public static int errorWithThrowable(String module, String msg, Throwable e) {
        return Log.e(TAG + '_' + module, msg + callerLocation(), e);
    }

    // The same levels under the other names that callers use.
    public static int d(String module, String msg) {
        // d and log apply the same gate as debug; the verbose aliases below do not.
        if (!debugEnabled && DebugSettings.isProduction()) {
            return 0;
        }
        return Log.d(TAG + '_' + module, msg + callerLocation());
    }

    public static int log(String module, String msg) {
        if (!debugEnabled && DebugSettings.isProduction()) {
            return 0;
        }
        return Log.d(TAG + '_' + module, msg + callerLocation());
    }

    public static int v(String module, String msg) {
        return Log.v(TAG + '_' + module, msg + callerLocation());
    }

    public static int trace(String module, String msg) {
        return Log.v(TAG + '_' + module, msg + callerLocation());
    }

    public static int i(String module, String msg) {
        return Log.i(TAG + '_' + module, msg + callerLocation());
    }

    public static int w(String module, String msg) {
        return Log.w(TAG + '_' + module, msg + callerLocation());
    }

    public static int warning(String module, String msg) {
        return Log.w(TAG + '_' + module, msg + callerLocation());
    }

    public static int e(String module, String msg) {
        return Log.e(TAG + '_' + module, msg + callerLocation());
    }

    public static int e(String module, String msg, Throwable e) {
        return Log.e(TAG + '_' + module, msg + callerLocation(), e);
    }

    public static int exception(String module, String msg, Throwable e) {
        return Log.e(TAG + '_' + module, msg + callerLocation(), e);
    }

    public static int errorWithException(String module, String msg, Throwable e) {
        return Log.e(TAG + '_' + module, msg + callerLocation(), e);
    }

    public static int errorWithCause(String module, String msg, Throwable e) {
        return Log.e(TAG + '_' + module, msg + callerLocation(), e);
    }

    public static int logException(String module, String msg, Throwable e) {
        return Log.e(TAG + '_' + module, msg + callerLocation(), e);
    }

    /**
     * These three return the same flag, fixed at class load and independent of isProduction.
     */
    public static boolean isDebugEnabled() {
        return Logger.debugEnabled;
    }

    public static boolean isDebug() {
        return Logger.debugEnabled;
    }

    public static boolean isLoggable() {
        return Logger.debugEnabled;
    }

    /** Builds for other regions than "cn" are the overseas ones. */
    public static boolean isOverseas(Context context) {
        // The context is not used; the flavor match ignores case, so "CN" also counts as not
        // overseas.
        return !"cn".equalsIgnoreCase(AppContextHolder.getFlavor());
    }

    public static boolean isSignatureValid(Context context) {
        // Cached after the first check, so later calls skip the package manager even when the
        // first result was false.
        if(signatureVerified != null) {
            return signatureVerified;
        }
        signatureVerified = checkSignature(context);
        return signatureVerified;
    }

    private static boolean checkSignature(Context context) {
        try {
            byte[] signature = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] digest = md.digest(signature);
            return Arrays.equals(SIGNATURE_SHA1, digest);
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException | NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static String callerLocation() {
        // the caller location is only appended when debug logging is on
        if (!Logger.debugEnabled) return "";

        // Index 4 assumes exactly one Logger method sits between the caller and callerLocation.
        // Routing a call through another helper would shift the frame. Any exception leaves the
        // suffix empty.
        String lineLocation = "";
        try {
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            // Produces a suffix like "(Foo.java:42)" from the chosen frame.
            lineLocation = '(' + stackTraceElements[4].getFileName() + ':'
                    + stackTraceElements[4].getLineNumber() + ')';
        } catch (Exception e) {
        }
        // Empty when the frame lookup failed.
        return lineLocation;
    }
}
