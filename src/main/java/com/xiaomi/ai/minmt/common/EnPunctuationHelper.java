/*
 * Converts English text to the token form used through PunctuationInterface and back. tokenize
 * lowercases Moses tokens with dash splitting, applies subword segmentation with the "@@" marker,
 * caps the token count and strips standalone punctuation. generate merges tokens with the second
 * list through Utils.postprocess, and postProcess cleans the text with EnPostProcessor.
 */
package com.xiaomi.ai.minmt.common;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EnPunctuationHelper implements PunctuationInterface {
    private SubWord subWord;
    private PostProcess postProcessor;
    private MosesTokenizer tokenizer;
    private static final String EN_BPE_FILE = "/en.bpe.txt";
    private static final int MAX_LENGTH = 100;
    private static final boolean isDashSplit = true;

    public EnPunctuationHelper() {
        InputStream bpeSource = this.getClass().getResourceAsStream(EN_BPE_FILE);
        subWord = new SubWord(bpeSource, -1, "@@");
        postProcessor = new EnPostProcessor();
        tokenizer = new MosesTokenizer();
    }

    @Override
    public String generate(List<String> token, List<String> pubs) {
        return Utils.postprocess(token, pubs);
    }

    @Override
    public String postProcess(String token) {
        return postProcessor.process(token);
    }

    List<String> removePunctuation(List<String> tokenList) {
        List<String> result = new ArrayList<>();
        for (String item : tokenList) {
            // Only tokens made of exactly one of ; . ? ! , are removed; longer runs such as "..."
            // are kept.
            if (item.matches("^[;.?!,]$")) {
                continue;
            }
            result.add(item);
        }
        return result;
    }

    @Override
    public List<String> tokenize(String text) {
        List<String> tokens = Utils.toLowerCase(tokenizer.tokenize(text, true));
        List<String> tokenList = new ArrayList<>(Arrays.asList(subWord.segment(tokens).split(" ")));
        // Truncation to MAX_LENGTH - 1, that is 99 tokens, happens before punctuation is removed,
        // so the result can be shorter than 99.
        return removePunctuation(tokenList.subList(0, Math.min(tokenList.size(), MAX_LENGTH - 1)));
    }
}
