package com.xiaomi.aiasst.vision.engine.online.aivs.auth;

/**
 * Stand-in for the account sign-in (OAuth) client, a sign-in service that is not rebuilt here:
 * there is no signed-in account, so no token is fetched and the engine's OAuth capability gets
 * none.
 */
public final class OauthHelper {
    private OauthHelper() {
    }

    public static final class OauthResult {
        public String accessToken;
        public String refreshToken;
        public long expiresIn;
    }

    /**
     * Blocks until the account answers; here there is no account, so null at once.
     */
    public static OauthResult fetchOauthAccessTokenBlock() {
        return null;
    }
}
