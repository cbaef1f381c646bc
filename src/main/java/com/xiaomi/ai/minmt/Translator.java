/*
 * Runs on-device translation for one fixed language direction through a native engine reached via
 * JniMaceNmtUtils. The constructor checks the pair, loads the vocab encoders, and builds the pre-
 * and post-processors on two threads that it joins before returning. createEngine must succeed
 * before translate is allowed, and freeEngine ends that. translate normalises the text, collapses
 * a repeated text to one unit, tags spans, applies BPE preprocessing, encodes and filters unknown
 * ids, and cuts the input to 50 ids. It then runs the model with a prefix carried over from the
 * previous call, decodes, restores unknown words and tags, post-processes, and expands the repeats
 * again.
 */
package com.xiaomi.ai.minmt;

import android.content.Context;
import android.util.Log;

import com.xiaomi.ai.minmt.common.DePostProcessor;
import com.xiaomi.ai.minmt.common.EnPostProcessor;
import com.xiaomi.ai.minmt.common.EnPreProcessor;
import com.xiaomi.ai.minmt.common.Encoder;
import com.xiaomi.ai.minmt.common.Language;
import com.xiaomi.ai.minmt.common.PostProcess;
import com.xiaomi.ai.minmt.common.PreProcess;
import com.xiaomi.ai.minmt.common.SpecialToken;
import com.xiaomi.ai.minmt.common.TagSolver;
import com.xiaomi.ai.minmt.common.TagSolverBuilder;
import com.xiaomi.ai.minmt.common.UnkSolver;
import com.xiaomi.ai.minmt.common.UnkSolverBuilder;
import com.xiaomi.ai.minmt.common.Utils;
import com.xiaomi.ai.minmt.common.ZhPreProcessor;
import com.xiaomi.mace.JniMaceNmtUtils;

import java.io.InputStream;
import java.util.Locale;

public class Translator {
    private static final String LOG_TAG = "MinmtSDK";

    /**
     * Fixed model input width. Longer sources are cut down to it, and the position ids and
     * attention mask always have this length.
     */
    private static final int MAX_LENGTH = 50;
    private String sourceBPEFile;
    private String sourceVocabFile;
    private String targetVocabFile;

    private Encoder sourceEncoder;
    private Encoder targetEncoder;
    private UnkSolverBuilder unkSolverBuilder;

    /**
     * Native handle from JniMaceNmtUtils.Init, passed together with key to every engine and
     * translation call.
     */
    private long interpreterHandle;

    private Thread threadPre = null;
    private Thread threadPost = null;

    private PreProcess preProcess;
    private PostProcess postProcess;
    private TagSolverBuilder builder;

    private String directory;
    /**
     * Concatenation of the source and target getName values; it identifies this direction's model
     * to createEngine and freeEngine.
     */
    private String key;
    private Language source;
    private Language target;
    private Context context;
    /**
     * The prefix array belongs to this instance, so it only carries ids of this direction.
     */
    private volatile int[] targetPrefix = new int[150]; // target ids of the last translation, passed as prefix to the next one


    private static PunctuationHelper punctuationHelper;
    private static MemoryDBHelper memoryDBHelper;

    /**
     * State moves from INIT to ENGINE_CREATED only when createEngine succeeds, and to ENGINE_FREED
     * on freeEngine. translate throws in every state except ENGINE_CREATED.
     */
    private enum STATE {
        INIT,
        ENGINE_CREATED,
        ENGINE_FREED,
    }

    private STATE state;

