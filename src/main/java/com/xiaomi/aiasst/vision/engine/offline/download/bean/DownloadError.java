/*
 * Describes one failed resource download: an integer error code, the integer resource type it
 * concerns and the exception, if any, behind it.
 */
package com.xiaomi.aiasst.vision.engine.offline.download.bean;

public class DownloadError {

    private int modelResourcesType;
    private int errorCode;
    private Exception exception;


    /**
     * Takes the error code first and the resource type second, the reverse of the field order;
     * overwrites all three fields on this instance and returns it so the same object can be
     * reused.
     */
    public DownloadError obtain(int errorCode, int modelResourcesType, Exception exception){
        this.errorCode = errorCode;
        this.modelResourcesType = modelResourcesType;
        this.exception = exception;
        return this;
    }

    public int getModelResourcesType() {
        return modelResourcesType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setModelResourcesType(int modelResourcesType) {
        this.modelResourcesType = modelResourcesType;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }
}
