/*
 * Turns segmented text into display text: it joins subword pieces, restores case through
 * CaseConvert, then detokenizes with MosesDetokenizer. Case tables come from classpath resources
 * by default or from streams the caller supplies. init must run before process, since process uses
 * the detokenizer without a null check.
 */
package com.xiaomi.ai.minmt.common;

import java.io.InputStream;

public class EnPostProcessor extends PostProcess {
    private static final String CASE_TABLE_FILE = "/captital_letter.txt";
    private static final String CASE_TABLE_FILE_OTHER = "/captital_other.txt";

    private CaseConvert caseConvert;
    private MosesDetokenizer detokenizer;

    public EnPostProcessor() {
        this.init(this.getClass().getResourceAsStream(CASE_TABLE_FILE),
                this.getClass().getResourceAsStream(CASE_TABLE_FILE_OTHER));
    }

    public EnPostProcessor(InputStream caseMapInput, InputStream otherMapInput) {
        this.init(caseMapInput, otherMapInput);
    }

    @SuppressWarnings("unused")
    @Override
    @Deprecated
    public void destroy() {
        // Only the case converter is dropped; process then skips case restoration but still
        // detokenizes.
        this.caseConvert = null;
    }

    void init(InputStream firstLetterMapInput, InputStream otherMapInput) {
        this.caseConvert = new CaseConvert(firstLetterMapInput, otherMapInput);
        this.detokenizer = new MosesDetokenizer();
    }

    @Override
    public String process(String text) {
        if (text == null) {
            return null;
        }
        text = text.trim();
        if ("".equals(text)) {
            return text;
        }
        // Removing "@@ " glues subword pieces, so "trans@@ lation" becomes "translation"; the
        // regex then strips an "@@" left at the very end.
        String convertToken = text.replace("@@ ", "").replaceAll("@@ ?$", "");
        if (this.caseConvert != null) {
            convertToken = this.caseConvert.convert(convertToken);
        }
        convertToken = this.detokenizer.tokenize(convertToken);
        return convertToken;
    }
}
