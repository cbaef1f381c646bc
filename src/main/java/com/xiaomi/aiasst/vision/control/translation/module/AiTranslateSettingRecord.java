/*
 * Keeps the user's AI translation settings in memory and loads them from the private preferences
 * file ai_translate_setting when constructed. Each change is written back on a dedicated handler
 * thread, and registered listeners are told about it. Every public setter follows the same order:
 * update the field, queue a persist message through updateRecord, then notify listeners. Changing
 * the recognition or translation language can also switch the display mode through
 * setTranslateShowType, which persists and notifies on its own before the language notification
 * goes out. clearUp stops the writer thread.
 */
package com.xiaomi.aiasst.vision.control.translation.module;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.aiasst.vision.control.translation.bean.SubtitleLanguage;

import app.subtitle.SubtitleStateRecorder;

import app.track2.NamedValue;
import app.track2.TranslateFeature;

import app.util.FeatureSwitch;
import app.util.ManualSwitchUtils;
import app.util.SubtitleLanguageUtils;

import app.vision.log.Logger;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

// AI同传设置记录
public class AiTranslateSettingRecord {

    private static final String TAG = "AiTranslateSettingRecor";
    /**
     * Message codes handled by UpdateHandler; each one selects which preference key receives the
     * message's arg1.
     */
    private static final int MSG_EVENT_UPDATE_SOUND_TYPE = 1;
    private static final int MSG_EVENT_UPDATE_INPUT_LANG = 2;
    private static final int MSG_EVENT_UPDATE_TRANSLATE_SHOW_TYPE = 3;
    private static final int MSG_EVENT_UPDATE_TRANSLATE_TEXT_SIZE = 4;
    private static final int MSG_EVENT_UPDATE_DISPLAY_ALPHA = 5;
    private static final int MSG_EVENT_UPDATE_RECOGNITION_TRANSLATE_LANG = 6;

    /**
     * do not change these value! save for SharedPerference compatibility
     */
    public enum SoundType implements NamedValue {
        /**
         * These indices, not the ordinals, are what gets stored under soundType, so a new constant
         * needs an unused index and an added branch in getSoundType.
         */
        SOUND_TYPE_SYSTEM(4), SOUND_TYPE_MIC(5), SOUND_TYPE_MEETING(6);

        private final int index;

        SoundType(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        @NotNull
        @Override
        public String getName() {
            // Maps 5 to the microphone feature name and 6 to the system-plus-microphone name; any
            // other index, here only 4, maps to the system voice name.
            switch (index) {
                case 5:
                    return TranslateFeature.MICROPHONE_VOICE.getName();
                case 6:
                    return TranslateFeature.SYSTEM_MICROPHONE_VOICE.getName();
                default:
                    return TranslateFeature.SYSTEM_VOICE.getName();
            }
        }

        /**
         * Looks up a constant by stored index; any unknown value, such as 7, falls back to
         * SOUND_TYPE_SYSTEM.
         */
        public static SoundType getSoundType(int type) {
            if (type == SoundType.SOUND_TYPE_SYSTEM.getIndex()) {
                return SoundType.SOUND_TYPE_SYSTEM;
            } else if (type == SoundType.SOUND_TYPE_MIC.getIndex()) {
                return SoundType.SOUND_TYPE_MIC;
            } else if (type == SoundType.SOUND_TYPE_MEETING.getIndex()) {
                return SoundType.SOUND_TYPE_MEETING;
            }
            return SoundType.SOUND_TYPE_SYSTEM;
        }

        /**
         * Returns true only for 4, 5 or 6, the indices of the three constants, so 3 gives false.
         */
        public static boolean isSoundTypeChanged(int type) {
            return SOUND_TYPE_SYSTEM.getIndex() == type || SOUND_TYPE_MIC.getIndex() == type
                    || SOUND_TYPE_MEETING.getIndex() == type;
        }

        // 获取系统声音类型 系统声音 系统麦克风混声 麦克风声音
    }

