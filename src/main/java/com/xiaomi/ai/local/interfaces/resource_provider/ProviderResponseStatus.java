/*
 * Status codes that a resource provider reports back, each pairing a numeric code with a
 * description; OK is 200 and UNKNOWN is 0.
 */
package com.xiaomi.ai.local.interfaces.resource_provider;

/**
 * 资源提供方响应状态码
 */
public enum ProviderResponseStatus {

    UNKNOWN(0, "好像出错了，请稍后再试试吧"),

    OK(200, "正常返回"),

    ERR_NETWORK(400, "网络异常"),

    ERR_TIMEOUT(500, "请求超时"),


    CANCEL(999, "用户取消"),

    PARAMETER_ERROR(1002, "参数错误"),

    MAP_DATA_ERROR(1003, "地图返回数据错误"),

    ;


    private int code;
    private String desc;

    /**
     * Takes an Integer and unboxes it into the int field.
     */
    ProviderResponseStatus(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }


    public String getDesc() {
        return desc;
    }
}
