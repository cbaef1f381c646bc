package com.xiaomi.ai.local.interfaces.resource_provider.system_control;

public interface SetMisPropertyCallback {
    /**
     * @param iid   属性iid
     * @param event 观察到的event值
     */
    void onPropertyEvent(String iid, MisEvent event);
}
