package com.xiaomi.aiasst.vision.cloud;

import java.io.File;
import java.io.InputStream;

/**
 * AiVision根据云控动态下发配置项码流，开放相关接口
 */
public interface IAiVisionCloudSync {
    /**
     * 云控中的配置文件以 String 的形式返回
     */
    public void update(String mqsConfig);

    /**
     * 云控中的配置文件以 文件 的形式返回
     */
    public void update(File mqsConfigFile);

    /**
     * 云控中的配置文件以 输入流 的形式返回
     */
    public void update(InputStream mqsConfigInput);
}
