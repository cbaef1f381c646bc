/*
 * Maps an AivsConfig onto fixed service endpoint addresses. The constructor reads the device
 * region once, and each getter then picks a constant string. The choice depends on whether that
 * region is empty, on which region key it holds, or on the integer "aivs.env", which is read from
 * the config at every call rather than cached. The three long-connection getters first honour an
 * external connect URL override. The two static getters take env as an argument and need no
 * instance.
 */
package com.xiaomi.ai.core;

import com.xiaomi.ai.log.Logger;
import com.xiaomi.ai.utils.StringUtils;

/**
 * generate end point url for different configure
 */
public class EndPoint {
    /**
     * Each getter queries this on every call, so env, the abroad flag and the override are looked
     * up each time and are never stored here.
     */
    private AivsConfig mConfig;
    /**
     * Snapshot taken at construction. Every region-aware getter branches on it: when
     * StringUtils.isEmpty reports it empty, the getter falls back to env-based selection;
     * otherwise it uses the region table.
     */
    private final String mRegion;

    public EndPoint(AivsConfig config) {
        mConfig = config;
        // The stored value is compared as a whole string against keys such as
        // "connection.device_region_eea", so any other value reaches the region switches' default
        // branch.
        mRegion = mConfig.getString("connection.device_region");
        Logger.debug("EndPoint", "mRegion=" + mRegion);
    }

    /**
     * 获取speech wss url
     */
    public String getSpeechWssUrl() {
        // The override wins over both region and env, and its value is returned unchanged, with no
        // scheme or path added.
        if (mConfig.containsKey("connection.external_connect_url")) {
            return mConfig.getString("connection.external_connect_url");
        }
        // Once a region is set, "aivs.env" and the abroad flag are never consulted by this getter.
        if (StringUtils.isEmpty(mRegion))
        {
            // Only 1, 2 and 3 have their own cases. Every other value, for example 7, lands on the
            // shared case 0/default branch.
            int appEnv = mConfig.getInt("aivs.env");
            switch (appEnv) {
                case 0:
                default:
                    // The flag defaults to false when the key is absent. It only matters on the
                    // env 0/default path, never for a region or for env 1 to 3.
                    if (mConfig.getBoolean("connection.enable_abroad_url",false)) {
                        return "wss://tw.speech.voicehub.example/speech/v1.0/longaccess";
                    }
                    return "wss://speech.voicehub.example/speech/v1.0/longaccess";
                case 1:
                    return "wss://speech-preview.voicehub.example/speech/v1.0/longaccess";
                case 2:
                    return "ws://speech-staging.voicehub.example/speech/v1.0/longaccess";
                case 3:
                    return "wss://preview4test-access-speech.voicehub.example/speech/v1.0/longaccess";
            }
        } else {
            // An unrecognised region, such as a misspelt key, does not fall back to env selection.
            // It gets the default region address instead.
            switch (mRegion) {
                case "connection.device_region_eea":
                    return "wss://eu-speech.ai.vendor.example/speech/v1.0/longaccess";
                case "connection.device_region_sgp":
                    return "wss://sgp-speech.ai.vendor.example/speech/v1.0/longaccess";
                case "connection.device_region_in":
                    return "wss://in-speech.ai.vendor.example/speech/v1.0/longaccess";
                case "connection.device_region_ru":
                    return "wss://ru-speech.ai.vendor.example/speech/v1.0/longaccess";
                default:
                    return "wss://sgp-speech-preview.ai.vendor.example/speech/v1.0/longaccess";
            }
        }
    }

