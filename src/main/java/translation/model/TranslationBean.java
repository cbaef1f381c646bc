/*
 * Holds one translation segment: source and target text with their languages, a segment id, dialog
 * ids and display flags. The RecognizeResult constructor fills the recognition fields and the side
 * flag. Everything else (finality, playback, position and the second dialog id) is set afterwards
 * through setters, so the object is freely mutable.
 */
package translation.model;

import com.xiaomi.ai.capability.model.RecognizeResult;

/**
 * 翻译返回结果封装类
 */
public class TranslationBean {

    /**
     * Copied as given by the caller; this class attaches no meaning to its values.
     */
    private int type;

    // 原始文本内容
    private String sourceStr;

    // 目标文本内容
    private String destStr;

    // 源语言
    private String srcLang;

    // 目标语言
    private String destLang;

    // 句号，默认值 -1
    private int segId = -1;

    private boolean isFinal;

    /**
     * Has a setter but no getter, so only toString reads it.
     */
    private boolean isLeft;

    private boolean isPlayer;

    // 流程Id
    private String dialogId;

    /**
     * Stays -1 until setPosition is called, because neither constructor assigns it.
     */
    private int position = -1;

    // 请求触动敏感词错误
    private boolean isSensitiveWordTriggered;

    /**
     * Kept separate from dialogId and set only through setRealDialogId, so it is null after either
     * constructor.
     */
    private String realDialogId;


    /**
     * Leaves every field at its default: null strings, false flags, type 0, and -1 for the segment
     * id and position.
     */
    public TranslationBean() {
    }

    /**
     * recognizeResult must be non-null. isLeft is unboxed when passed to setLeft, so a null
     * Boolean throws NullPointerException. The segment id comes from the result and replaces the
     * -1 default.
     */
    public TranslationBean(RecognizeResult recognizeResult, Boolean isLeft, String dialogId, int type) {
        sourceStr = recognizeResult.getSrcStr();
        destStr = recognizeResult.getDestStr();
        srcLang = recognizeResult.getSrcLang();
        destLang = recognizeResult.getDestLang();
        segId = recognizeResult.getSegId();
        isSensitiveWordTriggered = recognizeResult.isSensitiveWordTriggered();
        this.dialogId = dialogId;
        this.type = type;
        setLeft(isLeft);
    }

    public String getDestLang() {
        return destLang;
    }

    public String getDestStr() {
        return destStr;
    }

    public String getDialogId() {
        return dialogId;
    }

    public String getRealDialogId() {
        return realDialogId;
    }

    public int getSegId() {
        return segId;
    }

    public String getSourceStr() {
        return sourceStr;
    }

    public String getSrcLang() {
        return srcLang;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public boolean isFinal() {
        return isFinal;
    }

    public boolean isPlayer() {
        return isPlayer;
    }

    public boolean isSensitiveWordTriggered() {
        return isSensitiveWordTriggered;
    }

    public void setDestLang(String destLang) {
        this.destLang = destLang;
    }

    public void setDestStr(String destStr) {
        this.destStr = destStr;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public void setLeft(boolean left) {
        isLeft = left;
    }

    public void setFinal(boolean aFinal) {
        isFinal = aFinal;
    }

    public void setPlayer(boolean player) {
        isPlayer = player;
    }

    public void setRealDialogId(String realDialogId) {
        this.realDialogId = realDialogId;
    }

    public void setSegId(int segId) {
        this.segId = segId;
    }


    /**
     * Prints most fields but leaves out isFinal and position.
     */
    @Override
    public String toString() {
        return "LorleLinBean{" +
                "type=" + type +
                ", sourceStr='" + sourceStr + '\'' +
                ", destStr='" + destStr + '\'' +
                ", srcLang='" + srcLang + '\'' +
                ", destLang='" + destLang + '\'' +
                ", dialogId='" + dialogId + '\'' +
                ", segId=" + segId + '\'' +
                ", isSensitiveWordTriggered=" + isSensitiveWordTriggered + '\'' +
                ", isLeft=" + isLeft + '\'' +
                ", isPlayer=" + isPlayer + '\'' +
                ", realDialogId='" + realDialogId + '\'' +
                '}';
    }

    public void setSensitiveWordTriggered(boolean sensitiveWordTriggered) {
        isSensitiveWordTriggered = sensitiveWordTriggered;
    }

    public void setSourceStr(String sourceStr) {
        this.sourceStr = sourceStr;
    }

    public void setSrcLang(String srcLang) {
        this.srcLang = srcLang;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setType(int type) {
        this.type = type;
    }
}
