package com.xiaomi.analytics;

/**
 * 事件分析基类
 */
public class TrackAction extends Action {

    /**
     * 设置事件分类属性
     * @param category 事件分类
     * @return 事件基类
     */
    public TrackAction setCategory(String category){
        // Each setter writes one reserved content key and returns this, so calls can be chained.
        this.addContent("_category_", category);
        return this;
    }

    /**
     * 设置事件标识属性
     * @param action 事件标识
     * @return 事件基类
     */
    public TrackAction setAction(String action){
        this.addContent("_action_", action);
        return this;
    }

    /**
     * 设置事件标签
     * @param label 事件标签
     * @return 事件基类
     */
    public TrackAction setLabel(String label){
        this.addContent("_label_", label);
        return this;
    }

    /**
     * 设置事件相关属性
     * @param value 事件相关属性
     * @return 事件基类
     */
    public TrackAction setValue(long value){
        // Stored as a decimal string, for example 42 becomes "42".
        this.addContent("_value_", value+"");
        return this;
    }

}