    /**
     * 获取longaccess Url
     */
    public String getLongAccessWsUrl() {
        // This uses the same override key as getSpeechWssUrl, so when it is set both getters
        // return the identical string.
        if (mConfig.containsKey("connection.external_connect_url")) {
            return mConfig.getString("connection.external_connect_url");
        }
        if (StringUtils.isEmpty(mRegion))
        {
            // The grouping matches getSpeechWssUrl: 0 and unknown values share a branch, and the
            // abroad flag is checked only there.
            int appEnv = mConfig.getInt("aivs.env");
            switch (appEnv) {
                case 0:
                default:
                    if (mConfig.getBoolean("connection.enable_abroad_url",false)) {
                        return "ws://tw.access.speech.voicehub.example/speech/v1.0/longaccess";
                    }
                    return "ws://access.speech.voicehub.example/speech/v1.0/longaccess";
                case 1:
                    return "ws://preview.access.speech.voicehub.example/speech/v1.0/longaccess";
                case 2:
                    return "ws://staging.access.speech.voicehub.example/speech/v1.0/longaccess";
                case 3:
                    return "ws://preview4test.access.speech.voicehub.example/speech/v1.0/longaccess";

            }
        } else {
            // The region table mirrors the speech one, with the same four keys and the same
            // default fallback.
            switch (mRegion) {
                case "connection.device_region_eea":
                    return "ws://eu-access.ai.vendor.example/speech/v1.0/longaccess";
                case "connection.device_region_sgp":
                    return "ws://sgp-access.ai.vendor.example/speech/v1.0/longaccess";
                case "connection.device_region_in":
                    return "ws://in-access.ai.vendor.example/speech/v1.0/longaccess";
                case "connection.device_region_ru":
                    return "ws://ru-access.ai.vendor.example/speech/v1.0/longaccess";
                default:
                    return "ws://sgp-access-preview.ai.vendor.example/speech/v1.0/longaccess";
            }
        }
    }

    /**
     * 获取longxaccessUrl
     */
    public String getLongAccessXmdUrl() {
        if (mConfig.containsKey("connection.external_connect_url")) {
            return mConfig.getString("connection.external_connect_url");
        }
        // Unlike the other two connection getters, this one ignores mRegion. A device configured
        // with a region still gets an env-based address here.
        switch (mConfig.getInt("aivs.env")) {
            case 0:
            default:
                // The same abroad flag applies as in the other connection getters, with the same
                // false default.
                if (mConfig.getBoolean("connection.enable_abroad_url",false)) {
                    return "xmd://tw.accessxmd.speech.voicehub.example/speech/v1.0/longaccess";
                }
                return "xmd://accessxmd.speech.voicehub.example/speech/v1.0/longaccess";
            case 1:
                return "xmd://preview.accessxmd.speech.voicehub.example/speech/v1.0/longaccess";
            case 2:
                return "xmd://staging.accessxmd.speech.voicehub.example/speech/v1.0/longaccess";
            case 3:
                return "xmd://preview4test.accessxmd.speech.voicehub.example/speech/v1.0/longaccess";

        }
    }

    /**
     * 获取注册的url
     */
    public String getResolverUrl() {
        // The resolver consults neither "aivs.env" nor the external override, only whether a
        // region is set.
        if (StringUtils.isEmpty(mRegion))
        {
            return "https://resolver.home.vendor.example/gslb/";
        } else {
            // The address is built in two steps: a region-specific host prefix is joined to this
            // shared suffix, and the https scheme is prepended at the end. For example, the ru
            // region gives the scheme, then "ru.resolver.msg.", then this suffix.
            String baseGlobalUrl = "global.vendor-net.example/gslb/";
            String resolverUrl = null;
            switch (mRegion) {
                case "connection.device_region_ru":
                    resolverUrl = "ru.resolver.msg." + baseGlobalUrl;
                    break;
                case "connection.device_region_eea":
                    resolverUrl = "fr.resolver.msg." + baseGlobalUrl;
                    break;
                case "connection.device_region_in":
                    resolverUrl = "mb.resolver.msg." + baseGlobalUrl;
                    break;
                // The sgp region has no case of its own, so it shares this unprefixed host with
                // any unknown region.
                default:
                    resolverUrl = "resolver.msg." + baseGlobalUrl;
                    break;
            }
            return "https://" + resolverUrl;
        }

    }

    /**
     * 获取Account Url
     */
    public String getAccountUrl() {
        if (StringUtils.isEmpty(mRegion))
        {
            // Env 1 and 3 share an address. Env 0 and any unlisted value share the first one.
            switch (mConfig.getInt("aivs.env")) {
                case 0:
                default:
                    return "https://account.voicehub.example";
                case 1:
                case 3:
                    return "https://account-preview.voicehub.example";
                case 2:
                    return "http://account-staging.voicehub.example";
            }
        } else {
            // Unlike the resolver, sgp has its own case here, and unknown regions go to a separate
            // default.
            switch (mRegion) {
                case "connection.device_region_ru":
                    return "https://ru-account.ai.vendor.example";
                case "connection.device_region_eea":
                    return "https://eu-account.ai.vendor.example";
                case "connection.device_region_in":
                    return "https://in-account.ai.vendor.example";
                case "connection.device_region_sgp":
                    return "https://sgp-account.ai.vendor.example";
                default:
                    return "https://sgp-account-preview.ai.vendor.example";
            }
        }
    }

