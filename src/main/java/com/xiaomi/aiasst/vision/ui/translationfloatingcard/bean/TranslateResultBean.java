package com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sentence translation: mode holds the source text as the server echoes it, result and mtResult
 * the translation, from and to the language pair. Gson reads it from the server's data; it travels
 * in intents and bundles as a Parcelable.
 */
public class TranslateResultBean implements Parcelable {

    private String mode;
    private String result;
    private String mtResult;
    private String from;
    private String to;

    public TranslateResultBean() {
    }

    protected TranslateResultBean(Parcel in) {
        mode = in.readString();
        result = in.readString();
        mtResult = in.readString();
        from = in.readString();
        to = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mode);
        dest.writeString(result);
        dest.writeString(mtResult);
        dest.writeString(from);
        dest.writeString(to);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TranslateResultBean> CREATOR = new Creator<TranslateResultBean>() {
        @Override
        public TranslateResultBean createFromParcel(Parcel in) {
            return new TranslateResultBean(in);
        }

        @Override
        public TranslateResultBean[] newArray(int size) {
            return new TranslateResultBean[size];
        }
    };

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMtResult() {
        return mtResult;
    }

    public void setMtResult(String mtResult) {
        this.mtResult = mtResult;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

}
