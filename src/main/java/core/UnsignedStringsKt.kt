package core

/**
 * Returns a string representation of the [Long] value [x] with the specified [radix] in unsigned format,
 * where the value is in the range from 0 to 2^64 - 1.
 *
 * For example, -1 is converted into the string "18446744073709551615" with radix 10.
 *
 * @throws IllegalArgumentException when [radix] is not in the range 2..36.
 */
public fun unsignedToString(x: Long, radix: Int): String {
    if (x >= 0) return x.toString(radix)
    // Halve first so the division stays positive, then correct the remainder
    var quotient = ((x ushr 1) / radix) shl 1
    var rem = x - quotient * radix
    // Halving loses at most one unit, so the remainder is below 2 * radix and one correction is
    // enough.
    if (rem >= radix) {
        rem -= radix
        quotient += 1
    }
    return quotient.toString(radix) + rem.toString(radix)
}
