/*
 * Parcelable record of one recognized segment, holding source and translated text, a segment id, a
 * finality flag and a start time, so it can travel in Intents or Binder calls.
 */
package com.xiaomi.aiasst.vision.ui.interpretation.service

import android.os.Parcel
import android.os.Parcelable

data class SpeechResultData(
    val dialogId: String,
    val sourceStr: String?,
    val destStr: String?,
    val segId: Int,
    val isFinal: Boolean,
    val startTime: Long
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. isFinal travels as 1 or 0,
     * and a null dialogId makes the !! throw.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readLong()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(dialogId)
        dest.writeString(sourceStr)
        dest.writeString(destStr)
        dest.writeInt(segId)
        dest.writeInt(if (isFinal) 1 else 0)
        dest.writeLong(startTime)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SpeechResultData> {
        override fun createFromParcel(parcel: Parcel): SpeechResultData = SpeechResultData(parcel)
        override fun newArray(size: Int): Array<SpeechResultData?> = arrayOfNulls(size)
    }
}
