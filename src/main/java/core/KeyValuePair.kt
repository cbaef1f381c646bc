package core

import java.io.Serializable

/**
 * A generic data class that contains a pair of values of possibly different types.
 */
public data class KeyValuePair<out A, out B>(
    public val first: A,
    public val second: B
) : Serializable {

    /**
     * Returns string representation of this pair.
     */
    override fun toString(): String = "($first, $second)"
}
