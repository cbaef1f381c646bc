/*
 * Carries one recognition and translation segment for a dialog, in a form that can cross process
 * boundaries through an Android Parcel. All fields are public and mutable, and nothing here checks
 * them. writeToParcel writes the fields in one fixed order, and CREATOR rebuilds an instance by
 * calling readFromParcel, which reads them back in that same order. Any field that is added or
 * reordered must change both methods together, or every later value is read from the wrong bytes.
 * Booleans travel as single bytes, 1 for true and 0 for false.
 */
package com.xiaomi.ai.capability;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 实时翻译识别结果
 */
public class AiTranslateResult implements Parcelable {

    /**
     * Android looks this up by its exact name and its public static final modifiers when
     * unparceling, so it must not be renamed or made non-static.
     */
    public static final Creator<AiTranslateResult> CREATOR = new Creator<AiTranslateResult>() {
        @Override
        public AiTranslateResult createFromParcel(Parcel in) {
            // Builds an empty instance through the implicit no-argument constructor, then fills it
            // from the parcel's current read position.
            AiTranslateResult msg = new AiTranslateResult();
            msg.readFromParcel(in);
            return msg;
        }

        @Override
        public AiTranslateResult[] newArray(int size) {
            // The returned array holds only nulls; the framework fills its slots afterwards.
            return new AiTranslateResult[size];
        }
    };
    /**
     * From here through combine, each field's type matches the Parcel write and read calls used
     * for it, and the declared order matches the serialized order.
     */
    public String dialogId;
    public int segId;
    public String srcStr;
    public String destStr;
    public String srcLang;
    public String destLang;
    public int speakId;
    /**
     * Kept as a String, unlike segTimestamp, which is a long, so it goes through writeString and
     * readString rather than the long calls.
     */
    public String timestamp;
    public long segTimestamp;
    public long beginOffset;
    public long endOffset;
    /**
     * These four flags and combine are the last five bytes of the layout, written after the three
     * long values.
     */
    public boolean isFinal;
    public boolean isAsrLast;
    public boolean isTranslationLast;
    public boolean isSensitiveWordTriggered;

    // 识别结果是否仅供自动翻译
    public boolean combine;

    /**
     * Zero means the parcel contents include no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel must be positioned at data produced by writeToParcel. A String field written as
     * null reads back as null, so any string field may be null after unparceling.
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
        this.beginOffset = source.readLong();
        this.endOffset = source.readLong();
        // Any nonzero byte decodes as true, so only 0 yields false.
        this.isFinal = source.readByte() != 0;
        this.isAsrLast = source.readByte() != 0;
        this.isTranslationLast = source.readByte() != 0;
        this.isSensitiveWordTriggered = source.readByte() != 0;
        this.combine = source.readByte() != 0;
    }

    /**
     * Builds a one-line dump of every field for logging, including the full source and translated
     * text.
     */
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
                ", beginOffset='" + beginOffset + '\'' +
                ", endOffset='" + endOffset + '\'' +
                ", isFinal=" + isFinal + '\'' +
                ", isAsrLast=" + isAsrLast + '\'' +
                ", isTranslationLast=" + isTranslationLast + '\'' +
                ", isSensitiveWordTriggered=" + isSensitiveWordTriggered + '\'' +
                ", combine=" + combine + '}';
    }

    /**
     * flags is not consulted, so the same layout is written in every case.
     */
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
        dest.writeLong(this.beginOffset);
        dest.writeLong(this.endOffset);
        // Writes 1 for true and 0 for false, which matches the nonzero test in readFromParcel.
        dest.writeByte((byte) (this.isFinal ? 1 : 0));
        dest.writeByte((byte) (this.isAsrLast ? 1 : 0));
        dest.writeByte((byte) (this.isTranslationLast ? 1 : 0));
        dest.writeByte((byte) (this.isSensitiveWordTriggered ? 1 : 0));
        dest.writeByte((byte) (this.combine ? 1 : 0));
    }
}
