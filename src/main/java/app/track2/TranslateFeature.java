package app.track2;

/**
 * Each constant carries the lowercase string reported for it through getName(); constant names and
 * labels differ in places, so report the label, not name().
 */
public enum TranslateFeature implements NamedValue {
  LIVE_SUBTITLE("live_subtitles"),//实时字幕
  SCREEN_TRANSLATE("screen_translate"),//屏幕区域翻译
  MULTIPLE_SCREEN_TRANSLATE("multiple_screen_translate"),//多框区域翻译
  PICTURE_TRANSLATE("picture_translate"),//图片翻译
  DIALOG_TRANSLATE("dialog_translate"),//对话翻译
  SIMULTANEOUS_TRANSLATE("simultaneous_translate"),//同传翻译
  EDIT_AREA("edit_area"),//编辑框
  VOICE_BUTTON("voice_button"),//语音按钮
  VOICE_CHANNEL("voice_channel"),//音频通路切换按钮
  SYSTEM_VOICE("system_voice"),//系统声音
  MICROPHONE_VOICE("microphone_voice"),//麦克风声音
  SYSTEM_MICROPHONE_VOICE("system_microphone_voice"),//系统+麦克风声音
  DROP_DOWN("drop_down"),//下拉拖拽
  SETTINGS("settings"),//设置
  LANGUAGE("language"),//语言
  DOWNLOAD("download"),//下载
  ENLARGE("enlarge"),//放大
  EXIT("exit"),//退出
  CANCEL("cancel"),//取消
  CONFIRM("confirm"),//确认
  VIEW_MODEL("view_model"),//查看已选模型
  FACE_TO_FACE("face_to_face"),//面对面
  INTERNAL_AND_EXTERNAL_SCREENS("internal_and_external_screens"),//内外屏
  /**
   * SETTING ("setting") and SETTINGS ("settings") are separate constants with different labels;
   * pick the one whose label the event expects.
   */
  SETTING("setting"),//设置
  LANGUAGE_OPTION("language_option"),//语种
  AUTO_PLAY_THE_TRANSLATION("auto_play_the_translation"),//自动播放译文
  AUTO_LANGUAGE_RECOGNITION("auto_language_recognition"),//自动语言识别
  AUTO_OPEN_MIC("auto_open_mic"),//自动开启麦克风
  VOICE_SELECTION_STATUS("voice_selection_status"),//语音播报选择
  TTS_BROADCAST_SPEED("tts_broadcast_speed"),//TTS播报速度
  OPEN_METHOD("open_method"),//打开方式
  SOUND_SOURCE("sound_source"),//声音来源
  SOURCE_LANG("source_lang"),//原文语言
  FONT_SIZE("font_size"),//字体大小
  FLOAT_BG("float_bg"),//悬浮背景
  RECORD_PLAY("record_play"),//录音播放
  TONE_SETTING("tone_setting"),//音调设置
  PHRASES_SETTING("phrases_setting"),//常用语设置
  CREATE_SHORTCUT("create_shortcut"),//创建快捷桌面
  /**
   * The label is spelled "tranlation_lang"; changing it changes the reported value.
   */
  TRANSLATION_LANG("tranlation_lang"),
  SHRINK("shrink"),//收缩
  KEYBOARD("keyboard"),//键盘
  COPY("copy"),//复制
  PLAY_ORIGIN_SENTENCE("play_origin_sentence"),//播报原文语句 播放按钮
  PRONUNCIATION("pronunciation"),//单词发音
  PLAY_SENTENCE("play_sentence"),//播放单句
  MORE_DEFINITIONS("more_definitions"),//更多释义
  RECORDING_BUTTON("recording_button"),//录音按钮
  LANGUAGE_SWITCH_BUTTON("language_switch_button"),//语言切换按钮

  BACK_BUTTON("back_button"),//返回按钮

  ONLY_SHOW_TRANSLATION("only_show_translation"),//仅显示译文
  AUTO_PLAY("auto_play"),//自动播放

  /**
   * Shares the label "simul_interpreting" with TranslateMode.SIMUL_INTERPRETING, as LIVE_SUBTITLE
   * and DIALOG_TRANSLATE share labels with the other two modes.
   */
  SIMUL_INTERPRETING("simul_interpreting");//同传翻译

  private final String label;

  TranslateFeature(String label) {
    this.label = label;
  }

  @Override
  public String getName() {
    return label;
  }
}
