/*
 * Unblocks a thread that waits on the connector's latch. Every callback counts the latch down.
 * Only disconnect and error write a code into the shared IntRef, which keeps its prior value on
 * success.
 */
package x5

import app.callback2.ConnectionListener
import kotlin.jvm.internal.Ref

class ConnectWaiter(val connector: ServiceConnector, val result: Ref.IntRef) : ConnectionListener {
    override fun onConnected() {
        connector.connectLatch.countDown()
    }

    override fun onDisconnected() {
        result.element = 10103
        connector.connectLatch.countDown()
    }

    override fun onError(code: Int, msg: String) {
        result.element = code
        connector.connectLatch.countDown()
    }
}
