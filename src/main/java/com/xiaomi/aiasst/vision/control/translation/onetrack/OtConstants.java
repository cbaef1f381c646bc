/*
 * Holds the string keys, string values and integer codes used to build analytics events for the
 * translation features, all as public static final constants in a class that cannot be
 * instantiated. TIP_ constants hold dotted numeric identifiers and ATC_ constants hold readable
 * names. OT_PARAMS_ and KEY_ constants name parameters, and VALUE_ constants are values for them.
 * Several events appear as a TIP_ and ATC_ pair, so renaming one side of a pair usually calls for
 * the matching change on the other. The literal is what every user of a constant emits, so editing
 * it changes the recorded key or value everywhere.
 */
package com.xiaomi.aiasst.vision.control.translation.onetrack;

public class OtConstants {

    /**
     * The three voice-setting identifiers share their leading segments and differ only at the end.
     * No two TIP_ strings in this class are equal, and any new identifier added here should keep
     * it that way so events stay distinguishable.
     */
    public static final String TIP_VOICE_SETTING_CHANNEL_FROM_TIPS = "613.10.2.1.38349";


    public static final String TIP_VOICE_SETTING_STATUS_TIPS = "613.10.2.1.38350";

    public static final String TIP_VOICE_SETTING_REQUEST = "613.10.1.1.38395";

    /**
     * AI翻译输入框
     */
    public static final String TIP_AIC_AI_TRANSLATE_CLICK = "613.1.1.1.13842";
    /**
     * Shares the CLOSE_CLICK suffix with TIP_CLOSE_CLICK but holds a different identifier, so the
     * two are not interchangeable.
     */
    public static final String TIP_AIC_CLOSE_CLICK = "613.2.8.1.14175";

    /**
     * TIP_EVENT_EXPOSE and ATC_EVENT_EXPOSE are named as the numeric and readable forms of one
     * expose event.
     */
    public static final String TIP_EVENT_EXPOSE = "613.3.0.1.13886";
    public static final String ATC_EVENT_EXPOSE = "ai_translate_expose";
    public static final String TIP_CAMERA_CLICK = "613.2.4.1.14170";
    public static final String TIP_MIC_CLICK = "613.2.7.1.14174";
    public static final String TIP_WORD_QUERY_CLICK = "613.2.6.1.14172";
    public static final String TIP_SOUND_TRANSL_CLICK = "613.2.5.1.14171";
    public static final String TIP_SCREEN_CLICK = "613.2.3.1.14169";
    public static final String TIP_CLOSE_CLICK = "613.3.8.1.14163";
    public static final String TIP_SETTINGS_CLICK = "613.3.1.1.13887";
    /**
     * Differs from TIP_AIC_AI_TRANSLATE_CLICK, which has a nearly identical name but a separate
     * identifier.
     */
    public static final String TIP_AI_TRANSLATE_CLICK = "613.2.1.1.14176";
    public static final String TIP_ONLINE_EVENT_DURATION = "613.3.7.1.13896";
    public static final String TIP_MORE_CLICK = "613.3.2.1.13894";
    public static final String TIP_CLEAR_CLICK = "613.3.3.1.13889";
    public static final String TIP_EXPORT_CLICK = "613.3.4.1.13890";
    /**
     * From here several identifiers share one long prefix and differ only in the last segment, so
     * that segment alone tells the events apart.
     */
    public static final String TIP_MACHINE_ORIGINAL_CLICK = "613.3.11.1.19653";
    public static final String TIP_MACHINE_TRANSLATION_CLICK = "613.3.11.1.19654";
    public static final String TIP_ZN_EN_PRONOUNCE_CLICK = "613.3.11.1.19651";
    public static final String TIP_EN_ZN_EN_PRONOUNCE_CLICK = "613.3.11.1.19649";
    public static final String TIP_EN_ZN_AM_PRONOUNCE_CLICK = "613.3.11.1.19650";
    public static final String TIP_EN_ZN_TRANSLATION_CLICK = "613.3.11.1.19648";
    public static final String TIP_FULL_SCREEN_AM_CLICK = "613.5.0.1.19924";
    public static final String TIP_FULL_SCREEN_EN_CLICK = "613.5.0.1.19925";
    public static final String TIP_FULL_SCREEN_WORD_LIST_CLICK = "613.5.0.1.19926";
    public static final String TIP_FULL_SCREEN_EXAMPLE_LIST_CLICK = "613.5.0.1.19927";
    public static final String TIP_ZN_EN_DETAILED_PRONOUNCE_CLICK = "613.3.11.1.19652";
    public static final String ATC_OT_EVENT_CLICK = "click";

