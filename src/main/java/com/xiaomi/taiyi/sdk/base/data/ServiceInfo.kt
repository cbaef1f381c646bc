/*
 * Describes a service by four strings plus a header object, and converts it to and from message
 * data. fill writes the four fields into an AIBody under fixed keys, and parse reads those same
 * keys back out of an AIResponse. localService builds the on-device service entry, and isLocal
 * recognises such an entry. The pack headers travel alongside the four fields but are declared
 * outside the constructor.
 */
package com.xiaomi.taiyi.sdk.base.data

import android.content.Context
import com.xiaomi.taiyi.sdk.transfer.data.AIBody
import com.xiaomi.taiyi.sdk.transfer.data.AIHeaders
import com.xiaomi.taiyi.sdk.transfer.data.AIResponse

/**
 * 服务信息
 */
data class ServiceInfo(
    val id: String,
    val name: String,
    val action: String,
    val packageName: String,
) {
    /**
     * Because pack is declared in the class body, data-class equals, hashCode and toString ignore
     * it, and copy() resets it to a fresh AIHeaders().
     */
    var pack: AIHeaders = AIHeaders()

    /**
     * 填充到消息体
     */
    fun fill(body: AIBody) {
        // These four keys are the ones parse reads, so a filled body parses back into an equal
        // ServiceInfo.
        body.putString("service_id", id)
        body.putString("service_name", name)
        body.putString("service_action", action)
        body.putString("service_package", packageName)
    }

    /**
     * 是否为端侧服务
     */
    fun isLocal(): Boolean {
        // Only id and name are compared, so an entry with the local id and name but any action or
        // package still counts as local.
        return id == LOCAL_SERVICE_ID && name == LOCAL_SERVICE_NAME
    }

    companion object {
        //默认端侧服务
        const val LOCAL_SERVICE_ID = "localAbility"
        const val LOCAL_SERVICE_NAME = "com.xiaomi.taiyi.local.ability"
        const val LOCAL_SERVICE_ACTION = "com.xiaomi.taiyi.LOCAL_ABILITY"

        @JvmStatic
        fun localService(context: Context): ServiceInfo {
            return ServiceInfo(
                LOCAL_SERVICE_ID,
                LOCAL_SERVICE_NAME,
                LOCAL_SERVICE_ACTION,
                context.packageName
            ).apply {
                // The local service's headers are built from the context, while parse takes them
                // from the response.
                pack = AIHeaders(context)
            }
        }

        @JvmStatic
        fun parse(response: AIResponse): ServiceInfo? {
            val body = response.body
            // 获取 service_id 字段（根据 JSON 字段名）
            val serviceId = body.getString("service_id", "") ?: ""
            // A null value is treated as empty, so a missing or blank id, name or action each
            // rejects the whole response.
            if (serviceId.isEmpty()) return null
            // 获取 service_name 字段
            val serviceName = body.getString("service_name", "") ?: ""
            if (serviceName.isEmpty()) return null
            // 获取 service_action 字段
            val serviceAction = body.getString("service_action", "") ?: ""
            if (serviceAction.isEmpty()) return null
            // 获取 service_package 字段（缺失时使用消息头中的包名）
            val servicePackage = body.getString("service_package", "") ?: ""
            // For example, if the body has no service_package and the headers' packageName is
            // "a.b", the result's packageName is "a.b"; if both are empty, parse returns null.
            val finalPackage = if (servicePackage.isEmpty()) response.headers.packageName else servicePackage
            if (finalPackage.isEmpty()) return null
            return ServiceInfo(
                id = serviceId,
                name = serviceName,
                action = serviceAction,
                packageName = finalPackage
            ).apply {
                pack = response.headers
            }
        }
    }

}
