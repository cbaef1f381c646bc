/*
 * Tracks one file download from start to finish: where it comes from and where it is saved, the
 * expected size and SHA-1, how many bytes have arrived, versions, progress and the final outcome.
 * Instances are filled through setters. Because the class is Parcelable, they can be passed
 * between Android components, with writeToParcel and the Parcel constructor encoding and decoding
 * the same fields in one fixed order.
 */
package com.xiaomi.aiasst.vision.engine.offline.download.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadFileInfo implements Parcelable {

    // 大小超过阈值
    public static final int RESULT_CODE_LARGE_SIZE = 0;
    // 操作过程中出现异常
    public static final int RESULT_CODE_OCCUR_EXCEPTION = 1;
    // 资源版本错误
    public static final int RESULT_CODE_RESOURCE_VERSION_ERROR = 2;
    // 请求信息错误
    public static final int RESULT_CODE_REQUEST_INFO_ERROR = 3;

    private String downloadUrl;
    private String saveFilePath;
    // 指定文件大小
    private long expectedFileSize;
    private String expectedFileSha1;
    private long downLoadFileSize;

    private int fileServiceVersion;
    /**
     * 菜单版本
     */
    private int fileMenuVersion;
    private boolean downloadResultSucc;
    private String downloadFailReason;
    private String fileName;
    private String tempFileName;
    private boolean downloadFinish;
    /**
     * Starts at -1, outside the 0 to 3 range of the RESULT_CODE constants, so an untouched record
     * can be told apart from one with a recorded result.
     */
    private int resultCode = -1;
    /**
     * Starts at 0 and changes only through setProcess; nothing here limits its range.
     */
    private int process = 0;
    private String function;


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
     * 累加已下载大小
     * @param downLoadFileSize 新下载的大小
     */
    public void setDownLoadFileSize(long downLoadFileSize){
        // Adds to the running total instead of replacing it: calling with 100 and then 50 leaves
        // 150. Callers therefore pass the size of each newly received chunk, and the total only
        // goes back down if a negative value is passed or a new object is used.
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

    public boolean isDownloadFinish() {
        return downloadFinish;
    }

    public void setDownloadFinish(boolean downloadFinish) {
        this.downloadFinish = downloadFinish;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them, because a Parcel carries no
     * field names; expectedFileSize comes after tempFileName, not in declaration order. The
     * downloaded size is assigned directly rather than through the accumulating setter, so the
     * value survives the round trip unchanged.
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
        // Booleans travel as one byte each, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        downloadFinish = in.readByte() != 0;
        resultCode = in.readInt();
        process = in.readInt();
        downloadResultSucc = in.readByte() != 0;
        function = in.readString();
    }

    /**
     * Any field added here must be written at the matching position in the Parcel constructor, or
     * every later field will be read from the wrong place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(downloadUrl);
        dest.writeString(saveFilePath);
        dest.writeString(expectedFileSha1);
        dest.writeLong(downLoadFileSize);
        dest.writeInt(fileServiceVersion);
        dest.writeInt(fileMenuVersion);
        dest.writeString(downloadFailReason);
        dest.writeString(fileName);
        dest.writeString(tempFileName);
        dest.writeLong(expectedFileSize);
        dest.writeByte((byte) (downloadFinish ? 1 : 0));
        dest.writeInt(resultCode);
        dest.writeInt(process);
        dest.writeByte((byte) (downloadResultSucc ? 1 : 0));
        dest.writeString(function);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; newArray
     * returns a typed array of nulls of the given size.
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

    /**
     * Leaves every field at its default, with resultCode at -1 and process at 0, to be filled in
     * through the setters.
     */
    public DownloadFileInfo(){

    }

    /**
     * Includes every field, URL and save path among them, whenever the record is logged or
     * printed.
     */
    @Override
    public String toString() {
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
                ", function=" + function +
                '}';
    }
}
