/*
 * Parcelable record of one file download: where to fetch it and where to save it, the expected
 * size and hash, the server and menu versions, and the running state (bytes received, progress,
 * finish flag, success flag, result code and failure reason). FileDownloadHelper fills in the
 * fetch details from a ModelData and passes the record to OkDownLoadUtils, and reports on it come
 * back through FileDownloadListener. The Parcel constructor and writeToParcel must keep the same
 * field order, because Parcel data is read back strictly in the order it was written.
 */
package com.xiaomi.ai.updatemanager.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadFileInfo implements Parcelable {
    /**
     * Values for resultCode. The field starts at -1, which matches none of them, so a fresh object
     * has no result recorded.
     */
    public static final int RESULT_CODE_LARGE_SIZE = 0;
    public static final int RESULT_CODE_OCCUR_EXCEPTION = 1;
    public static final int RESULT_CODE_RESOURCE_VERSION_ERROR = 2;
    public static final int RESULT_CODE_REQUEST_INFO_ERROR = 3;


    private String downloadUrl;
    private String saveFilePath;
    private long expectedFileSize;
    private String expectedFileSha1;
    private long downLoadFileSize;
    private int fileServiceVersion;
    private int fileMenuVersion;
    private boolean downloadResultSucc;
    private String downloadFailReason;
    private String fileName;
    private String tempFileName;
    private boolean downloadFinish;//是否下载完成
    private int resultCode = -1;
    private int process = 0;

    public DownloadFileInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, and a nonzero byte means
     * true. expectedFileSize comes after tempFileName here, not in declaration order.
     */
    protected DownloadFileInfo(Parcel in) {
        downloadUrl = in.readString();
        saveFilePath = in.readString();
        expectedFileSha1 = in.readString();
        downLoadFileSize = in.readLong();
        fileServiceVersion = in.readInt();
        fileMenuVersion = in.readInt();
        downloadFailReason = in.readString();
        fileName = in.readString();
        tempFileName = in.readString();
        expectedFileSize = in.readLong();
        downloadFinish = in.readByte() != 0;
        resultCode = in.readInt();
        process = in.readInt();
        downloadResultSucc = in.readByte() != 0;
    }

    /**
     * Lets the Android framework rebuild instances from a Parcel and create typed arrays of them.
     */
    public static final Creator<DownloadFileInfo> CREATOR = new Creator<DownloadFileInfo>() {
        @Override
        public DownloadFileInfo createFromParcel(Parcel in) {
            return new DownloadFileInfo(in);
        }

        @Override
        public DownloadFileInfo[] newArray(int size) {
            return new DownloadFileInfo[size];
        }
    };

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public boolean isDownloadResultSucc() {
        return downloadResultSucc;
    }

    public void setDownloadResultSucc(boolean downloadResultSucc) {
        this.downloadResultSucc = downloadResultSucc;
    }

    public String getDownloadFailReason() {
        return downloadFailReason;
    }

    public void setDownloadFailReason(String downloadFailReason) {
        this.downloadFailReason = downloadFailReason;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public long getExpectedFileSize() {
        return expectedFileSize;
    }

    public void setExpectedFileSize(long expectedFileSize) {
        this.expectedFileSize = expectedFileSize;
    }

    public String getExpectedFileSha1() {
        return expectedFileSha1;
    }

    public void setExpectedFileSha1(String expectedFileSha1) {
        this.expectedFileSha1 = expectedFileSha1;
    }

    public long getDownLoadFileSize() {
        return downLoadFileSize;
    }

    /**
     * Adds to the running byte count instead of replacing it: on a fresh object, calls with 100
     * and then 50 leave getDownLoadFileSize at 150.
     */
    public void setDownLoadFileSize(long downLoadFileSize) {
        this.downLoadFileSize += downLoadFileSize;
    }

    public int getFileServiceVersion() {
        return fileServiceVersion;
    }

    public void setFileServiceVersion(int fileServiceVersion) {
        this.fileServiceVersion = fileServiceVersion;
    }

    public int getFileMenuVersion() {
        return fileMenuVersion;
    }

    public void setFileMenuVersion(int fileMenuVersion) {
        this.fileMenuVersion = fileMenuVersion;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getTempFileName() {
        return tempFileName;
    }

    public void setTempFileName(String tempFileName) {
        this.tempFileName = tempFileName;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public boolean isDownloadFinish() {
        return downloadFinish;
    }

    public void setDownloadFinish(boolean downloadFinish) {
        this.downloadFinish = downloadFinish;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(downloadUrl);
        parcel.writeString(saveFilePath);
        parcel.writeString(expectedFileSha1);
        parcel.writeLong(downLoadFileSize);
        parcel.writeInt(fileServiceVersion);
        parcel.writeInt(fileMenuVersion);
        parcel.writeString(downloadFailReason);
        parcel.writeString(fileName);
        parcel.writeString(tempFileName);
        parcel.writeLong(expectedFileSize);
        parcel.writeByte((byte) (downloadFinish ? 1 : 0));
        parcel.writeInt(resultCode);
        parcel.writeInt(process);
        parcel.writeByte((byte) (downloadResultSucc ? 1 : 0));
    }

    @Override
    public String toString() {
        // Includes every field, including the download URL, and this is what the download helper's
        // log line prints for each list element.
        return "DownloadFileInfo{" +
                "downloadUrl='" + downloadUrl + '\'' +
                ", saveFilePath='" + saveFilePath + '\'' +
                ", expectedFileSize=" + expectedFileSize +
                ", expectedFileSha1='" + expectedFileSha1 + '\'' +
                ", downLoadFileSize=" + downLoadFileSize +
                ", fileServiceVersion=" + fileServiceVersion +
                ", fileMenuVersion=" + fileMenuVersion +
                ", downloadResultSucc=" + downloadResultSucc +
                ", downloadFailReason='" + downloadFailReason + '\'' +
                ", fileName='" + fileName + '\'' +
                ", tempFileName='" + tempFileName + '\'' +
                ", downloadFinish=" + downloadFinish +
                ", resultCode=" + resultCode +
                ", process=" + process +
                '}';
    }
}
