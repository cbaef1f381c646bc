package app.view.styleable;

/**
 * Addresses of the privacy documents that the settings pages open in a browser.
 */
public final class UrlConstants {
    public static final String privacyPolicyUrl = "https://privacy.example/Translate/zh_CN/";
    public static final String improvementPlanDetailsUrl = "https://privacy.example/Translate-CEIP/zh_CN/";

    private UrlConstants() {
    }
}
