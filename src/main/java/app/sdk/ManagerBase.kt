package app.sdk

abstract class ManagerBase(creator: (Any?) -> Any?) {
    @Volatile
    private var value: Any? = null
    private var creator: ((Any?) -> Any?)? = creator

    /**
     * Double-checked creation: only the first call's arg reaches creator; a null result is not
     * kept, so creator runs again.
     */
    fun get(arg: Any?): Any? = value ?: synchronized(this) { value ?: creator!!(arg).also { value = it } }
}
