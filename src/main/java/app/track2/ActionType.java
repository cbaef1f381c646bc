/*
 * Action kinds for tracking; getName returns each one's string label.
 */
package app.track2;

public enum ActionType implements NamedValue {
  EXPOSE("expose"),
  EXECUTE("excute"),

  ;
  private final String label;

  ActionType(String label) {
    this.label = label;
  }

  @Override
  public String getName() {
    return label;
  }
}