    /**
     * Readable name paired with TIP_EVENT_FLOATING_WINDOW_LOCATION below.
     */
    public static final String ATC_EVENT_FLOATING_WINDOW_LOCATION = "floating_window_location";
    public static final String TIP_EVENT_FLOATING_WINDOW_LOCATION = "613.3.11.1.19646";


    //*****************************************SDK部分*****************************************//
    public static final String OT_PARAMS_FLOAT_WINDOW_HIDE = "float_window_hide";

    /**
     * The VALUE_FROM_ constants below are named as values for OT_PARAMS_TRANSLATION_FROM, one per
     * entry point given in their comments.
     */
    public static final String OT_PARAMS_TRANSLATION_FROM = "translation_from";
    public static final String OT_PARAMS_TRANSLATION_TO = "translation_to";
    //插屏检索
    public static final String VALUE_FROM_QUERY = "query";
    //控制中心快捷开关
    public static final String VALUE_FROM_QUICK_SWITCH = "control_center_quick_switch";
    //悬浮层打开
    public static final String VALUE_FROM_SUSPENDED_LAYER = "suspended_layer";
    //小部件
    public static final String VALUE_FROM_APP_WIDGET = "widget";
    //搜索页
    public static final String VALUE_FROM_SETTING_SEARCH = "search";

    /**
     * Keys and their candidate values sit side by side here as plain strings, so nothing checks
     * that a value is sent with the key it belongs to.
     */
    public static final String OT_PARAMS_RESULT_TYPE = "result_type";
    public static final String OT_PARAMS_NO_INTERNET = "no_internet";


    public static final String OT_PARAMS_SPEECH_RECOGNITION_FAILED = "speech_recognition_failed";

    public static final String OT_PARAMS_TIP = "tip";

    /**
     * Unlike the surrounding snake_case keys this one is camelCase. The exact spelling matters
     * because the literal is the key.
     */
    public static final String OT_PARAMS_START_TIME = "startTime";

    //请求失败
    public static final String OT_PARAMS_SERVER_FAILURE = "server_failure";

    public static final String OT_PARAMS_NO_SOUND = "no_sound";

    public static final String OT_PARAMS_FAILURE_REASON = "failure_reason";

    /**
     * The request_type key is followed by three values, each of which starts with the key text
     * itself.
     */
    public static final String OT_PARAMS_REQUEST_TYPE = "request_type";
    public static final String OT_PARAMS_REQUEST_TYPE_SOUND = "request_type_sound";
    public static final String OT_PARAMS_REQUEST_TYPE_WORD = "request_type_word";
    public static final String OT_PARAMS_REQUEST_TYPE_WORD_FROM_ITEM = "request_type_word_from_item";

    /**
     * Pairs with TIP_EVENT_TRANSLATION_RESULT. The two subtitle-download names likewise pair with
     * the TIP_ constants of matching names.
     */
    public static final String ATC_EVENT_TRANSLATION_RESULT = "translation_result";
    public static final String ATC_EVENT_DURATION = "translate_duration";
    public static final String ATC_EVENT_PAGE_VIEW = "page_view";
    public static final String ATC_EXPOSURE_SUBTITLES_DOWNLOAD_SETTING = "exposure_subtitles_download_setting";
    public static final String TIP_EVENT_TRANSLATION_RESULT = "613.3.11.1.19655";
    public static final String ATC_AI_SUBTITLE_DOWNLOAD_RESULT = "ai_subtitle_download_result";
    public static final String TIP_EXPOSURE_SUBTITLES_DOWNLOAD_SETTING = "613.7.0.1.22930";
    public static final String TIP_AI_SUBTITLE_DOWNLOAD_RESULT = "613.0.0.0.22931";

