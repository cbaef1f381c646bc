/*
 * Enumerates the settings a map-navigation query can ask about, each pairing a fixed integer code
 * with a Chinese label that getCode and getDesc return.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.map_navigation;

public enum QueryType {
    /**
     * UNKNOW uses -1 and the others run from 0 to 15 with no gaps or repeats, so a code identifies
     * at most one constant.
     */
    UNKNOW(-1, "未知"),
    ROAD_CONDITION(0, "路况"),
    BROADCAST_MODE(1, "播报模式"),
    WHOLE_ROUTE(2, "全程预览"),
    ROUTE_PREFERENCE(3, "路线偏好"),
    MAP_MODE(4, "地图视角"),
    MAP_ZOOM(5, "地图缩放级别"),
    DAY_NIGHT_MODE(6, "昼夜模式"),
    MINI_MAP_SWITCH(7, "小地图路况概览"),
    COMMUTE_AUTO_NAVIGATION(8, "上下班自动导航"),
    COMMUTE_SIMPLIFY_BROADCAST(9, "上下班简化播报"),
    SMART_SCALE_BAR(10, "智能比例尺"),
    CHARGING_ROUTE_PLANNING(11, "充电路线规划"),
    CUR_ROAD_LEVEL(12, "当前道路等级"),
    TRAFFIC_AVOID_RESTRICTION(13, "避开限行"),
    LANE_LEVEL_NAVIGATION(14, "车道级导航"),
    CRUISE_BROADCAST(15, "巡航播报");
    private int code;
    private String desc;
    QueryType(final int code, final String desc) {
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
