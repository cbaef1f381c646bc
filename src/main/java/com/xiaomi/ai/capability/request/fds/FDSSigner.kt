/*
 * Signs HTTP requests by computing HMAC-SHA1 over a canonical string built from the request.
 * generateAuthorizationHeader calls buildStringToSign, which joins the uppercased method,
 * Content-MD5, content-type and Date values, then the canonical x-xiaomi- headers and the
 * canonical resource. generateSignature then keys the HMAC with the secret, Base64-encodes the
 * digest, and the result becomes "Galaxy-V2 id:signature". The signed Date is read from the
 * caller's header map, so a value from generateDateHeader must be put there before signing and
 * sent unchanged.
 */
package com.xiaomi.ai.capability.request.fds

import android.util.Log
import com.xiaomi.ai.capability.utils.Base64Util
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * FDS V2签名器
 * 用于FDS云存储服务的请求签名
 */
class FDSSigner(private val accessKeyId: String, private val accessKeySecret: String) {

    companion object {
        private const val TAG = "FDSSigner"
        private const val SIGN_ALGORITHM = "HmacSHA1"

        // V2协议中使用的Header常量
        private const val HEADER_DATE = "Date"
        private const val HEADER_CONTENT_MD5 = "Content-MD5"
        private const val HEADER_CONTENT_TYPE = "content-type"
        private const val HEADER_AUTHORIZATION = "Authorization"

        // Authorization头前缀
        private const val AUTH_PREFIX = "Galaxy-V2 "
    }

    /**
     * 构建规范化的自定义头部
     */
    private fun buildCanonicalizedHeaders(headers: Map<String, String>): String {
        // A sorted map emits header names in ascending order, and names differing only in case
        // share one entry after lowercasing.
        val customHeaders = sortedMapOf<String, MutableList<String>>()

        // 过滤出x-xiaomi-开头的自定义头部并规范化
        for ((key, value) in headers) {
            val lowerKey = key.lowercase()
            if (lowerKey.startsWith("x-xiaomi-")) {
                // Values under one name keep the iteration order of the input map, which sets
                // their order in the merged line.
                customHeaders.computeIfAbsent(lowerKey) { mutableListOf() }.add(value)
            }
        }

        // With no custom headers, nothing is added, so the resource follows the Date line
        // directly.
        if (customHeaders.isEmpty()) {
            return ""
        }

        // 将同名头部按顺序合并
        val sb = StringBuilder()
        for (key in customHeaders.keys) {
            val values = customHeaders[key]
            val mergedValue = values?.joinToString(",") { it } ?: ""
            // For {"X-Xiaomi-B":"2","x-xiaomi-a":"1"} this emits "x-xiaomi-a:1\nx-xiaomi-b:2\n".
            sb.append(key).append(":").append(mergedValue).append("\n")
        }

        return sb.toString()
    }

    /**
     * 构建规范化的资源
     */
    private fun buildCanonicalizedResource(uri: String): String {
        // 从完整URL中提取路径和查询参数
        val parsedUri = java.net.URI(uri)
        // A malformed URL throws here; generateAuthorizationHeader catches it and returns null.
        val path = parsedUri.path
        val query = parsedUri.query

        val sb = StringBuilder()

        // 资源路径
        sb.append(path)

        // 处理子资源
        if (query != null && query.isNotEmpty()) {
            // 解析查询参数并按参数名升序排序
            val paramPairs = query.split("&")
                .associate {
                    // A bare "uploads" gives key uploads with value "", "partNumber=3" gives
                    // ("partNumber", "3"), and a repeated key keeps only its last value.
                    val i = it.indexOf('=')
                    val key = if (i > 0) it.substring(0, i) else it
                    val value = if (i > 0 && it.length > i + 1) it.substring(i + 1) else ""
                    key to value
                }.toSortedMap()

            // 构建规范化的查询字符串
            var first = true
            for ((key, value) in paramPairs) {
                if (first) {
                    sb.append("?")
                    first = false
                } else {
                    sb.append("&")
                }

                sb.append(key)

                // 空值只添加参数名不添加"="号
                if (value.isNotEmpty()) {
                    sb.append("=").append(value)
                }
            }
        }

        return sb.toString()
    }

    /**
     * 构建签名字符串
     */
    private fun buildStringToSign(method: String, uri: String, headers: Map<String, String>): String {
        val sb = StringBuilder()

        // HTTP方法，需要大写
        sb.append(method.uppercase()).append("\n")

        // Content-MD5
        val contentMD5 = headers[HEADER_CONTENT_MD5] ?: headers[HEADER_CONTENT_MD5.lowercase()] ?: ""
        sb.append(contentMD5).append("\n")

        // Content-Type
        val contentType = headers[HEADER_CONTENT_TYPE] ?: headers[HEADER_CONTENT_TYPE.lowercase()] ?: ""
        sb.append(contentType).append("\n")

        // Date
        val date = headers[HEADER_DATE] ?: headers[HEADER_DATE.lowercase()] ?: ""
        sb.append(date).append("\n")

        // 规范化的自定义头部
        sb.append(buildCanonicalizedHeaders(headers))

        // 规范化的资源
        sb.append(buildCanonicalizedResource(uri))

        return sb.toString()
    }

    /**
     * 生成签名
     */
    private fun generateSignature(method: String, uri: String, headers: Map<String, String>): String {
        // 构建待签名字符串
        val stringToSign = buildStringToSign(method, uri, headers)

        // This debug log prints the full string to sign.
        Log.d(TAG, "StringToSign: \n$stringToSign")

        // 使用HMAC-SHA1算法生成签名
        val mac = Mac.getInstance(SIGN_ALGORITHM)
        mac.init(SecretKeySpec(accessKeySecret.toByteArray(StandardCharsets.UTF_8), SIGN_ALGORITHM))

        val rawSignature = mac.doFinal(stringToSign.toByteArray(StandardCharsets.UTF_8))

        // 将签名结果进行Base64编码
        return Base64Util.encode(rawSignature)
    }

    /**
     * 用分隔符连接字符串列表
     */
    private fun join(list: List<String>, separator: String): String {
        return list.joinToString(separator)
    }

    /**
     * 为HTTP请求生成Authorization头部
     */
    fun generateAuthorizationHeader(method: String, uri: String, headers: Map<String, String>): String? {
        try {
            val signature = generateSignature(method, uri, headers)
            // The access key id is sent in clear before the colon, and only the signature depends
            // on the secret.
            return "$AUTH_PREFIX$accessKeyId:$signature"
        } catch (e: Exception) {
            Log.e(TAG, "生成Authorization头部失败", e)
            // Any failure, such as a bad URI or an unavailable algorithm, yields null rather than
            // an exception.
            return null
        }
    }

    /**
     * 生成GMT格式的日期字符串
     */
    fun generateDateHeader(): String {
        // Locale.US keeps day and month names in English, and with the GMT zone "z" prints "GMT".
        // A new formatter is made per call because SimpleDateFormat is not thread-safe.
        val sdf = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("GMT")
        return sdf.format(Date())
    }
}
