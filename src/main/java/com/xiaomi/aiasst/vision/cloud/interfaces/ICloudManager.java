package com.xiaomi.aiasst.vision.cloud.interfaces;

import com.xiaomi.aiasst.vision.cloud.beans.CommonCloudBean;

public interface ICloudManager {


    void onPostCloudManagerStart(ICloudManagerStartStrategy strategy);

    void registerObserver(ICloudObserver listener, String type);

    void registerObserver(ICloudObserver listener, String type, boolean isUpdateNow);

    /**
     *
     * @param isUpdateNow 注册时是否立即去通知
     * @param isUrgent 当前注册的 listener 是否是紧急的, 紧急的话会给予更高的权重, 那么就会存在后续注册的 ICloudObserver 的 key 与原来不一致 (原来相同)
     *                 这时注册进去的 ICloudObserver 不会跟随原来的优先级注册到容器 List 中, 而是会排到第一位
     */
    void registerObserver(ICloudObserver listener, String type, boolean isUpdateNow, boolean isUrgent);

    void unregisterObserver(ICloudObserver l, String type);

    void unregisterObserver(ICloudObserver l, String type, boolean isSync);
    int updateConfig();

    int updateConfig(boolean isNotify);

    void notifyObserver(String tacticName, String type, CommonCloudBean cloudBean, String configTag, boolean isResetIfAbsent, int sourceFlag);
}
