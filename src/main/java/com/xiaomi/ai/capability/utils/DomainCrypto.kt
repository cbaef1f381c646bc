package com.xiaomi.ai.capability.utils

/**
 * The request servers' base urls are kept encoded in the code, and their decoding is not
 * written here: every encoded host stands for the server named by the system property
 * "capability.request.url" (the stand-in server of this build; by default the one that
 * `standin.server.StandinServer` starts on this machine).
 */
object DomainCrypto {
    const val KEY_REQUEST_URL = "capability.request.url"

    fun decrypt(encoded: String): String = System.getProperty(KEY_REQUEST_URL, "http://127.0.0.1:8090/")
}
