/*
 * Lists road levels, each with an integer code and a Chinese description. DEFAULT uses -1 as its
 * invalid value, and the other levels run 0 through 10.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.map_navigation;

public enum CurRoadLevelType {
    DEFAULT(-1,"无效值"),
    FREEWAY(0,"高速公路"),
    NATIONAL_ROAD(1,"国道"),
    PROVINCE_ROAD(2,"省道"),
    COUNTY_ROAD(3,"县道"),
    RURAL_ROAD(4,"乡公路"),
    COUNTY_RURAL_ROAD(5,"县乡村内部道路"),
    CITY_SPEEDWAY(6,"主要大街、城市快速道"),
    MAIN_ROAD(7,"主要道路"),
    SECONDARY_ROAD(8,"次要道路"),
    COMMON_ROAD(9,"普通道路"),
    NON_NAVI_ROAD(10,"非导航道路");

    private int code;
    private String desc;

    CurRoadLevelType(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Codes are offset from ordinals, for example FREEWAY has ordinal 1 but code 0.
     */
    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
