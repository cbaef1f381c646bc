/*
 * Holds one chat bubble for the face-to-face translation screen: its source and translated text,
 * both languages, dialog and segment ids, color and display flags. The four-argument constructor
 * takes a snapshot of a RecognizeResult along with the caller's dialog id, screen side and color.
 * LorleLinMonitor instead builds its bubble copies with the no-argument constructor and the
 * setters. segId and startSegId start at -1 until they are set, and realDialogId stays null until
 * it is set.
 */
package com.xiaomi.aiasst.vision.ui.facetranslation.data;

import com.xiaomi.ai.vision.sdk.model.RecognizeResult;

/**
 * 气泡数据实体
 */
public class LorleLinBean {
    /**
     * Values for type; type is a plain int, so neither the constructor nor setType limits it to
     * these two.
     */
    public static final int BLUE = 0;
    public static final int GREEN = 1;
    /**
     * 聊天气泡颜色
     */
    private int type;
    /**
     * 原始语种文本
     */
    private String sourceStr;
    /**
     * 目标语种文本
     */
    private String destStr;
    /**
     * 源语种
     */
    private String srcLang;
    /**
     * 目标语种
     */
    private String destLang;

    /**
     * 实际的唯一标识
     */
    private String realDialogId;
    /**
     * 对话唯一标识
     */
    private String dialogId;
    /**
     * 当前数据块ID
     */
    private int segId = -1;
    /**
     * 开始的数据块ID
     */
    private int startSegId = -1;

    /**
     * TTS播放完成标识
     */
    private boolean isPlayEnd;
    /**
     * 是否显示在左侧
     */
    private boolean isForMain;
    /**
     * 是否为播放器
     */
    private boolean isPlayer;
    /**
     * 识别是否触发了敏感词
     */
    private boolean isSensitiveWordTriggered;

    /**
     * 识别结果copy至本地
     *
     * @param recognizeResult 识别结果
     * @param forMain         是否在主屏
     * @param dialogId        dialogId
     */
    public LorleLinBean(RecognizeResult recognizeResult, Boolean forMain, String dialogId, int type) {
        // Only the text, language, segment and sensitive-word fields come from the result;
        // startSegId stays -1, realDialogId stays null, and isPlayEnd and isPlayer stay false.
        this.sourceStr = recognizeResult.getSrcStr();
        this.destStr = recognizeResult.getDestStr();
        this.srcLang = recognizeResult.getSrcLang();
        this.destLang = recognizeResult.getDestLang();
        this.segId = recognizeResult.getSegId();
        this.isSensitiveWordTriggered = recognizeResult.isSensitiveWordTriggered();
        this.dialogId = dialogId;
        this.type = type;
        // forMain is a boxed Boolean that is unboxed when passed here, so a null argument throws
        // NullPointerException.
        setForMain(forMain);
    }

    /**
     * Leaves every field at its default, with both segment ids at -1; fields are then filled one
     * by one through the setters.
     */
    public LorleLinBean() {
    }

    public void setPlayer(boolean player) {
        isPlayer = player;
    }

    public boolean isPlayer() {
        return isPlayer;
    }

    public boolean isForMain() {
        return isForMain;
    }

    public void setForMain(boolean forMain) {
        isForMain = forMain;
    }

    public int getSegId() {
        return segId;
    }

    /**
     * LorleLinMonitor moves this to the latest merged segment, while startSegId keeps the first
     * segment of the bubble.
     */
    public void setSegId(int segId) {
        this.segId = segId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public String getDialogId() {
        return dialogId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSourceStr() {
        return sourceStr;
    }

    public void setSourceStr(String sourceStr) {
        this.sourceStr = sourceStr;
    }

    public String getDestStr() {
        return destStr;
    }

    public void setDestStr(String destStr) {
        this.destStr = destStr;
    }

    public String getSrcLang() {
        return srcLang;
    }

    public void setSrcLang(String srcLang) {
        this.srcLang = srcLang;
    }

    public String getDestLang() {
        return destLang;
    }

    public void setDestLang(String destLang) {
        this.destLang = destLang;
    }

    public String getRealDialogId() {
        return realDialogId;
    }

    public void setRealDialogId(String realDialogId) {
        this.realDialogId = realDialogId;
    }

    public int getStartSegId() {
        return startSegId;
    }

    public void setStartSegId(int startSegId) {
        this.startSegId = startSegId;
    }

    public boolean isPlayEnd() {
        return isPlayEnd;
    }

    public void setPlayEnd(boolean playEnd) {
        isPlayEnd = playEnd;
    }

    public boolean isSensitiveWordTriggered() {
        return isSensitiveWordTriggered;
    }

    public void setSensitiveWordTriggered(boolean sensitiveWordTriggered) {
        isSensitiveWordTriggered = sensitiveWordTriggered;
    }

    @Override
    public String toString() {
        // isForMain is printed under the label isLeft.
        return "LorleLinBean{" +
                "type=" + type +
                ", sourceStr='" + sourceStr + '\'' +
                ", destStr='" + destStr + '\'' +
                ", srcLang='" + srcLang + '\'' +
                ", destLang='" + destLang + '\'' +
                ", dialogId='" + dialogId + '\'' +
                ", segId=" + segId + '\'' +
                ", isSensitiveWordTriggered=" + isSensitiveWordTriggered + '\'' +
                ", isLeft=" + isForMain + '\'' +
                ", isPlayer=" + isPlayer + '\'' +
                ", realDialogId='" + realDialogId + '\'' +
                '}';
    }
}
