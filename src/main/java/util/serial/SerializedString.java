/*
 * Immutable wrapper around a non-null string that returns it as text or as a lazily encoded char
 * array; equality, hash and string form all come from the wrapped value.
 */
package util.serial;

import java.io.Serializable;

import encoding.CharEncoder;
import format.SerializableText;

public class SerializedString implements SerializableText, Serializable {
    protected final String value;
    protected char[] cachedChars;

    public SerializedString(String str) {
        // Null is rejected with IllegalStateException, so value is never null and equals and
        // hashCode need no null checks.
        if (str == null) {
            throw new IllegalStateException("Null String illegal for SerializedString");
        } else {
            this.value = str;
        }
    }

    @Override
    public final char[] getChars() {
        char[] result = this.cachedChars;
        // Encodes on the first call and reuses that array afterwards.
        if (result == null) {
            result = CharEncoder.encode(this.value);
            this.cachedChars = result;
        }

        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else {
            // Requires exactly the same class.
            return obj != null && obj.getClass() == this.getClass() ? this.value.equals(((SerializedString) obj).value) : false;
        }
    }

    @Override
    public final String getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
