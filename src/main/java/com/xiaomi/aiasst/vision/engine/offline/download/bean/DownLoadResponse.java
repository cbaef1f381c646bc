package com.xiaomi.aiasst.vision.engine.offline.download.bean;

import java.util.List;

/**
 * The file server's answer to a resource query: a status code (200 when found) and the files.
 */
public class DownLoadResponse {
    private int code;
    private List<ModelData> data;

    public int getCode() {
        return code;
    }

    public List<ModelData> getData() {
        return data;
    }
}
