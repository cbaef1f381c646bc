/*
 * Builds parameters for HTTP requests: a body map, headers, a user agent string, a device id and
 * MD5-based request ids. The instance is created on first getInstance call, and getBodyMap and
 * getHeaders each refill a single map kept across calls, so every caller gets the same map object
 * and later calls overwrite earlier values. The static origin is appended to the user agent and
 * stays null until setOrigin is called.
 */
package app.request;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.xiaomi.ai.android.capability.AuthCapability;
import com.xiaomi.ai.android.utils.DeviceUtils;
import com.xiaomi.aiasst.vision.engine.online.aivs.IdentifierManager;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.UUID;

import app.view.styleable.AppContextHolder;

import app.vision.log.Logger;

import com.xiaomi.aiasst.vision.common.system.SystemProperties;

import com.xiaomi.aiasst.vision.utils.OkHttpUtils;

/**
 * Request Parameters Manager
 */
public class RequestParameterManager {
    private static RequestParameterManager instance;

    /**
     * Shared by all callers; getUserAgent appends "null" for it until setOrigin runs.
     */
    private static String origin;
    private HashMap headers;
    private HashMap bodyParams;

    private RequestParameterManager() {
    }

    public static RequestParameterManager getInstance() {
        if (instance == null) {
            instance = new RequestParameterManager();
        }
        return instance;
    }

    /**
     * Keys from an earlier call remain in the map unless this call overwrites or removes them.
     */
    public HashMap getBodyMap(CharSequence text, String from, String to,
                              Boolean detect, Boolean thirdParty, String func) {
        if (bodyParams == null) {
            bodyParams = new HashMap<>();
        }
        // A fresh random UUID string, passed through Uri.encode, gives each body its own id.
        String requestId = Uri.encode(UUID.randomUUID().toString(), "UTF-8");
        String textContent = text != null ? text.toString() : "";
        Logger.verbose("QueryWordRequestParameterManager",
                "  getBodyMap  requestId: " + requestId + "  text: " + textContent + "   from: " + from + "   to: " + to);
        bodyParams.put("requestId", requestId);
        bodyParams.put("text", textContent);
        bodyParams.put("from", from);
        bodyParams.put("to", to);

        // thirdParty is unboxed here, so it must be non-null. Each branch removes the other
        // branch's key because the map is reused: a third-party request drops any earlier
        // "detect", and a normal request drops any earlier "source".
        if(thirdParty){
            bodyParams.put("source", "third_party");
            bodyParams.remove("detect");
        }else{
            bodyParams.put("detect", detect);
            bodyParams.remove("source");
        }
        // When "detect" is absent, as after a third-party request, this yields false; a stored
        // null detect yields null.
        Object isDetect = bodyParams.getOrDefault("detect", false);

        // An empty or null from becomes "auto" only when detect is effectively false. Examples:
        // third-party with from "" gives "auto"; detect true with from "" keeps ""; detect null
        // fails the instanceof check and keeps the empty value.
        if (TextUtils.isEmpty(from)) {
            if (isDetect instanceof Boolean && !((Boolean) isDetect).booleanValue()) {
                bodyParams.put("from", "auto");
            }
        }

        bodyParams.put("version", String.valueOf(getVersion()));
        bodyParams.put("func", func);
        bodyParams.put("deviceId", getDeviceId(AppContextHolder.getContext()));
        bodyParams.put("startTime", String.valueOf(System.currentTimeMillis()));
        bodyParams.put("userAgent", getUserAgent());
        bodyParams.put("languageSupportType", 3);

        Logger.debug("QueryWordRequestParameterManager", "onRequest RequestBody text : " + text + "  from : " + from + "  to: " + to
                + "  detect: " + detect + "  requestId: " + requestId);
        Logger.debug("QueryWordRequestParameterManager", "onRequest RequestBody : " + OkHttpUtils.getGson().toJson(bodyParams));
        return bodyParams;
    }

    /**
     * Returns null for a null context or when the SDK call throws IllegalStateException; otherwise
     * returns whatever DeviceUtils produces.
     */
    public String getDeviceId(Context context) {
        if (context == null) {
            return null;
        }
        String deviceId = null;
        try {
            deviceId = DeviceUtils.getDeviceId(context.getApplicationContext(),
                    new AuthCapability() {
                        @Override
                        public String getOaid() {
                            // The OAID is offered to the SDK only when IdentifierManager reports
                            // support; otherwise null is supplied.
                            if (IdentifierManager.isSupported()) {
                                return IdentifierManager.getOAID(context);
                            }
                            return null;
                        }
                    });
        } catch (IllegalStateException e) {
            return null;
        }
        return deviceId;
    }

