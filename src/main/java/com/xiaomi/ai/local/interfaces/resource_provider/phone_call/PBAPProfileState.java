/*
 * Lists the Bluetooth PBAP profile states with integer codes and Chinese labels; the default
 * getPBAPProfileStatus in PhoneCallResourceProvider returns OPEN, code 1.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.phone_call;

public enum PBAPProfileState {
    PBAP_STATUS_ENABLED(2, "开关已开，未连接"),
    OPEN(1, "打开"),
    CLOSE(0, "关闭"),
    UNAVAILABLE(-1, "不可用");

    private int code;

    private String state;

    PBAPProfileState(final Integer code, final String state) {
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
