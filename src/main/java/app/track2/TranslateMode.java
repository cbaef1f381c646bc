/*
 * Translation modes for tracking; the three labels match the ones TranslateFeature uses for the
 * same features.
 */
package app.track2;

public enum TranslateMode implements NamedValue {
  LIVE_SUBTITLE("live_subtitles"),
  DIALOGUE_TRANSLATE("dialog_translate"),
  SIMUL_INTERPRETING("simul_interpreting"),

  ;
  private final String label;

  TranslateMode(String label) {
    this.label = label;
  }

  @Override
  public String getName() {
    return label;
  }
}
