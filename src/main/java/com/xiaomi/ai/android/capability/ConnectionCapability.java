package com.xiaomi.ai.android.capability;

/**
 * 连接状态的能力接口，由客户实现：长连接建立、断开，以及最后一包数据发出。
 */
public abstract class ConnectionCapability implements Capability {

    public abstract void onConnected();

    public abstract void onDisconnected();

    /**
     * The default does nothing; the engine calls it once the last audio package of an event went
     * out.
     */
    public void onLastPackageSend(String id) {
    }

    public abstract String onGetSSID();
}
