/*
 * Holds the fields of one model-download event, which
 * OneTrackHandlerThread.sendRecordSubtitlesDownloadResult copies key by key into a Bundle for
 * reporting. The duration has no value setter. setDownloadStartTime stamps the current clock, and
 * setDownloadEventDuration later subtracts that stamp, so the two must be called in that order
 * before the object is reported.
 */
package com.xiaomi.aiasst.vision.control.translation.onetrack;

/**
 * Plain holder with no validation. The int and long fields stay 0 until set, and the String fields
 * stay null until set.
 */
public class DownloadOneTrack {

    /**
     * 下载模型类型
     */
    private String downloadType;

    /**
     * 当前使用语言种类
     */
    private String downloadLanguageType;

    /**
     * 当前下载时的网络类型
     */
    private String networkType;

    /**
     * 模型下载结果
     */
    private int downloadResult;

    /**
     * 失败原因
     */
    private String downloadFailReason;

    /**
     * 下载事件时长
     */
    private long downloadEventDuration;

    /**
     * 下载开始时埋点触发时刻
     */
    private long downloadStartTime;

    /**
     * 开始下载时已下载进度
     */
    private int downloadStartProgress;

    /**
     * 下载时异常中断，中断时的下载进度
     */
    private int downloadAbnormalProgress;

    /**
     * 下载时模型的版本号
     */
    private String downloadModelVersion;

    public String getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(String downloadType) {
        this.downloadType = downloadType;
    }

    public String getDownloadLanguageType() {
        return downloadLanguageType;
    }

    public void setDownloadLanguageType(String downloadLanguageType) {
        this.downloadLanguageType = downloadLanguageType;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public int getDownloadResult() {
        return downloadResult;
    }

    public void setDownloadResult(int downloadResult) {
        this.downloadResult = downloadResult;
    }

    public String getDownloadFailReason() {
        return downloadFailReason;
    }

    public void setDownloadFailReason(String downloadFailReason) {
        this.downloadFailReason = downloadFailReason;
    }

    /**
     * Stays 0 until setDownloadEventDuration has run, because nothing else assigns this field.
     */
    public long getDownloadEventDuration() {
        return downloadEventDuration;
    }

    /**
     * Stores the wall-clock start in milliseconds. No getter reads it out; it only serves as the
     * base that setDownloadEventDuration subtracts.
     */
    public void setDownloadStartTime() {
        this.downloadStartTime = System.currentTimeMillis();
    }

    /**
     * Elapsed time is now minus the stored start. For example, a start of 1000 and a current time
     * of 4500 give 3500 ms. If setDownloadStartTime was never called, the start is 0 and the
     * result equals the current epoch milliseconds.
     */
    public void setDownloadEventDuration() {
        this.downloadEventDuration = System.currentTimeMillis() - this.downloadStartTime;
    }

    public int getDownloadStartProgress() {
        return downloadStartProgress;
    }

    public void setDownloadStartProgress(int downloadStartProgress) {
        this.downloadStartProgress = downloadStartProgress;
    }

    public int getDownloadAbnormalProgress() {
        return downloadAbnormalProgress;
    }

    public void setDownloadAbnormalProgress(int downloadAbnormalProgress) {
        this.downloadAbnormalProgress = downloadAbnormalProgress;
    }

    public String getDownloadModelVersion() {
        return downloadModelVersion;
    }

    public void setDownloadModelVersion(String downloadModelVersion) {
        this.downloadModelVersion = downloadModelVersion;
    }
}