    /**
     * 优化改进计划-引导弹框曝光
     */
    public static final String IMPROVEMENT_PLAN_EVENT = "user_experience_improvement_plan_exposure";
    /**
     * 优化改进计划-类型
     */
    public static final String IMPROVEMENT_PLAN_TYPE = "user_experience_improvement_plan_type";
    /**
     * 优化改进计划-计划引导弹框
     */
    public static final int IMPROVEMENT_PLAN_GUIDE_DIALOG = 1;
    /**
     * 优化改进计划-引导弹框-同意加入计划
     */
    public static final int IMPROVEMENT_PLAN_GUIDE_DIALOG_AGREE_JOIN = 2;
    /**
     * 优化改进计划-引导弹框-查看计划详情
     */
    public static final int IMPROVEMENT_PLAN_GUIDE_DIALOG_PLAN_DETAILS = 3;
    /**
     * 优化改进计划-设置页-加入计划开关开
     */
    public static final int IMPROVEMENT_PLAN_SETTING_PAGE_JOIN_PLAN_BUTTON_OPEN = 4;
    /**
     * 优化改进计划-设置页-删除计划加入记录按钮
     */
    public static final int IMPROVEMENT_PLAN_SETTING_PAGE_REMOVE_PLAN_RECORD_BUTTON = 5;
    /**
     * 优化改进计划-设置页-查看计划详情按钮
     */
    public static final int IMPROVEMENT_PLAN_SETTING_PAGE_PLAN_DETAILS_BUTTON = 6;
    /**
     * 优化改进计划-设置页-加入计划开关关
     */
    public static final int IMPROVEMENT_PLAN_SETTING_PAGE_JOIN_PLAN_BUTTON_CLOSE = 7;


    /**
     * Numeric and readable forms of the offline duration event, kept together.
     */
    public static final String TIP_OFFLINE_EVENT_DURATION = "613.8.0.1.23097";
    public static final String ATC_OFFLINE_EVENT_DURATION = "offline_ai_translate_expose";
    /**
     * The desktop-icon dialog has one identifier for being shown and one for each of its two
     * buttons.
     */
    public static final String TIP_EVENT_ADD_DESKTOP_ICONS_DIALOG = "613.3.11.1.20325";
    public static final String TIP_ADD_DESKTOP_ICONS_DIALOG_CONFIRM_CLICK = "613.3.11.1.20326";
    public static final String TIP_ADD_DESKTOP_ICONS_DIALOG_CANCEL_CLICK = "613.3.11.1.20327";


    public static final String TIP_IMPROVEMENT_PLAN = "613.6.1.1.21764";
    public static final String TIP_EVENT_TRANSLATION_FULL_SCREEN = "613.5.0.1.19920";

    /**
     * The view_mode key takes the VALUE_MODE_ constants further down as its values.
     */
    public static final String KEY_VOICE_TRANS_VIEW_MODE = "view_mode";
    public static final String KEY_VOICE_TRANS_CHANNEL = "voice_trans_channel";
    public static final String KEY_VOICE_TRANS_LANGUAGE_PAIR = "language_pair";


    /**
     * Download parameter keys. Most literals start with download_, but KEY_DOWNLOAD_NETWORK_TYPE
     * is the bare network_type, so do not assume the prefix when matching.
     */
    public static final String KEY_DOWNLOAD_ABNORMAL_PROGRESS = "download_abnormal_progress";
    public static final String KEY_DOWNLOAD_RESULT = "download_result";
    public static final String KEY_DOWNLOAD_START_PROGRESS = "download_start_progress";
    public static final String KEY_DOWNLOAD_FAIL_REASON = "download_fail_reason";
    public static final String KEY_DOWNLOAD_EVENT_DURATION = "download_event_duration";
    public static final String KEY_DOWNLOAD_MODEL_VERSION = "download_model_version";
    public static final String KEY_DOWNLOAD_NETWORK_TYPE = "network_type";
    public static final String KEY_DOWNLOAD_TYPE = "download_type";

