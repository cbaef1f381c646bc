/*
 * Lists the categories for a search along the route. Each one pairs a fixed integer code with a
 * Chinese display description, and Unknown holds code 0.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.map_navigation;

public enum AlongSearchType {
    Unknown(0,"未知"),
    TOILET(1,"厕所"),
    ATM(2,"ATM"),
    MAINTENANCE_STATION(3,"维修站"),
    GAS_STATION(4,"加油站"),
    CHARGE_STATION(5,"充电站"),
    GAS_FILLING_STATION(6,"加气站"),
    FOOD(7,"美食"),
    SERVICE_AREA(8,"服务区");

    private int code;
    private String desc;

    AlongSearchType(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Codes run 0 through 8 in declaration order.
     */
    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
