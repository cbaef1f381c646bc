/*
 * Describes one downloadable model file: its name, URL, MD5, estimated size, file and menu
 * versions, version name and description, filter code and reason, and a function string. It also
 * keeps a temporary file name derived from the file name. The constructor and setFileName both
 * recompute that temporary name, while setTempName can set it on its own.
 */
package com.xiaomi.aiasst.vision.engine.offline.download.bean;

public class ModelData {

    private long estimatedFileSize;
    private String fileMD5;
    private String fileName;
    private String tempName;
    private int fileVersion;
    private String filterReason;
    private String versionDescribe;
    private int filterCode;
    private int menuVersion;
    private String function;

    private String url;
    private String versionName;


    /**
     * There is no no-argument constructor, so a file name is required up front. For "en.zip" the
     * temp name becomes "en.zip.temp", and a null name gives "null.temp" through string
     * concatenation.
     */
    public ModelData(String fileName){
       this.fileName = fileName;
       this.tempName = fileName + ".temp";
    }

    public long getEstimatedFileSize() {
        return estimatedFileSize;
    }

    public String getFileMD5() {
        return fileMD5;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFileVersion() {
        return fileVersion;
    }

    public int getFilterCode() {
        return filterCode;
    }

    public String getFilterReason() {
        return filterReason;
    }

    public String getFunction() {
        return function;
    }

    public int getMenuVersion() {
        return menuVersion;
    }

    public String getTempName() {
        return tempName;
    }

    public String getUrl() {
        return url;
    }

    public String getVersionDescribe() {
        return versionDescribe;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setEstimatedFileSize(long estimatedFileSize) {
        this.estimatedFileSize = estimatedFileSize;
    }

    public void setFileMD5(String fileMD5) {
        this.fileMD5 = fileMD5;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;

        // Recomputes the temp name so the two names stay in step; any name set earlier through
        // setTempName is replaced.
        this.tempName = fileName + ".temp";
    }

    public void setFileVersion(int fileVersion) {
        this.fileVersion = fileVersion;
    }

    public void setFilterCode(int filterCode) {
        this.filterCode = filterCode;
    }

    public void setFilterReason(String filterReason) {
        this.filterReason = filterReason;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public void setMenuVersion(int menuVersion) {
        this.menuVersion = menuVersion;
    }

    /**
     * Sets the temp name on its own; a later setFileName call overwrites it with fileName plus
     * ".temp".
     */
    public void setTempName(String tempName) {
        this.tempName = tempName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersionDescribe(String versionDescribe) {
        this.versionDescribe = versionDescribe;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        // Lists all fields, for logging.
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
