package app.util

/** Device code names that need special handling on the dialogue screen's second display. */
object DeviceChecks {
    /**
     * Pads whose presentation display faces the other way, so the presentation turns its layout
     * (LorleLinPresentation). No device of this build is known to need it.
     */
    @JvmField
    val ROTATION_DEVICE = Regex("(?!)")
}
