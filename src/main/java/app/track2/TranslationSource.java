/*
 * Sound-source labels for tracking, each in two forms, translated and NO_ prefixed, for
 * microphone, system voice and call mode. TranslationTipReporter picks the NO_ form under
 * TRANSLATE_SHOW_TYPE_SINGLE_SRC.
 */
package app.track2;

public enum TranslationSource implements NamedValue {
  TRANSLATION_MICROPHONE("translation_microphone"),
  TRANSLATION_SYSTEM_VOICE("translation_system_voice"),
  TRANSLATION_CALL_MODE("translation_call_mode"),

  NO_TRANSLATION_MICROPHONE("no_translation_microphone"),
  NO_TRANSLATION_SYSTEM_VOICE("no_translation_system_voice"),
  NO_TRANSLATION_CALL_MODE("no_translation_call_mode"),

  ;
  private final String label;

  TranslationSource(String label) {
    this.label = label;
  }

  @Override
  public String getName() {
    return label;
  }
}
