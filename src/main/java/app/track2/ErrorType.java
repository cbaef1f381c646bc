/*
 * Error categories for tracking; getName returns each one's string label, such as "net_error".
 */
package app.track2;

public enum ErrorType implements NamedValue {
  NET_ERROR("net_error"),
  SERVICE_ERROR("service_error"),

  ;
  private final String label;

  ErrorType(String label) {
    this.label = label;
  }

  @Override
  public String getName() {
    return label;
  }
}
