/*
 * Forwards signature collection and comparison to a vendor CertificateUtils class found by name at
 * run time. Any reflection failure is logged and turned into a fallback value rather than an
 * exception.
 */
package com.xiaomi.aiasst.vision.system;

import android.content.pm.Signature;

import com.xiaomi.ai.capability.log.SmartLog;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Set;

public class CertificateUtils {

    private static final String TAG = "AiVision_CertificateUtils";

    private CertificateUtils() {
    }

    public static boolean collectCertificates(File apkFile, Set<Signature> systemSignatures) {
        try {
            Class<?> clz = Class.forName("miui.util.CertificateUtils");
            Method method = clz.getMethod("collectCertificates", File.class, Set.class);
            // A null result is unboxed at the return inside the try, so the resulting
            // NullPointerException is caught and the method returns false.
            Boolean isXSpaceUser = (Boolean) method.invoke(null, apkFile, systemSignatures);
            return isXSpaceUser;
        } catch (Exception e) {
            SmartLog.e(TAG, "collectCertificates e", e);
            return false;
        }
    }

    /**
     * Returns the vendor compareSignatures result unchanged. That method defines what its values
     * mean; only the failure value is fixed here.
     */
    public static int compareSignatures(Signature[] first, Signature[] second) {
        try {
            Class<?> clz = Class.forName("miui.util.CertificateUtils");
            Method method = clz.getMethod("compareSignatures",  Signature[].class, Signature[].class);
            Integer count = (Integer) method.invoke(null, first, second);
            return count;
        } catch (Exception e) {
            SmartLog.e(TAG, "compareSignatures e", e);
            // -3 : error
            return -3;
        }
    }
}
