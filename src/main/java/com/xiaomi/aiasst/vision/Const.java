/*
 * Shared string constants: intent action names, keys for extras passed when starting components,
 * FROM_* values naming where a start came from, and a few command and type strings. Every field is
 * a public static final String, so each is a compile-time constant inlined where it is used.
 */
package com.xiaomi.aiasst.vision;

public class Const {
    public static final String ACTION_TRANSLATE_SERVICE = "com.xiaomi.aiasst.vision.ACTION_TRANSLATE_SERVICE";

    /**
     * The split literals are joined at compile time into one string, and this value reads as a
     * dotted class path rather than an ACTION_ string like its neighbours.
     */
    public static final String ACTION_AI_TRANSLATE_SERVICE = "com.xiaomi.aiasst.vision.control." +
            "translation.AiTranslateService";

    public static final String ACTION_AI_SUBTITLE_SETTING_ACTIVITY = "com" +
            ".xiaomi.aiasst.vision.ACTION_AI_SUBTITLE_SETTING_ACTIVITY";//AI字幕设置界面（含实时字幕）

    public static final String ACTION_MODEL_DOWNLOAD_SERVICE = "com.xiaomi.aiasst"
            + ".vision.ACTION_MODEL_DOWNLOAD_SERVICE";

    public static final String START_AI_SUBTITLES_FUNCTION = "startAiSubtitlesWindow";//启动ai字幕功能

    public static final String START_AI_SUBTITLES_FULLSCREEN_FUNCTION =
            "startAiSubtitlesFullscreen";//全屏ai字幕

    public static final String START_DICTIONARY_TRANSLATION_FUNCTION =
            "startDictionaryTranslationWindow";

    public static final String START_NAVIGATION_CONTROL_FLOATING_FUNCTION =
            "startNavigationControlFloatingWindow";//导航管控悬浮窗

    /**
     * INTENT_FROM_DATA_KEY and CHANEL_FROM hold the same value "from", so both names read and
     * write the same extra.
     */
    public static final String INTENT_FROM_DATA_KEY = "from";         //启动服务传递参数：启动来源
    public static final String INTENT_EXTRA_DATA_KEY = "extra";       //启动服务传递参数：额外
    public static final String INTENT_FLOATING_WINDOW_TYPE_DATA_KEY =
            "floatingWindowType";//启动服务传递参数：悬浮窗类型
    public static final String INTENT_FUNCTION_DATA_KEY = "function";

    public static final String FROM_XIAOAI_QUERY = "xiaoai_query";                  //来源-小爱智问
    public static final String FROM_XIAOAI_TRANSLATE = "xiaoai_translate"; // 小爱同学屏幕翻译
    public static final String FROM_XIAOAI_WENSHENG = "xiaomi_wensheng"; // 来源-小米文声
    /**
     * This value matches neither its name nor DO_ADJUST_SUBTITLE_POSITION_FOR_SCREEN_TRANSLATE,
     * which uses the same words in another order, so compare through the constants rather than
     * typed literals.
     */
    public static final String FROM_SCREEN_TRANSLATE = "CyraRexAdjustSubtitlePosition";//来源-屏幕翻译
    public static final String FROM_START_TRANSLATE_CONTROL_WINDOW = "startTranslateFromControlWindow";//来源-小白条启动屏幕翻译
    public static final String FROM_CONFERENCE_TOOLBOX = "conference_toolbox";//来源-会议工具箱启动字幕翻译
    public static final String FROM_CONFERENCE_TOOLBOX_SCREEN_TRANSLATE = "conference_toolbox_screen_translate";//来源-会议工具箱启动屏幕翻译
    public static final String FROM_VIDEO_TOOLBOX = "video_toolbox"; //来源-视频工具箱
    public static final String FROM_CONTROL_WINDOW_SETTING = "controlWindowSetting";//小白条拓展坞设置
    public static final String FROM_SCANNER_TRANSLATE = "scanner_translate";
    public static final String FROM_FULL_SCREEN_SUBTITLE = "xiaoai_full_screen_subtitle"; // 来源-小爱同学全屏字幕
    public static final String FROM_MI_SHOW = "mishow";
    public static final String FROM_CONTENT_EXTENSION = "contentextension";
    public static final String FROM_START_TRANSLATE_APP_WIDGET = "startTranslateFromAppWidget";
    public static final String FROM_SUSPEND_TRANSLATE = "suspendTranslate";
    public static final String EXPOSURE_CHANNEL = "exposure_channel"; //悬浮窗三击，双击曝光来源
    public static final String CHANNEL_SOURCE = "channel_source"; //翻译软件
    public static final String CHANEL_FROM = "from";
    public static final String FROM_SYSTEMUI_PLUGIN_TILE_AISUBTITLES =
            "systemui.plugin.tile.aisubtitles";//AisubtitlesTile
    /**
     * FROM_SYSTEMUI_PLUGIN is a prefix of the tile value above, so a startsWith check matches
     * both, while equals tells them apart.
     */
    public static final String FROM_SYSTEMUI_PLUGIN = "systemui.plugin";
    public static final String FROM_SETTINGS_SEARCH = "settings_search";                         //来源-搜索
    /**
     * Both close constants hold "close", so code checking only the value cannot tell which window
     * a close was meant for.
     */
    public static final String INTENT_CLOCE_SCREEN_TRANSLATE = "close";   //关闭屏幕翻译
    public static final String INTENT_CLOSE_AI_SUBTITLES_WINDOW = "close";
    public static final String PACKAGE_NAME_XIAOAI = "com.miui.voiceassist";
    /**
     * The two voip- values contain mic and sys, so a contains or endsWith check would confuse them
     * with TYPE_MIC and TYPE_SYS; compare whole strings.
     */
    public static final String TYPE_MIC = "mic";
    public static final String TYPE_NONE = "none";
    public static final String TYPE_SYS = "sys";
    public static final String TYPE_VOIP_MIC = "voip-mic";
    public static final String TYPE_VOIP_SYS = "voip-sys";
    public static final String DO_ADJUST_SUBTITLE_POSITION_FOR_SCREEN_TRANSLATE = "adjustSubtitlePositionForCyraRex";
    public static final String FROM_INTERNAL_DICT_DETAIL_ACTIVITY = "from_internal_dict_detail_activity";
    public static final String FROM_INTERNAL_AI_SUBTITLES_SETTING_ACTIVITY = "InternalAiSubtitlesSettingActivity";
    public static final String FROM_BACK_DOUBLE_TAP = "back_double_tap";
    public static final String FROM_BACK_TRIPLE_TAP = "back_triple_tap";
    public static final String FROM_MIUI_HOME_APP_WIDGET = "miui_home_appWidget";
    public static final String FROM_MIUI_GALLERY = "MiuiGallery";
    public static final String ENTRANCE_NAME_KEY = "entranceName";
}
