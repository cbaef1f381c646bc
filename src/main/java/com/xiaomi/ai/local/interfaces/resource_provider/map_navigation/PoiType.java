/*
 * Enumerates POI kinds on a route, each with an integer code and a Chinese description.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.map_navigation;

public enum PoiType {

  UNKNOW(-1, "未知"),
  DESTINATION(0, "目的地"),
  VIA(1, "途经点"),
  ALONG_WAY(2, "沿途点"),
  SERVICE_AREA(3, "服务区"),
  TRAFFIC_LIGHTS(4, "红绿灯"),
  CHARGING_STATION(5, "接续充电站"),
  TOLL_STATION(6, "收费站"),
  CHECK_POINT(7, "检查站");

  private int code;
  private String desc;

  PoiType(int code, String desc) {
    this.code = code;
    this.desc = desc;
  }

  /**
   * Codes run one below the ordinals because UNKNOW comes first with -1, e.g. VIA has ordinal 2
   * and code 1.
   */
  public int getCode() {
    return code;
  }

  public String getDesc() {
    return desc;
  }
}
