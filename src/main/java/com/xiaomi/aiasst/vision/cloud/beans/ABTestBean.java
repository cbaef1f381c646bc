/*
 * A Parcelable holder for one A/B-test setting. Only anchor, finalValue and valueType cross the
 * parcel, as strings written and read in that same order. The two JsonArray fields are not
 * parceled, so they come back null on the receiving side.
 */
package com.xiaomi.aiasst.vision.cloud.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;

public class ABTestBean implements Parcelable {
    public static final Creator<ABTestBean> CREATOR = new Creator<ABTestBean>() {
        @Override
        public ABTestBean createFromParcel(Parcel in) {
            return new ABTestBean(in);
        }

        @Override
        public ABTestBean[] newArray(int size) {
            return new ABTestBean[size];
        }
    };

    public String anchor;

    public JsonArray anchorPercent;

    public JsonArray anchorValue;

    public String finalValue;

    public String valueType;

    public ABTestBean() { }

    /**
     * Reads must stay in the exact order that writeToParcel writes them.
     */
    protected ABTestBean(Parcel in) {
        anchor = in.readString();
        finalValue = in.readString();
        valueType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(anchor);
        dest.writeString(finalValue);
        dest.writeString(valueType);
    }
}