    /**
     * Builds the user agent string.
     */
    public static String getUserAgent() {
        RequestParameterManager.getInstance();
        // The result looks like "MODEL; MIAI/name Build/code Channel/MIUIincremental Device/device
        // OS/release SDK/int Flavors/flavor", followed by the two system-property segments and
        // "Origin/origin".
        StringBuilder sb = new StringBuilder();
        sb.append(Build.MODEL);
        sb.append("; MIAI/");
        sb.append(AppContextHolder.getVersionName());
        sb.append(" Build/");
        sb.append(AppContextHolder.getVersionCode());
        sb.append(" Channel/MIUI");
        sb.append(Build.VERSION.INCREMENTAL);
        sb.append(" Device/");
        sb.append(Build.DEVICE);
        try {
            // Reads IS_ALPHA_BUILD by reflection; if the class or field is missing, or the value
            // is null, the exception is caught and " ALPHA" is simply left out.
            Class<?> miuiBuildClass = Class.forName("miui.os.Build");
            Field isAlphaBuildField = miuiBuildClass.getField("IS_ALPHA_BUILD");
            Boolean isAlphaBuild = (Boolean) isAlphaBuildField.get(null);
            if (isAlphaBuild) {
                sb.append(' ');
                sb.append("ALPHA");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sb.append(" OS/");
        sb.append(Build.VERSION.RELEASE);
        sb.append(" SDK/");
        sb.append(Build.VERSION.SDK_INT);
        sb.append(" Flavors/");
        sb.append(AppContextHolder.getFlavor());
        try {
            // The label is appended before the property read, so if the read throws, the label
            // stays with no value. Separate try blocks keep one failing property from dropping the
            // other.
            sb.append(" ro.miui.ui.version.name/").append(SystemProperties.get("ro.miui.ui.version.name"));
        } catch (Exception e) {
            Logger.warn("QueryWordRequestParameterManager", "getUserAgent: get ro.miui.ui.version.name error");
        }
        try {
            sb.append(" ro.mi.os.version.name/").append(SystemProperties.get("ro.mi.os.version.name"));
        } catch (Exception e) {
            Logger.warn("QueryWordRequestParameterManager", "getUserAgent: get ro.mi.os.version.name error");
        }

        sb.append(" Origin/");
        sb.append(origin);
        Logger.verbose("QueryWordRequestParameterManager", "getUserAgent: " + sb.toString());
        return sb.toString();
    }

    /**
     * Returns the app version code.
     */
    public static int getVersion() {
        return AppContextHolder.getVersionCode();
    }

    public static void setOrigin(String origin) {
        RequestParameterManager.origin = origin;
    }

    /**
     * Generate request headers.
     */
    public HashMap getHeaders(String token) {
        // Created once and refilled on each call. The User-Agent here is just "Build/" plus the
        // version code, not the full getUserAgent string.
        if (headers == null) {
            headers = new HashMap<String, String>();
        }

        // The token is stored as given, including null.
        headers.put("Authorization", token);
        headers.put("User-Agent", "Build/" + getVersion());

        return headers;
    }

    /**
     * Hashes a random UUID with MD5 and returns the 16 digest bytes as 32 lowercase hex
     * characters, or null if MD5 or UTF-8 is unavailable.
     */
    public String generateRequestId() {
        String requestId = null;
        String input = UUID.randomUUID().toString();

        if (!TextUtils.isEmpty(input) && !input.equals("unknown")) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                byte[] inputBuffer = input.getBytes("UTF-8");
                byte[] digestBuffer = digest.digest(inputBuffer);

                StringBuilder sb = new StringBuilder(digestBuffer.length * 2);
                for (byte b : digestBuffer) {
                    // Masking turns signed bytes into 0 to 255: byte -1 becomes 255, which gives
                    // "ff".
                    int value = (b) & 0xFF;
                    // Values below 16 get a leading zero so each byte takes two characters, for
                    // example 10 becomes "0a" instead of "a".
                    if (value < 0x10) {
                        sb.append("0");
                    }
                    sb.append(Integer.toHexString(value));
                }
                requestId = sb.toString();
            } catch (NoSuchAlgorithmException e) {
                return null;
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        }

        return requestId;
    }
}
