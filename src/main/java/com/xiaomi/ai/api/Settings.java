package com.xiaomi.ai.api;

import com.xiaomi.common.Optional;

/**
 * Settings carried by events: recognition and speech options, and the client's description.
 */
public class Settings {

    public static class ClientInfo {
        private Optional<String> device_id = Optional.empty();
        private Optional<Long> capabilities_version = Optional.empty();

        public ClientInfo setCapabilitiesVersion(Long capabilitiesVersion) {
            this.capabilities_version = Optional.ofNullable(capabilitiesVersion);
            return this;
        }

        public Optional<Long> getCapabilitiesVersion() {
            return capabilities_version;
        }

        public ClientInfo setDeviceId(String deviceId) {
            this.device_id = Optional.ofNullable(deviceId);
            return this;
        }

        public Optional<String> getDeviceId() {
            return device_id;
        }
    }

    public static class AsrTuningParams {
        private Optional<Boolean> enable_timeout = Optional.empty();

        public AsrTuningParams setEnableTimeout(boolean enableTimeout) {
            this.enable_timeout = Optional.of(enableTimeout);
            return this;
        }

        public Optional<Boolean> isEnableTimeout() {
            return enable_timeout;
        }
    }

    public static class AsrConfig {
        private Optional<String> lang = Optional.empty();
        private Optional<Boolean> vad = Optional.empty();
        private Optional<AsrTuningParams> tuning_params = Optional.empty();

        public AsrConfig setLang(String lang) {
            this.lang = Optional.ofNullable(lang);
            return this;
        }

        public Optional<String> getLang() {
            return lang;
        }

        public AsrConfig setVad(boolean vad) {
            this.vad = Optional.of(vad);
            return this;
        }

        public AsrConfig setTuningParams(AsrTuningParams tuningParams) {
            this.tuning_params = Optional.ofNullable(tuningParams);
            return this;
        }
    }

    public static class TtsTuningParams {
        private Optional<Integer> speed = Optional.empty();

        public TtsTuningParams setSpeed(int speed) {
            this.speed = Optional.of(speed);
            return this;
        }

        public Optional<Integer> getSpeed() {
            return speed;
        }
    }

    public static class TtsConfig {
        private Optional<String> lang = Optional.empty();
        private Optional<String> speaker = Optional.empty();
        private Optional<TtsTuningParams> tuning_params = Optional.empty();

        public TtsConfig setLang(String lang) {
            this.lang = Optional.ofNullable(lang);
            return this;
        }

        public Optional<String> getLang() {
            return lang;
        }

        public TtsConfig setSpeaker(String speaker) {
            this.speaker = Optional.ofNullable(speaker);
            return this;
        }

        public Optional<String> getSpeaker() {
            return speaker;
        }

        public TtsConfig setTuningParams(TtsTuningParams tuningParams) {
            this.tuning_params = Optional.ofNullable(tuningParams);
            return this;
        }

        public Optional<TtsTuningParams> getTuningParams() {
            return tuning_params;
        }
    }
}