    /**
     * 获取Profile Url
     */
    public String getProfileUrl() {
        // This is constant and ignores both region and env.
        return "https://open.account.vendor.example/user/profile";
    }

    public String getPelviBexUrl() {
        // Here default is grouped with case 2, not case 0 as in getAccountUrl. An unknown env such
        // as 5 therefore gets the case 2 address, and the region is ignored.
        switch (mConfig.getInt("aivs.env")) {
            case 0:
                return "https://pelvibex.voicehub.example/aivs/v1.0/config";
            case 1:
            case 3:
                return "https://pelvibex-preview.voicehub.example/aivs/v1.0/config";
            case 2:
            default:
                return "http://pelvibex-staging.voicehub.example/aivs/v1.0/config";
        }
    }

    public String getDefaultAccountUrl() {
        // Pure delegation, so the result follows getAccountUrl exactly, including its region
        // handling.
        return getAccountUrl();
    }

    public String getTrackerUrl() {
        // "aivs.env" may be read up to three times. Env 2 and every unlisted value reach the final
        // else.
        if (mConfig.getInt("aivs.env") == 0) {
            return "https://tracker.voicehub.example/track/v3";
        } else if (mConfig.getInt("aivs.env") == 1
                || mConfig.getInt("aivs.env") == 3) {
            return "https://tracker-preview.voicehub.example/track/v3";
        } else {
            return "http://tracker-staging.internal-srv.example/track/v3";
        }
    }

    public String getPerfTrackerUrl() {
        // The grouping is the same as getTrackerUrl (0; 1 and 3; 2 plus unknown), but it is
        // written as a switch.
        switch (mConfig.getInt("aivs.env")) {
            case 0:
                return "https://tracker.voicehub.example/track/perf/v2";
            case 1:
            case 3:
                return "https://tracker-preview.voicehub.example/track/perf/v2";
            case 2:
            default:
                return "http://tracker-staging.internal-srv.example/track/perf/v2";
        }
    }

    public String getPrivacyUrl() {
        // Selection is by env only. Unknown values share the case 2 address, and the region is
        // ignored.
        switch (mConfig.getInt("aivs.env")) {
            case 0:
                return "https://nlp.voicehub.example/voiceassistant/privacy/v2";
            case 1:
            case 3:
                return "https://nlp-preview.voicehub.example/voiceassistant/privacy/v2";
            case 2:
            default:
                return "http://nlp-staging.internal-srv.example/voiceassistant/privacy/v2";
        }
    }

    public String getRsaPublicKeyUrl() {
        if (StringUtils.isEmpty(mRegion))
        {
            // Cases 0/default and 1/3 return the same string, so on this path only env 2 produces
            // a different address.
            switch (mConfig.getInt("aivs.env")) {
                case 0:
                default:
                    return "https://account.ai.vendor.example/ws/session/rsa/public";
                case 1:
                case 3:
                    return "https://account.ai.vendor.example/ws/session/rsa/public";
                case 2:
                    return "http://account-staging.ai.vendor.example/ws/session/rsa/public";
            }
        } else {
            // The region keys match getAccountUrl's table, with the same default for unrecognised
            // regions.
            switch (mRegion) {
                case "connection.device_region_eea":
                    return "https://eu-account.ai.vendor.example/ws/session/rsa/public";
                case "connection.device_region_in":
                    return "https://in-account.ai.vendor.example/ws/session/rsa/public";
                case "connection.device_region_ru":
                    return "https://ru-account.ai.vendor.example/ws/session/rsa/public";
                case "connection.device_region_sgp":
                    return "https://sgp-account.ai.vendor.example/ws/session/rsa/public";
                default:
                    return "https://sgp-account-preview.ai.vendor.example/ws/session/rsa/public";
            }
        }
    }

