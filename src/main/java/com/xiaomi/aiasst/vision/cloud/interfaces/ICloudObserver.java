/*
 * Callbacks for cloud config observers: one per single typed update, one per group update tagged
 * with a tactic name.
 */
package com.xiaomi.aiasst.vision.cloud.interfaces;

import com.xiaomi.aiasst.vision.cloud.beans.CommonCloudBean;

public interface ICloudObserver {
    void onConfigUpdate(String type, CommonCloudBean t, String configTag, boolean isResetIfAbsent, int sourceFlag);

    void onGroupUpdate(String tacticName, String type, CommonCloudBean cloudBean, String configTag);
}