    // 显示出来的模式  三种
    public enum TranslateShowType {
        /**
         * Persisted by ordinal under translateShowType, so reordering these constants changes what
         * saved values mean. A stored number outside 0 to 2 makes the startup read throw
         * ArrayIndexOutOfBoundsException.
         */
        TRANSLATE_SHOW_TYPE_SINGLE_DEST,
        TRANSLATE_SHOW_TYPE_DOUBLE,
        TRANSLATE_SHOW_TYPE_SINGLE_SRC,
    }

    public enum TranslateTextSize {
        /**
         * Also persisted by ordinal, under translateTextSize, so the same ordering rule applies.
         */
        TRANSLATE_TEXT_SIZE_DISPLAY_SMALL,
        TRANSLATE_TEXT_SIZE_DISPLAY_STANDARD,
        TRANSLATE_TEXT_SIZE_DISPLAY_BIG
    }

    private SoundType mSoundType;
    private SubtitleLanguage mSoundInputLang; // 对方语言选择项

    private TranslateShowType mTranslateShowType;

    private SubtitleLanguage mTranslateLanguage; // 翻译语言选择项  本方语言
    private TranslateTextSize mTranslateTextSize;
    /**
     * Display alpha, 70 unless a saved alphaDisplay value exists.
     */
    private int mAlphaDisplay;
    /**
     * Owns the looper on which UpdateHandler commits preference writes; it is started in the
     * constructor and stopped only by clearUp.
     */
    private HandlerThread mHandlerThread;
    private UpdateHandler mUpdateHandler;
    private Context mContext;
    /**
     * Listeners keyed by package name; registering again under the same key replaces the earlier
     * listener.
     */
    private HashMap<String, ISettingChangeListener> mCallbackList;

    /**
     * Reads every setting from the preferences file using the same keys UpdateHandler writes, and
     * falls back to defaults when a key is absent. It runs synchronously inside the constructor,
     * so a fresh instance already holds the saved values. With nothing saved, the show type
     * becomes TRANSLATE_SHOW_TYPE_SINGLE_SRC, overriding the constructor's SINGLE_DEST.
     */
    private final Runnable mInitTranslateSetting = () -> {
        final SharedPreferences preferences = getContext(AiTranslateSettingRecord.this).getSharedPreferences("ai_translate_setting", Context.MODE_PRIVATE);
        assignSoundType(AiTranslateSettingRecord.this, ManualSwitchUtils.getSoundType(preferences));
        assignSoundInputLang(AiTranslateSettingRecord.this, SubtitleLanguageUtils.findTranslateLanguage(preferences.getInt("soundInputLang", SubtitleLanguageUtils.getDefaultRecognitionLanguage().getIntIndex())));
        assignTranslateShowType(AiTranslateSettingRecord.this, TranslateShowType.values()[preferences.getInt("translateShowType", TranslateShowType.TRANSLATE_SHOW_TYPE_SINGLE_SRC.ordinal())]);
        assignTranslateTextSize(AiTranslateSettingRecord.this, TranslateTextSize.values()[preferences.getInt("translateTextSize", TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_STANDARD.ordinal())]);
        assignAlphaDisplay(AiTranslateSettingRecord.this, preferences.getInt("alphaDisplay", 70));
        assignTranslateLanguage(AiTranslateSettingRecord.this, SubtitleLanguageUtils.findRecognitionLanguage(preferences.getInt("recognitionTranslate", SubtitleLanguageUtils.getDefaultTranslateLanguage().getIntIndex())));
    };
    private final FeatureSwitch.SupportMarker saveRecognitionTranslateAction = new FeatureSwitch.SupportMarker() {
    };

    /**
     * Field defaults are assigned first and then overwritten by mInitTranslateSetting. The handler
     * thread starts before loading so updateRecord works as soon as the constructor returns.
     * mCallbackList is created last, which works because loading calls no notify method.
     */
    public AiTranslateSettingRecord(Context context) {
        mContext = context;
        mSoundType = SoundType.SOUND_TYPE_SYSTEM;
        mTranslateShowType = TranslateShowType.TRANSLATE_SHOW_TYPE_SINGLE_DEST;
        mTranslateTextSize = TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_STANDARD;
        mAlphaDisplay = 70;
        mHandlerThread = new HandlerThread("ATSettingUpdate");
        mHandlerThread.start();
        mUpdateHandler = new UpdateHandler(mHandlerThread.getLooper());
        mInitTranslateSetting.run();
        mCallbackList = new HashMap<>();
    }

