package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.InstructionPayload;
import com.xiaomi.ai.api.common.NamespaceName;

/**
 * The result of a text translation, as a dialog of source and translated text.
 */
public class FullScreenTemplate {

    @NamespaceName(name = "TranslationDialog", namespace = "FullScreenTemplate")
    public static class TranslationDialog implements InstructionPayload {
        private String src_text;
        private String dest_text;
        private String src_language;
        private String dest_language;
        private String dest_text_audio_url = "";

        public TranslationDialog() {
        }

        public TranslationDialog(String srcText, String destText, String srcLanguage, String destLanguage) {
            this.src_text = srcText;
            this.dest_text = destText;
            this.src_language = srcLanguage;
            this.dest_language = destLanguage;
        }

        public String getSrcText() {
            return src_text;
        }

        public String getDestText() {
            return dest_text;
        }

        public String getSrcLanguage() {
            return src_language;
        }

        public String getDestLanguage() {
            return dest_language;
        }

        public String getDestTextAudioUrl() {
            return dest_text_audio_url;
        }
    }
}
