/*
 * Process-wide singleton that merges streaming recognition segments into chat bubbles and tracks
 * the current screen mode. addRecognizeResult stores each segment by segId in resultMap and then
 * does one of three things. It merges the stored segments into the bubble that shares the dialog
 * id, or adds a new bubble copy, or, after setAsrSplit(true), closes the last bubble and starts a
 * fresh one. Each mode change appends to a history list, whose last entry is the current mode, and
 * notifies the single registered listener. clearVars empties the bubbles, the segments, the mode
 * history and the auto-detect flag, but leaves isAsrSplit and the listener as they are.
 */
package com.xiaomi.aiasst.vision.ui.facetranslation.monitor;

import android.text.TextUtils;

import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.ui.facetranslation.data.LorleLinBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 同声翻译结果数据存储
 */
public class LorleLinMonitor {

    /**
     * Mode values stored in mVoiceModeList and passed to the mode listener.
     */
    public static final String NORMAL = "normal";
    public static final String FACE_SCREEN = "face_screen";
    public static final String FACE = "face";
    /**
     * ASR分段标识
     */
    private boolean isAsrSplit;
    /**
     * 自动检测语种标识
     */
    private boolean isAutoIdentifyLanguage;
    /**
     * 聊天内容集合数据
     */
    private final List<LorleLinBean> translationBeans = new ArrayList<>();
    /**
     * ID集合数据
     */
    private final Map<Integer, LorleLinBean> resultMap = new LinkedHashMap<>();
    /**
     * Only one listener is held; registering another replaces it.
     */
    private LorleLinModeChangeListener listener;
    /**
     * Every mode switch is appended and nothing is removed until clearVars, so the list grows with
     * each switch.
     */
    private final ArrayList<String> mVoiceModeList = new ArrayList<>();

    private LorleLinMonitor() {
    }

    private static final class InsHolder {
        static final LorleLinMonitor ins = new LorleLinMonitor();
    }

    /**
     * Returns the live map, not a copy, so callers see and can change the stored segments.
     */
    public Map<Integer, LorleLinBean> getResultMap() {
        return resultMap;
    }

    /**
     * 添加识别结果
     *
     * @param dialogId          唯一标识（识别时）
     * @param recognizeResultid 识别结果（添加进的这句话）
     */
    public void addRecognizeResult(String dialogId, LorleLinBean recognizeResultid) {
        // A repeated segId replaces the stored segment but keeps its first insertion position,
        // because LinkedHashMap orders entries by first insertion.
        int segId = recognizeResultid.getSegId();
        resultMap.put(segId, recognizeResultid);
        //ASR分段：结束上一个气泡，当前结果另起一个新气泡
        if (isAsrSplit) {
            // One result consumes the flag, so each split needs its own setAsrSplit(true).
            isAsrSplit = false;
            // The new segment is taken out so the closing bubble is built only from the earlier
            // segments. Example: with map {0:A,1:B}, a split on segment 2 carrying C makes the
            // last bubble A+B with segId 1, then resets the map to {2:C}, and C gets its own
            // bubble.
            resultMap.remove(segId);
            //用分段前的结果更新上一个气泡
            if (!translationBeans.isEmpty()) {
                // The closed bubble records segId - 1 as its last segment.
                updateTranslationBean(dialogId, translationBeans.get(translationBeans.size() - 1), segId - 1);
            }
            resetResultsAndDialogIds(segId, recognizeResultid, dialogId);
            addContent(recognizeResultid);
        } else {
            boolean isChange = false;
            for (LorleLinBean item : translationBeans) {
                String itemDialogId = item.getDialogId();
                // Only the first bubble with an equal dialog id is merged; a null dialogId never
                // matches, so it always adds a new bubble.
                if (dialogId != null && dialogId.equals(itemDialogId)) {
                    isChange = true;
                    updateTranslationBean(dialogId, item, segId);
                    // Merging can leave the bubble with blank source text, so blank bubbles are
                    // pruned afterwards.
                    removeEmptyTranslationBeans();
                    break;
                }
            }
            if (!isChange) {
                //气泡翻译数据，在页面中一个个添加数据
                addContent(recognizeResultid);
            }
        }
    }

    private void resetResultsAndDialogIds(int recognizeResultSegId, LorleLinBean recognizeResultid, String dialogId) {
        // After a split the map holds only the new segment, so later merges start from it.
        resultMap.clear();
        resultMap.put(recognizeResultSegId, recognizeResultid);
        for (LorleLinBean item : translationBeans) {
            // Exact match only, so an id that is already suffixed is left as it is.
            if (dialogId != null && dialogId.equals(item.getDialogId())) {
                // Appending the source language renames the earlier bubbles of this dialog, so the
                // next result with the same dialog id no longer merges into them, while
                // realDialogId keeps the original id; for example d1 with srcLang en becomes d1en.
                item.setDialogId(item.getDialogId() + item.getSrcLang());
                item.setRealDialogId(dialogId);
            }
        }
    }