    /**
     * Static accessors that mInitTranslateSetting and UpdateHandler use to read the context and
     * assign fields of a given instance.
     */
    static Context getContext(AiTranslateSettingRecord it) {
        return it.mContext;
    }

    static void assignAlphaDisplay(AiTranslateSettingRecord it, int that) {
        it.mAlphaDisplay = that;
    }

    static void assignSoundInputLang(AiTranslateSettingRecord it, SubtitleLanguage that) {
        it.mSoundInputLang = that;
    }

    static void assignSoundType(AiTranslateSettingRecord it, SoundType that) {
        it.mSoundType = that;
    }

    static void assignTranslateLanguage(AiTranslateSettingRecord it, SubtitleLanguage that) {
        it.mTranslateLanguage = that;
    }

    static void assignTranslateShowType(AiTranslateSettingRecord it, TranslateShowType that) {
        it.mTranslateShowType = that;
    }

    static void assignTranslateTextSize(AiTranslateSettingRecord it, TranslateTextSize that) {
        it.mTranslateTextSize = that;
    }

    /**
     * Each notify method calls one callback on every registered listener. The calls run
     * synchronously on the caller's thread, in HashMap iteration order, which is unspecified.
     */
    private void notifyDisplayAlpha(int alpha, String pkg) {
        for (Map.Entry<String, AiTranslateSettingRecord.ISettingChangeListener> entry : mCallbackList.entrySet()) {
            entry.getValue().onDisplayAlpha(alpha, pkg);
        }
    }

    private void notifyRecognitionLanguageChanged(SubtitleLanguage lang) {
        for (Map.Entry<String, AiTranslateSettingRecord.ISettingChangeListener> entry : mCallbackList.entrySet()) {
            entry.getValue().onRecognitionLanguageChanged(lang);
        }

    }

    private void notifyRecognitionTranslateChanged(SubtitleLanguage lang) {
        for (Map.Entry<String, AiTranslateSettingRecord.ISettingChangeListener> entry : mCallbackList.entrySet()) {
            entry.getValue().onRecognitionTranslateChanged(lang);
        }

    }

    private void notifySoundChanged(SoundType soundType) {
        for (Map.Entry<String, AiTranslateSettingRecord.ISettingChangeListener> entry : mCallbackList.entrySet()) {
            entry.getValue().onSoundTypeChanged(soundType);
        }
    }

    private void notifyTranslateShowTypeChanged(TranslateShowType translateShowType) {
        for (Map.Entry<String, AiTranslateSettingRecord.ISettingChangeListener> entry : mCallbackList.entrySet()) {
            entry.getValue().onTranslateShowTypeChanged(translateShowType);
        }
    }

    private void notifyTranslateTextSizeChanged(TranslateTextSize translateTextSize) {
        for (Map.Entry<String, AiTranslateSettingRecord.ISettingChangeListener> entry : mCallbackList.entrySet()) {
            entry.getValue().onTranslateTextSizeChanged(translateTextSize);
        }
    }

    /**
     * Queues a persist request instead of writing here, so the synchronous SharedPreferences
     * commit runs on the ATSettingUpdate thread, with requests handled in the order sent. Once
     * clearUp has stopped the looper, the message is not delivered and the value stays in memory
     * only.
     */
    private void updateRecord(int what, int value) {
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = value;
        mUpdateHandler.sendMessage(msg);
    }

    /**
     * A null package name or listener is ignored rather than stored.
     */
    public void addSettingChangedNotify(String pkgName, ISettingChangeListener listener) {
        if (pkgName == null || listener == null) {
            return;
        }
        mCallbackList.put(pkgName, listener);
    }

    private void clearSoundInputLang() {
    }

    public void clearUp() {
        // quitSafely lets messages that are already due, such as queued writes, finish before the
        // looper stops.
        mHandlerThread.quitSafely();
    }

