/*
 * Binder service behind IAiAsstVisionInterface. The gated methods map the calling uid to a package
 * name and act only if that name equals SCAN_APP_PACKAGE and isTrustedSign accepts it; otherwise
 * they return false or null, or do nothing. An accepted caller can turn on an accessibility
 * service, receive a screen capture as a file descriptor, join a Wi-Fi network, or show a floating
 * window. The window is kept in floatWindow, which the show, destroy and query methods share;
 * showing and teardown are posted to handler, where a delayed message closes the window after a
 * timeout.
 */
package com.xiaomi.aiasst.vision;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.RemoteException;

import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.system.ReflectionUtils;
import com.xiaomi.aiasst.vision.system.UserHandle;
import com.xiaomi.aiasst.vision.utils.AccessibilityUtil;
import com.xiaomi.aiasst.vision.utils.MemoryFileUtil;
import com.xiaomi.aiasst.vision.utils.PackageUtil;
import app.util.ScreenCaptureUtil;
import com.xiaomi.aiasst.vision.utils.WifiUtils;
import com.xiaomi.aiasst.vision.view.AutoProcessingWeChatCodesFloatWindow;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class AiVisionManagerNative extends IAiAsstVisionInterface.Stub {
    public static final String TAG = "AiVision_AiVisionManagerNative";

    private static final String WEIXIN_PACKAGE_NAME = "com.tencent.mm";
    /**
     * Holds the window from the latest show call. The show methods replace it, but nothing sets it
     * back to null, so after the first show floatWindowIsNull keeps returning false even once the
     * timeout has destroyed the window.
     */
    private AutoProcessingWeChatCodesFloatWindow floatWindow = null;
    private Context mContext;
    /**
     * Uids are spaced per user by this amount, so uid % PER_USER_RANGE gives the app id, e.g.
     * 1010123 % 100000 = 10123.
     */
    private static final int PER_USER_RANGE = 100000;
    public static final String SCAN_APP_PACKAGE = "com.xiaomi.scanner";
    /**
     * Two 20-byte SHA-1 digests; isTrustedSign accepts a package whose first signer certificate
     * hashes to either one.
     */
    private static final byte[] trustedReleaseSHA1 =
            {123, 109, -57, 7, -100, 52, 115, -100, -24, 17, 89, 113, -97, -75, -21, 97, -46, -96, 50, 37};
    private static final byte[] trustedDebugSHA1 =
            {39, 25, 110, 56, 107, -121, 94, 118, -83, -9, 0, -25, -22, -124, -28, -58, -18, -29, 61, -6};

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, so
     * every posted show or destroy runs there rather than on a binder thread. The only message it
     * acts on is the timeout.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CANCEL_LOADING_PAGE:
                    AutoProcessingWeChatCodesFloatWindowDestroyfloatwindow();
                    break;
                default:
                    break;
            }
        }
    };

    private static final int MSG_CANCEL_LOADING_PAGE = 11118;
    private int maximumTimeShowFloatingwindow = 7000;

    public AiVisionManagerNative(Context context) {
        mContext = context;
    }

    /**
     * 检测是否异常调用
     */
    private void checkExceptionSystem() {
        int uid = Binder.getCallingUid();
        // With multi-user on, the uid is reduced to the app id first. For example, uid 1010123
        // becomes 10123, which exceeds FIRST_APPLICATION_UID (10000) and throws, while 1000
        // passes; 10000 itself passes because the test is strictly greater.
        if (UserHandle.MU_ENABLED) {
            uid = uid % PER_USER_RANGE;
        }
        if (uid > Process.FIRST_APPLICATION_UID) {
            throw new SecurityException("permision denied");
        }
    }

    /**
     * Reads signing certificates through the application context, hashes only the first signer
     * with SHA-1 and compares the result with both stored digests. A missing package or an
     * unavailable algorithm is printed and yields false, and the result is logged either way.
     */
    public static boolean isTrustedSign(String pkg) {
        boolean ret = false;
        try {
            PackageManager pm = AiVisionApplication.getContext().getPackageManager();
            Signature[] sig = pm.getPackageInfo(pkg, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo
                    .getApkContentsSigners();
            if (sig != null && sig.length > 0) {
                byte[] digest = MessageDigest.getInstance("SHA1").digest(sig[0].toByteArray());
                if (Arrays.equals(digest, trustedReleaseSHA1)
                        || Arrays.equals(digest, trustedDebugSHA1)) {
                    ret = true;
                }
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        SmartLog.i(TAG, "isTrustedSign:" + ret + " pkg:" + pkg);
        return ret;
    }

    @Override
    public boolean enableScanAccessibilitySwitch(String as) {
        int uid = Binder.getCallingUid();
        String packageName = PackageUtil.getPackageNameByUid(mContext, uid);
        SmartLog.i(TAG, packageName + " enableScanAccessibilitySwitch");
        // This gate is shared with the other privileged calls: the uid-derived package must equal
        // SCAN_APP_PACKAGE and pass the signature check, or the call returns false without acting.
        if (SCAN_APP_PACKAGE.equals(packageName) && isTrustedSign(packageName)) {
            return AccessibilityUtil.enableAccessibility(mContext, as);
        }
        return false;
    }

    @Override
    public ParcelFileDescriptor getScreenCapture() {
        int uid = Binder.getCallingUid();
        String packageName = PackageUtil.getPackageNameByUid(mContext, uid);
        SmartLog.i(TAG, packageName + "getScreenCapture ");
        if (SCAN_APP_PACKAGE.equals(packageName) && isTrustedSign(packageName)) {
            Bitmap capture = null;
            // Above API 30 (R) one capture helper is used; API 30 and below use the other.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.R) {
                capture = ScreenCaptureUtil.captureScreen(mContext);
            } else {
                capture = ScreenCaptureUtil.captureMiuiScreenshot(mContext);
            }
            // A failed capture also returns null, the same result a rejected caller gets.
            if (capture == null) {
                return null;
            }
            return MemoryFileUtil.getFd("screenCaptureFile", capture);
        } else {
            return null;
        }
    }

    @Override
    public boolean connectWifi(String ssid, String password, int type) throws RemoteException {
        int uid = Binder.getCallingUid();
        String packageName = PackageUtil.getPackageNameByUid(mContext, uid);
        SmartLog.i(TAG, packageName + " connectWifi ");
        if (SCAN_APP_PACKAGE.equals(packageName) && isTrustedSign(packageName)) {
            return WifiUtils.connectWifi(mContext,
                    WifiUtils.getWifiConfiguration(ssid, password, type));
        }
        return false;
    }

    @Override
    public void startFocusDetact(int gameStartType) {
    }

    @Override
    public void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        // A caller lacking DUMP gets only a denial line naming its pid and uid.
        if (mContext.checkCallingOrSelfPermission(Manifest.permission.DUMP)
                != PackageManager.PERMISSION_GRANTED) {
            writer.println("Permission Denial: can't dump " + "AiVisionService"
                    + " from pid=" + Binder.getCallingPid()
                    + ", uid=" + Binder.getCallingUid()
                    + " without permission "
                    + Manifest.permission.DUMP);
            return;
        }
        // On non-debuggable builds the caller must also have a system-range app id, or
        // SecurityException reaches the caller.
        if (!miui.os.Build.IS_DEBUGGABLE) {
            checkExceptionSystem();
        }
        writer.println("---------DUMP AiVision some others config------------");
    }

    @Override
    public void AutoProcessingWeChatCodesFloatWindowShow(String text) throws RemoteException {
        // Passes a fixed timeout of 7000 ms, the same as the field's default.
        AutoProcessingWeChatCodesFloatWindowShowOne(text, "7000");
    }

    @Override
    public synchronized void AutoProcessingWeChatCodesFloatWindowShowOne(String text, final String maximumTimeShowFloatingwindow) throws RemoteException {
        int uid = Binder.getCallingUid();
        String packageName = PackageUtil.getPackageNameByUid(mContext, uid);
        SmartLog.i(TAG, "AutoProcessingWeChatCodesFloatWindowShowOne packageName:" + packageName);
        if (SCAN_APP_PACKAGE.equals(packageName) && isTrustedSign(packageName)) {
            // The old window is destroyed directly on the binder thread, not posted, before the
            // new one takes its place.
            if (floatWindow != null) {
                floatWindow.destroyfloatwindow();
                floatWindow = null;
            }
            final AutoProcessingWeChatCodesFloatWindow window = new AutoProcessingWeChatCodesFloatWindow(AiVisionApplication.getContext(), text);
            floatWindow = window;
            // Removing the pending timeout before scheduling a new one stops an older timer from
            // closing the new window early. For example, if A shows at 0 s and B at 5 s, both with
            // 7000 ms, B closes at 12 s; without the removal it would close at 7 s.
            handler.post(() -> {
                SmartLog.i(TAG, "AutoProcessingWeChatCodesFloatWindowShowOne showOnOpaque");
                window.showOnOpaque();
                // The string must hold decimal milliseconds, e.g. "3000" gives 3 s. It is parsed
                // on the handler thread, so a non-numeric value throws NumberFormatException
                // there, not in the binder call.
                this.maximumTimeShowFloatingwindow = Integer.parseInt(maximumTimeShowFloatingwindow);
                handler.removeMessages(MSG_CANCEL_LOADING_PAGE);
                handler.sendEmptyMessageDelayed(MSG_CANCEL_LOADING_PAGE, this.maximumTimeShowFloatingwindow);
            });
        }
    }

    @Override
    public synchronized void AutoProcessingWeChatCodesFloatWindowShowTwo(String text, final String maximumTimeShowFloatingwindow, final boolean whetherTranslucent) throws RemoteException {
        int uid = Binder.getCallingUid();
        String packageName = PackageUtil.getPackageNameByUid(mContext, uid);
        SmartLog.i(TAG, "AutoProcessingWeChatCodesFloatWindowShowTwo packageName:" + packageName);
        if (SCAN_APP_PACKAGE.equals(packageName) && isTrustedSign(packageName)) {
            if (floatWindow != null) {
                floatWindow.destroyfloatwindow();
                floatWindow = null;
            }
            final AutoProcessingWeChatCodesFloatWindow window = new AutoProcessingWeChatCodesFloatWindow(AiVisionApplication.getContext(), text);
            floatWindow = window;
            handler.post(() -> {
                SmartLog.i(TAG, "AutoProcessingWeChatCodesFloatWindowShowTwo whetherTranslucent:" + whetherTranslucent);
                if (whetherTranslucent) {
                    window.showOnTranslucent();
                } else {
                    window.showOnOpaque();
                }
                this.maximumTimeShowFloatingwindow = Integer.parseInt(maximumTimeShowFloatingwindow);
                handler.removeMessages(MSG_CANCEL_LOADING_PAGE);
                handler.sendEmptyMessageDelayed(MSG_CANCEL_LOADING_PAGE, this.maximumTimeShowFloatingwindow);
            });
        }
    }

    @Override
    public void newAutoProcessingWeChatCodesFloatWindow(String text) {
    }

    @Override
    public void AutoProcessingWeChatCodesFloatWindowDestroyfloatwindow() {
        SmartLog.i(TAG, "AutoProcessingWeChatCodesFloatWindowDestroyfloatwindow()");
        // Copied to a local so the posted task destroys the window that is current at this call,
        // even if a later show replaces floatWindow first. This method is also reached from
        // handleMessage when the timeout fires.
        final AutoProcessingWeChatCodesFloatWindow window = floatWindow;
        if (window != null && handler != null) {
            // Cancelling the pending timeout keeps it from later destroying whatever window is
            // current when it fires.
            handler.removeMessages(MSG_CANCEL_LOADING_PAGE);
            handler.post(() -> window.destroyfloatwindow());
        }
    }

    @Override
    public boolean AutoProcessingWeChatCodesFloatWindowIsShowing() {
        SmartLog.i(TAG, "AutoProcessingWeChatCodesFloatWindowIsShowing()");
        if (floatWindow != null) {
            return floatWindow.isShowing();
        } else {
            return false;
        }
    }

    @Override
    public boolean floatWindowIsNull() {
        SmartLog.i(TAG, "floatWindowIsNull()");
        return floatWindow == null;
    }

    @Override
    public boolean isWeixinAppInXSpace() {
        // Delegates to ReflectionUtils with the fixed WEIXIN_PACKAGE_NAME, and the Boolean result
        // is unboxed on return.
        Boolean isWeixinAppInXSpace = ReflectionUtils.isWeixinAppInXSpace(mContext, WEIXIN_PACKAGE_NAME);
        SmartLog.i(TAG, "isWeixinAppInXSpace() isWeixinAppInXSpace:" + isWeixinAppInXSpace);
        return isWeixinAppInXSpace;
    }
}
