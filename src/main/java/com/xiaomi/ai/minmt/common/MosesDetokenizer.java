/*
 * Rejoins space-separated tokens into text by deciding, token by token, whether a space goes
 * before it. tokenize(String) pads and normalizes the text, splits it on whitespace and walks the
 * tokens once, writing the pending prependSpace before a token where the rule allows. Branches
 * that end in continue leave prependSpace empty, so the next token attaches to the current one;
 * all other branches reset it to one space. Quotes alternate between opening and closing through
 * counts kept for one call, and the language (EN by default) only switches on the English
 * apostrophe rules.
 */
package com.xiaomi.ai.minmt.common;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class MosesDetokenizer {
    private Language language;

    /**
     * Characters spliced into a regex character class: a token made only of these, opening
     * brackets or inverted marks attaches to the token after it.
     */
    private static final String isSC =
            "$\u00A2\u00A3\u00A4\u00A5\u058F\u060B\u09F2\u09F3\u09FB\u0AF1\u0BF9\u0E3F\u17DB\u20A0\u20A1\u20A2"
                    + "\u20A3\u20A4\u20A5\u20A6\u20A7\u20A8\u20A9\u20AA\u20AB\u20AC\u20AD\u20AE\u20AF\u20B0"
                    + "\u20B1\u20B2\u20B3\u20B4\u20B5\u20B6\u20B7\u20B8\u20B9\u20BA\u20BB\u20BC\u20BD"
                    + "\uA838\uFDFC\uFE69\uFF04\uFFE0\uFFE1\uFFE5\uFFE6";

    public MosesDetokenizer(Language lang) {
        this.language = lang;
    }

    public List<String> tokenize(List<String> raw) {
        // The result is split on single spaces, so the list follows the rejoined words, not the
        // input tokens; e.g. ["a", ","] becomes ["a,"].
        return Arrays.asList(tokenize(Utils.join(" ", raw)).split(" "));
    }

    public String tokenize(String text) {
        // Null or blank input comes back unchanged, blank text untrimmed.
        if (text == null || "".equals(text.trim())) {
            return text;
        }

        text = String.format(" %s ", text);
        // The padding lets " @-@ " match at either end too; e.g. "well @-@ known" becomes
        // "well-known".
        text = text.replace(" @-@ ", "-");
        // e.g. "36.5 ° C " becomes "36.5°C ".
        text = text.replaceAll("([0-9.]+)\\s+°\\s+([CF])\\s+", "$1°$2 ");

        // The maps are built anew on each call, so quote parity never carries over from one call
        // to the next.
        Map<String, Integer> quoteCounts = createQuoteCounts();
        Map<String, String> replaceMap = createReplaceMap();
        StringBuilder u = new StringBuilder("");
        List<String> tokens = Arrays.asList(text.trim().split("\\s+"));

        String prependSpace = " ";
        // Iterate every token
        for (int i = 0; i < tokens.size(); i++) {
            String currentToken = tokens.get(i);
            if (replaceMap.containsKey(currentToken)) {
                String replaceWord = replaceMap.get(currentToken);
                u.append(prependSpace).append(replaceWord);
            } else if (isCJK(currentToken.charAt(0))) {
                // A CJK-starting token is glued to the text before it unless it is the first token
                // or its own last char is not CJK; e.g. "你好 世界" becomes "你好世界".
                if (i <= 0 || !isCJK(currentToken.charAt(currentToken.length() - 1))) {
                    u.append(prependSpace).append(currentToken);
                } else {
                    u.append(currentToken);
                }
            } else if (currentToken.matches("।")) { // handle irregular punctuation
                // This mark attaches on both sides: no space before it, and prependSpace is
                // cleared so the next token follows directly.
                u.append(currentToken);
                prependSpace = "";
                continue;
            } else if (currentToken
                    .matches(
                            "[를을이가은는에로]|에게|으로")) { // attach Korean particles to the previous token
                // The particle is glued to the previous token, e.g. "서울 에" becomes "서울에".
                u.append(currentToken);
            } else if (Pattern.matches(
                    "^["
                            + isSC
                            + "(\\[{¿¡]+$",
                    currentToken)) {
                // Opening symbols keep the space before them but none after.
                u.append(prependSpace).append(currentToken);
                prependSpace = "";
                continue;
            } else if (Pattern.matches("^[,.?!:;\\\\%}\\])]+$", currentToken)) {
                // Closing punctuation attaches to the left, e.g. "Hi ," becomes "Hi,".
                u.append(currentToken);
            } else if (language == Language.EN
                    && i > 0
                    && Pattern.matches("^'[a-zA-Z].*", currentToken)) {
                // English contractions attach left, e.g. "John 's" becomes "John's".
                u.append(currentToken);
            } else if (Pattern.matches("^['\"„“`«»]+$", currentToken)) {
                String normalizedQuote = currentToken;
                // Curly double quotes share the count of '"', and "»" shares that of "«", so a
                // pair is counted as one kind of quote.
                if (Pattern.matches("^[„“”]+$", currentToken)) {
                    normalizedQuote = "\"";
                }
                if (currentToken.equals("»")) {
                    normalizedQuote = "«";
                }

                if (!quoteCounts.containsKey(normalizedQuote)) {
                    quoteCounts.put(normalizedQuote, 0);
                }

                // it's some quote:
                if (quoteCounts.get(normalizedQuote) % 2 != 0) {
                    u.append(currentToken);
                    quoteCounts.put(normalizedQuote, quoteCounts.get(normalizedQuote) + 1);
                } else if (language == Language.EN
                        && currentToken.equals("'")
                        && i > 0
                        && Pattern.matches(".*s$", tokens.get(i - 1))) {
                    // English possessive after a word ending in s, e.g. "dogs '" becomes "dogs'";
                    // the count is left unchanged.
                    u.append(currentToken);
                } else {
                    // Opening quote: space before it, none after, and the count turns odd.
                    u.append(prependSpace).append(currentToken);
                    quoteCounts.put(normalizedQuote, quoteCounts.get(normalizedQuote) + 1);
                    prependSpace = "";
                    continue;
                }
            } else {
                u.append(prependSpace).append(currentToken);
            }

            prependSpace = " ";
        }

        // Collapses runs of spaces and drops the leading space that the first token brought with
        // it.
        return u.toString().replaceAll("\\s+", " ").trim();
    }

    public MosesDetokenizer() {
        language = Language.EN;
    }

    private static Map<String, Integer> createQuoteCounts() {
        Map<String, Integer> map = new HashMap<>();
        // Quotes whose opening and closing occurrences are tracked by count.
        map.put("'", 0);
        map.put("\"", 0);
        map.put("``", 0);
        map.put("`", 0);
        map.put("''", 0);
        map.put("«", 0);
        return map;
    }

    private static Map<String, String> createReplaceMap() {
        Map<String, String> map = new HashMap<>();
        map.put("℃", "°C");
        map.put("℉", "°F");
        return map;
    }

    private static boolean isCJK(Character ch) {
        // Inclusive code-point ranges compared against the char value of the single char passed
        // in.
        int[][] ranges = {
                {0x1100, 0x11FF},
                {0x2E80, 0xA4CF},
                {0xA840, 0xA87F},
                {0xF900, 0xFAFF},
                {0xFE30, 0xFE4F},
                {0xFF65, 0xFFDC},
                {0x17000, 0x18AFF},
                {0x1B000, 0x1B12F},
                {0x1B170, 0x1B2FF},
                {0x20000, 0x2FFFF}
        };

        for (int[] range : ranges) {
            if (ch.charValue() >= range[0] && ch.charValue() <= range[1]) {
                return true;
            }
        }
        return false;
    }
}
