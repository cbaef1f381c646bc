package com.xiaomi.aiasst.vision.ui.privacy;

/**
 * The privacy policy service's answer when the policy changed, read from its JSON: the text to
 * show the user, in the user's language.
 */
public class PrivacyPolicyUpdateInfo {
    private Translation translation;

    public Translation getTranslation() {
        return translation;
    }

    @Override
    public String toString() {
        return "PrivacyPolicyUpdateInfo{translation=" + translation + "}";
    }

    public static class Translation {
        private String showContent;

        public String getShowContent() {
            return showContent;
        }

        @Override
        public String toString() {
            return "Translation{showContent=" + showContent + "}";
        }
    }
}
