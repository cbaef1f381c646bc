package dialogue

/** How the dialogue screen records: AUTO detects the speaker's language, MANUAL has one button a side. */
enum class DialogueMode {
    AUTO,
    MANUAL
}
