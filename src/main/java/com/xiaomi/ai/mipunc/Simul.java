/*
 * Adds punctuation to streaming speech-recognition text and cuts it into sentences, keeping state
 * in an AsrTransContext between calls. For each message, dealMessageWithPunc strips old
 * punctuation and lowercases non-Chinese text. It then drops the tokens an earlier call already
 * committed, puts the kept history in front, and runs Punc.puncprediction on the result. The
 * output is split after its last sentence-ending mark, and the history and committed-token index
 * are updated for the next call. createEngine and freeEngine pass straight through to the Punc
 * instance built in the constructor.
 */
package com.xiaomi.ai.mipunc;

import android.content.Context;
import android.util.Log;

import com.xiaomi.ai.nlp.lm.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class Simul {

    private static final String LOG_TAG = "MipuncSDK";
    private Context context;

    private final String lang;

    private final String directory;

    /**
     * The eight comma and sentence-end marks, ASCII and full-width; removeLastPunc trims one of
     * these from the end of a string.
     */
    private static HashSet<Character> PUNCTUATIONS = new HashSet<>();

    /**
     * The six sentence-ending marks that lastPeriod uses to find where a sentence stops.
     */
    private static HashSet<Character> PERIODS = new HashSet<>();

    /**
     * Carries history, history tokens and the committed-token index from one dealMessageWithPunc
     * call to the next.
     */
    private AsrTransContext asrTransContext;

    private Punc punc;

    private static HashSet<Character> DIRTY_TOKENS = new HashSet<>();

    private static int THREAD_NUM;

    static {
        // Each loop bound equals the length of its literal, so every character is added.
        for (int i = 0; i < 8; ++i) {
            PUNCTUATIONS.add(",.!?，。！？".charAt(i));
        }
        for (int i = 0; i < 6; ++i) {
            PERIODS.add(".!?。！？".charAt(i));
        }
        for (int i = 0; i < 9; ++i) {
            DIRTY_TOKENS.add(",.!?，。！？ ".charAt(i));
        }
        THREAD_NUM = 2;
    }

    /**
     * Holds the same eight marks as PUNCTUATIONS; removeAllPunc and findSCDindex drop characters
     * in this set.
     */
    public static final HashSet<Character> puncTokenSet = new HashSet<>(
            Arrays.asList(',', '.', '!', '?', '，', '。', '！', '？'));


    public Simul(Context context, String lang, String directory) {
        this.context = context;
        this.lang = lang;
        this.directory = directory;

        asrTransContext = new AsrTransContext();
        punc = new Punc(this.context, this.lang, this.directory);
    }

    /**
     * add history for English.
     *
     * @param history history
     * @param newStr  new str
     */
    private String addEnHistory(String history, String newStr) {
        if (history.equals("")) {
            return newStr;
        } else {
            return history.trim() + " " + newStr;
        }
    }

    /**
     * add history for specific language.
     *
     * @param history history
     * @param newStr  new str
     */
    private String addHistory(String history, String newStr) {
        // Chinese history is joined with no separator and no trim. Every other language goes
        // through addEnHistory, which trims the history and adds one space, so "hello " plus
        // "world" gives "hello world".
        if (lang.equals("zh")) {
            return history + newStr;
        } else {
            return addEnHistory(history, newStr);
        }
    }


    /**
     * add history for Chinese.
     *
     * @param history history
     * @param newStr  new str
     */
    private String addZhHistory(String history, String newStr) {
        if (history.equals("")) {
            return newStr;
        } else {
            return history.trim() + newStr;
        }
    }

    /**
     * capitalize English string.
     *
     * @param inputVec String list
     */
    private void capitalize(String[] inputVec) {
        // Capitalizes the first word that is not made only of quote characters, so ["\"", "hi"]
        // becomes ["\"", "Hi"].
        for (int i = 0; i < inputVec.length; i++) {
            String word = inputVec[i];
            if (!word.matches("['\"]+")) {
                //将获取到的word进行格式化
                word = upperCaseFirstOne(word);
                inputVec[i] = word;
                break;
            }
        }

        // Uppercases the word after any word ending in '.', '?' or '!', and turns a standalone "i"
        // into "I".
        for (int i = 0; i < inputVec.length - 1; i++) {
            String word = inputVec[i];
            if (word.endsWith(".") || word.endsWith("?") || word.endsWith("!")) {
                inputVec[i + 1] = upperCaseFirstOne(inputVec[i + 1]);
            } else if (word.equals("i")) {
                inputVec[i] = "I";
            }
        }
    }

    /**
     * tokenize String with specific language.
     *
     * @param input token list
     * @return String
     */
    private String dealTokenizeWithLanguage(List<String> input) {
        // Reverses tokenizeWithLanguage: Chinese tokens are single characters and are joined with
        // nothing; all other tokens are joined with one space.
        if (lang.equals("en")) {
            return String.join(" ", input);
        } else if (lang.equals("zh")) {
            return String.join("", input);
        } else {
            return String.join(" ", input);
        }
    }

    /**
     * find SCD index.
     *
     * @param src    str
     * @param target target
     */
    private int findSCDindex(String src, String target) {
        // Walks src from the end and builds its suffix with punctuation removed, keeping a '.'
        // that sits between two digits. It returns the index where that suffix first equals
        // target, or -1. For "ok, go." and "go", the '.' is skipped, 'o' gives "o" and 'g' at
        // index 4 gives "go", so it returns 4.
        String srcScd = new String();
        for (int i = src.length() - 1; i >= 0; --i) {
            char c = src.charAt(i);
            if (!puncTokenSet.contains(c) || (c == '.' && i > 0 && i < src.length() - 1 &&
                    Character.isDigit(src.charAt(i - 1)) && Character.isDigit(src.charAt(i + 1)))) {
                srcScd = c + srcScd;
                if (srcScd.equals(target)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * find Last Period for specific language.
     *
     * @param str str
     */
    private int lastPeriod(String str) {
        // Returns the index of the last mark in PERIODS. It skips a '.' followed by a digit (a
        // decimal point) and a '.' after "mr" in any case. So "i met mr. li" gives -1, and "it
        // cost 3.5" also gives -1.
        for (int i = str.length() - 1; i >= 0; --i) {
            if(i < str.length() - 1 && str.charAt(i) == '.' &&
                    Character.isDigit(str.charAt(i + 1))) {
                continue;
            }
            if(i >= 2 && str.charAt(i) == '.' && Character.toLowerCase(str.charAt(i - 1)) == 'r' &&
                    Character.toLowerCase(str.charAt(i - 2)) == 'm') {
                continue;
            }
            if (PERIODS.contains(str.charAt(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * remove All Punctuation from str.
     *
     * @param str str
     */
    public static String removeAllPunc(String str) {
        // Null or blank input is returned as given. A '.' with a digit on each side is kept, so
        // "pi is 3.14." becomes "pi is 3.14".
        if (StringUtils.isBlank(str)) {
            return str;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); ++i) {
            char c = str.charAt(i);
            if (!puncTokenSet.contains(c) || (c == '.' && i > 0 && i < str.length() - 1 &&
                    Character.isDigit(str.charAt(i - 1)) && Character.isDigit(str.charAt(i + 1)))) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * remove Last punctuation from str.
     *
     * @param input str
     */
    private String removeLastPunc(String input) {
        // Removes at most one trailing mark, so "ok?!" becomes "ok?".
        for (Character punc : PUNCTUATIONS) {
            if (input.endsWith(punc.toString())) {
                return input.substring(0, input.length() - 1);
            }
        }
        return input;
    }

    /**
     * tokenize string with specific language.
     *
     * @param input str
     */
    private List<String> tokenizeWithLanguage(String input) {
        // English is trimmed and split on single spaces, so two spaces in a row yield an empty
        // token. Chinese yields one token per character. Any other language yields an empty list.
        List<String> res = new ArrayList<>();
        if (lang.equals("en")) {
            input = input.trim();
            String[] tokens = input.split(" ");
            for (int i = 0; i < tokens.length; i++) {
                if (i == 0 && lang.equals("zh")) {
                    continue;
                }
                res.add(tokens[i]);
            }
            return res;
        } else if (lang.equals("zh")) {
            for (int i = 0; i < input.length(); ++i) {
                res.add(String.valueOf(input.charAt(i)));
            }
            return res;
        }
        return res;
    }

    /**
     * transfer first char to upper case.
     *
     * @param txt str
     */
    private String upperCaseFirstOne(String txt) {
        // 将第一个字母转名大写，进行返回
        if (txt.length() > 0) {
            // An empty string is returned unchanged.
            return txt.substring(0, 1).toUpperCase() + txt.substring(1);

        }
        return txt;
    }

    /**
     * create engine with java code.
     *
     * @param flags flags
     * @return whether the engine was created
     */
    public boolean createEngine(int flags) {
        return punc.createEngine(flags);
    }

    /**
     * deal Message With Punctuation.
     *
     * @param message  str message
     * @param isLast   end flag
     * @param isPuncSD split or not
     */
    public String[] dealMessageWithPunc(String message, boolean isLast,
                                        boolean isPuncSD) {
        // Blank input returns two empty strings and leaves the context untouched, so the second
        // element is "" rather than "false".
        if (StringUtils.isBlank(message)) {
            return new String[]{"", ""};
        }

        // Cleaned text of the whole message; messageToken and messageToken2 index into it.
        String tempText = removeAllPunc(preprocess(message)).trim();

        List<String> messageToken = tokenizeWithLanguage(tempText);

        String asrInputText = tempText;

        Log.i(LOG_TAG, "ASR input: " + asrInputText);

        // miFinalIndex counts leading tokens of this message that an earlier call already
        // committed, so only the rest is fed in. With tokens [a, b, c, d] and index 2, the input
        // is "c d". An index past the end makes subList throw, and the whole text is used instead.
        if (asrTransContext.getMiFinalIndex() > 0) {
            try {
                Log.i(LOG_TAG, "messageToken subList index: " + asrTransContext.getMiFinalIndex());
                asrInputText = dealTokenizeWithLanguage(messageToken.subList(asrTransContext.getMiFinalIndex(), messageToken.size()));
            } catch (Exception e) {
                Log.e(LOG_TAG,"messageToken subList error");
                asrInputText = tempText;
            }
        }

        // On the last message the new text is moved into the history and the input is cleared, so
        // the punctuation model sees that text once, as part of the history.
        if (isLast) {

            asrTransContext.setHistory(addHistory(asrTransContext.getHistory(), asrInputText));

            String tmpStr = removeAllPunc(asrTransContext.getHistory());
            asrTransContext.setHistoryTokens(tokenizeWithLanguage(tmpStr));
            asrTransContext.setMiFinalIndex(0);
            asrInputText = "";
        }

        String puncText = removeAllPunc(asrInputText).trim();

        if (lang.equals("en")) {
            if (StringUtils.isNotBlank(asrTransContext.getHistory())) {
                puncText = asrTransContext.getHistory() + " " + puncText;
            }
        } else {
            if (StringUtils.isNotBlank(asrTransContext.getHistory())) {
                puncText = asrTransContext.getHistory() + puncText;
            }
        }

        Log.i(LOG_TAG, "puncText: " + puncText);

        // Punctuates the history together with the new text.
        String puncResult = punc.puncprediction(puncText, false);
        Log.i(LOG_TAG, "puncd text: " + puncResult);
        //删除末尾标点
        String puncText1 = removeLastPunc(puncResult);
        // Splits at the last sentence end: puncText1 keeps text up to and including the mark, and
        // endPuncText keeps what follows.
        int puncIndex = lastPeriod(puncText1);
        String endPuncText = "";
        boolean isEnd = false;
        if (puncIndex != -1) {
            endPuncText = puncText1.substring(puncIndex + 1);
            puncText1 = puncText1.substring(0, puncIndex + 1);
            if (isLast) {
                Log.i(LOG_TAG, "endPuncText: " + endPuncText);
                isEnd = true;
            } else {
                // When the message is neither last nor forced to split, the full punctuated result
                // is returned instead of the cut.
                if (!isLast && !isPuncSD) {
                    puncText1 = puncResult;
                }
            }
        }

        // Token counts without punctuation, used to see how much of the history and the message
        // the cut covers.
        List<String> endPuncTextToken = tokenizeWithLanguage(removeAllPunc(endPuncText));
        List<String> puncText1Token = tokenizeWithLanguage(removeAllPunc(puncText1));
        List<String> messageToken2 = tokenizeWithLanguage(tempText);

        // History made of 10 tokens cut after 6 keeps the last 4 as new history. A cut covering
        // all of it clears the history.
        if (puncIndex != -1 && isLast) {
            if (puncText1Token.size() >= asrTransContext.getHistoryTokens().size()) {
                asrTransContext.setHistory("");
                asrTransContext.setHistoryTokens(new ArrayList<>());
            }
            try {
                if (puncText1Token.size() < asrTransContext.getHistoryTokens().size()) {
                    asrTransContext.setMiFinalIndex(0);
                    List<String> tmpToken2 = asrTransContext.getHistoryTokens().subList(puncText1Token.size(), asrTransContext.getHistoryTokens().size());
                    asrTransContext.setHistory(dealTokenizeWithLanguage(tmpToken2));
                    asrTransContext.setHistoryTokens(tmpToken2);
                } else {
                    asrTransContext.setMiFinalIndex(messageToken2.size() - endPuncTextToken.size());
                }
            } catch (Exception e) {
                Log.e(LOG_TAG,"asrTransContext.setMiFinalIndex error");
            }
        }

        // A forced split always ends with an empty context, so the next message starts fresh.
        if (isPuncSD) {
            if (puncIndex == -1 || endPuncTextToken.size() > messageToken2.size()) {
                // With no period found, cuts the result where the text matching the whole message
                // begins. If findSCDindex returns -1, the message text is returned unsplit.
                int scdIndex = findSCDindex(puncResult, tempText);
                puncText1 = scdIndex == -1 ? "" : puncResult.substring(0, scdIndex);
                if (puncText1.isEmpty()) {
                    isEnd = false;
                    puncText1 = tempText;
                } else {
                    isEnd = true;
                    // The forced cut drops a trailing comma and, for English or Chinese, adds a
                    // full stop unless the text already ends in '.', '。', '?' or '？'.
                    if (puncText1.endsWith(",") || puncText1.endsWith("，")) {
                        puncText1 = puncText1.substring(0, puncText1.length() - 1);
                    }
                    if (!puncText1.endsWith(".") && !puncText1.endsWith("。")
                            && !puncText1.endsWith("?") && !puncText1.endsWith("？")) {
                        if (this.lang.equals("en")) {
                            puncText1 += ".";
                        } else if (this.lang.equals("zh")) {
                            puncText1 += "。";
                        }
                    }
                }
            } else {
                isEnd = true;
            }
            asrTransContext.setMiFinalIndex(0);
            asrTransContext.setHistory("");
            asrTransContext.setHistoryTokens(new ArrayList<>());
        }
        if (isLast) {
            asrTransContext.setMiFinalIndex(0);
        }

        // Input was lowercased in preprocess, so English output is re-capitalized word by word
        // here.
        if (lang.equals("en")) {
            String[] tokens = puncText1.split(" ");
            this.capitalize(tokens);
            puncText1 = String.join(" ", tokens);
        }

        // The second element is "true" when the returned text closes a sentence.
        return new String[]{puncText1, String.valueOf(isEnd)};
    }

    /**
     * free engine.
     */
    public void freeEngine() {
        punc.freeEngine();
    }

    /**
     * preprocess func.
     *
     * @param str str
     */
    public String preprocess(String str) {
        // Lowercasing makes the text uniform for the model; capitalize restores English casing on
        // output.
        if (lang.equals("zh")) {
            return str;
        } else {
            return str.toLowerCase();
        }
    }
}
