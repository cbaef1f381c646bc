/*
 * An immutable pair of auth token and security string round-trips through a comma-joined text
 * form: toPlain writes "token,security" and parse reads it back. build wraps any two values
 * without checks, while parse returns null for malformed text. equals and hashCode compare both
 * fields null-safely.
 */
package com.xiaomi.aiasst.vision.utils;

import android.text.TextUtils;

public final class ExtendedAuthToken {
    public final String authToken;
    public final String security;

    private ExtendedAuthToken(String authToken, String security) {
        this.authToken = authToken;
        this.security = security;
    }

    public static ExtendedAuthToken build(String authToken, String security) {
        return new ExtendedAuthToken(authToken, security);
    }

    public static ExtendedAuthToken parse(String raw) {
        if (TextUtils.isEmpty(raw))
            return null;
        // Example: "abc,xyz" gives a pair; "abc", "a,b,c" and ",xyz" give null, and "abc," also
        // fails because split drops trailing empty strings.
        String[] splits = raw.split(",");
        if (splits.length != 2 || TextUtils.isEmpty(splits[0]) || TextUtils.isEmpty(splits[1]))
            return null;
        return new ExtendedAuthToken(splits[0], splits[1]);
    }

    public String toPlain() {
        // A null field is written as "null", and a field containing a comma produces text that
        // parse rejects.
        return this.authToken + "," + this.security;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ExtendedAuthToken that = (ExtendedAuthToken) o;

        if (authToken != null ? !authToken.equals(that.authToken) : that.authToken != null) return false;
        return security != null ? security.equals(that.security) : that.security == null;
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes with the multiplier 31, using 0 for a null field, so that
        // equal pairs give equal hashes.
        int result = authToken != null ? authToken.hashCode() : 0;
        result = 31 * result + (security != null ? security.hashCode() : 0);
        return result;
    }
}