    public static final String KEY_DOWNLOAD_LANGUAGE_TYPE = "download_language_type";
    /*
    语音播报相关上报
     ● 语音识别长度 接口上报字段： content 
     ● 开机自动打开语音打开 键：auto_open_mic 值：on/off
     ● 自动播放译文 auto_play_the_translation 值：on/off
     ● 自动识别语种 auto_language_recognition 值：on/off
     ● TTS播报速度 键：tts_broadcast_speed
     ● 语音选择状态 键：voice_selection_status 值：standard_female ：标准女声; standard_male：标准男声
    */
    public static final String KEY_SETTING_VOICE = "content";
    /**
     * These keys follow the list in the comment above. The on and off switches use
     * VALUE_VOICE_TRANS_ON and VALUE_VOICE_TRANS_OFF.
     */
    public static final String KEY_SETTING_AUTO_OPEN_MIC = "auto_open_mic";
    public static final String KEY_SETTING_AUTO_PLAY_THE_TRANSLATION = "auto_play_the_translation";
    public static final String KEY_SETTING_AUTO_LANG_RECOGNITION = "auto_language_recognition";
    public static final String KEY_SETTING_VOICE_TTS_BROADCAST_SPEED = "tts_broadcast_speed";
    public static final String KEY_SETTING_VOICE_TTS_SELECTION_STATUS = "voice_selection_status";

    /**
     * Values for KEY_VOICE_TRANS_VIEW_MODE. They are compared as exact strings, so every character
     * of each literal is part of the value.
     */
    public static final String VALUE_MODE_FACE_TO_FACE = "face_to_face ";
    public static final String VALUE_MODE_DOUBLE_SCREEN_MODE = "internal_and_external_screens ";
    public static final String VALUE_MODE_SIDE_BY_SIDE = "side_by_side";

    public static final String VALUE_VOICE_TRANS_OFF = "off";
    public static final String VALUE_VOICE_TRANS_ON = "on";

    public static final String VALUE_TTS_STANDARD_FEMALE = "standard_female";
    public static final String VALUE_TTS_STANDARD_MALE = "standard_male";

    /**
     * The spelling excute is the literal key and must stay as written to match existing data.
     */
    public static final String KEY_EXCUTE = "excute";
    public static final String KEY_EXPOSE = "expose";

    /**
     * The expose_channel key takes the VALUE_EXPOSE_CHANNEL_ constants as its values. Those values
     * are Chinese labels rather than ASCII codes.
     */
    public static final String KEY_EXPOSE_CHANNEL = "expose_channel";

    /**
     * 语音翻译曝光的跳转渠道来源;有 小爱查询窗口，翻译浮窗 两种来源
     */
    public static final String KEY_EXPOSURE_CHANNEL_SOURCE = "exposure_channel_source";
    /**
     * The two channel sources mix a Chinese label with an ASCII code, so anything matching them
     * has to use these exact strings.
     */
    public static final String VALUE_CHANNEL_SOURCE_TRANSLATE_WINDOW = "翻译浮窗";
    public static final String VALUE_CHANNEL_SOURCE_QUERY = "xiaoai_query";

    /**
     * 曝光入口：设置页 / AI字幕语言设置浮窗 / AI字幕设置浮窗 / 自动跳转
     */
    public static final String VALUE_EXPOSE_CHANNEL_TRANSLATE_SETTING = "设置页";
    /**
     * Each entry point from the comment above maps to one constant whose value is the label text
     * itself.
     */
    public static final String VALUE_EXPOSE_CHANNEL_SUBTITLES_LANGUAGE_SETTING_WINDOW = "AI字幕语言设置浮窗";
    public static final String VALUE_EXPOSE_CHANNEL_SUBTITLES_SETTING_WINDOW = "AI字幕设置浮窗";
    public static final String VALUE_EXPOSE_CHANNEL_AUTOMATIC_JUMP = "自动跳转";


    /**
     * The empty private constructor blocks instantiation, since every member is static.
     */
    private OtConstants() {

    }


}