    public int getDisplayAlpha() {
        return this.mAlphaDisplay;
    }

    public SubtitleLanguage getRecognitionLanguage() {
        return this.mSoundInputLang;
    }

    public SoundType getSoundType() {
        return this.mSoundType;
    }

    public SubtitleLanguage getTranslateLanguage() {
        return this.mTranslateLanguage;
    }

    public TranslateShowType getTranslateShowType() {
        return this.mTranslateShowType;
    }

    public TranslateTextSize getTranslateTextSize() {
        return this.mTranslateTextSize;
    }

    public void removeSettingChangedNotify(String pkg) {
        this.mCallbackList.remove(pkg);
    }

    /**
     * The package is passed through to onDisplayAlpha; the one-argument overload below sends null
     * instead.
     */
    public void setDisplayAlpha(int alpha, String pkg) {
        mAlphaDisplay = alpha;
        updateRecord(MSG_EVENT_UPDATE_DISPLAY_ALPHA, alpha);
        notifyDisplayAlpha(alpha, pkg);
    }

    public void setDisplayAlpha(int alpha) {
        mAlphaDisplay = alpha;
        updateRecord(MSG_EVENT_UPDATE_DISPLAY_ALPHA, alpha);
        notifyDisplayAlpha(alpha, null);
    }

    /**
     * lang must be non-null, since its index is read for persisting. If the display is not
     * source-only and the translation language is unset or equals the default translate language,
     * the mode falls back to TRANSLATE_SHOW_TYPE_SINGLE_SRC. Listeners then get
     * onTranslateShowTypeChanged before onRecognitionLanguageChanged.
     */
    public void setRecognitionLanguage(SubtitleLanguage lang) {
        mSoundInputLang = lang;
        Logger.info(TAG, "setRecognitionLanguage() called with: lang = [" + lang + "]");
        updateRecord(MSG_EVENT_UPDATE_INPUT_LANG, mSoundInputLang.getIntIndex());

        if (mTranslateShowType != TranslateShowType.TRANSLATE_SHOW_TYPE_SINGLE_SRC) {
            // 改识别语言时 不是单显源语言，并且翻译语言是源语言 则单显源语言
            if (mTranslateLanguage == null ||
                    mTranslateLanguage == SubtitleLanguageUtils.getDefaultTranslateLanguage()) {
                setTranslateShowType(TranslateShowType.TRANSLATE_SHOW_TYPE_SINGLE_SRC);
            }
        }
        notifyRecognitionLanguageChanged(lang);
    }

    public void setSoundType(SoundType sound) {
        setSoundType(sound, false);
    }

    /**
     * The new type is saved only when fromManualSwitch is true; otherwise it lives in memory until
     * the next load from preferences.
     */
    public void setSoundType(SoundType sound, boolean fromManualSwitch) {
        mSoundType = sound;
        if (fromManualSwitch) {
            updateRecord(MSG_EVENT_UPDATE_SOUND_TYPE, sound.getIndex());
        }
        //如果在转写状态且不是浮窗模式
        if (AiTranslateModule.getInstance(mContext).getRecordingState() == 1 && !SubtitleStateRecorder.getInstance().isFloatingWindow()) {
            // The field has already changed, so getSoundType returns the new type even though
            // listeners are not told here.
            return;
        }
        notifySoundChanged(mSoundType);
    }

