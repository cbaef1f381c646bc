/*
 * Holds one rule element: a token paired with a referenced slot, an optional slot value and slot
 * type, start and end flags, a window limit and a position index. Equality and the cached hash use
 * only token and refSlot, so the setters for those two clear the cache. render builds a compact
 * text form that leaves out unset parts.
 */
package com.xiaomi.ai.nlp.lattice.rule;

import com.xiaomi.ai.nlp.lm.util.StringUtils;

public class RuleElem {
    private int index;
    // rule
    private String refSlot;
    private String refSlotValue;
    private RefSlotType refRefSlotType;
    // token
    private String token;
    private String normToken;
    // cached hash code, reset when token or refSlot changes
    private int hash = 0;
    private boolean isStart = false;
    private boolean isEnd = false;
    /**
     * -1 is the unset value; render prints max_wind only when it differs.
     */
    private int maxWind = -1;

    public RuleElem () {
        this.refRefSlotType = RefSlotType.STRING;
    }

    /**
     * Copies every field except normToken and the cached hash, which stays 0 until the copy's
     * first hashCode call.
     */
    public RuleElem(RuleElem ob) {
        this.token = ob.getToken();
        this.refSlot = ob.getRefSlot();
        this.refSlotValue = ob.getRefSlotValue();
        this.refRefSlotType = ob.refRefSlotType;
        this.isStart = ob.isStart();
        this.isEnd = ob.isEnd();
        this.maxWind = ob.maxWind;
        this.index = ob.index;

    }

    /**
     * Replacing the token after this(ob) needs no cache reset because the copy's hash is still 0.
     */
    public RuleElem(RuleElem ob, String newToken) {
        this(ob);
        this.token = newToken;
    }

    public RuleElem(String token, String slot, String slotValue) {
        this.token = token;
        this.refSlot = slot;
        this.refSlotValue = slotValue;
        this.refRefSlotType = RefSlotType.STRING;
    }

    public RuleElem(RuleElem ob, String newToken, String newSlot) {
        this(ob);
        this.token = newToken;
        this.refSlot = newSlot;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares only token and refSlot, matching hashCode; both must be non-null on this
        // instance or a NullPointerException is thrown.
        if (obj instanceof RuleElem) {
            return this.token.equals(((RuleElem) obj).token) && this.refSlot.equals(((RuleElem) obj).refSlot);
        }
        return false;
    }

    public int getIndex() {
        return index;
    }

    public int getMaxWind() {
        return maxWind;
    }

    public String getNormToken() {
        return normToken;
    }

    public RefSlotType getRefRefSlotType() {
        return refRefSlotType;
    }

    public String getRefSlot() {
        return refSlot;
    }

    public String getRefSlotValue() {
        return refSlotValue;
    }

    public String getToken() {
        return token;
    }

    @Override
    public int hashCode() {
        String wholeStr = this.token + "/" +this.refSlot;
        int hashValue = this.hash;
        // A hash of 0 means not yet computed. The loop matches String.hashCode of the joined text:
        // token a and slot b give "a/b", which gives (97*31+47)*31+98 = 94772. Text whose hash is
        // 0 is recomputed on every call.
        if (hashValue == 0 && wholeStr.length() > 0) {
            char[] tmp = wholeStr.toCharArray();
            for (char aTmp : tmp) {
                hashValue = hashValue * 31 + aTmp;
            }
            this.hash = hashValue;
        }
        return hashValue;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public boolean isStart() {
        return isStart;
    }

    public String render() {
        StringBuilder result = new StringBuilder();
        result.append(this.token);
        result.append("/");
        result.append(this.refSlot);
        // Example: token x, slot s, value v, start set and maxWind 3 render as
        // x/s=v,is_start:true,max_wind:3; false flags are left out.
        if (StringUtils.isNotBlank(this.refSlotValue)) {
            result.append("=");
            result.append(this.refSlotValue);

        }
        if (this.isStart) {
            result.append(",is_start:");
            result.append(this.isStart);
        }
        if (this.isEnd) {
            result.append(",is_end:");
            result.append(this.isEnd);
        }
        if (this.maxWind != -1) {
            result.append(",max_wind:");
            result.append(this.maxWind);
        }
        return result.toString();

    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMaxWind(int maxWind) {
        this.maxWind = maxWind;
    }

    public void setNormToken(String normToken) {
        this.normToken = normToken;
    }

    public void setRefRefSlotType(RefSlotType refRefSlotType) {
        this.refRefSlotType = refRefSlotType;
    }

    public void setRefSlot(String refSlot) {
        // Clearing the cache keeps hashCode consistent with equals after the change.
        this.hash = 0;
        this.refSlot = refSlot;
    }

    public void setRefSlotValue(String refSlotValue) {
        this.refSlotValue = refSlotValue;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public void setToken(String token) {
        this.hash = 0;
        this.token = token;
    }

    @Override
    public String toString() {
        // Shows the cached hash as stored, so it reads 0 before the first hashCode call;
        // refSlotValue, index and normToken are not printed.
        return "RuleElem{" +
                "token='" + token + '\'' +
                ", refSlot='" + refSlot + '\'' +
                ", hash=" + hash +
                ", maxWind=" + maxWind +
                ", isStart=" + isStart +
                ", isEnd=" + isEnd +
                '}';
    }
}
