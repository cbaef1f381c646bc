package dialogue

/** Tells the page that opened the dialogue settings from a split window that a recording setting changed. */
object DisplayFinder {
    fun interface Callback {
        fun onChanged()
    }
}
