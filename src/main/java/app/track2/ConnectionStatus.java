/*
 * Connection-state and on/off tracking values; getName returns each one's lowercase string label
 * for reporting.
 */
package app.track2;

public enum ConnectionStatus implements NamedValue {
  CONNECTION_STAT("connection_state"),//连接状态
  BREAK_STATE("break_state"),//断开链接
  ON("on"),//开启
  OFF("off"),//关闭

  ;
  private final String label;

  ConnectionStatus(String label) {
    this.label = label;
  }

  @Override
  public String getName() {
    return label;
  }
}
