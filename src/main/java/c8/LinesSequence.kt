/*
 * Wraps a BufferedReader as a lazy sequence of lines. hasNext reads one line ahead and caches it,
 * next hands it out, and the first null from readLine ends the sequence for good.
 */
package c8

import java.io.BufferedReader

internal class LinesSequence(private val reader: BufferedReader) : Sequence<String> {
    override fun iterator(): Iterator<String> = object : Iterator<String> {
        private var nextValue: String? = null
        private var done = false // if nextValue is null, then done == false means we have no value yet

        override fun next(): String {
            if (!hasNext()) {
                throw NoSuchElementException()
            }
            val answer = nextValue
            nextValue = null
            return answer!!
        }

        // Calling it again before next reads nothing more, because the cached line is kept.
        override fun hasNext(): Boolean {
            if (nextValue == null && !done) {
                nextValue = reader.readLine()
                if (nextValue == null) done = true
            }
            return nextValue != null
        }
    }
}
