/*
 * Lists the contact synchronization states, each with an integer code and a Chinese label; FAILURE
 * uses -1 while NOTREADY, SYNCHRONIZING and SYNCHRONIZED take 0, 1 and 2 in declaration order.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.phone_call;

/**
 * 联系人同步状态
 */
public enum ContactSyncState {
    NOTREADY(0, "未同步"),
    SYNCHRONIZING(1, "同步中"),
    SYNCHRONIZED(2, "同步完成"),
    FAILURE(-1, "同步失败");

    private int code;

    private String state;

    ContactSyncState(final Integer code, final String state) {
        this.code = code;
        this.state = state;
    }

    public int getCode() {
        return code;
    }

    public String getState() {
        return state;
    }
}
