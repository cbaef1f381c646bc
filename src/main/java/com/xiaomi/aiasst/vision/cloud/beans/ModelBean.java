package com.xiaomi.aiasst.vision.cloud.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The model file that a cloud config comes with: its local name, version, download path and MD5.
 */
public class ModelBean implements Parcelable {
    public static final Creator<ModelBean> CREATOR = new Creator<ModelBean>() {
        @Override
        public ModelBean createFromParcel(Parcel in) {
            return new ModelBean(in);
        }

        @Override
        public ModelBean[] newArray(int size) {
            return new ModelBean[size];
        }
    };

    public String modelName;

    public int modelVersion;

    public String path;

    public String MD5;

    public ModelBean() { }

    protected ModelBean(Parcel in) {
        modelName = in.readString();
        modelVersion = in.readInt();
        path = in.readString();
        MD5 = in.readString();
    }

    public String getModelName() {
        return modelName;
    }

    /**
     * The file name that the model has on the server (the last part of its path), under which it
     * is also bundled; the model name when there is no path.
     */
    public String getWholeModelName() {
        if (path == null || path.isEmpty()) {
            return modelName;
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(modelName);
        dest.writeInt(modelVersion);
        dest.writeString(path);
        dest.writeString(MD5);
    }
}
