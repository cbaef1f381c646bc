/*
 * Carries one result: text, two flags and a string-to-float map, all set once in the constructor
 * and read through getters; the map reference is stored and returned as given.
 */
package com.xiaomi.offline.asrlib;

import java.util.Map;
import java.util.stream.Collectors;

/**
 * 识别结果
 */
public class ResultInfo {

    // 识别文本
    private String mText;
    // 是否为VAD断句
    private boolean mVadEnd;
    // 是否为最后一个识别结果
    private boolean mLast;

    // 置信度Map表
    private Map<String, Float> mConfidenceMap;

    public ResultInfo(String text, boolean isVadEnd, boolean isLast, Map<String, Float> confidenceMap){
        mText = text;
        mVadEnd = isVadEnd;
        mLast = isLast;
        mConfidenceMap = confidenceMap;
    }

    public String getText() {
        return mText;
    }

    public boolean isVadEnd() {
        return mVadEnd;
    }

    public boolean isLast() {
        return mLast;
    }

    public Map<String, Float> getConfidenceMap() {
        return mConfidenceMap;
    }

    @Override
    public String toString() {
        // Map entries are joined in the map's iteration order as key:value with commas, so entries
        // a=0.5 and b=0.9 render as "a:0.5,b:0.9"; a null map throws NullPointerException here.
        return "ResultInfo{" +
                "mText = " + mText +
                ", mVadEnd = " + mVadEnd +
                ", mLast = " + mLast +
                ", Confidence: " +
                mConfidenceMap.entrySet().stream().map(
                        entry -> entry.getKey() + ":" + entry.getValue()
                ).collect(Collectors.joining(",")) +
                '}';
    }
}
