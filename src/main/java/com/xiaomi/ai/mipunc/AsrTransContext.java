/*
 * Per-session state for streaming speech recognition combined with translation, keeping running
 * history, token lists, the last pushed and last translated texts, final indices and session
 * identifiers. Only the history string, its token list and the final index have accessors, and
 * setNewVersion derives the isV2 flag from a version string. Strings start empty, lists start
 * empty and counters start at zero, so readers of these accessors never get null before a setter
 * changes them.
 */
package com.xiaomi.ai.mipunc;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AsrTransContext
{
    private String history = "";
    private List<String> historyTokens = new ArrayList<String>();
    private static final int HISTORY_PUNC_TEXT_LENGTH = 0;

    /**
     * Boxed, but read and written only through int accessors, so it is unboxed on get, autoboxed
     * on set and cannot become null through them.
     */
    private Integer miFinalIndex = 0;

    private List<String> lastMessageTokens = new ArrayList<String>();
    private String lastMessage = "";

    private List<String> lastPushTokens = new ArrayList<String>();
    private String lastPush = "";

    private boolean isFinal;

    private boolean lastState = false;

    private float beta = 0;

    private final boolean enableRetranslation = false;

    private final String previousQuery = "";

    private int lastTranslationMessageLength = 0;
    private String lastTranslationMessage = "";
    private String lastAsrMessage = "";

    private String asrText = "";
    private String transText = "";

    private StringBuffer asrInfo = new StringBuffer();
    private StringBuffer transInfo = new StringBuffer();

    private String needTranslate = "";
    private String currentNeedTranslate = "";

    private String OLD_VERSION = "v1";

    private boolean needUpdate;

    public String getHistory() {
        return history;
    }

    public List<String> getHistoryTokens() {
        return historyTokens;
    }

    public int getMiFinalIndex() {
        return miFinalIndex;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public void setHistoryTokens(List<String> historyTokens) {
        this.historyTokens = historyTokens;
    }

    public void setMiFinalIndex(int miFinalIndex) {
        this.miFinalIndex = miFinalIndex;
    }

    private String fromLang;

    private String toLang;

    private String appId;

    private String requestId;

    public void setNewVersion(String version) {
        // Any value other than exactly "v1" selects the newer mode; Objects.equals handles null
        // without throwing, so a null version also gives isV2 true.
        this.isV2 = !Objects.equals(version, OLD_VERSION);
    };

    private boolean isV2 = true;

    private String dialogId;

    private int segId = 0;

    private long miPuncFinishIndex;

    private long asrFinishIndex;

    private String mode = "VAD";
}
