package enums

import java.io.Serializable
import kotlin.collections.AbstractList
import kotlin.collections.getOrNull

/**
 * Read-only [List] view over an array of enum entries.
 */
internal class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), EnumEntries<T>, Serializable {
    override val size: Int get() = entries.size

    override fun get(index: Int): T {
        AbstractList.checkElementIndex(index, entries.size)
        return entries[index]
    }

    override fun contains(element: T): Boolean {
        // Containment implies that the ordinal is within the bounds
        return entries.getOrNull(element.ordinal) === element
    }

    /**
     * Enum constants are unique, so an entry can only sit at its ordinal; checking that one slot
     * makes the lookup constant time.
     */
    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    /**
     * Each constant appears at most once, so first and last index coincide.
     */
    override fun lastIndexOf(element: T): Int {
        return indexOf(element)
    }
}
