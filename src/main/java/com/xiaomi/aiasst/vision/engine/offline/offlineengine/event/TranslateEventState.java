/*
 * Constant holder for the service's Intent extra keys, for the integer event codes that become
 * Message.what on the worker thread, and for callback event names.
 */
package com.xiaomi.aiasst.vision.engine.offline.offlineengine.event;

public class TranslateEventState {

    /**
     * Extra key whose int value is the event code; onStartCommand reads it with a default of -1,
     * which matches none of the codes 0 to 8.
     */
    public static final String NOTIFY_TRANSLATE_ENGINE_EVENT = "notify_translate_engine_event";
    public static final String NOTIFY_TRANSLATE_ENGINE_AUDIO_EVENT = "notify_translate_engine_audio_event";
    /**
     * Boolean extra, read with a default of false and sent on as the Message obj.
     */
    public static final String IS_START_TRANSLATE = "is_start_translate";
    /**
     * Int extra forwarded as Message arg2 and read with a default of -1, the same value as
     * NOT_SPECIFIED_LANGUAGE.
     */
    public static final String LANGUAGE_TYPE = "language_type";
    // 0. 创建引擎
    public static final int TRANSLATE_CREATE_ENGINE = 0;
    //1. 开始翻译
    public static final int TRANSLATE_START = 1;
    //2. 停止翻译
    public static final int TRANSLATE_SUSPEND = 2;
    //3. 重置翻译引擎
    public static final int TRANSLATE_RESET_ENGINE = 3;
    //4. 模型下载成功，刷新翻译模型状态
    public static final int INIT_AFTER_DOWNLOAD_MODEL = 4;
    //5. 回收服务，清空资源
    public static final int RECYCLING_TRANSLATE_SERVICE = 5;
    //6. 停止翻译，但不停ASR
    public static final int TRANSLATE_SUSPEND_WITHOUT_STOP_ASR = 6;

    //7.停止识别
    public static final int RECOGNIZE_SUSPEND = 7;
    //8.销毁服务
    public static final int DESTROY_TRANSLATE_SERVICE = 8;




    //回调的事件类型
    public static final String TRANSLATE_EVENT = "translate_event";
    public static final String TRANSLATE_ERROR = "translate_error";
    public static final String INIT_COMPLETE_EVENT = "init_complete_event";
    public static final String TRANSLATE_RESULT_EVENT = "translate_result_event";
    public static final String TRANSLATE_VOLUME_CHANGED = "translate_volume_changed";//音量变化
    public static final String CARD_VOICE_START = "card_voice_start";

    public static final int NOT_SPECIFIED_LANGUAGE = -1;//未指定识别的ASR语言
    /**
     * Private constructor so the class cannot be instantiated.
     */
    private TranslateEventState() {}
}
