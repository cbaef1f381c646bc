/*
 * Maps the strings that say where a translation was launched from onto a fixed set of entry
 * points. Each constant has a reported name and zero or more alias keywords. fromNameOrKeyword
 * walks the companion's list in declaration order and returns the first constant whose name or any
 * keyword equals the input, falling back to NONE. NONE is not in that list, so the only way to get
 * it is through the fallback.
 */
package app.track2

//翻译入口
enum class EntryPoint(value: String, vararg keywords: String?) : NamedValue {

    CONTROL_CENTER("control_center", "systemui.plugin","systemui.plugin.tile.aisubtitles"),
    DESKTOP_ICON ("desktop_icon","desktop_shortcut"),
    CHAO_JI_XIAO_AI("chaojixiaoai","xiaoai_home","xiaoai_speech_recognition"),
    WHOLE_SEARCH ("whole_search","miui.intent.action.IntentAiTranslateServiceActivity", "miui.intent.action.ACTION_START_AI_SUBTITLE","settings_search"),
    APP_STORE("app_store"),
    TRANSLATE_APP_FULL_STATE("translate_app_full_state", "main_activity"),
    TRANSLATE_HALF_STATE("translate_half_state","startTranslateFromControlWindow"),
    VIDEO_TOOLBOX("video_toolbox"),
    MEETING_TOOLBOX("meeting_toolbox","conference_toolbox"),
    BACK_DOUBLE_TAP("back_double_tap"),
    BACK_TRIPLE_TAP("back_triple_tap"),
    XIAOMI_WEN_SHENG("xiaomi_wensheng"),
    FULL_SCREEN_SUBTITLE ("full_screen_subtitle","xiaoai_full_screen_subtitle"),
    XIAO_AI_QUERY("xiaoai_query"),
    MI_SHOW("mi_show","mishow"),
    AI_SETTING_PAGE("ai_setting_page","ai_setting_page_subtitle_function"),
    BLUETOOTH_SETTINGS("bluetooth_settings","bluetoothHeadphonePage"),
    NONE("none");

    private val value0: String = value

    /**
     * Aliases are matched exactly, case included. An entry such as APP_STORE has no aliases and
     * matches only by its name.
     */
    private val keywords: List<String?> = keywords.toList()

    override fun getName(): String {
        return value0
    }

    companion object {
        /**
         * Returns the backing list itself, so any change made through it also changes what
         * fromNameOrKeyword searches.
         */
        val items: ArrayList<EntryPoint>
            get() {
                return _entries
            }

        private val _entries = ArrayList(
                listOf(
                       CONTROL_CENTER,
                       DESKTOP_ICON,
                       CHAO_JI_XIAO_AI,
                       WHOLE_SEARCH,
                       APP_STORE,
                       TRANSLATE_APP_FULL_STATE,
                       TRANSLATE_HALF_STATE,
                       VIDEO_TOOLBOX,
                       MEETING_TOOLBOX,
                       BACK_DOUBLE_TAP,
                       BACK_TRIPLE_TAP,
                       XIAOMI_WEN_SHENG,
                       FULL_SCREEN_SUBTITLE,
                       XIAO_AI_QUERY,
                       MI_SHOW,
                       AI_SETTING_PAGE,
                       BLUETOOTH_SETTINGS
                 )
            )

        /**
         * Example: "desktop_shortcut" is no entry's name but is one of DESKTOP_ICON's keywords, so
         * DESKTOP_ICON is returned. "none" or any unknown string matches nothing in the list and
         * yields NONE. If a string appeared on two entries, the earlier entry would win.
         */
        fun fromNameOrKeyword(from: String): EntryPoint {
            for (item in items) {
                if (item.getName() == from) {
                    return item
                }
                if (  item.keywords.contains(from)) {
                    return item
                }
            }
            return NONE
        }
    }
}
