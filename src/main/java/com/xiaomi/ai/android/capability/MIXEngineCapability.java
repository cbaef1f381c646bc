/*
 * Abstract engine-selection capability that the client implements. The SDK can query it for the
 * XAEE health state, device memory support, whether a package's process exists and a mock XAEE
 * version. It then reports the chosen engine link and reason through onInitMIXEngine. The string
 * constants are public keys offered to callers; nothing in this class reads them.
 */
package com.xiaomi.ai.android.capability;

public abstract class MIXEngineCapability implements Capability {
    public static final String XAEE_NOT_INSTALLED = "xaee_not_installed";
    public static final String XAEE_VERSION_INCOMPATIBLE = "xaee_version_incompatible";
    public static final String XAEE_RESIDENT_INIT_FAILED = "xaee_resident_init_failed";
    public static final String XAEE_CLOUD_CLOSED = "xaee_cloud_closed";
    public static final String CHANNEL_TYPE_SET = "channel_type_set";
    public static final String IS_TTS_MODE_ALLOWED = "is_tts_mode_allowed";
    public static final String XAEE_APP_CRASHED = "xaee_app_crashed";
    public static final String XAEE_APP_KILLED = "xaee_app_killed";
    public static final String XAEE_MODEL_INVALID = "xaee_model_invalid";
    public static final String USE_OFFLINE = "use_offline";
    public static final String XAEE_LOW_MEMORY = "xaee_low_memory";
    public static final String XAEE_MEMORY_UNSUPPORTED = "xaee_memory_unsupported";
    public static final String XAEE_MOCK_VERSION = "xaee_mock_version";
    public static final String XAEE_SERVICE_PKG_EMPTY = "xaee_service_pkg_empty";
    public static final String PURE_ONLINE_ENGINE_NO_MIX = "pure_online_engine_no_mix";
    public static final String NO_MIX_CAPABILITY = "no_mix_capability";
    public enum ReasonCategory {
        /**
         *离线引擎
         */
        OFFLINE_SELECTED,
        /**
         * 由于xaee异常导致的在线引擎
         */
        ONLINE_BY_XAEE_ERROR,
        /**
         * 由于xaee不存在导致的在线引擎
         */
        ONLINE_BY_XAEE_NOT_EXIST
    }

    public enum EngineLink {
        /**
         * 离线引擎
         */
        OFFLINE,
        /**
         * 在线引擎
         */
        ONLINE
    }

    /**
     * Mutable holder pairing the engine link with a reason category and a free-text message. Its
     * setters let any field be replaced after the object is passed on.
     */
    public static class EngineInfo {
        private EngineLink engineLink;
        /**
         * @see ReasonCategory
         */
        private ReasonCategory category;
        private String message;

        /**
         * Stores the three arguments as given without checks, so any field may be null.
         */
        public EngineInfo(EngineLink engineLink, ReasonCategory category, String message) {
            this.engineLink = engineLink;
            this.category = category;
            this.message = message;
        }

        public ReasonCategory getCategory() {
            return category;
        }

        public EngineLink getEngineLink() {
            return engineLink;
        }

        public String getMessage() {
            return message;
        }

        public void setCategory(ReasonCategory category) {
            this.category = category;
        }

        public void setEngineLink(EngineLink engineLink) {
            this.engineLink = engineLink;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * Abstract, so every subclass must supply the XAEE health answer.
     */
    public abstract boolean onGetXaeeHealth();

    /**
     * The default returns true; override it to report that device memory is unsupported.
     */
    public boolean isDeviceMemorySupported() {
        return true;
    }

    /**
     * The default returns true for any package name, including null.
     */
    public boolean onGetProcessExist(String pkgName) {
        return true;
    }

    /**
     * The default mock version is 0 unless a subclass overrides it.
     */
    public int onGetMockXaeeVersion() {
        return 0;
    }

    /**
     * Abstract callback that receives the link, reason category and message for the engine that
     * was set up.
     */
    public abstract void onInitMIXEngine(EngineInfo engineInfo);
}