    /**
     * Synchronized because each call reads and rewrites targetPrefix and shares the encoders and
     * native handle, so calls on one instance run one at a time. A null request returns null. If
     * the native call fails, the response carries NULL_MACE_OUTPUT and the debug info but no
     * target text.
     */
    public synchronized TranslatorResponse translate(TranslatorRequest request) {

        if (state != STATE.ENGINE_CREATED) {
            throw new IllegalStateException(String.format("Engine has not been created. Current state: %s", state));
        }

        if (request == null) {
            return null;
        }

        String sourceAbbr = source.getName();
        String targetAbbr = target.getName();
        TranslatorResponse response = new TranslatorResponse();
        response.setRequest(request);

        String sourceText = request.getSourceText();
        if (sourceText != null) {
            sourceText = Utils.sbc2dbcCase(sourceText).trim();
        }
        // Null text, or text that Utils.isTrivial flags for this pair, skips the model: the
        // trivialProcess output is returned with hitCaches set and no debug info.
        if (sourceText == null || Utils.isTrivial(sourceText, source, target)) {
            response.setHitCaches(true);
            sourceText = Utils.trivialProcess(sourceText, source, target);
            response.setTargetText(sourceText);
            return response;
        }

        request.isUseCaches();

        String repeatSourceText = null;
        int repeatCount = 1;
        // A text made of one repeated unit is translated once and expanded again at the end. For
        // example, a 12-character text with a 4-character unit gives repeatCount 12 / 4 = 3.
        if ((repeatSourceText = Utils.searchRepeatPattern(sourceText)) != null) {
            repeatCount = sourceText.length() / repeatSourceText.length();
            sourceText = repeatSourceText;
        }

        TranslatorDebugInfo debugInfo = new TranslatorDebugInfo();

        // add punctuation
        if (request.isUsePunctuation()) {
            sourceText = puncPreProcess(sourceText, source, target);
        }
        // puncPreProcess returns its input, so the text recorded here is the repeat-collapsed
        // source.
        debugInfo.setPuncedSourceText(sourceText);
        // tag solver
        sourceText = Utils.sbc2dbcCase(sourceText);
        // The same TagSolver later calls replaceTag on the output, so this instance must last for
        // the whole call.
        TagSolver tagSolver = builder.build(sourceText);
        String taggedSourceText = tagSolver.getTaggedSourceText();
        debugInfo.setTaggedSourceText(taggedSourceText);

        // bpe
        taggedSourceText = preProcess.process(taggedSourceText);
        debugInfo.setAfterPreProcessedSourceText(taggedSourceText);

        // unk solver
        int[] sourceIds = sourceEncoder.text2ids(taggedSourceText);
        UnkSolver unkSolver = unkSolverBuilder.build(taggedSourceText, sourceIds);
        int[] tempIds = unkSolver.getFilteredIds();
        debugInfo.setSourceIdsLength(tempIds.length);

        // Keeps the first 49 ids and puts the last source id in slot 49, so the final id survives
        // the cut. For example, 60 ids become ids 0 to 48 followed by id 59.
        if (tempIds.length > MAX_LENGTH) {
            debugInfo.setTruncated(true);
            int[] truncatedIds = new int[MAX_LENGTH];
            for (int i = 0; i < MAX_LENGTH- 1; i++) {
                truncatedIds[i] = tempIds[i];
            }
            truncatedIds[49] = tempIds[tempIds.length - 1];
            tempIds = truncatedIds;
        }

        // Source ids are not padded: their array keeps the real length, at most 50. Positions 0 to
        // 49 and the mask are full width, with 1.0 for real tokens and 0.0 for the rest; for
        // example, 7 ids give a mask of 1.0 in slots 0 to 6.
        int[] sourceIdsToMace = new int[tempIds.length];
        int[] positionIdsToMace = new int[MAX_LENGTH];
        float[] attentionMaskInputToMace = new float[MAX_LENGTH];

        for (int i = 0; i < tempIds.length; i++) {
            sourceIdsToMace[i] = tempIds[i];
            attentionMaskInputToMace[i] = 1.0f;
        }
        for (int i = 0; i < MAX_LENGTH; i++) {
            positionIdsToMace[i] = i;
        }

        debugInfo.setMaceInputLength(sourceIdsToMace.length);

        int[] targetIds;

        // A source that encodes to only the EOS id skips the native call, decodes as a lone EOS,
        // and leaves targetPrefix untouched.
        if (sourceIdsToMace.length == 1 && sourceIdsToMace[0] == SpecialToken.EOS.getId()) {
            targetIds = new int[] { SpecialToken.EOS.getId() };
        } else {
            Log.i(LOG_TAG, "start translate tokens");
            // The native side receives the whole 150-slot prefix array, including zeros left by a
            // reset.
            float[] maceOut = JniMaceNmtUtils.maceNmtTranslation(interpreterHandle, sourceIdsToMace, positionIdsToMace, attentionMaskInputToMace,
                    targetPrefix, sourceAbbr, targetAbbr);
            if (maceOut == null) {
                Log.e(LOG_TAG, "input data cause error!");
                response.setDebugInfo(debugInfo);
                response.setError(TranslatorError.NULL_MACE_OUTPUT);
                return response;
            }
            Log.i(LOG_TAG, "end translate tokens");
            targetIds = new int[maceOut.length];
            for (int pos = 0; pos < maceOut.length; pos++) {
                // The model returns ids as floats, and rounding recovers each integer id.
                targetIds[pos] = Math.round(maceOut[pos]);
            }
            // A sentence ending in '.' clears the prefix. Otherwise this output's ids (all
            // but the last) seed the next call's prefix. An output longer than 151 ids would
            // overflow the 150-slot array.
            if ('.' == taggedSourceText.charAt(taggedSourceText.length() - 1)) {
                // The reset swaps in a fresh zeroed array instead of clearing the old one in
                // place. The test above reads the tagged, preprocessed text, so the final '.' must
                // survive tagging and preprocessing for the reset to happen.
                targetPrefix = new int[150];
            } else {
                for (int i = 0; i < maceOut.length - 1; ++i) {
                    targetPrefix[i] = targetIds[i];
                }
            }
        }

        debugInfo.setTargetIdsLength(targetIds.length);

        sourceText = targetEncoder.ids2text(targetIds);
        debugInfo.setBeforePostProcessedTargetText(sourceText);
        // replace tag
        sourceText = tagSolver.replaceTag(unkSolver.restoreUnk(sourceText, "\\s+", " "));

        // post process
        sourceText = postProcess.process(sourceText);
        // For space-separated targets the copies are joined with " ", and other targets pass null
        // as the separator; for example, repeatCount 3 gives three joined copies.
        sourceText = Utils.repeat(sourceText, repeatCount, target.isSpaceSeparated() ? " " : null);

        response.setDebugInfo(debugInfo);

        response.setTargetText(sourceText);

        return response;
    }

