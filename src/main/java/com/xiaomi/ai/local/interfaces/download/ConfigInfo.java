/*
 * Result passed to DownloadCallBack.onSuccess describing a downloaded config: its path, its
 * version and whether the version changed.
 */
package com.xiaomi.ai.local.interfaces.download;

public class ConfigInfo {
    private boolean isUpdate; // 是否更新了版本
    private String configPath; // 配置路径
    private String version; // 配置版本

    public String getConfigPath() {
        return configPath;
    }

    public String getVersion() {
        return version;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    /**
     * Setters return this, so a result can be built in one chain, e.g. new
     * ConfigInfo().setConfigPath(p).setUpdate(true).setVersion(v).
     */
    public ConfigInfo setConfigPath(String configPath) {
        this.configPath = configPath;
        return this;
    }

    public ConfigInfo setUpdate(boolean update) {
        isUpdate = update;
        return this;
    }

    public ConfigInfo setVersion(String version) {
        this.version = version;
        return this;
    }

    @Override
    public String toString() {
        // Quotes path and version but not the flag, so a null path prints as 'null' inside quotes.
        return "ConfigInfo{" +
                       "isUpdate=" + isUpdate +
                       ", configPath='" + configPath + '\'' +
                       ", version='" + version + '\'' +
                       '}';
    }
}
