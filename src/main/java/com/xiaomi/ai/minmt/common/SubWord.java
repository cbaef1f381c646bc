/*
 * Applies byte-pair-encoding merges to words. The constructor reads merge lines, skipping ones
 * that begin with "#version", and addCodes ranks every two-part line by its index, lower indexes
 * merging first. segment encodes each word: encode splits it into characters, marks the last one
 * with "</w>", and keeps merging each occurrence of the lowest-ranked adjacent pair until no
 * ranked pair remains or one piece is left. segment then appends the separator to every piece but
 * the last and joins all pieces with spaces.
 */
package com.xiaomi.ai.minmt.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SubWord {
    /**
     * Key is a two-element list [left, right]; value is its line index among the lines kept.
     */
    private Map<List<String>, Integer> bpeCodes;
    private Logger logger;
    private String separator;

    public SubWord(InputStream bpeCodes, int threshold, String separator) {
        logger= LoggerFactory.getLogger(this.getClass());
        List<String> codes=new ArrayList<>();
        if (bpeCodes != null) {
            // read file
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bpeCodes));
            String codeLine;
            try {
                while ((codeLine = bufferedReader.readLine()) != null) {
                    // A read error is logged, and the lines read before it are still used.
                    if(! codeLine.startsWith("#version"))
                        codes.add(codeLine);
                }
            } catch (IOException e) {
                logger.error("Read error. \n{}", e);
            }
        }else {
            logger.warn("InputStream is == null. Use empty codes.");
        }
        // A null stream gives an empty map, so encode returns words split into single chars,
        // unmerged.
        addCodes(codes);
        this.separator = separator;
    }

    private void addCodes(List<String> codes) {
        this.bpeCodes = new HashMap<>();
        if (codes == null) {
            logger.warn("Input codes is null.");
            return;
        }
        for (int idx = codes.size() - 1; idx >= 0; idx--) {
            if (codes.get(idx) == null) {
                continue;
            }
            String[] split = codes.get(idx).split(" ");
            List<String> cur = Arrays.asList(split);
            if (cur.size() == 2)
                this.bpeCodes.put(cur, idx);
        }
    }

    private List<String> encode(String word){
        if(word == null || "".equals(word.trim())){
            return Collections.emptyList();
        }
        String[] chars = word.split("");
        List<String> wordBuilder = new ArrayList<>();
        for (String c:chars){
            // Empty entries from split("") are dropped so only real chars become pieces.
            if ("".equals(c)) {
                continue;
            }
            wordBuilder.add(c);
        }
        if (wordBuilder.size() > 0) {
            // e.g. "low" becomes [l, o, w</w>], so merges learnt for word-final pieces can match.
            wordBuilder.set(wordBuilder.size() - 1, wordBuilder.get(wordBuilder.size() - 1) + "</w>");
            List<List<String>> pairs = getPairs(wordBuilder);

            while (true) {
                List<String> bigram = getMinPair(pairs);
                // An empty result means no adjacent pair has a rank, so merging is done.
                if (bigram.isEmpty()) {
                    break;
                }
                String first = bigram.get(0);
                String second = bigram.get(1);

                int i = 0;
                List<String> newWordBuilder = new ArrayList<>();
                // A left-to-right scan merges non-overlapping occurrences, e.g. [a, a, a] with
                // pair (a, a) gives [aa, a].
                while (i < wordBuilder.size()) {
                    if (first.equals(wordBuilder.get(i)) && i + 1 < wordBuilder.size() && second.equals(wordBuilder.get(i + 1))) {
                        newWordBuilder.add(first + second);
                        i += 2;
                    } else {
                        newWordBuilder.add(wordBuilder.get(i));
                        i += 1;
                    }
                }
                // A single piece has no pairs left, so the loop stops early.
                if(newWordBuilder.size()==1){
                    wordBuilder=newWordBuilder;
                    break;
                }
                wordBuilder=newWordBuilder;
                pairs = getPairs(wordBuilder);
            }

            String last=wordBuilder.get(wordBuilder.size()-1);
            // Strips the end marker from the final piece, e.g. "low</w>" becomes "low".
            if (last.endsWith("</w>"))
                wordBuilder.set(wordBuilder.size()-1, last.replace("</w>", ""));
            return wordBuilder;
        } else {
            return Collections.emptyList();
        }
    }

    private List<String> getMinPair(List<List<String>> pairs) {
        // Only ranks below 10,000,000 can be chosen; on equal ranks the first pair in word order
        // wins because the test is strict.
        int minRank=10_000_000;
        List<String> minStr=new ArrayList<>();
        for(List<String> pair:pairs){
            Integer rank=bpeCodes.get(pair);
            if( rank!=null && rank<minRank ) {
                minStr=pair;
                minRank=rank;
            }
        }
        return minStr;
    }

    private List<List<String>> getPairs(List<String> word) {
        // A word of n pieces gives n-1 pairs, duplicates included.
        final ArrayList<List<String>> res = new ArrayList<>();
        if (word.size() > 0) {
            String prevChar = word.get(0);
            for (int i = 1; i < word.size(); i++) {
                String[] pair=new String[2];
                pair[0]=prevChar;
                pair[1]=word.get(i);
                res.add(Arrays.asList(pair));
                prevChar = word.get(i);
            }
        }
        return res;
    }

    public String segment(List<String> inputWord) {
        if (inputWord == null) {
            logger.warn("Input words is null.");
            return null;
        }
        List<String> resWords = new ArrayList<>();
        for (String oneWord : inputWord) {
            if (oneWord == null || "".equals(oneWord.trim())) {
                // Null or blank words add nothing to the output.
                continue;
            }
            List<String> subWords = encode(oneWord);
            // e.g. pieces [lo, w] with separator "@@" give "lo@@ w".
            for (int subIdx = 0; subIdx < subWords.size() - 1; subIdx++) {
                resWords.add(subWords.get(subIdx) + separator);
            }
            if (subWords.size() > 0) {
                resWords.add(subWords.get(subWords.size() - 1));
            }
        }
        return Utils.join(" ", resWords);
    }

}
