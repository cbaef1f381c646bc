/*
 * Lists download states with codes 0 to 4 and Chinese descriptions, running from BEGINING through
 * DOWNLOADING, WAITING and PAUSE to FINISH. Each code matches its declaration order.
 */
package com.xiaomi.ai.local.interfaces.resource_provider.map_navigation;

public enum DownloadStatus {
    BEGINING(0,"未下载"),
    DOWNLOADING(1,"下载中"),
    WAITING(2,"等待中"),
    PAUSE(3,"已暂停"),
    FINISH(4,"已下载");

    private int code;
    private String desc;

    DownloadStatus(int code, String desc) {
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