    /**
     * 设置翻译语言
     *
     * @param fromTo 目标语言
     */
    public void setTranslateLanguage(SubtitleLanguage fromTo) {
        // fromTo must be non-null. SINGLE_SRC with a non-default language becomes DOUBLE, DOUBLE
        // with the default translate language becomes SINGLE_SRC, and SINGLE_DEST is never changed
        // here. Any switch is persisted and notified before onRecognitionTranslateChanged.
        mTranslateLanguage = fromTo;
        Logger.info(TAG, "setTranslateLanguage() called with: fromTo = [" + fromTo + "]");
        updateRecord(MSG_EVENT_UPDATE_RECOGNITION_TRANSLATE_LANG, fromTo.getIntIndex());

        // 设置源语言的时候，如果原来是单显源语言模式，而且目标语言不等于源语言，则直接修改类型
        if ((mTranslateShowType == TranslateShowType.TRANSLATE_SHOW_TYPE_SINGLE_SRC
                && !mTranslateLanguage.equals(SubtitleLanguageUtils.getDefaultTranslateLanguage()))) {
            setTranslateShowType(TranslateShowType.TRANSLATE_SHOW_TYPE_DOUBLE);
            // 当源语言设置为默认目标语言的时候，如果原来是双显模式，则设置为单显模式
        } else if (mTranslateShowType == TranslateShowType.TRANSLATE_SHOW_TYPE_DOUBLE
                && mTranslateLanguage.equals(SubtitleLanguageUtils.getDefaultTranslateLanguage())) {
            setTranslateShowType(TranslateShowType.TRANSLATE_SHOW_TYPE_SINGLE_SRC);
        }

        notifyRecognitionTranslateChanged(fromTo);
    }

    /**
     * Saved by ordinal, so TRANSLATE_SHOW_TYPE_DOUBLE is stored as 1.
     */
    public void setTranslateShowType(TranslateShowType type) {
        mTranslateShowType = type;
        updateRecord(MSG_EVENT_UPDATE_TRANSLATE_SHOW_TYPE, type.ordinal());
        notifyTranslateShowTypeChanged(mTranslateShowType);
    }

    public void setTranslateTextSize(TranslateTextSize type) {
        mTranslateTextSize = type;
        updateRecord(MSG_EVENT_UPDATE_TRANSLATE_TEXT_SIZE, type.ordinal());
        notifyTranslateTextSizeChanged(mTranslateTextSize);
    }

    /**
     * Callbacks run after the field is updated, so calling the record's getters inside a callback
     * returns the new value.
     */
    public interface ISettingChangeListener {
        void onDisplayAlpha(int alpha, String pkg);

        void onRecognitionLanguageChanged(SubtitleLanguage lang);

        void onRecognitionTranslateChanged(SubtitleLanguage lang);

        void onSoundTypeChanged(SoundType soundType);

        void onTranslateShowTypeChanged(TranslateShowType type);

        void onTranslateTextSizeChanged(TranslateTextSize type);
    }

    /**
     * Runs on the ATSettingUpdate looper and turns each queued message into one preference write.
     */
    @SuppressWarnings("deprecation")
    class UpdateHandler extends Handler {

        public UpdateHandler(Looper looper) {
            super(looper);
        }

        @SuppressLint("ApplySharedPref")
        @Override
        public void handleMessage(Message msg) {
            // A new editor is opened for each message, and commit writes to disk synchronously,
            // which is why this work runs off the callers' threads. An unknown what code leaves
            // the file untouched.
            SharedPreferences.Editor editor = getContext(AiTranslateSettingRecord.this).
                    getSharedPreferences("ai_translate_setting", Context.MODE_PRIVATE).edit();
            switch (msg.what) {
                case MSG_EVENT_UPDATE_SOUND_TYPE:
                    editor.putInt("soundType", msg.arg1);
                    editor.commit();
                    break;
                case MSG_EVENT_UPDATE_INPUT_LANG:
                    editor.putInt("soundInputLang", msg.arg1);
                    editor.commit();
                    break;
                case MSG_EVENT_UPDATE_TRANSLATE_SHOW_TYPE:
                    editor.putInt("translateShowType", msg.arg1);
                    editor.commit();
                    break;
                case MSG_EVENT_UPDATE_TRANSLATE_TEXT_SIZE:
                    editor.putInt("translateTextSize", msg.arg1);
                    editor.commit();
                    break;
                case MSG_EVENT_UPDATE_DISPLAY_ALPHA:
                    editor.putInt("alphaDisplay", msg.arg1);
                    editor.commit();
                    break;
                case MSG_EVENT_UPDATE_RECOGNITION_TRANSLATE_LANG:
                    editor.putInt("recognitionTranslate", msg.arg1);
                    editor.commit();
                    break;
                default:
                    break;

            }
        }
    }
}
