package com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A web meaning of the looked-up word: a key phrase and its meanings.
 */
public class WebInterpretationBean implements Parcelable {

    private String key;
    private List<String> value;

    public WebInterpretationBean() {
    }

    protected WebInterpretationBean(Parcel in) {
        key = in.readString();
        value = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeStringList(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WebInterpretationBean> CREATOR = new Creator<WebInterpretationBean>() {
        @Override
        public WebInterpretationBean createFromParcel(Parcel in) {
            return new WebInterpretationBean(in);
        }

        @Override
        public WebInterpretationBean[] newArray(int size) {
            return new WebInterpretationBean[size];
        }
    };

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<String> getValue() {
        return value;
    }

    public void setValue(List<String> value) {
        this.value = value;
    }
}
