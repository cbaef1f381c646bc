/*
 * Holds two non-empty strings parsed from one comma-separated text, compared by value.
 */
package app.util;

import android.text.TextUtils;

public final class StringPair {

    public final String first;

    public final String second;

    private StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    /**
     * "a,b" gives the pair (a, b). Null, empty, "a", "a,b,c", ",b" and "a," all give null; "a,"
     * fails because split drops the trailing empty string.
     */
    public static StringPair parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String[] split = text.split(",");
        return (split.length != 2 || TextUtils.isEmpty(split[0]) || TextUtils.isEmpty(split[1]))
                ? null : new StringPair(split[0], split[1]);
    }

    /**
     * Compares both fields by content and tolerates nulls; hashCode combines them as
     * 31*first+second, consistent with this.
     */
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