    /**
     * Punctuation is on by default.
     */
    public String translate(String text, boolean useCaches) {
        return translate(text, useCaches, true);
    }

    /**
     * Builds a request from the arguments, then logs and turns a null response or any error into
     * "", so callers get the same result for a failure and for an empty translation.
     */
    public String translate(String text, boolean useCaches, boolean usePunc) {

        TranslatorRequest request = new TranslatorRequest();
        request.setSourceText(text);
        request.setUseCaches(useCaches);
        request.setUsePunctuation(usePunc);

        TranslatorResponse response = translate(request);

        if (response == null) {
            Log.e(LOG_TAG, "Translate response is null.");
            return "";
        }
        if (response.getError() != null) {
            Log.e(LOG_TAG, "Translate Error: " + response.getError());
            return "";
        }
        return response.getTargetText();
    }

    /**
     * Asset names use each Language's string form: source, target, then ".bpe." and the source, or
     * ".vocab." and the source or target. key uses getName instead.
     */
    public Translator(Context context, Language source, Language target, String directory) {

        if (!LanguageUtils.checkLanguage(source, target)) {
            throw new IllegalArgumentException(
                    String.format("Language direction: %s -> %s is not supported", source, target));
        }
        this.context = context;
        this.source = source;
        this.target = target;
        this.key = source.getName() + target.getName();

        this.sourceBPEFile = String.format("%s%s.bpe.%s", source, target, source);

        this.sourceVocabFile = String.format("%s%s.vocab.%s", source, target, source);
        this.targetVocabFile = String.format("%s%s.vocab.%s", source, target, target);
        this.directory = directory;

        this.state = STATE.INIT;
        this.unkSolverBuilder = new UnkSolverBuilder();
        this.interpreterHandle = JniMaceNmtUtils.Init();
        initPostProcess();
        initPreProcess(source, target);
        // Joining both threads makes builder, preProcess and postProcess set and visible before
        // the constructor returns. If initPreProcess failed before starting threadPre, that join
        // throws a NullPointerException, which is only printed.
        try {
            threadPost.join();
            threadPre.join();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Chooses the post-processor by target language on a background thread: EN, HI, KR, RU and ID
     * use EnPostProcessor, DE uses DePostProcessor, and every other target uses the base
     * PostProcess.
     */
    private void initPostProcess() {
        threadPost = new Thread(new Runnable() {
            @Override
            public void run() {
                switch (target) {
                    case EN:
                    case HI:
                    case KR:
                    case RU:
                    case ID:
                        postProcess = new EnPostProcessor();
                        break;
                    case DE:
                        postProcess = new DePostProcessor();
                        break;
                    case ZH:
                    case YUE:
                    case JP:
                    default:
                        postProcess = new PostProcess();
                        break;
                }
            }
        });
        threadPost.start();
    }

    /**
     * The encoders load on the calling thread; only the tag builder and the BPE preprocessor are
     * built on threadPre, which reads bpeStream. ZH uses ZhPreProcessor, and every other source
     * listed uses EnPreProcessor. A failure to open an asset is printed and leaves threadPre null.
     */
    private void initPreProcess(Language source, Language target) {
        try {
            InputStream inputStream;
            inputStream = context.getAssets().open(sourceVocabFile);
            sourceEncoder = new Encoder(inputStream);
            inputStream = context.getAssets().open(targetVocabFile);
            targetEncoder = new Encoder(inputStream);
            final InputStream bpeStream = context.getAssets().open(sourceBPEFile);
            threadPre = new Thread(new Runnable() {
                @Override
                public void run() {
                    builder = TagSolverBuilder.defaultBuilder(source, target);
                    switch (source) {
                        case EN:
                        case HI:
                        case KR:
                        case RU:
                        case ID:
                            preProcess = new EnPreProcessor(bpeStream, true);
                            break;
                        case ZH:
                            preProcess = new ZhPreProcessor(bpeStream);
                            break;
                        case DE:
                            preProcess = new EnPreProcessor(bpeStream, true);
                            break;
                        case YUE:
                            preProcess = new EnPreProcessor(bpeStream, true);
                            break;
                        case JP:
                            preProcess = new EnPreProcessor(bpeStream, true);
                            break;
                        default:
                            break;
                    }
                }
            });
            threadPre.start();
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println(String.format(Locale.getDefault(), "set language error"));
        }
    }

    private String puncPreProcess(String sourceText, Language source, Language target) {
        return sourceText;
    }

    /**
     * Builds this direction's engine from the model files in directory. A return of 0 means
     * success and enables translate; any other value leaves the state unchanged.
     */
    public boolean createEngine(int numThreads) {
        int ret = JniMaceNmtUtils.maceNmtCreateEngine(interpreterHandle, key,
                "HTP", numThreads, 1, 3, 3, directory);
        if (ret == 0) {
            Log.i(LOG_TAG, "include.mace create engine success");
            state = STATE.ENGINE_CREATED;
            return true;
        } else {
            Log.i(LOG_TAG, "include.mace create engine failed");
            return false;
        }
    }

    /**
     * An alias for freeEngine.
     */
    @Deprecated
    public void destroy() {
        freeEngine();
    }

    /**
     * Frees the engine for key but keeps interpreterHandle, so createEngine can rebuild it on the
     * same handle. translate throws until that happens.
     */
    public void freeEngine() {
        JniMaceNmtUtils.maceNmtFreeEngine(interpreterHandle, key);

        state = STATE.ENGINE_FREED;
    }
}
