/*
 * Restores punctuation in Chinese or English text using a native punctuation model created in the
 * constructor. The text is normalised and tokenised by the language's helper, and numbers are
 * replaced (for Chinese, English words are replaced as well). The tokens are then encoded with
 * that language's source vocab, unknown ids are filtered out, and the ids are sent to
 * JniMaceNmtUtils.addPunctuation. The returned ids are decoded with the target vocab, merged back
 * into the original tokens, and the filtered words are restored before a language-specific
 * cleanup. Both the encoders and the tokenising helpers must be set up by the constructor before
 * process can run.
 */
package com.xiaomi.ai.minmt;

import android.content.Context;
import android.util.Log;

import com.xiaomi.ai.minmt.common.EnPunctuationHelper;
import com.xiaomi.ai.minmt.common.Encoder;
import com.xiaomi.ai.minmt.common.Language;
import com.xiaomi.ai.minmt.common.TokensReplace;
import com.xiaomi.ai.minmt.common.UnkSolver;
import com.xiaomi.ai.minmt.common.UnkSolverBuilder;
import com.xiaomi.ai.minmt.common.Utils;
import com.xiaomi.ai.minmt.common.ZhPunctuationHelper;
import com.xiaomi.mace.JniMaceNmtUtils;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PunctuationHelper {
    private static final String LOG_TAG = "MinmtPunc";
    private static final String ZH_VOCAB_SOURCE_FILE = "zh.vocab.src";
    private static final String ZH_VOCAB_TARGET_FILE = "zh.vocab.tgt";
    private static final String EN_VOCAB_SOURCE_FILE = "en.vocab.src";
    private static final String EN_VOCAB_TARGET_FILE = "en.vocab.tgt";

    private EnPunctuationHelper mEnPunctuationHelper;
    private ZhPunctuationHelper mZhPunctuationHelper;

    /**
     * Keyed first by language ("zh" or "en") and then by "source" or "target". process looks
     * entries up with language.getName(), which must match these keys.
     */
    private Hashtable<String, Hashtable<String, Encoder>> encoders =
            new Hashtable<String,Hashtable<String, Encoder>>();

    private UnkSolverBuilder builder;

    /**
     * Punctuates English text on its own through the model, unlike the two-argument form, which
     * copies the mark from a source sentence.
     */
    public String addEnglishPunctuation(String text) {
        return process(text, Language.EN);
    }

    /**
     * Copies the source's final mark onto the target: "?" if the source ends in "?" or "？", otherwise
     * ".". Any trailing punctuation on the target is stripped first. An unpunctuated source is run
     * through the Chinese model first. An empty source or target will throw on substring.
     */
    public String addEnglishPunctuation(String sourceText, String targetText) {
        if (!isEndsWithPunctuation(sourceText)) {
            sourceText = addChinesePunctuation(sourceText);
        }
        // Strips every trailing mark, not just one; for example "How are you!!" becomes "How are
        // you".
        while (isEndsWithPunctuation(targetText)){
            targetText = targetText.substring(0, targetText.length()-1);
        }
        String endPunc = sourceText.substring(sourceText.length() - 1);
        // The full-width question mark counts as well, so source "你好吗？" with target "How are
        // you!!" gives "How are you?". Only this branch trims, so trailing spaces stay in front of
        // an added ".".
        if (endPunc.equals("?") || endPunc.equals("？")){
            targetText = targetText.trim() + "?";
        }else{
            targetText += ".";
        }
        return targetText;
    }

    /**
     * The native punctuation engine is created before any asset is read. If a vocab asset fails to
     * open, the exception is only printed, which can leave the encoders and tokenising helpers
     * unset, so later process calls can hit null fields.
     */
    public PunctuationHelper(Context context, int numThreads, String modelPath) {
        super();
        JniMaceNmtUtils.createPuncEngine(numThreads, modelPath);
        builder = new UnkSolverBuilder();
        try {
            InputStream inputStream = context
                    .getAssets().open(ZH_VOCAB_SOURCE_FILE);
            Encoder source = new Encoder(inputStream);
            inputStream = context
                    .getAssets().open(ZH_VOCAB_TARGET_FILE);
            Encoder target = new Encoder(inputStream);

            Hashtable<String, Encoder> encoder = new Hashtable<String, Encoder>();
            encoder.put("source", source);
            encoder.put("target", target);

            inputStream = context
                    .getAssets().open(EN_VOCAB_SOURCE_FILE);
            source = new Encoder(inputStream);
            inputStream = context
                    .getAssets().open(EN_VOCAB_TARGET_FILE);
            target = new Encoder(inputStream);

            Hashtable<String, Encoder> enencoder = new Hashtable<String, Encoder>();
            enencoder.put("source", source);
            enencoder.put("target", target);

            encoders.put("zh", encoder);
            encoders.put("en", enencoder);
            mZhPunctuationHelper = new ZhPunctuationHelper();
            mEnPunctuationHelper = new EnPunctuationHelper();

        } catch (Exception e) {
            e.printStackTrace();
            System.err.println(String.format(Locale.getDefault(), "set language error"));
        }
    }

    /**
     * Tests only the last character against a set of ASCII and full-width marks, and an empty
     * string gives false. A space is not in the set, so "ok. " counts as unpunctuated.
     */
    private boolean isEndsWithPunctuation(String text) {
        if (text.isEmpty()) {
            return false;
        }
        Pattern punctuations = Pattern.compile(
                "[`~!@#$^&*=|{}':;.<>/?~！@#￥…&*（）—|‘；：”“'。，、？,]"
        );
        Matcher matcher = punctuations.matcher(text.substring(text.length() - 1));
        return matcher.find();
    }

    /**
     * Null or blank input returns "" before any model work. Any language other than ZH or EN is
     * logged, and the normalised, trimmed text is returned unchanged.
     */
    private String process(String source, Language language) {
        if (source == null || "".equals(source.trim())) {
            return "";
        }
        source = Utils.sbc2dbcCase(source).trim();
        List<String> tokens = null;
        List<String> replacedTokens = null;
        if(language == Language.ZH){
            tokens = mZhPunctuationHelper.tokenize(source);
            // Chinese tokens have English words replaced and then numbers; English tokens have
            // only numbers replaced. The unreplaced tokens go to the UnkSolver so the replaced and
            // unknown words can be put back later.
            replacedTokens = TokensReplace.replaceNumber(TokensReplace.replaceEnglish(tokens));
        }else if(language == Language.EN){
            tokens = mEnPunctuationHelper.tokenize(source);
            replacedTokens = TokensReplace.replaceNumber(tokens);
        }else{
            Log.e(LOG_TAG,
                    String.format("Language %s not supported.", language.toString()));
            return source;
        }
        String key = language.getName();
        Encoder sourceEncoder = encoders.get(key).get("source");
        int[] sourceIds = sourceEncoder.text2ids(replacedTokens);
        UnkSolver unkSolver = builder.build(tokens, sourceIds);
        int[] ids = unkSolver.getFilteredIds();
        // The model sees only the filtered ids, so generate is given the matching filtered tokens,
        // not the raw token list.
        List<String> originTokens = Arrays.asList(unkSolver.getFilteredTokens());

        // The native call takes floats, so each id is widened here. The output also comes back as
        // floats and is rounded to the nearest int; for example 3.9999 becomes 4.
        float[] floatIds = new float[ids.length];
        for (int i = 0; i < floatIds.length; i++) {
            floatIds[i] = ids[i];
        }

        float[] resultIndex = JniMaceNmtUtils.addPunctuation(floatIds, key);

        int[] intResultIndex = new int[resultIndex.length];
        for (int i = 0; i < resultIndex.length; i++) {
            intResultIndex[i] = Math.round(resultIndex[i]);
        }
        
        Encoder targetEncoder = encoders.get(key).get("target");
        List<String> targetTokens = targetEncoder.ids2tokens(intResultIndex, Encoder.DecodeType.TRIM_LAST);
        String target="";
        if(language == Language.ZH){
            // generate merges the original tokens with the predicted tokens, restoreUnk then puts
            // back filtered words (it is given a whitespace pattern and a single space), and
            // postProcess applies the language's final cleanup.
            target = mZhPunctuationHelper.generate(originTokens, targetTokens);
            target = unkSolver.restoreUnk(target, "\\s+", " ");
            target = mZhPunctuationHelper.postProcess(target);
        }else if(language == Language.EN){
            target = mEnPunctuationHelper.generate(originTokens, targetTokens);
            target = unkSolver.restoreUnk(target, "\\s+", " ");
            target = mEnPunctuationHelper.postProcess(target);
        }else{
            return source;
        }
        return target;
    }

    /**
     * Punctuates Chinese text. The two-argument English method also uses it when its source
     * sentence lacks final punctuation.
     */
    public String addChinesePunctuation(String text) {
        return process(text, Language.ZH);
    }

}
