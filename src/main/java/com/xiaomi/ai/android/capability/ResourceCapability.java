package com.xiaomi.ai.android.capability;

import org.json.JSONObject;

/**
 * 执行语音技能时的资源上报接口, 包括联系人列表,设备列表,已安装App列表
 */
public abstract class ResourceCapability implements Capability {
    /**
     * @return 联系人列表
     */
    public abstract JSONObject onGetContactList();

    /**
     * @return 允许为null, Json表示:
     * <pre>
     * {
     *   "recentContactList": ["zhangsan", "lisi", "wangwu"]
     * }
     * </pre>
     */
    public abstract JSONObject onGetTopContactList();

    /**
     * @return 已安装app列表
     */
    public abstract JSONObject onGetAppList();

    /**
     * @return 可信的设备列表，默认为null
     */
    public JSONObject onGetHMData() {
        // A null result is allowed here and in onGetIotData, and a subclass returns null when it
        // has no data to report.
        return null;
    }

    /**
     * @return 已安装设备控制技能列表
     */
    public abstract JSONObject onGetSkillList();

    /**
     * @return IOT数据,默认为null
     */
    public JSONObject onGetIotData() {
        return null;
    }
}
