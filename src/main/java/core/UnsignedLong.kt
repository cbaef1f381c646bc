package core

@JvmInline
public value class ULong @PublishedApi internal constructor(@PublishedApi internal val data: Long) : Comparable<ULong> {

    // Compares the two values as unsigned numbers
    override fun compareTo(other: ULong): Int =
        (data xor Long.MIN_VALUE).compareTo(other.data xor Long.MIN_VALUE)

    /**
     * Returns a string representation of the object.
     */
    override fun toString(): String = unsignedToString(data, 10)

    public companion object
}
