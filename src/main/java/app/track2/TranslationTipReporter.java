/*
 * Reports the live-subtitle full-screen exposure event. It reads the current show type and sound
 * type from the translate module's setting record and maps that pair to one of six
 * TranslationSource values.
 */
package app.track2;

import android.text.TextUtils;

import app.track.TrackEvents;
import app.view.styleable.AppContextHolder;

import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;

public abstract class TranslationTipReporter {
  public final static void reportLiveSubtitleExpose(String place) {
    // A null or empty place returns early, and no event is sent.
    if (TextUtils.isEmpty(place) || place == null) {
      return;
    }
    AiTranslateModule ai_module = AiTranslateModule.getInstance(AppContextHolder.getContext());
    AiTranslateSettingRecord settingRecord = ai_module.getSettingRecord();
    AiTranslateSettingRecord.TranslateShowType showType = settingRecord.getTranslateShowType();//翻译展示方式
    AiTranslateSettingRecord.SoundType soundType = settingRecord.getSoundType();//声音来源
    // For example, TRANSLATE_SHOW_TYPE_SINGLE_SRC with SOUND_TYPE_SYSTEM gives
    // NO_TRANSLATION_SYSTEM_VOICE, and any other show type with SOUND_TYPE_MIC gives
    // TRANSLATION_MICROPHONE. Neither switch has a default, so each must cover every SoundType
    // constant, and a null soundType throws a NullPointerException.
    TrackEvents.exposePageFrom(TrackingEvent.TIP_LIVE_SUBTITLE_FULL_SCREEN_EXPOSE,
        PageState.FULL,
        showType == AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_SINGLE_SRC ? switch (soundType) {
          case SOUND_TYPE_MIC -> TranslationSource.NO_TRANSLATION_MICROPHONE;
          case SOUND_TYPE_SYSTEM -> TranslationSource.NO_TRANSLATION_SYSTEM_VOICE;
          case SOUND_TYPE_MEETING -> TranslationSource.NO_TRANSLATION_CALL_MODE;
        } : switch (soundType) {
          case SOUND_TYPE_MIC -> TranslationSource.TRANSLATION_MICROPHONE;
          case SOUND_TYPE_SYSTEM -> TranslationSource.TRANSLATION_SYSTEM_VOICE;
          case SOUND_TYPE_MEETING -> TranslationSource.TRANSLATION_CALL_MODE;
        }
    );

  }


}
