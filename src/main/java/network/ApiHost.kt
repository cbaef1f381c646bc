/*
 * Maps an environment number to a host and a protocol and joins them into a base URL. Unknown
 * numbers fall back to the same host as 0.
 */
package network

import app.device2.FeatureCheck

abstract class ApiHost {
    companion object {

        fun getHost(env: Int): String {
            return when (env) {
                0 -> if (FeatureCheck.isTestMode()) "assistant-test.example" else "assistant.example"
                1 -> "preview.assistant-test.example"
                2 -> "staging.assistant-test.example"
                3 -> "preview4test.assistant-test.example"
                else ->      if (FeatureCheck.isTestMode()) "assistant-test.example" else "assistant.example"
            }
        }

        fun getProtocol(env: Int): String {
            // Only env 2 uses plain http; every other value, known or not, uses https.
            return when (env) {
                0 -> "https"
                1 -> "https"
                2 -> "http"
                else -> "https"
            }
        }

        fun getBaseUrl(env: Int): String {
            return getProtocol(env) + "://" + getHost(env)
        }
    }
}
