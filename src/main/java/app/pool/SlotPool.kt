/*
 * Hands out reusable slots from a lazily created, growable array under the pool's lock, scanning
 * round-robin from a cursor until a slot accepts allocation. Releasing a slot lowers the live
 * count and then, outside the lock, resumes each continuation that the slot's free call returns.
 * Subclasses supply the array and slot factories, and acquire and release must be paired to keep
 * the count right.
 */
package app.pool

/**
 * 槽位池：按游标轮转分配槽位，释放槽位时恢复其返回的续体。
 */
open abstract class SlotPool {
    private var slots: kotlin.Array<ActionModeHelper?>? = null

    private var count = 0

    private var cursor = 0

    protected fun acquire(): ActionModeHelper {
        return synchronized(this) {
            var slots: kotlin.Array<ActionModeHelper?>? = slots
            if (slots == null) {
                slots = newSlotArray(2)
                this.slots = slots
            } else {
                val oldSize = slots.size
                // Doubling when the live count reaches capacity keeps unused positions in the
                // array. For example, a size-2 array with 2 live slots becomes size 4, and the new
                // entries stay null until the scan fills them.
                if (count >= oldSize) {
                    this.slots = slots.copyOf(oldSize * 2)
                    slots = this.slots!!
                }
            }
            var curCursor = cursor
            var slot: ActionModeHelper
            do {
                var s = slots!![curCursor]
                if (s == null) {
                    s = createSlot()
                    slots[curCursor] = s
                }
                slot = s
                curCursor++
                if (curCursor >= slots.size) {
                    curCursor = 0
                }
            } while (!slot.allocate(this))
            cursor = curCursor

            count++
            slot
        }
    }

    protected abstract fun newSlotArray(size: Int): kotlin.Array<ActionModeHelper?>
    protected abstract fun createSlot(): ActionModeHelper

    protected fun release(slot: ActionModeHelper) {
        synchronized(this) {
            count--
            if (count == 0) {
                cursor = 0
            }
            slot.free(this)
        }.forEach {
            it?.resumeWith(Result.success(Unit))
        }
    }

    protected fun getSlots(): kotlin.Array<ActionModeHelper?>? {
        return slots
    }
}
