/*
 * Reads a whole file into a String, UTF-8 unless another charset is given.
 */
package c8

import java.io.File
import java.nio.charset.Charset

public fun File.readText(charset: Charset = Charsets.UTF_8): String =
    inputStream().reader(charset).use { it.readText() }
