package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.InstructionPayload;
import com.xiaomi.ai.api.common.NamespaceName;

/**
 * Text for the client to show: a toast, or one piece of a streamed answer in markdown.
 */
public class Template {

    @NamespaceName(name = "Toast", namespace = "Template")
    public static class Toast implements InstructionPayload {
        private String text;

        public String getText() {
            return text;
        }
    }

    @NamespaceName(name = "ToastStream", namespace = "Template")
    public static class ToastStream implements InstructionPayload {
        private String markdown_text;

        public ToastStream() {
        }

        public ToastStream(String markdownText) {
            this.markdown_text = markdownText;
        }

        public String getMarkdownText() {
            return markdown_text;
        }
    }
}
