/*
 * Fixed outcomes of a route switch, each pairing a negative code with a Chinese description; this
 * enum offers no lookup by code.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.map_navigation;

public enum MapSwitchRouteData {

  //切换成功
  SWITCH_ROUTE_SUCCESS(-1,"切换成功"),
        //要切换的已经是当前路线
  SWITCH_ROUTE_ALREADY_CURRENT(-2,"要切换的已经是当前路线了"),
      //切换失败
  SWITCH_ROUTE_FAILURE(-3,"切换失败");

  private int code;
  private String desc;

  private MapSwitchRouteData(int code, String desc) {
    this.code = code;
    this.desc = desc;
  }

  public int getCode() {
    return code;
  }

  public String getDesc() {
    return desc;
  }
}
