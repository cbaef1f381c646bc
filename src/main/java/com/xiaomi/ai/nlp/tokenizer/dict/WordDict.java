/*
 * Pairs a trie of words with an array of word lengths that shares the trie's word indexes, so each
 * hit can report how many characters it covers. One init loads a prebuilt trie and a length
 * stream, the other builds both from a word list; exactMatch and prefixSearch then query the trie,
 * answering sentence markers and the unknown word with fixed SpecialWord indexes.
 */
package com.xiaomi.ai.nlp.tokenizer.dict;

import com.xiaomi.ai.nlp.lm.data.DoubleArrayTrie;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class WordDict {
    private DoubleArrayTrie dict = new DoubleArrayTrie();
    private int[] wordLens = null;

    public boolean init(InputStream datInput, InputStream wlInput) throws IOException {
        dict.open(datInput);
        datInput.close();

        DataInputStream dis = new DataInputStream(new BufferedInputStream(wlInput, 16 * 1024));
        // Each entry is a 4-byte int, read until the stream ends, so 40 bytes give 10 lengths.
        List<Integer> lens = new ArrayList<>();
        while (true) {
            try {
                lens.add(dis.readInt());
            } catch (EOFException e) {
                break;
            }
        }
        wordLens = new int[lens.size()];
        for (int i = 0; i < wordLens.length; i++) {
            wordLens[i] = lens.get(i);
        }
        dis.close();
        wlInput.close();

        return true;
    }

    /**
     * The list position of each word becomes its index, so wordLens[i] is the length of
     * dictWords.get(i).
     */
    public boolean init(List<String> dictWords) {
        wordLens = new int[dictWords.size()];
        for (int i = 0; i < dictWords.size(); i++) {
            wordLens[i] = dictWords.get(i).length();
        }
        dict.build(dictWords, null, null, dictWords.size());
        return true;
    }

    /**
     * Special words are checked before the trie, so their indexes never depend on the trie's
     * contents.
     */
    public int exactMatch(String word) {
        if (word.equals(SpecialWord.START_OF_SENTENCE.getWord())) {
            return SpecialWord.START_OF_SENTENCE.getIndex();
        }

        if (word.equals(SpecialWord.END_OF_SENTENCE.getWord())) {
            return SpecialWord.END_OF_SENTENCE.getIndex();
        }

        if (word.equals(SpecialWord.UNK_WORD.getWord())) {
            return SpecialWord.UNK_WORD.getIndex();
        }

        return dict.exactMatchSearch(word);
    }

    public List<WordInfo> prefixSearch(String str, int pos) {
        List<Integer> results = dict.commonPrefixSearch(str, pos, 0, 0);
        List<WordInfo> searchResult = new ArrayList<WordInfo>();

        // Each offset from the trie serves both as the word index and as the slot in wordLens that
        // holds its length.
        for (Integer offset : results) {
            searchResult.add(new WordInfo(offset.intValue(), wordLens[offset]));
        }

        // If no word is found, create a node for unknown word.
        if (searchResult.isEmpty()) {
            // A length of 1 makes the unknown node cover a single character, so the caller always
            // has a way forward.
            searchResult.add(new WordInfo(SpecialWord.UNK_WORD.getIndex(), 1));
        }

        return searchResult;
    }

    public static class WordInfo {
        public int wordIdx;
        public int wordLen;

        public WordInfo(int idx, int len) {
            wordIdx = idx;
            wordLen = len;
        }

    }
}
