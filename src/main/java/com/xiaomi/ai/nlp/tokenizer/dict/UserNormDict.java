/*
 * Maps an input word to its normalized form, filled from a tab-separated file by loadUserNormDict
 * or one pair at a time by putNormWord; a later entry for the same word replaces the earlier one.
 */
package com.xiaomi.ai.nlp.tokenizer.dict;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class UserNormDict {
    private Map<String, String> userNormDict = new HashMap<String, String>();

    public boolean contains(String word) {
        return userNormDict.containsKey(word);
    }

    /**
     * Returns null for a word with no entry, as HashMap.get does.
     */
    public String getNormalizedWord(String word) {
        return userNormDict.get(word);
    }

    public void loadUserNormDict(String inputFile) throws IOException {
        BufferedReader br = null;
        br = new BufferedReader(new FileReader(inputFile));
        String line = null;

        while ((line = br.readLine()) != null) {
            if (line.startsWith("#")) {
                continue;
            }

            // Lines starting with # were skipped above; a line like "norm\tword" yields two
            // fields, while one with a missing or extra field is dropped.
            String[] words = line.trim().split("\t");
            if (words.length != 2) {
                continue;
            }

            String normalizedWord = words[0];
            String word = words[1];
            // The second field becomes the key, so file order is reversed compared with
            // putNormWord.
            userNormDict.put(word, normalizedWord);
        }

        br.close();
    }

    public void putNormWord(String inputWord, String normWord) {
        String word = inputWord.trim();
        String normalizedWord = normWord.trim();
        userNormDict.put(word, normalizedWord);
    }

}
