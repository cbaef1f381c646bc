/*
 * Holds memory settings: pool sizes (empty by default), shared-memory and enabled flags, and
 * tracing settings.
 */
package x5

import app.track3.TraceSettings

class MemoryConfig(
    val memoryPool: IntArray = intArrayOf(),
    val sharedMemory: Boolean = false,
    val enabled: Boolean = true,
    val trackSettings: TraceSettings = TraceSettings(),
)
