/*
 * Base for tokenizers: process trims the input, lets the subclass split it into tokens, then
 * BPE-segments them through SubWord or, without codes, joins them with single spaces.
 */
package com.xiaomi.ai.minmt.common;

import java.io.InputStream;
import java.util.List;

public abstract class PreProcess {
    /**
     * Null after the no-arg constructor or after destroy, which makes process skip BPE.
     */
    protected SubWord subWord;

    public PreProcess(final InputStream bpeCodeInputStream) {
        subWord = new SubWord(bpeCodeInputStream, -1, "@@");
    }

    public PreProcess() {
        super();
    }

    @Deprecated
    public void destroy() {
        subWord = null;
    }

    // tokenize the input sentence, apply BPE if codes are loaded and join by space.
    public String process(String input) {
        // null
        if (input == null) {
            // Null stays null and blank input returns an empty string without calling the
            // subclass.
            return null;
        }
        input = input.trim();
        if ("".equals(input)) {
            return input;
        }
        List<String> input2list = process_withoutbpe(input);
        if (subWord != null) {
            return subWord.segment(input2list);
        }
        return Utils.join(" ", input2list);
    }

    public abstract List<String> process_withoutbpe(String input);
}
