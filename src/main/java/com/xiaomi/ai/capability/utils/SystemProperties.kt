package com.xiaomi.ai.capability.utils

/**
 * Reads the platform's system properties (android.os.SystemProperties is hidden from apps, so
 * it is reached by reflection); a property that can't be read gives the default.
 */
object SystemProperties {
    fun get(key: String, def: String): String = try {
        Class.forName("android.os.SystemProperties")
            .getMethod("get", String::class.java, String::class.java)
            .invoke(null, key, def) as String
    } catch (e: Exception) {
        def
    }
}
