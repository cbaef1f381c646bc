/*
 * Holds one file entry from the resource lookup reply: download URL, hash, name, version numbers,
 * filter code and reason, description, function and estimated size. FileDownloadHelper copies its
 * name, temp name, URL, hash and file version into a DownloadFileInfo before downloading. The temp
 * name is derived from the file name whenever the name is set through the constructor or
 * setFileName, so the order of the setter calls decides which temp name is kept.
 */
package com.xiaomi.ai.updatemanager.model;

public class ModelData {
    private String versionName;
    private String url;
    private String fileMD5;
    private String fileName;
    private String tempName;
    private int fileVersion;
    private String filterReason;
    private String versionDescribe;
    private int filterCode;
    private int menuVersion;
    private String function;
    private long estimatedFileSize;

    /**
     * Derives tempName by appending ".temp": "voice.bin" gives "voice.bin.temp", and a null name
     * gives "null.temp" through string concatenation.
     */
    public ModelData(String fileName) {
        this.fileName = fileName;
        this.tempName = fileName+".temp";
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The download helper passes this value to DownloadFileInfo as the expected hash of the file.
     */
    public String getFileMD5() {
        return fileMD5;
    }

    public void setFileMD5(String fileMD5) {
        this.fileMD5 = fileMD5;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Recomputes tempName and overwrites any value set through setTempName, so a custom temp name
     * must be set after the file name.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
        this.tempName = fileName+".temp";
    }

    public String getTempName() {
        return tempName;
    }

    /**
     * The override lasts only until the next setFileName call.
     */
    public void setTempName(String tempName) {
        this.tempName = tempName;
    }

    /**
     * Copied by the download helper into DownloadFileInfo as the server version of the file.
     */
    public int getFileVersion() {
        return fileVersion;
    }

    public void setFileVersion(int fileVersion) {
        this.fileVersion = fileVersion;
    }

    public String getFilterReason() {
        return filterReason;
    }

    public void setFilterReason(String filterReason) {
        this.filterReason = filterReason;
    }

    public String getVersionDescribe() {
        return versionDescribe;
    }

    public void setVersionDescribe(String versionDescribe) {
        this.versionDescribe = versionDescribe;
    }

    public int getFilterCode() {
        return filterCode;
    }

    public void setFilterCode(int filterCode) {
        this.filterCode = filterCode;
    }

    public int getMenuVersion() {
        return menuVersion;
    }

    public void setMenuVersion(int menuVersion) {
        this.menuVersion = menuVersion;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public long getEstimatedFileSize() {
        return estimatedFileSize;
    }

    public void setEstimatedFileSize(long estimatedFileSize) {
        this.estimatedFileSize = estimatedFileSize;
    }

    @Override
    public String toString() {
        return "ModelData{" +
                "versionName='" + versionName + '\'' +
                ", url='" + url + '\'' +
                ", fileMD5='" + fileMD5 + '\'' +
                ", fileName='" + fileName + '\'' +
                ", tempName='" + tempName + '\'' +
                ", fileVersion=" + fileVersion +
                ", filterReason='" + filterReason + '\'' +
                ", versionDescribe='" + versionDescribe + '\'' +
                ", filterCode=" + filterCode +
                ", menuVersion=" + menuVersion +
                ", function='" + function + '\'' +
                ", estimatedFileSize=" + estimatedFileSize +
                '}';
    }
}
