package app.util;

import android.text.TextUtils;

public final class StringPair {

    public final String first;

    public final String second;

    private StringPair(String str1, String str2) {
        this.first = str1;
        this.second = str2;
    }

    /**
     * Accepts exactly two non-empty comma-separated values, e.g. "a,b"; "a", "a,b,c" or ",b" give
     * null.
     */
    public static StringPair parse(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String[] split = str.split(",");
        return (split.length != 2 || TextUtils.isEmpty(split[0]) || TextUtils.isEmpty(split[1]))
                ? null : new StringPair(split[0], split[1]);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        StringPair viewTag = (StringPair) obj;
        if (!TextUtils.equals(this.first, viewTag.first)) {
            return false;
        }
        if (this.second != null) {
            if (this.second.equals(viewTag.second)) {
                return true;
            }
        } else if (viewTag.second == null) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return ((this.first != null ? this.first.hashCode() : 0) * 31) + (this.second != null ? this.second.hashCode() : 0);
    }
}
