/*
 * Factories for the analytics action types; each call returns a new object, and the label
 * overloads pass the label to the constructor.
 */
package com.xiaomi.analytics;

/**
 * 提供事件对象的创建
 */
public class Actions {

    /**
     * Used by the upload helper, which adds one parameter to the returned action.
     */
    public static CustomAction newCustomAction() {
        return new CustomAction();
    }

    /**
     * 提供通用事件分析
     * @param category 事件类型分类
     * @return 通用事件
     */
    public static EventAction newEventAction(String category) {
        return new EventAction(category);
    }

    public static EventAction newEventAction(String category, String label) {
        return new EventAction(category, label);
    }

    /**
     * 提供广告事件分析
     * @param category 事件类型分类
     * @return 广告事件
     */
    public static AdAction newAdAction(String category) {
        return new AdAction(category);
    }

    public static AdAction newAdAction(String category, String label) {
        return new AdAction(category, label);
    }
}
