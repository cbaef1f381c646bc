package common;

import app.view.styleable.UrlConstants;

/**
 * Addresses of the user agreement and the privacy policy that the consent screens link to.
 */
public final class AgreementUrls {
    private static final String AGREEMENT_URL = "https://terms.example/doc/eula/zh_CN.html";

    private AgreementUrls() {
    }

    public static String getAgreementUrl() {
        return AGREEMENT_URL;
    }

    public static String getPrivacyUrl() {
        return UrlConstants.privacyPolicyUrl;
    }
}
