/*
 * Wraps two shared Gson instances, one compact and one pretty-printing, in helpers that convert
 * between JSON and objects through strings, files, streams and assets. Most helpers log and return
 * null, "" or false instead of throwing. fromFile reads the text and hands parsing to fromJson,
 * fromAssets opens the asset and hands it to fromStream, and toFile serialises through
 * toPrettyJson before writing. fromAssets is the exception, because an error opening the asset
 * reaches the caller.
 */
package com.xiaomi.taiyi.sdk.base.utils

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonIOException
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import app.vision.log.Logger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.lang.reflect.Type

object JsonUtil {

    /**
     * A single instance is reused by every call, since Gson instances are thread-safe.
     */
    private val gson = Gson()
    private val prettyGson = GsonBuilder().setPrettyPrinting().create()

    /**
     * 从 JSON 字符串转换为指定类型
     * @param json JSON 字符串
     * @param clazz Class 类型
     * @return 转换后的对象，失败返回 null
     */
    @JvmStatic
    fun <T> fromJson(json: String, clazz: Class<T>): T? {
        return try {
            // Gson returns null for an empty string, so a null result can mean either empty input
            // or a logged failure.
            gson.fromJson(json, clazz)
        } catch (e: JsonSyntaxException) {
            // The full input text is written to the error log.
            Logger.error("JsonUtil", "fromJson $json JsonSyntaxException! ${e.message}")
            null
        } catch (e: JsonIOException) {
            Logger.error("JsonUtil", "fromJson $json JsonIOException! ${e.message}")
            null
        } catch (e: Exception) {
            Logger.error("JsonUtil", "fromJson $json Exception! ${e.message}")
            null
        }
    }

    /**
     * 从 JSON 字符串转换为指定类型
     * @param json JSON 字符串
     * @param type Type 类型
     * @return 转换后的对象，失败返回 null
     */
    @JvmStatic
    fun <T> fromJson(json: String, type: Type): T? {
        return try {
            gson.fromJson(json, type)
        } catch (e: JsonSyntaxException) {
            Logger.error("JsonUtil", "fromJson $json JsonSyntaxException! ${e.message}")
            null
        } catch (e: JsonIOException) {
            Logger.error("JsonUtil", "fromJson $json JsonIOException! ${e.message}")
            null
        } catch (e: Exception) {
            Logger.error("JsonUtil", "fromJson $json Exception! ${e.message}")
            null
        }
    }

    /**
     * 从文件读取并转换为指定类型
     * @param filePath 文件路径
     * @param type Type 类型
     * @return 转换后的对象，失败返回 null
     */
    @JvmStatic
    fun <T> fromFile(filePath: String, type: Type): T? {
        return try {
            val file = File(filePath)
            if (!file.exists()) {
                Logger.error("JsonUtil", "fromFile $filePath file not exist!")
                // This return leaves the function directly with null, so a missing file never
                // reaches the catch blocks.
                return  null
            }
            val json = file.readText()
            // fromJson handles parse errors itself, so the catches below only see file-reading
            // failures.
            return fromJson(json, type)
        } catch (e: IOException) {
            Logger.warn("JsonUtil", "fromFile $filePath IOException! ${e.message}")
            null
        } catch (e: Exception) {
            Logger.warn("JsonUtil", "fromFile $filePath Exception! ${e.message}")
            null
        }
    }

    @JvmStatic
    fun <T> fromStream(input: InputStream, type: Type): T? {
        return try {
            // Closing the reader also closes the caller's input stream.
            InputStreamReader(input, Charsets.UTF_8).use { reader ->
                gson.newJsonReader(reader).use { jr ->
                    gson.fromJson<T>(jr, type)
                }
            }
        } catch (e: JsonParseException) {
            Logger.error("JsonUtil", "fromStream JsonParseException! ${e.message}")
            null
        } catch (e: Exception) {
            Logger.error("JsonUtil", "fromStream Exception! ${e.message}")
            null
        }
    }

    /**
     * 将对象转换为 JSON 字符串
     * @param obj 对象
     * @return JSON 字符串，失败返回空字符串
     */
    @JvmStatic
    fun toJson(obj: Any?): String {
        // A null object yields "" rather than Gson's literal "null".
        if (obj == null) {
            return ""
        }
        return try {
            // Only JsonIOException is caught here, so any other runtime exception from
            // serialisation reaches the caller.
            gson.toJson(obj)
        } catch (e: JsonIOException) {
            Logger.error("JsonUtil", "toJson $obj JsonIOException! ${e.message}")
            ""
        }
    }

    @JvmStatic
    fun toPrettyJson(obj: Any?): String {
        if (obj == null) {
            return ""
        }
        return try {
            prettyGson.toJson(obj)
        } catch (e: JsonIOException) {
            Logger.error("JsonUtil", "toPrettyJson $obj JsonIOException! ${e.message}")
            ""
        }
    }

    @Throws(IOException::class)
    fun <T> fromAssets(context: Context, name: String, type: Type): T? {
        val inputStream: InputStream = context.assets.open(name)
        inputStream.use { stream ->
            return fromStream<T>(stream, type)
        }
    }

    /**
     * 将对象转换为 JSON 并写入文件
     * @param obj 对象
     * @param filePath 文件路径
     * @return true 表示成功，false 表示失败
     */
    fun toFile(obj: Any?, filePath: String): Boolean {
        // A null object returns false before the file is touched, and toPrettyJson returns "" for
        // a failed serialisation.
        if (obj == null) return false
        val json = toPrettyJson(obj)
        if (json.isEmpty()) {
            Logger.error("JsonUtil", "toFile $obj json is empty!")
            return false
        }
        return try {
            val file = File(filePath)
            // createNewFile throws IOException when the parent directory is missing, and this
            // method returns false in that case.
            if (!file.exists()) {
                file.createNewFile()
            } else {
                // The old file is deleted before writing, and FileOutputStream then creates it
                // again.
                file.delete() // 清除旧内容
            }
            // The file is written as UTF-8, matching the charset fromFile reads with.
            FileOutputStream(file).use { fos ->
                OutputStreamWriter(fos, "UTF-8").use { writer ->
                    writer.write(json)
                    writer.flush()
                }
            }
            // True is returned only after the writer has been flushed and both streams have been
            // closed without error.
            true
        } catch (e: SecurityException) {
                Logger.warn("JsonUtil", "toFile $obj -> $filePath SecurityException! ${e.message}")
            false
        } catch (e: IOException) {
                Logger.warn("JsonUtil", "toFile $obj -> $filePath IOException! ${e.message}")
            false
        } catch (e: Exception) {
            Logger.warn("JsonUtil", "toFile $obj -> $filePath Exception! ${e.message}")
            false
        }
    }

}