    /**
     * 获取文声发送云端的store url
     */
    public String getWenshengStoreUrl() {
        if (StringUtils.isEmpty(mRegion)) {
            // On the empty-region path, unknown env values are grouped with case 2, unlike the
            // connection getters, which group them with case 0.
            switch (mConfig.getInt("aivs.env")) {
                case 0:
                    return "https://speech.voicehub.example/speech/v1.0/wensheng/store";
                case 1:
                case 3:
                    return "https://speech-preview.voicehub.example/speech/v1.0/wensheng/store";
                case 2:
                default:
                    return "http://speech-staging.internal-srv.example/speech/v1.0/wensheng/store";
            }
        } else {
            // Each region maps to its own host, and any other non-empty value takes the default.
            switch (mRegion) {
                case "connection.device_region_eea":
                    return "https://eu-speech.ai.vendor.example/speech/v1.0/wensheng/store";
                case "connection.device_region_in":
                    return "https://in-speech.ai.vendor.example/speech/v1.0/wensheng/store";
                case "connection.device_region_ru":
                    return "https://ru-speech.ai.vendor.example/speech/v1.0/wensheng/store";
                case "connection.device_region_sgp":
                    return "https://sgp-speech.ai.vendor.example/speech/v1.0/wensheng/store";
                default:
                    return "https://sgp-speech-preview.ai.vendor.example/speech/v1.0/wensheng/store";
            }
        }
    }

    /**
     * This is static, so callers pass env explicitly. There is no case 3, so env 3 falls to the
     * case 2/default address.
     */
    public static String getCertificateSyncUrl(int env) {
        switch (env) {
            case 0:
                return "https://cacerts.mica.voicehub.example/api/certificate/sync";
            case 1:
                return "https://cacerts-preview.mica.voicehub.example/api/certificate/sync";
            case 2:
            default:
                return "http://cacerts-staging.mica.ai.vendor.example/api/certificate/sync";
        }
    }

    /**
     * This is static. Env 3 has its own branch here, unlike getCertificateSyncUrl. Env 2 and every
     * unlisted value, for example negative ones, reach the final else.
     */
    public static String getSpeechDumpUrl(int env) {
        if (env == 0) {
            return "https://speech.voicehub.example/speech/v2.0/dump";
        } else if (env == 1) {
            return "https://speech-preview.voicehub.example/speech/v2.0/dump";
        } else if (env == 3) {
            return "https://preview4test-speech.voicehub.example/speech/v2.0/dump";
        } else {
            return "http://speech-staging.voicehub.example/speech/v2.0/dump";
        }
    }

    /**
     * Ignores the region and checks only for env 2. Env 0, 1, 3 and any other value all share the
     * else address.
     */
    public String getOpenAccountUrl() {
        if (mConfig.getInt("aivs.env") == 2) {
            return "http://open.account.preview.n.vendor-net.example";
        } else {
            return "https://account.vendor.example";
        }
    }

    public String getRegionSpeechDumpUrl() {
        // With no region this gives the same result as getSpeechDumpUrl called with the configured
        // env. Env 2 and unknown values reach the staging return below.
        if (StringUtils.isEmpty(mRegion)) {
            int env = mConfig.getInt("aivs.env");
            if (env == 0) {
                return "https://speech.voicehub.example/speech/v2.0/dump";
            } else if (env == 1) {
                return "https://speech-preview.voicehub.example/speech/v2.0/dump";
            } else if (env == 3) {
                return "https://preview4test-speech.voicehub.example/speech/v2.0/dump";
            }
            return "http://speech-staging.voicehub.example/speech/v2.0/dump";
        }
        // This is reached only when the region is non-empty, because the empty case has already
        // returned.
        switch (mRegion) {
            case "connection.device_region_eea":
                return "https://eu-speech.ai.vendor.example/speech/v2.0/dump";
            case "connection.device_region_ru":
                return "https://ru-speech.ai.vendor.example/speech/v2.0/dump";
            case "connection.device_region_sgp":
                return "https://sgp-speech.ai.vendor.example/speech/v2.0/dump";
            case "connection.device_region_in":
                return "https://in-speech.ai.vendor.example/speech/v2.0/dump";
            default:
                return "https://sgp-speech-preview.ai.vendor.example/speech/v2.0/dump";
        }
    }

    /**
     * Ignores the region entirely. Env is read once, and env 2 or any unlisted value takes the
     * last branch.
     */
    public String getQuerySuggestionUrl() {
        int env = mConfig.getInt("aivs.env");
        if (env == 0) {
            return "http://query-suggestion.voicehub.example/simple/litecrypto/uniform/suggest/";
        } else if (env == 1) {
            return "http://query-suggestion-preview.voicehub.example/simple/litecrypto/uniform/suggest/";
        } else if (env == 3) {
            return "http://preview4test-query-suggestion.voicehub.example/simple/litecrypto/uniform/suggest/";
        } else {
            return "http://query-suggestion-staging.voicehub.example/simple/litecrypto/uniform/suggest/";
        }
    }
}
