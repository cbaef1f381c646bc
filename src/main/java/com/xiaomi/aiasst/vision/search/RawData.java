/*
 * Holds one searchable entry: a title plus the intent action, target package and class used to
 * open it. Summary, keywords, an icon resource id stored as text, and free-form string extras are
 * optional. Extras live in a map created on first use and are flattened by getExtraAsString into
 * one space-separated string of key:value pairs.
 */
package com.xiaomi.aiasst.vision.search;

import java.util.HashMap;
import java.util.Map;

class RawData {
    private String title;
    private String summaryOn;
    private String keywords;
    private String iconResId;
    private String intentAction;
    private String intentTargetPackage;
    private String intentTargetClass;

    private Map<String, String> extraMap;

    public RawData(String title, String action, String targetPackage, String targetClass) {
        this.title = title;
        this.intentAction = action;
        this.intentTargetPackage = targetPackage;
        this.intentTargetClass = targetClass;
    }

    public String getTitle() {
        return title;
    }

    public String getIntentAction() {
        return intentAction;
    }

    public String getIntentTargetPackage() {
        return intentTargetPackage;
    }

    public String getIntentTargetClass() {
        return intentTargetClass;
    }

    public void setSummaryOn(String summaryOn) {
        this.summaryOn = summaryOn;
    }

    public String getSummaryOn() {
        return summaryOn;
    }

    public void setKeyWords(String keywords) {
        this.keywords = keywords;
    }

    public String getKeywords() {
        return keywords;
    }

    /**
     * The int id is kept as its decimal string, e.g. 42 becomes "42".
     */
    public void setIconResId(int iconResId) {
        this.iconResId = String.valueOf(iconResId);
    }

    public String getIconResId() {
        return iconResId;
    }

    public void putExtra(String extraKey, String extraValue) {
        // The map is created on the first put, so entries without extras never allocate one.
        if (extraMap == null) {
            extraMap = new HashMap<>();
        }
        // A repeated key overwrites its earlier value.
        extraMap.put(extraKey, extraValue);
    }

    public String getExtraAsString() {
        // No extras yields an empty string, never null.
        if (extraMap == null || extraMap.size() <= 0) {
            return "";
        }
        StringBuilder extraStringBuilder = new StringBuilder();
        // Order follows HashMap iteration, so it is not fixed: {a=1, b=2} may give "a:1 b:2" or
        // "b:2 a:1".
        for (Map.Entry<String, String> stringStringEntry : extraMap.entrySet()) {
            // The space goes only between pairs, so there is no leading or trailing separator.
            if (extraStringBuilder.length() > 0) {
                extraStringBuilder.append(' ');
            }
            extraStringBuilder.append(stringStringEntry.getKey()).append(':').append(stringStringEntry.getValue());
        }
        return extraStringBuilder.toString();
    }


}
