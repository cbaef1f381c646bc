/*
 * Holds a download's progress as an integer, together with the integer resource type it belongs
 * to.
 */
package com.xiaomi.aiasst.vision.engine.offline.download.bean;

public class DownloadProgress {

    private int modelResourcesType;
    private int download_progress;


    /**
     * Takes the resource type first and the progress second, overwrites both on this instance and
     * returns it, so the same object can be reused for each update.
     */
    public DownloadProgress obtain(int modelResourcesType, int download_progress){
        this.download_progress = download_progress;
        this.modelResourcesType = modelResourcesType;
        return this;
    }

    public int getDownload_progress() {
        return download_progress;
    }

    public int getModelResourcesType() {
        return modelResourcesType;
    }

    public void setDownload_progress(int download_progress) {
        this.download_progress = download_progress;
    }

    public void setModelResourcesType(int modelResourcesType) {
        this.modelResourcesType = modelResourcesType;
    }
}
