// Stand-in for the vendor's tracking SDK's configuration (see OneTrack).
package com.xiaomi.onetrack;

public class Configuration {

    private final String appId;
    private final String channel;
    private final OneTrack.Mode mode;

    private Configuration(Builder builder) {
        appId = builder.appId;
        channel = builder.channel;
        mode = builder.mode;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private String appId;
        private String channel;
        private OneTrack.Mode mode = OneTrack.Mode.APP;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setMode(OneTrack.Mode mode) {
            this.mode = mode;
            return this;
        }

        public Builder setExceptionCatcherEnable(boolean enable) {
            return this;
        }

        public Builder setUseCustomPrivacyPolicy(boolean use) {
            return this;
        }

        public Builder setGAIDEnable(boolean enable) {
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
