/*
 * Mutable record of one recognition or translation segment that can cross process boundaries as an
 * Android Parcelable. writeToParcel and readFromParcel handle the twelve fields in the same fixed
 * order, and CREATOR builds each new instance through readFromParcel, so the two methods must
 * always change together. readFromParcel is public, which lets the proxy in ITranslateSdkCallback
 * refill an existing object in place from a reply parcel.
 */
package com.xiaomi.aiasst.vision.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class AiTranslateResult implements Parcelable {
    public String dialogId;
    public int segId;
    public String srcStr;
    public String destStr;
    public String srcLang;
    public String destLang;
    public int speakId;
    public String timestamp;
    public long segTimestamp;
    public boolean isFinal;
    public boolean isSensitiveWordTriggered;
    public String vendor;

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so no content flags are
        // reported.
        return 0;
    }

    @Override
    public String toString() {
        return "AiTranslateResult{" +
                "dialogId='" + dialogId + '\'' +
                ", segId=" + segId +
                ", srcStr='" + srcStr + '\'' +
                ", destStr='" + destStr + '\'' +
                ", srcLang='" + srcLang + '\'' +
                ", destLang='" + destLang + '\'' +
                ", speakId=" + speakId +
                ", timestamp='" + timestamp + '\'' +
                ", segTimestamp='" + segTimestamp + '\'' +
                ", isFinal=" + isFinal +
                "', isSensitiveWordTriggered=" + isSensitiveWordTriggered +
                "', vendor=" + vendor +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dialogId);
        dest.writeInt(this.segId);
        dest.writeString(this.srcStr);
        dest.writeString(this.destStr);
        dest.writeString(this.srcLang);
        dest.writeString(this.destLang);
        dest.writeInt(this.speakId);
        dest.writeString(this.timestamp);
        dest.writeLong(this.segTimestamp);
        // Each boolean travels as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isFinal ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSensitiveWordTriggered ? (byte) 1 : (byte) 0);
        dest.writeString(this.vendor);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; a parcel has no field names,
     * so a swapped or missing read shifts every later value.
     */
    public void readFromParcel(Parcel source) {
        this.dialogId = source.readString();
        this.segId = source.readInt();
        this.srcStr = source.readString();
        this.destStr = source.readString();
        this.srcLang = source.readString();
        this.destLang = source.readString();
        this.speakId = source.readInt();
        this.timestamp = source.readString();
        this.segTimestamp = source.readLong();
        this.isFinal = source.readByte() != 0;
        this.isSensitiveWordTriggered = source.readByte() != 0;
        this.vendor = source.readString();
    }

    public AiTranslateResult() {
    }

    /**
     * The Parcelable contract requires this field; unmarshalling code such as readTypedObject
     * calls createFromParcel to rebuild an instance.
     */
    public static final Creator<AiTranslateResult> CREATOR = new Creator<AiTranslateResult>() {
        @Override
        public AiTranslateResult createFromParcel(Parcel source) {
            AiTranslateResult recognitionParcel = new AiTranslateResult();
            recognitionParcel.readFromParcel(source);
            return recognitionParcel;
        }

        @Override
        public AiTranslateResult[] newArray(int size) {
            return new AiTranslateResult[size];
        }
    };
}
