/*
 * Keeps a set of trimmed user words and the longest length seen; addWord adds one word and
 * loadUserDict adds each line of a file, and both update maxWordLen the same way.
 */
package com.xiaomi.ai.nlp.tokenizer.dict;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class UserDict {
    private Set<String> userDict = new HashSet<String>();
    private int maxWordLen = 0;

    public void addWord(String word) {
        int wordLen = word.trim().length();
        if (wordLen > maxWordLen) maxWordLen = wordLen;
        userDict.add(word.trim());
    }

    /**
     * Lookup is exact and does not trim, so the caller must pass an already trimmed word.
     */
    public boolean contains(String word) {
        return userDict.contains(word);
    }

    public int getMaxWordLen() {
        return maxWordLen;
    }

    /**
     * Returns the live set; words added through it do not raise maxWordLen.
     */
    public Set<String> getUserDict() {
        return userDict;
    }

    public void loadUserDict(String inputFile) throws IOException {
        BufferedReader br = null;
        br = new BufferedReader(new FileReader(inputFile));
        String line = null;

        while ((line = br.readLine()) != null) {
            String word = line.trim();
            int wordLen = word.length();
            if (wordLen > maxWordLen) maxWordLen = wordLen;
            userDict.add(word);
        }

        br.close();
    }

}
