package com.xiaomi.aiasst.vision.engine.offline.download.bean;

import java.util.List;

/**
 * The menu file that comes inside a language model package: its version and the resources it
 * holds.
 */
public class MenuFileBean {
    private Head head;
    private List<Resources> resources;

    public Head getHead() {
        return head;
    }

    public List<Resources> getResources() {
        return resources;
    }

    public static class Head {
        private int version;

        public int getVersion() {
            return version;
        }
    }

    public static class Resources {
        private String name;
        private String function;
        private int version;
        private long size;

        public String getName() {
            return name;
        }

        public String getFunction() {
            return function;
        }

        public int getVersion() {
            return version;
        }

        public long getSize() {
            return size;
        }
    }
}
