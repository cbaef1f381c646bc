/*
 * Restores punctuation in a text. The text is normalized, split into subword pieces by a native
 * SentencePiece model, mapped to vocabulary ids, scored by a native MACE model in fixed windows,
 * and rebuilt with a comma, period or question mark after each piece according to its
 * highest-scoring class. The constructor loads the vocabulary from the app assets and creates the
 * native handle. createEngine must succeed before puncprediction can run, because puncprediction
 * otherwise throws; freeEngine releases both native resources and blocks further predictions.
 */
package com.xiaomi.ai.mipunc;

import android.content.Context;
import android.util.Log;

import com.xiaomi.ai.minmt.common.Utils;
import com.xiaomi.macePunc.JniMacePuncUtils;
import com.xiaomi.spm.JniSentencePiece;

import java.io.InputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Entry to Punc.
 */
public class Punc {
    private static final String LOG_TAG = "MipuncSDK";
    /**
     * Window size for the model; every call gets arrays of exactly this length, padded when fewer
     * tokens remain.
     */
    private static final int MAX_LENGTH = 32;
    private Context context;
    private String directory;
    private String lang;
    private String sourceVocabFile;
    private Dictionary mroberta_di;
    private long interpreterHandle;
    /**
     * Static, so all instances share it; it is passed unchanged, with its default zero contents,
     * to every model call.
     */
    private static volatile int targetPrefix[] = new int[150];
    private String spmFile;
    private long spm_ptr;

    private Thread threadPre = null;
    private Thread threadPost = null;



    /**
     * Starts as INIT in the constructor and changes only in createEngine, on success, and in
     * freeEngine.
     */
    private STATE state;

    private enum STATE {
        /** When a punc object has just been created. */
        INIT,
        /** PuncEngine was created.*/
        ENGINE_CREATED,
        /** PuncEngine was freed.*/
        ENGINE_FREED
    }

