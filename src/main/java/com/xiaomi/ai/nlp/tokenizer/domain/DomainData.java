/*
 * Holds one domain's language model, its named-entity slot words and a weight in [0, 1]; the
 * constructor checks the weight, drops empty words, sorts the rest and builds a WordDict from
 * them, so the set and the dictionary start with the same words.
 */
package com.xiaomi.ai.nlp.tokenizer.domain;

import com.xiaomi.ai.nlp.lm.core.LanguageModel;
import com.xiaomi.ai.nlp.tokenizer.dict.WordDict;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DomainData {
    // nameSlotWords are words in named entity type slot
    private Set<String> nameSlotWords = null;
    private WordDict wordDict = null;
    private LanguageModel domainLM = null;
    private double weight = 0.0;


    public DomainData(LanguageModel lm, Set<String> nameSlotWords, double weight)
            throws IOException {

        // An out-of-range weight such as 1.5 fails construction here, while setWeight silently
        // ignores it.
        if (weight < 0.0 || weight > 1.0) {
            throw new IOException("weight is invalid");
        }

        List<String> dictWords = new ArrayList<>();
        for (String word : nameSlotWords) {
            if (!word.isEmpty()) {
                dictWords.add(word);
            }
        }

        if (dictWords.isEmpty()) {
            throw new IOException("nameSlotWords is empty");
        }

        // Sorting fixes the word order, and with it the index each word gets in the WordDict.
        Collections.sort(dictWords);

        this.nameSlotWords = new HashSet<String>(dictWords);

        wordDict = new WordDict();
        wordDict.init(dictWords);

        this.domainLM = lm;
        this.weight = weight;
    }


    public LanguageModel getDomainLM() {
        return domainLM;
    }

    public Set<String> getNameSlotWords() {
        return nameSlotWords;
    }

    public double getWeight() {
        return weight;
    }

    public WordDict getWordDict() {
        return wordDict;
    }

    public void setDomainLM(LanguageModel lm) {
        this.domainLM = lm;
    }

    /**
     * Replaces only the set; wordDict keeps the words given to the constructor.
     */
    public void setNameSlotWords(Set<String> nameSlotWords) {
        this.nameSlotWords = nameSlotWords;
    }

    public void setWeight(double weight) {
        if (weight < 0.0 || weight > 1.0) {
            return;
        }
        this.weight = weight;
    }

    public void setWordDict(WordDict dict) {
        this.wordDict = dict;
    }
}
