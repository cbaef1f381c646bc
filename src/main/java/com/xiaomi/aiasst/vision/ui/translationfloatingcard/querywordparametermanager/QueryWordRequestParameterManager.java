/*
 * Builds the header and body maps for the translation query request, plus helper values such as a
 * user-agent string, a device id and a hashed random id. One lazily created instance holds a
 * header map and a body map. Both maps are reused and changed on every call, so a returned map
 * shows only the latest call, and older keys stay unless they are overwritten or removed. The
 * static exposure channel must be set through setExposureChannel before getUserAgent runs for it
 * to appear. getBodyMap pulls the version, device id and user agent from the other methods.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.querywordparametermanager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.StringDef;

import com.xiaomi.ai.android.capability.AuthCapability;
import com.xiaomi.ai.android.utils.DeviceUtils;
import app.view.styleable.AppContextHolder;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.common.system.SystemProperties;
import com.xiaomi.aiasst.vision.engine.online.aivs.IdentifierManager;
import com.xiaomi.aiasst.vision.utils.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.UUID;

public class QueryWordRequestParameterManager {
    private static final String TAG = "AiVision_QueryWordRequestParameterManager";

    private static QueryWordRequestParameterManager manager = null;
    private HashMap<String, String> headMap;
    private HashMap<String, Object> bodyMap;
    private static StringBuilder sb;
    /**
     * Set only through setExposureChannel and appended as the "Origin/" segment; before it is set,
     * StringBuilder appends the text "null".
     */
    private static String exposureChannel;

    public static final String XIAOAI_PACKAGE_NAME = "com.miui.voiceassist";

    public static final String TEXT_TRANSLATE = "text-translate";
    public static final String VOICE_TRANSLATE = "voice-translate";
    public static final String CHANGE_LANG_TRANSLATE = "changeLang-translate";
    public static final String HISTORICAL_RECORD_TRANSLATE = "historicalRecord-translate";
    public static final String AI_SUBTITLES = "simu-inter";

    /**
     * A source-only marker that limits the func argument of getBodyMap to these five strings for
     * lint checks; it has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef(value = {
            TEXT_TRANSLATE,
            VOICE_TRANSLATE,
            CHANGE_LANG_TRANSLATE,
            HISTORICAL_RECORD_TRANSLATE,
            AI_SUBTITLES,
    })

    public @interface FuncType {
    }


    private QueryWordRequestParameterManager() {
    }

    public static QueryWordRequestParameterManager getInstance() {
        if (manager == null) {
            manager = new QueryWordRequestParameterManager();
        }
        return manager;
    }

    /**
     * Both keys in the shared map are overwritten on each call; with version code 500 the
     * User-Agent value becomes "Build/500".
     */
    public HashMap<String, String> getHeadMap(String Authorization) {
        if (headMap == null) {
            headMap = new HashMap<>();
        }
        headMap.put("Authorization", Authorization);
        headMap.put("User-Agent", "Build/" + getVersion());
        return headMap;
    }

    /**
     * 生成请求 body
     *
     */
    public HashMap<String, Object> getBodyMap(CharSequence content, String from, String to, Boolean detect, Boolean isThirdParty, @FuncType String func) {
        if (bodyMap == null) {
            bodyMap = new HashMap<>();
        }
        bodyMap.put("text", String.valueOf(content));
        bodyMap.put("from", from);
        bodyMap.put("to", to);
        // isThirdParty is unboxed, so it must be non-null. Only one of "source" and "detect" is
        // kept, and the other is removed so that a value left from an earlier call on the reused
        // map does not carry into this request.
        if (isThirdParty) {
            bodyMap.put("source", "third_party");
            bodyMap.remove("detect");
        } else {
            bodyMap.put("detect", detect);
            bodyMap.remove("source");
        }
        // For third-party requests "detect" was just removed, so the default false applies. For
        // example, isThirdParty true with from "" gives from "auto", while isThirdParty false,
        // detect true and from "" keeps from "". A null detect is stored as a null value, which is
        // not a Boolean, so from is left as given.
        Object detect_ = bodyMap.getOrDefault("detect", false);
        if (TextUtils.isEmpty(from) && (detect_ instanceof Boolean && !((boolean) detect_))) {
            bodyMap.put("from", "auto");
        }
        bodyMap.put("version", getVersion() + "");
        bodyMap.put("func", func);
        bodyMap.put("deviceId", getDeviceId(AppContextHolder.getContext()));
        bodyMap.put("startTime", String.valueOf(System.currentTimeMillis()));
        bodyMap.put("userAgent", getUserAgent());
        SmartLog.d(TAG, "RequestBody : " + OkHttpUtils.getGson().toJson(bodyMap));
        return bodyMap;
    }

    public static String getUserAgent() {
        // Called only so that the single instance exists; its return value is not used.
        getInstance();
        StringBuilder userAgent = new StringBuilder();
        userAgent.append(Build.MODEL);
        userAgent.append("; MIAI/").append(AppContextHolder.getVersionName());
        userAgent.append(" Build/").append(AppContextHolder.getVersionCode());
        userAgent.append(" Channel/MIUI").append(Build.VERSION.INCREMENTAL);
        userAgent.append(" Device/").append(Build.DEVICE);
        // Loads a platform Build class by reflection and reads one of its static boolean fields;
        // if the class or field is missing, the exception is printed and " ALPHA" is simply not
        // added.
        try {
            Class<?> buildClass = Class.forName("miui.os.Build");
            boolean isAlphaBuild = (boolean) buildClass.getField("IS_ALPHA_BUILD").get(null);
            if (isAlphaBuild) {
                userAgent.append(' ').append("ALPHA");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        userAgent.append(" OS/").append(Build.VERSION.RELEASE);
        userAgent.append(" SDK/").append(Build.VERSION.SDK_INT);
        userAgent.append(" Flavors/").append(AppContextHolder.getFlavor());
        // The label is appended before the property is read, so if the read throws, the string
        // keeps the label with no value after it.
        try {
            userAgent.append(" ro.miui.ui.version.name/")
                    .append(SystemProperties.get("ro.miui.ui.version.name"));
        } catch (Exception e) {
            SmartLog.w(TAG, "getUserAgent: get ro.miui.ui.version.name error");
        }
        try {
            userAgent.append(" ro.mi.os.version.name/")
                    .append(SystemProperties.get("ro.mi.os.version.name"));
        } catch (Exception e) {
            SmartLog.w(TAG, "getUserAgent: get ro.mi.os.version.name error");
        }
        userAgent.append(" Origin/").append(exposureChannel);
        SmartLog.i(TAG, "getUserAgent: " + userAgent.toString());
        return userAgent.toString();
    }

    /**
     * Returns null for a null context or when DeviceUtils throws IllegalStateException; otherwise
     * it returns whatever DeviceUtils derives.
     */
    public String getDeviceId(final Context context) {
        if (context == null) {
            return null;
        }
        String deviceId;
        try {
            deviceId = DeviceUtils.getDeviceId(context.getApplicationContext(), new AuthCapability() {
                @Override
                public String getOaid() {
                    // The OAID is supplied only when IdentifierManager reports support, and null
                    // otherwise.
                    if (IdentifierManager.isSupported()) {
                        return IdentifierManager.getOAID(context);
                    }
                    return null;
                }
            });
        } catch (IllegalStateException exception) {
            return null;
        }
        return deviceId;
    }

    /**
     * Produces a 32-character lowercase hex MD5 digest of a fresh random UUID, so each call gives
     * a different value; it returns null if MD5 or UTF-8 is unavailable.
     */
    public String getUUID() {
        String uuidStr = UUID.randomUUID().toString();
        if (TextUtils.isEmpty(uuidStr) || uuidStr.equals("unknown")) {
            return null;
        } else {
            // 计算 MD5 哈希值
            MessageDigest digest;
            byte[] rs;
            try {
                digest = MessageDigest.getInstance("MD5");
                rs = digest.digest(uuidStr.getBytes("UTF-8"));
            } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
                return null;
            }

            // 将 MD5 哈希值转换为十六进制字符串
            StringBuilder res = new StringBuilder(rs.length * 2);
            for (int i = 0, v; i < rs.length; i++) {
                // Masking turns the signed byte into 0 to 255, and values below 16 get a leading
                // zero so that each byte is two digits: byte -1 becomes "ff" and byte 5 becomes
                // "05".
                v = rs[i] & 0xFF;
                if (v < 16) {
                    res.append("0");
                }
                res.append(Integer.toHexString(v));
            }
            return res.toString();
        }
    }

    public static int getVersion() {
        return AppContextHolder.getVersionCode();
    }

    public static void setExposureChannel(String exposureChannel) {
        QueryWordRequestParameterManager.exposureChannel = exposureChannel;
    }
}