    public synchronized PuncResponse puncprediction(PuncRequest request) {
        // The state check runs before the null check, so even a null request throws when no engine
        // exists.
        if (state != STATE.ENGINE_CREATED)  {
            throw new IllegalStateException(String.format("Engine has not been created. Current state: %s", state));
        }
        String sourceText;
        PuncDebugInfo debugInfo;
        if (request == null) {
            return null;
        }
        PuncResponse response = new PuncResponse();
        response.setRequest(request);
        sourceText = request.getSourceText();
        debugInfo = new PuncDebugInfo();
        // 全角变半角 转小写
        if (sourceText != null) {
            sourceText = Utils.sbc2dbcCase(sourceText).trim();
        }
        // bpe分词
        List<String> tokens = Arrays.asList(JniSentencePiece.sppEncodeAsPieces(spm_ptr, sourceText));
        ArrayList<String> arrayList_token = new ArrayList<>(tokens);
        // roberta分词
        int[] input_ids = mroberta_di.str2ids(arrayList_token);
        debugInfo.setSourceIdsLength(input_ids.length);

        String out_text = "";
        ArrayList<Integer> out_tag_ids = new ArrayList<>();
        int seq_length = input_ids.length;
        // seq_length counts the ids not yet processed, and each window starts at input_ids.length
        // - seq_length; 70 ids give windows 0-31, 32-63 and 64-69.
        while (seq_length > 0) {
            int[] input_ids_slice;
            if (seq_length > MAX_LENGTH) {
                input_ids_slice = new int[MAX_LENGTH];
                for (int i = input_ids.length - seq_length; i < input_ids.length - seq_length + MAX_LENGTH; i++) {
                    input_ids_slice[i - (input_ids.length -seq_length)] = input_ids[i];
                }
                seq_length -= MAX_LENGTH;
            }
            else {
                input_ids_slice = new int[seq_length];
                for (int i = input_ids.length - seq_length; i < input_ids.length - seq_length + seq_length; i++) {
                    input_ids_slice[i - (input_ids.length -seq_length)] = input_ids[i];
                }
                seq_length = 0;
            }
            // Unused tail slots keep id 0 and mask 0, so the model always sees a full 32-slot
            // window while the mask marks only the real tokens.
            int[] src_ids = new int[MAX_LENGTH];
            int[] position = new int[MAX_LENGTH];
            int[] src_mask = new int[MAX_LENGTH];
            for (int i = 0; i < input_ids_slice.length; i++) {
                src_ids[i] = input_ids_slice[i];
                src_mask[i] = 1;
            }
            for (int i = 0; i < MAX_LENGTH; i++) {
                position[i] = i;
            }
            debugInfo.setMaceInputLength(MAX_LENGTH);
            float[] preds = JniMacePuncUtils.macePuncPrediction(interpreterHandle, src_ids, position, src_mask, targetPrefix);
            // One failed window ends the whole request: text from earlier windows is dropped, and
            // only the error and debug info are returned.
            if (preds == null) {
                Log.e(LOG_TAG, "input data cause error!");
                response.setDebugInfo(debugInfo);
                response.setError(PuncError.NULL_MACE_OUTPUT);
                return response;
            }
            for (int i = 0; i < input_ids_slice.length; i++) {
                int argmax = -1;
                float max = -99999;
                // The model returns four scores per slot, and the winning class is j % 4 within
                // the token's group. Class 0 adds nothing, 1 a comma, 2 a period and 3 a question
                // mark, in full-width form for zh and ASCII for en; any other language gets no
                // mark.
                for (int j = i * 4; j < i * 4 + 4; j++) {
                    if (preds[j] > max) {
                        max = preds[j];
                        argmax = j % 4;
                    }
                }
                out_tag_ids.add(argmax);

                // out_tag_ids grows by one per token across all windows, so its size minus one is
                // the token's position in the whole input.
                String token = tokens.get(out_tag_ids.size() - 1);
                if (argmax == 1){
                    if (lang.equals("en")){
                        token = token + ",";
                    }
                    else if (lang.equals("zh")){
                        token = token + "，";
                    }
                }
                else if (argmax == 2){
                    if (lang.equals("en")){
                        token = token + ".";
                    }
                    else if (lang.equals("zh")){
                        token = token + "。";
                    }
                }
                else if (argmax == 3){
                    if (lang.equals("en")){
                        token = token + "?";
                    }
                    else if (lang.equals("zh")){
                        token = token + "？";
                    }
                }
                out_text += token;
            }
        }
        new String();
        // The first word-boundary marker is removed and the rest become spaces, so "▁hello,▁world"
        // becomes "hello, world".
        out_text = out_text.replaceFirst("▁","");
        String replace_char = "▁";
        char c = ' ';
        out_text = out_text.replace(replace_char.charAt(0), c);
        // A leading mark appears when the first piece is a bare marker that received punctuation;
        // only one such character is stripped.
        if ((out_text.startsWith(",")) || (out_text.startsWith(".")) || (out_text.startsWith("?")) ||  (out_text.startsWith("，")) || (out_text.startsWith("。")) || (out_text.startsWith("？"))){
            out_text = out_text.substring(1);
        }
        if (lang.equals("zh")) {
               String new_out_text = new String();
               if (out_text.length() > 0) {
                   for (int j = 0; j < out_text.length(); j++) {
                       char cc = out_text.charAt(j);
                       // For zh output a full-width comma is dropped when it lies between two
                       // digits, or when it follows an ASCII letter and comes before whitespace or
                       // another ASCII letter; "1，000" becomes "1000". A comma in the first or
                       // last position is always kept.
                       if ((cc == '，') && ((j > 0) && (j < (out_text.length() - 1)))
                               && (Character.isDigit(out_text.charAt(j - 1)) && Character.isDigit(out_text.charAt(j + 1))
                               || ((out_text.substring(j - 1, j).matches("[a-zA-Z]+")) && (out_text.substring(j + 1, j + 2).trim().isEmpty()))
                               || ((out_text.substring(j - 1, j).matches("[a-zA-Z]+")) && (out_text.substring(j + 1, j + 2).matches("[a-zA-Z]+")))
                       )){
                            ;
                       }
                       else {
                           new_out_text += cc;
                       }
                   }
               }
               out_text = new_out_text;

        }
        response.setDebugInfo(debugInfo);
        response.setTargetText(out_text);
        return response;
    }

