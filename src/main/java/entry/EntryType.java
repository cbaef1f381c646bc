package entry;

/**
 * Where a translation flow was entered from: the main screen or the floating window.
 */
public enum EntryType {
    MAIN_ACTIVITY,
    FLOATING_WINDOW
}
