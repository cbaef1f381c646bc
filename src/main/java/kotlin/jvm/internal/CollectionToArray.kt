/*
 * Copies a collection into an Object array while tolerating a size that disagrees with what the
 * iterator yields. Both functions start with collection.size slots, grow by about one and a half
 * times when iteration runs past them, and trim or null-terminate when it ends early.
 */
package kotlin.jvm.internal

private val EMPTY_ARRAY = arrayOfNulls<Any?>(0)

public fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0)
        return EMPTY_ARRAY  // Avoid instantiating a new array

    val iterator = collection.iterator()
    if (!iterator.hasNext()) return EMPTY_ARRAY

    var result = arrayOfNulls<Any?>(size)
    var index = 0
    while (true) {
        result[index++] = iterator.next()
        if (index >= result.size) {
            if (!iterator.hasNext()) return result

            // Grows by about half: index 10 gives (31 >>> 1) = 15.
            var newSize = (index * 3 + 1).ushr(1)
            // Overflow makes newSize no larger than index, so it is capped at Int.MAX_VALUE - 2,
            // or OutOfMemoryError is thrown once index is already at that cap.
            if (newSize <= index) {
                if (index >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }

            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            // Fewer elements than size reported are trimmed to the count actually read.
            return result.copyOf(index)
        }
    }
}

public fun toArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val size = collection.size
    if (size == 0) {
        // For an empty collection the first slot is nulled so the caller's array reads as empty.
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }

    // Reuses the caller's array when it fits; otherwise creates one with the same component type.
    var result: Array<Any?> = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    var index = 0

    while (true) {
        result[index++] = iterator.next()
        if (index >= result.size) {
            if (!iterator.hasNext()) return result

            var newSize = (index * 3 + 1).ushr(1)
            if (newSize <= index) {
                if (index >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }

            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            break
        }
    }

    if (result === array) {
        // index is in range here, because the loop breaks only while index is below the array
        // length.
        array[index] = null // null-terminate
        return array
    } else {
        @Suppress("UNCHECKED_CAST")
        return result.copyOf(index)
    }
}
