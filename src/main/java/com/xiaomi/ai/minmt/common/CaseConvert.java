/*
 * Restores letter case in space-separated text using two dictionaries: phrases whose every word
 * gets a capital first letter, and phrases mapped to a fixed spelling. convert scans tokens left
 * to right, tries the longest phrase of up to four words at each position, and overwrites matched
 * tokens in place. It then capitalizes the sentence start, words after ., ? or !, and the token i.
 * Keys are stored lowercased, so lookups ignore the input's case.
 */
package com.xiaomi.ai.minmt.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 大小写转换
 */
@SuppressWarnings("unused")
public class CaseConvert {

    /**
     * Longest phrase, in tokens, that convert tries to match at one position.
     */
    private static final int MAX_LENGTH = 4;

    /**
     * Lowercased phrases to be written with each word's first letter in upper case.
     */
    private HashSet<String> firstLetterOnlySet;
    /**
     * Keys are lowercased phrases and values are the trimmed entry as read, so the stored spelling
     * is what convert writes back.
     */
    private HashMap<String, String> othersMap;

    CaseConvert() {
        firstLetterOnlySet = new HashSet<>();
        othersMap = new HashMap<>();
    }

    /**
     * Null lists are skipped; blank entries are dropped by the add helpers.
     */
    CaseConvert(List<String> firstLetterList, List<String> othersList) {
        this();
        if (firstLetterList != null) {
            for (String item : firstLetterList) {
                this.addFirstLetterOnlySet(item);
            }
        }
        if (othersList != null) {
            for (String item : othersList) {
                this.addOthersMap(item);
            }
        }
    }

    /**
     * Each stream is read one entry per line; an IOException is only printed, so entries read
     * before it stay loaded.
     */
    public CaseConvert(InputStream first, InputStream other) {
        this();
        try {
            if (first != null) {
                BufferedReader bReader = new BufferedReader(new InputStreamReader(first));
                String rowData;
                while ((rowData = bReader.readLine()) != null) {
                    this.addFirstLetterOnlySet(rowData);
                }
                bReader.close();
            }

            if (other != null) {
                BufferedReader bReader = new BufferedReader(new InputStreamReader(other));
                String rowData;
                while ((rowData = bReader.readLine()) != null) {
                    this.addOthersMap(rowData);
                }
                bReader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void addFirstLetterOnlySet(String item) {
        item = item.trim();
        if (item.equals(""))
            return;
        firstLetterOnlySet.add(item.toLowerCase());
    }

    private void addOthersMap(String item) {
        item = item.trim();
        if (item.equals(""))
            return;
        // A later duplicate key overwrites the earlier spelling.
        othersMap.put(item.toLowerCase(), item);
    }

    /**
     * Upper-cases the first token not made only of quote characters, so a leading quote does not
     * take the capital; the second loop stops one before the end because it writes tokens[index +
     * 1].
     */
    private void capitalize(String[] tokens) {
        int l = tokens.length;
        for (int index = 0; index < tokens.length; ++index) {
            if (!tokens[index].matches("['\"]+")) {
                tokens[index] = upperCaseFirstOne(tokens[index]);
                break;
            }
        }
        for (int index = 0; index < l - 1; index++) {
            if (tokens[index].equals(".") || tokens[index].equals("?") || tokens[index].equals("!")) {
                tokens[index + 1] = upperCaseFirstOne(tokens[index + 1]);
            } else if (tokens[index].equals("i")) {
                tokens[index] = "I";
            }
        }
    }

    /**
     * Upper-cases the first character of each run of non-whitespace; for example "new york"
     * becomes "New York".
     */
    public static String capitalizeString(String str) {
        char[] chars = str.toCharArray();
        boolean found = false;
        for (int i = 0; i < chars.length; i++) {
            if (Character.isWhitespace(chars[i])) {
                found = false;
            } else if (!found) {
                chars[i] = Character.toUpperCase(chars[i]);
                found = true;
            }
        }
        return String.valueOf(chars);
    }

    /**
     * Joins arr[min..max] inclusive, lowercased, with sep only between items; for example ["New",
     * "YORK"] with 0, 1 and " " gives "new york".
     */
    private String lowerJoinWithRange(String[] arr, int min, int max, String sep) {
        StringBuilder stringBuilder = new StringBuilder();
        String sep_ = "";
        for (int i = min; i <= max; ++i) {
            stringBuilder.append(sep_).append(arr[i].toLowerCase());
            sep_ = sep;
        }
        return stringBuilder.toString();
    }

    private String upperCaseFirstOne(String s) {
        if (s.length() > 0) {
            return s.substring(0, 1).toUpperCase() + s.substring(1);
        }
        return s;
    }

    public String convert(String text) {
        // Blank input is returned as is, without trimming.
        if (text.trim().equals("")) {
            return text;
        }
        // Splitting on a single space means consecutive spaces produce empty tokens that still
        // take a position.
        String[] tokens = text.trim().split(" ");
        int index = 0;
        while (index < tokens.length) {
            // try the longest phrase of up to MAX_LENGTH words first
            for (int length = (index + MAX_LENGTH - 1 < tokens.length) ? MAX_LENGTH - 1 : tokens.length - index - 1;
                        length >= 0; --length) {
                // length is the offset of the phrase's last token; with 5 tokens at index 3 it
                // starts at 1, so tokens 3..4 are tried, then token 3 alone.
                String nextWords = lowerJoinWithRange(tokens, index, index + length, " ");
                boolean found = true;
                String replaceStr;
                // The first-letter set is checked first, so a phrase present in both dictionaries
                // gets per-word capitals.
                if (firstLetterOnlySet.contains(nextWords)) {
                    replaceStr = capitalizeString(nextWords);
                } else if (othersMap.containsKey(nextWords)) {
                    replaceStr = othersMap.get(nextWords);
                } else {
                    found = false;
                    replaceStr = "";
                }
                if (found) {
                    String[] replaceStrArray = replaceStr.split(" ");
                    // A replacement is applied only when it has as many words as it matched,
                    // keeping token positions aligned; otherwise shorter phrases are tried.
                    if (replaceStrArray.length == length + 1) {
                        System.arraycopy(replaceStrArray, 0, tokens, index, length + 1);
                        break;
                    }
                }
            }
            // index advances by one even after a multi-word match, so replaced words can match
            // again starting from their second word.
            ++index;
        }
        // Runs after dictionary replacement, so it can capitalize a lowercase fixed spelling at a
        // sentence start.
        capitalize(tokens);
        return Utils.join(" ", tokens);
    }
}
