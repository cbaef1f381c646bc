/*
 * Page states for tracking; TranslationTipReporter sends FULL with the live-subtitle full-screen
 * exposure event.
 */
package app.track2;

public enum PageState implements NamedValue {
  HALF("half_state"),
  FULL("full_state"),
  RESULT("result_page"),//结果页
  HOME("home_page"),

  ;
  private final String label;

  PageState(String label) {
    this.label = label;
  }

  @Override
  public String getName() {
    return label;
  }
}