    /**
     * 用resultMap中合并后的分段文本更新气泡结果
     */
    private void updateTranslationBean(String dialogId, LorleLinBean translationBean, int recognizeResultSegId) {
        StringBuilder destStr = new StringBuilder();
        StringBuilder sourceStr = new StringBuilder();
        boolean sensitiveFlag = false;
        // Concatenates every stored segment, whatever its dialog id, in insertion order and with
        // no separator, so the bubble shows the whole run of segments kept since the last split or
        // clear.
        for (Map.Entry<Integer, LorleLinBean> results : resultMap.entrySet()) {
            LorleLinBean item = results.getValue();
            destStr.append(item.getDestStr());
            sourceStr.append(item.getSourceStr());
            // Once any segment carries the sensitive-word flag, the merged bubble keeps it.
            if (sensitiveFlag || item.isSensitiveWordTriggered()) {
                sensitiveFlag = true;
            }
        }
        int key = 0;
        // When more than one segment is stored and segment 0 is among them, the bubble takes
        // segment 0's color unless the bubble itself is at segment 0.
        if (resultMap.size() > 1 && resultMap.get(key) != null && translationBean.getSegId() != key) {
            translationBean.setType(resultMap.get(key).getType());
        }
        translationBean.setSegId(recognizeResultSegId);
        translationBean.setDialogId(dialogId);
        translationBean.setRealDialogId(dialogId);
        translationBean.setDestLang(translationBean.getDestLang());
        translationBean.setDestStr(destStr.toString());
        translationBean.setSourceStr(sourceStr.toString());
        translationBean.setSrcLang(translationBean.getSrcLang());
        translationBean.setSensitiveWordTriggered(sensitiveFlag);
    }

    private void removeEmptyTranslationBeans() {
        // Drops bubbles whose source text is null, empty or made only of space characters; other
        // whitespace, such as tabs, counts as content.
        translationBeans.removeIf(translationBean -> TextUtils.isEmpty(translationBean.getSourceStr())
                || TextUtils.isEmpty(translationBean.getSourceStr().replace(" ", "")));
    }

    /**
     * 同声翻译气泡数据添加
     *
     * @param recognizeResult 同声翻译结果
     */
    private void addContent(LorleLinBean recognizeResult) {
        // A copy is stored, so later edits to the bubble leave the segment in resultMap unchanged;
        // a new bubble with blank source text is removed at once by the filter below.
        translationBeans.add(getLorleLinBean(recognizeResult));
        translationBeans.removeIf(translationBean1 -> TextUtils.isEmpty(translationBean1.getSourceStr())
                || TextUtils.isEmpty(translationBean1.getSourceStr().replace(" ", "")));
    }

    /**
     * Copies the text, languages, ids and color, and sets both startSegId and segId to the
     * incoming segment; isForMain, isPlayer and isPlayEnd are not copied and stay false.
     */
    private static LorleLinBean getLorleLinBean(LorleLinBean recognizeResult) {
        LorleLinBean translationBean = new LorleLinBean();
        translationBean.setDialogId(recognizeResult.getDialogId());
        translationBean.setRealDialogId(recognizeResult.getDialogId());
        translationBean.setType(recognizeResult.getType());
        translationBean.setSegId(recognizeResult.getSegId());
        translationBean.setStartSegId(recognizeResult.getSegId());
        translationBean.setDestLang(recognizeResult.getDestLang());
        translationBean.setDestStr(recognizeResult.getDestStr());
        translationBean.setSourceStr(recognizeResult.getSourceStr());
        translationBean.setSrcLang(recognizeResult.getSrcLang());
        translationBean.setSensitiveWordTriggered(recognizeResult.isSensitiveWordTriggered());
        return translationBean;
    }

    /**
     * Returns the live list that the merge methods change in place.
     */
    public List<LorleLinBean> getTranslationBeans() {
        return translationBeans;
    }

    public boolean isAutoIdentifyLanguage() {
        return isAutoIdentifyLanguage;
    }

    public void setAutoIdentifyLanguage(boolean autoIdentifyLanguage) {
        isAutoIdentifyLanguage = autoIdentifyLanguage;
    }

    public boolean isAsrSplit() {
        return isAsrSplit;
    }

    public void setAsrSplit(boolean asrSplit) {
        isAsrSplit = asrSplit;
    }

    /**
     * The holder class creates the single instance lazily on first access.
     */
    public synchronized static LorleLinMonitor getIns() {

        return InsHolder.ins;
    }

    public String getMode() {
        // With no mode recorded yet, the screen counts as NORMAL.
        if (mVoiceModeList.size() == 0) {
            return NORMAL;
        } else {
            return mVoiceModeList.get(mVoiceModeList.size() - 1);
        }
    }

    /**
     * 面对面
     */
    public boolean isFaceMode() {
        return FACE.equals(getMode());
    }

    /**
     * 普通
     */
    public boolean isNormalMode() {
        return NORMAL.equals(getMode());
    }

    /**
     * 同屏
     */
    public boolean isFaceScreenMode() {
        return FACE_SCREEN.equals(getMode());
    }

    private void onModeChanged(String listenMode) {
        // The mode is recorded before the listener runs, so getMode called inside change already
        // returns the new mode.
        mVoiceModeList.add(listenMode);
        if (listener != null) {
            listener.change(listenMode);
        }
    }

    public void normal() {
        onModeChanged(NORMAL);
    }

    public void face() {
        onModeChanged(FACE);
    }

    public void faceScreen() {
        onModeChanged(FACE_SCREEN);
    }

    /**
     * Called from LorleLinModel.onCleared; isAsrSplit and the listener are not reset here.
     */
    public void clearVars() {
        SmartLog.d("clearVars", "clearVars");
        mVoiceModeList.clear();
        isAutoIdentifyLanguage = false;
        translationBeans.clear();
        resultMap.clear();
    }

    public void setOnModeChangeListener(LorleLinModeChangeListener listener) {
        this.listener = listener;
    }
}
