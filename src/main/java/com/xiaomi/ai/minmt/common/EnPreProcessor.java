/*
 * Prepares English text by tokenizing with MosesTokenizer and lowercasing every token, passing
 * isDashSplit to the tokenizer on each call. Constructors that take a stream hand it to
 * PreProcess, and the others rely on its no-argument constructor.
 */
package com.xiaomi.ai.minmt.common;

import java.io.InputStream;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class EnPreProcessor extends PreProcess {

    private MosesTokenizer tokenizer;
    /**
     * Fixed at construction; false unless a constructor is given true.
     */
    private boolean isDashSplit = false;

    public EnPreProcessor(InputStream inputStream) {
        this(inputStream, false);
    }

    public EnPreProcessor(InputStream inputStream, boolean isDashSplit) {
        super(inputStream);
        this.isDashSplit = isDashSplit;
        this.tokenizer = new MosesTokenizer();
    }

    public EnPreProcessor(boolean isDashSplit) {
        this.isDashSplit = isDashSplit;
        this.tokenizer = new MosesTokenizer();
    }

    public EnPreProcessor() {
        this(false);
    }

    @Override
    @Deprecated
    public void destroy() {
        super.destroy();
    }

    @Override
    public List<String> process_withoutbpe(String sentence) {
        List<String> tokens = tokenizer.tokenize(sentence, isDashSplit);
        tokens = Utils.toLowerCase(tokens);
        return tokens;
    }
}
