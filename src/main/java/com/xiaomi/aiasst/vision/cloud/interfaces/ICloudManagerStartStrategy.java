/*
 * Declares the start hooks for a cloud manager: prepare, full sync, or sync of one type.
 */
package com.xiaomi.aiasst.vision.cloud.interfaces;

public interface ICloudManagerStartStrategy {
    void syncCloud(boolean isNotifyNow);

    void syncCertain(String type);

    void prepare();
}
