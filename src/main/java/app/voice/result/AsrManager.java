/*
 * Keeps the recognized-speech bubbles of a voice translation session and the current screen scene.
 * onResult records each segment in resultsByIndex by segment id. It then merges all pending
 * segments into the stored bubble with the same dialog id, or, on a source-language change or when
 * firstRecognize is set, closes that bubble and starts a new one. results holds copies, so merges
 * don't touch the caller's beans, and its list getters share that one live list. Scenes form a
 * stack that only grows until reset; its top is the current mode, and each push is reported to the
 * callback and ListenerManager.
 */
package app.voice.result;

import android.text.TextUtils;

import app.callback.CurrentParams;

import app.vision.log.Logger;

import listener.ListenerManager;

import translation.model.TranslationBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class AsrManager {
    /**
     * Stored bubbles in arrival order; each is a copy from copyResult that later segments merge
     * into in place.
     */
    private final List results = new ArrayList<>();
    /**
     * Segments of the current merge window keyed by segId; insertion order fixes the order
     * mergeResults joins their text, and re-putting a segId keeps its place but replaces the bean.
     */
    private final Map resultsByIndex = new LinkedHashMap<>();
    /**
     * Scene names with the current one last; nothing pops it, only reset empties it.
     */
    private final ArrayList sceneStack = new ArrayList<>();
    private boolean active;
    /**
     * When true, the next onResult merges into the last stored bubble instead of looking it up by
     * dialog id, and clears the flag.
     */
    private boolean firstRecognize;
    /**
     * Source language of the last added result, compared against each new segment to spot a
     * language switch.
     */
    private String lastContent;
    private RecognizeListener callback;

    private AsrManager() {
    }

    /**
     * Empty results are dropped after the append, which removes the new copy itself when its
     * source text is blank.
     */
    private void addResult(TranslationBean translationBean) {
        TranslationBean copy = copyResult(translationBean);
        lastContent = translationBean.getSrcLang();
        results.add(copy);
        Logger.info("VoiceRecognizeResult", "addRecognizeResult:" + results.size());
        removeEmptyResults();
    }

    public static synchronized AsrManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The copy starts with realDialogId equal to dialogId and position equal to segId;
     * replaceResults later sets the two ids apart.
     */
    private static TranslationBean copyResult(TranslationBean translationBean) {
        TranslationBean translationBean2 = new TranslationBean();
        translationBean2.setDialogId(translationBean.getDialogId());
        translationBean2.setRealDialogId(translationBean.getDialogId());
        translationBean2.setType(translationBean.getType());
        translationBean2.setSegId(translationBean.getSegId());
        translationBean2.setPosition(translationBean.getSegId());
        translationBean2.setDestLang(translationBean.getDestLang());
        translationBean2.setDestStr(translationBean.getDestStr());
        translationBean2.setSourceStr(translationBean.getSourceStr());
        translationBean2.setSrcLang(translationBean.getSrcLang());
        translationBean2.setSensitiveWordTriggered(translationBean.isSensitiveWordTriggered());
        return translationBean2;
    }

    /**
     * The single callback hears the change before ListenerManager's listeners.
     */
    private void pushScene(String scene) {
        sceneStack.add(scene);
        RecognizeListener recognizeListener = callback;
        if (recognizeListener != null) {
            recognizeListener.onSceneChanged(scene);
        }
        ListenerManager.notifyModeChanged(scene);
    }

    private void removeEmptyResults() {
        // Only spaces are stripped, so a source made of tabs or newlines still counts as
        // non-empty.
        results.removeIf((Predicate<TranslationBean>) translationBean -> TextUtils.isEmpty(translationBean.getSourceStr()) || TextUtils.isEmpty(translationBean.getSourceStr().replace(" ", "")));
    }

    /**
     * Starts a new merge window holding only the current segment and renames each stored bubble of
     * currentDialogId by appending its source language, so dialog id lookups no longer find them
     * while realDialogId keeps the old id. Example: d1 with source language en becomes d1en.
     */
    private void replaceResults(int position, TranslationBean currentTranslationBean, String currentDialogId) {
        resultsByIndex.clear();
        resultsByIndex.put(position, currentTranslationBean);
        Iterator it = results.iterator();
        while (it.hasNext()) {
            TranslationBean translationBean = (TranslationBean) it.next();
            if (translationBean.getDialogId().equals(currentDialogId)) {
                translationBean.setDialogId(translationBean.getDialogId() + translationBean.getSrcLang());
                translationBean.setRealDialogId(currentDialogId);
            }
        }
    }

    /**
     * Rewrites the target from the whole window: dest and source texts of all entries are joined
     * with no separator in map order, the sensitive flag is set if any entry has it, and segId and
     * both dialog ids are overwritten. Example: window {0: "Hello ", 1: "world"} gives source
     * "Hello world".
     */
    private void mergeResults(String currentDialogId, TranslationBean translationBean, int position) {
        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        boolean isAnyTriggered = false;
        for (Object entry : resultsByIndex.entrySet()) {
            TranslationBean value = (TranslationBean) ((Map.Entry) entry).getValue();
            sb.append(value.getDestStr());
            sb2.append(value.getSourceStr());
            if (isAnyTriggered || value.isSensitiveWordTriggered()) {
                isAnyTriggered = true;
            }
        }
        translationBean.setSegId(position);
        translationBean.setDialogId(currentDialogId);
        translationBean.setRealDialogId(currentDialogId);
        translationBean.setDestLang(translationBean.getDestLang());
        translationBean.setDestStr(sb.toString());
        translationBean.setSourceStr(sb2.toString());
        translationBean.setSrcLang(translationBean.getSrcLang());
        translationBean.setSensitiveWordTriggered(isAnyTriggered);
        Logger.info("VoiceRecognizeResult", "addRecognizeResult:" + translationBean);
    }

    /**
     * Only the first stored bubble whose dialogId matches is used. Example: d1 segment 0 "Hello"
     * in en matches nothing and becomes a new bubble; segment 1 "world" matches it and merges.
     * With recording allowed, segment 2 in zh is taken out of the window, segments 0 and 1 merge
     * into that bubble with segId 1, it becomes d1en, and segment 2 starts a new bubble and
     * window. Without that permission a language change merges like any other segment.
     */
    public void onResult(String currentDialogId, TranslationBean currentTranslationBean) {
        int position = currentTranslationBean.getSegId();
        resultsByIndex.put(position, currentTranslationBean);
        boolean isRecordAllowed = CurrentParams.instance.isRecordAllowed();
        // With nothing stored there is no last bubble to merge into, so the flag is dropped and
        // the ordinary path runs.
        if (firstRecognize && results.isEmpty()) {
            firstRecognize = false;
        }
        if (!firstRecognize) {
            for (Object obj : results) {
                TranslationBean translationBean = (TranslationBean) obj;
                String dialogId = translationBean.getDialogId();
                if (currentDialogId != null && currentDialogId.equals(dialogId) && !TextUtils.equals(lastContent, currentTranslationBean.getSrcLang()) && isRecordAllowed) {
                    resultsByIndex.remove(position);
                    mergeResults(currentDialogId, translationBean, position - 1);
                    removeEmptyResults();
                    replaceResults(position, currentTranslationBean, currentDialogId);
                    addResult(currentTranslationBean);
                    return;
                } else if (currentDialogId != null && currentDialogId.equals(dialogId)) {
                    mergeResults(currentDialogId, translationBean, position);
                    removeEmptyResults();
                    return;
                }
            }
            addResult(currentTranslationBean);
            return;
        }
        // The first result after setFirstRecognize(true) merges into the last stored result; with
        // no stored result it is handled as an ordinary result above.
        firstRecognize = false;
        resultsByIndex.remove(position);
        // This merge ignores dialog ids and stamps the last bubble with currentDialogId.
        mergeResults(currentDialogId, (TranslationBean) results.get(results.size() - 1), position - 1);
        replaceResults(position, currentTranslationBean, currentDialogId);
        addResult(currentTranslationBean);
    }

    /**
     * Leaves firstRecognize, lastContent and the callback as they were.
     */
    public void reset() {
        Logger.info("clearVars", "clearVars");
        sceneStack.clear();
        active = false;
        results.clear();
        resultsByIndex.clear();
    }

    public void pushFace() {
        pushScene("face");
    }

    public void pushFaceScreen() {
        pushScene("face_screen");
    }

    public String currentScene() {
        if (sceneStack.size() == 0) {
            return "normal";
        }
        ArrayList arrayList = sceneStack;
        return (String) arrayList.get(arrayList.size() - 1);
    }

    /**
     * Returns the live map, so a caller's changes alter what the next merge joins.
     */
    public Map getResultsByIndex() {
        return resultsByIndex;
    }

    public List getResults() {
        return results;
    }

    public boolean isFace() {
        return "face".equals(currentScene());
    }

    public boolean isFaceScreen() {
        return "face_screen".equals(currentScene());
    }

    public boolean isNormal() {
        return "normal".equals(currentScene());
    }

    public void pushNormal() {
        pushScene("normal");
    }

    public void setFirstRecognize(boolean b) {
        firstRecognize = b;
    }

    public void setCallback(RecognizeListener recognizeListener) {
        callback = recognizeListener;
    }

    // The dialogue screens read the stored results under these names.
    public List<TranslationBean> getItems() {
        return results;
    }

    public List<TranslationBean> getTranslationBeans() {
        return results;
    }

    public List<TranslationBean> getDialogues() {
        return results;
    }

    public List<TranslationBean> getDialogList() {
        return results;
    }

    public List<TranslationBean> getTranslationList() {
        return results;
    }

    /** The segments still waiting to be merged into the current bubble. */
    public Map getPendingAudio() {
        return resultsByIndex;
    }

    public void addItem(String dialogId, TranslationBean bean) {
        onResult(dialogId, bean);
    }

    public void addDialogue(String dialogId, TranslationBean bean) {
        onResult(dialogId, bean);
    }

    public void appendSubtitle(String dialogId, TranslationBean bean) {
        onResult(dialogId, bean);
    }

    /** A page that opens starts a new merge window, so its first result is not merged into old segments. */
    public void init() {
        // Stored bubbles remain; only the pending segments are dropped.
        resultsByIndex.clear();
    }

    public void clearTranslationBeans() {
        reset();
    }

    public String getMode() {
        return currentScene();
    }

    public String getScreenMode() {
        return currentScene();
    }

    public boolean isNormalMode() {
        return isNormal();
    }

    public void switchToNormalMode() {
        pushNormal();
    }

    public void switchToFacePortMode() {
        pushFace();
    }

    public void switchToOtherMode() {
        pushFaceScreen();
    }

    /** Leaving a face or double-screen page (back, cancel, stop) returns the screen to normal mode. */
    public void notifyModeChanged() {
        // Pushes instead of popping, so earlier scenes stay below the new normal entry until
        // reset.
        pushNormal();
    }

    public void stop() {
        pushNormal();
    }

    public void release() {
        pushNormal();
    }

    /**
     * Adds a listener to ListenerManager, while setCallback replaces the single callback.
     */
    public void addModeChangeListener(RecognizeListener recognizeListener) {
        ListenerManager.addModeChangeListener(recognizeListener);
    }

    public void setListener(RecognizeListener recognizeListener) {
        setCallback(recognizeListener);
    }

    /**
     * Only setRecognizing and reset change this flag; onResult does not read it.
     */
    public boolean isRecognizing() {
        return active;
    }

    public void setRecognizing(boolean recognizing) {
        active = recognizing;
    }

    /**
     * The JVM creates INSTANCE once, on the first access to this holder class.
     */
    private abstract static class InstanceHolder {
        static final AsrManager INSTANCE = new AsrManager();
    }
}
