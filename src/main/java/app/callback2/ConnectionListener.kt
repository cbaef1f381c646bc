package app.callback2

/**
 * States of the AI service connection, posted on the main looper by ServiceConnector.
 */
interface ConnectionListener {
    fun onConnected()

    fun onDisconnected()

    fun onConnecting() {}

    fun onError(code: Int, msg: String)
}
