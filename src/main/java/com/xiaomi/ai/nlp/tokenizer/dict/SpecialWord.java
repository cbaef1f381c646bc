package com.xiaomi.ai.nlp.tokenizer.dict;

/**
 * Words the models know that no dictionary lists, with indexes no dictionary word takes.
 */
public enum SpecialWord {
    START_OF_SENTENCE("<s>", -2),
    END_OF_SENTENCE("</s>", -3),
    UNK_WORD("<unk>", -4);

    private final String word;
    private final int index;

    SpecialWord(String word, int index) {
        this.word = word;
        this.index = index;
    }

    public String getWord() {
        return word;
    }

    public int getIndex() {
        return index;
    }
}
