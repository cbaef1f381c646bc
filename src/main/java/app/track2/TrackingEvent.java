/*
 * Tracking event identifiers for the translation screens. Each constant carries a dotted numeric
 * ID string, and getName returns that string unchanged. TranslationTipReporter, for example,
 * passes TIP_LIVE_SUBTITLE_FULL_SCREEN_EXPOSE to TrackEvents.exposePageFrom.
 */
package app.track2;

public enum TrackingEvent implements NamedValue {
  TIP_FLOATING_WINDOW_SOUND_SETTING_CLICK("613.13.1.1.49614"),      //鼠标点击悬浮窗音来源设置
  TIP_FLOATING_WINDOW_SETTING_CLICK("613.13.1.1.49615"),      //鼠标点击悬浮窗设置按钮
  TIP_LIVE_SUBTITLE_WINDOW_BUTTON_CLICK("613.13.1.1.49616"),      //鼠标点击实时字幕窗口按钮
  TIP_LIVE_SUBTITLE_FULL_SCREEN_EXPOSE("613.14.1.1.50106"),      //实时字幕全屏曝光
  TIP_TRANSLATE_RESULT_BUTTON_CLICK("613.12.1.1.50869"),   //翻译结果页按钮点击
  TIP_LIVE_SUBTITLE_FILL_SCREEN_PAGE_CLICK("613.14.1.1.50868"),//实时字幕全屏页点击
  TIP_EFFECT_MONITORING("613.13.1.1.50867"),   //效果监测


  TIP_RESTORE_LIVE_SUBTITLE_WINDOW("613.16.1.1.50866"),      //恢复实时字幕窗口
  TIP_RESTORE_LIVE_SUBTITLE_WINDOW_CONTENT_CLICK("613.16.1.1.50865"),      //鼠标点击实时字幕窗口内容

  TIP_DIALOGUE_TRANSLATION_PAGE_EXPOSE("613.10.2.1.50864"),      //对话翻译界面曝光
  TIP_DIALOGUE_TRANSLATION_PAGE_CONTENT_CLICK("613.10.2.1.50863"),      //对话翻译界面内容点击
  TIP_DIALOGUE_TRANSLATION_SETTINGS_PAGE_EXPOSE("613.11.1.1.50862"),      //对话翻译设置界面曝光
  TIP_DIALOGUE_TRANSLATION_SETTINGS_PAGE_CONTENT_CLICK("613.11.1.1.50861"),      //对话翻译设置界面内容点击
  TIP_DIALOGUE_TRANSLATION_PAGE_DIALOGUE_RESULT("613.10.2.1.50860"),      //对话翻译界面对话结果

  TIP_SETTINGS_PAGE_EXPOSE("613.9.1.1.50859"),      //设置界面曝光
  TIP_SETTINGS_PAGE_CONTENT_CLICK("613.9.1.1.50858"),      //设置界面内容点击
  TIP_SUBTITLE_DIALOGUE_TRANSLATE_ERROR("613.12.1.1.51163"),      //字幕或对话翻译错误


  TIP_SIMULTANEOUS_INTERPRETATION_EXPOSE("613.18.1.1.52595"),      //同声传译界面曝光
  TIP_SIMULTANEOUS_INTERPRETATION_PAGE_CLICK("613.18.1.1.52596"),      //同声传译界面内容点击
  TIP_SIMULTANEOUS_INTERPRETATION_PAGE_CHANE_LANGUAGE("613.20.1.1.52597"),      //同声传译界面切换语言
  TIP_SIMULTANEOUS_INTERPRETATION_RESULT_PAGE_EXPOSE("613.17.1.1.52598"),      //同声传译结果页曝光
  TIP_SIMULTANEOUS_INTERPRETATION_RESULT_PAGE_CLICK("613.17.1.1.52599"),      //同声传译结果页内容点击
  TIP_SIMULTANEOUS_INTERPRETATION_EXCEPTION_EXPOSE("613.19.1.1.52600"),      //同声传译异常曝光
  TIP_SIMULTANEOUS_INTERPRETATION_HEADSET_CONNECT_EXPOSE("613.19.1.1.52601"),      //同声传译校验是否连接耳机曝光

  /**
   * Ends the constant list so that the field and constructor can follow.
   */
  ;


  /**
   * Every constant has a different ID string, so a reported label maps back to exactly one
   * constant; a new entry needs an ID string of its own.
   */
  private final String label;

  TrackingEvent(String label) {
    this.label = label;
  }
  @Override
  public String getName() {
    return label;
  }
}
