package com.xiaomi.ai.android.capability;

/**
 * 鉴权相关的能力，由客户按需实现：设备的 OAID，以及客户自己获取的授权令牌。
 */
public abstract class AuthCapability implements Capability {

    /**
     * The device's OAID, or null when the client has none; the default has none.
     */
    public String getOaid() {
        return null;
    }

    /**
     * Tokens the client obtained itself (OAuth), or null to leave authorization to the engine.
     */
    public AuthorizationTokens onGetAuthorizationTokens() {
        return null;
    }

    public static class AuthorizationTokens {
        public String accessToken;
        public String refreshToken;
        public long expireIn;
    }
}
