package com.xiaomi.aiasst.vision.cloud.tactics;

import java.util.List;

/**
 * The config server's answer to a tactic query: a status code (200 when found) and the tactic
 * files, each with its name and its content in versionDescribe.
 */
public class CloudTacticInfo {
    private int code;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String fileName;
        private String versionDescribe;

        public String getFileName() {
            return fileName;
        }

        public String getVersionDescribe() {
            return versionDescribe;
        }
    }
}
