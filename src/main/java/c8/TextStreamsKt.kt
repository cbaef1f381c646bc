package c8

import java.io.BufferedReader
import java.io.Reader
import java.io.StringWriter
import java.io.Writer

/**
 * Copies until read returns -1 and returns the total chars written, without closing or flushing
 * either side.
 */
public fun Reader.copyTo(out: Writer, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    var charsCopied: Long = 0
    val buffer = CharArray(bufferSize)
    // A read of zero chars keeps the loop going, and only a negative count ends it.
    var chars = read(buffer)
    while (chars >= 0) {
        out.write(buffer, 0, chars)
        charsCopied += chars
        chars = read(buffer)
    }
    return charsCopied
}

/**
 * Reads this reader line by line, calls [action] for each line and closes the reader afterwards.
 *
 * The lines are defined according to the rules of [lineSequence],
 * please refer to its documentation for specifics on line splitting.
 */
public inline fun Reader.forEachLine(action: (line: String) -> Unit): Unit =
    (if (this is BufferedReader) this else BufferedReader(this, DEFAULT_BUFFER_SIZE)).use { reader ->
        reader.lineSequence().forEach(action)
    }

/**
 * Returns a sequence of lines of this reader.
 *
 * The lines are defined according to the rules of [BufferedReader.readLine].
 * This means that any ending line separator is skipped (one of the possible variants: LF, CRLF or CR)
 * and the '\r' carriage return character followed by '\n' line feed character is treated as a single
 * line ending.
 * Only the last line ending is optional: if there is just the end of stream after the separator,
 * the empty line is not returned at the end.
 * For example, if the source contains `"the quick\nbrown fox\r"` the sequence of returned lines is
 * "the quick", "brown fox".
 *
 * The sequence can be iterated only once.
 *
 * Note that if you are using this method to process lines of a File or InputStream,
 * the underlying Reader or stream also needs to be closed after processing.
 */
public fun BufferedReader.lineSequence(): Sequence<String> = LinesSequence(this).constrainOnce()
/**
 * Reads this reader completely as a String.
 */
public fun Reader.readText(): String {
    // The whole content is held in memory, so it must fit in one String.
    val buffer = StringWriter()
    // This reader is left open, and the caller must close it.
    copyTo(buffer)
    return buffer.toString()
}