    public String puncprediction(String sourceText, boolean useCaches) {
        return  puncprediction(sourceText, useCaches,true);
    }
    /**
     * Builds a request from the arguments and returns the punctuated text, or an empty string
     * after logging when the response is null or carries an error.
     */
    public String puncprediction(String sourceText, boolean useCaches, boolean usePunctuation) {
        String targetText = "";
        PuncRequest request = new PuncRequest();
        request.setSourceText(sourceText);
        request.setUseCaches(useCaches);
        request.setUsePunctuation(usePunctuation);
        PuncResponse response = puncprediction(request);
        if (response == null) {
            Log.e(LOG_TAG, "Punc response is null.");
        } else if (response.getError() != null) {
            Log.e(LOG_TAG, "Punc Error: " + response.getError());
        } else {
            targetText = response.getTargetText();
        }
        return targetText;
    }

    public Punc(Context ctx, String lang, String filesDir) {
        this.context = ctx;
        this.directory = filesDir;
        state = STATE.INIT;
        this.lang = lang;
        // The vocabulary is opened as an app asset under this name, while the SentencePiece model
        // path is resolved under filesDir.
        this.sourceVocabFile = String.format("SPM_dict_cut.txt");

        this.spmFile = String.format(Paths.get(this.directory, "sentencepiece.bpe.model").toString());

        interpreterHandle = JniMacePuncUtils.Init();
        initPreProcess(this.lang);
        try {
            threadPre.join();
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A missing or unreadable asset is only logged, and the constructor still completes.
     */
    private void initPreProcess(String lang) {
        try {
            InputStream mroberta_bpe_input;
            mroberta_bpe_input = context.getAssets().open(sourceVocabFile);
            this.mroberta_di = new Dictionary(mroberta_bpe_input);
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println(String.format(Locale.getDefault(), "get dictionary error"));
        }
    }



    public boolean createEngine(int execute_mode) {
        int ret;
        Log.i(LOG_TAG, "include.mace create engine init");

        // A zero return means the MACE engine was built; the SentencePiece model is loaded next,
        // and sppLoad must return 1.
        ret = JniMacePuncUtils.macePuncCreateEngine(interpreterHandle, this.lang, "HTP", execute_mode, 1, 3, 3, directory);

        spm_ptr = JniSentencePiece.sppCtor();
        int spmRet = JniSentencePiece.sppLoad(spm_ptr, this.spmFile);
        // On either failure the state is left unchanged, so puncprediction keeps throwing until a
        // later call succeeds.
        if (ret != 0 || spmRet != 1) {
            Log.i(LOG_TAG, "include.mace create engine failed");
            return false;
        }
        Log.i(LOG_TAG, "include.mace create engine success");
        state = STATE.ENGINE_CREATED;
        return true;
    }

    /**
     * @deprecated Use {@link com.xiaomi.ai.mipunc.Punc#freeEngine()} instead.
     */
    @Deprecated
    public void destroy() {
        freeEngine();
    }

    /**
     * Frees the native engine of Punc.
     * This should only be called when we've all finished with the Punc object.
     */
    public void freeEngine() {
        // Both native resources are released and the state becomes ENGINE_FREED, after which
        // puncprediction throws.
        JniSentencePiece.sppDtor(spm_ptr);
        JniMacePuncUtils.macePuncFreeEngine(interpreterHandle, this.lang);
        state = STATE.ENGINE_FREED;
    }
}
