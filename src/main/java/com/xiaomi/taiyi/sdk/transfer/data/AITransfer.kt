/*
 * Base Parcelable that holds a headers object and a body object, which request and reply types
 * extend and fill. Parceling writes the headers and then the body, and readFromParcel reads them
 * back in that same order.
 */
package com.xiaomi.taiyi.sdk.transfer.data

import android.content.Context
import android.os.Build
import android.os.Parcel
import android.os.Parcelable

open class AITransfer : Parcelable {

    /**
     * Every constructor satisfies lateinit: two create fresh objects, and the parcel constructor
     * assigns both in readFromParcel.
     */
    lateinit var headers: AIHeaders
        internal set

    lateinit var body: AIBody
        internal set

    constructor() {
        headers = AIHeaders()
        body = AIBody()
    }

    constructor(context: Context) {
        headers = AIHeaders(context)
        body = AIBody()
    }

    constructor(parcel: Parcel) {
        readFromParcel(parcel)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(headers, flags)
        dest.writeParcelable(body, flags)
    }

    /**
     * The read order must match writeToParcel, and a null read becomes a fresh empty object. On
     * Android 13 and later the class-typed overload is used.
     */
    fun readFromParcel(parcel: Parcel) {
        val classLoader = AITransfer::class.java.classLoader
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            headers = parcel.readParcelable(classLoader, AIHeaders::class.java) ?: AIHeaders()
            body = parcel.readParcelable(classLoader, AIBody::class.java) ?: AIBody()
        } else {
            headers = parcel.readParcelable(classLoader) ?: AIHeaders()
            body = parcel.readParcelable(classLoader) ?: AIBody()
        }
    }

    companion object CREATOR : Parcelable.Creator<AITransfer> {
        override fun createFromParcel(parcel: Parcel): AITransfer {
            return AITransfer(parcel)
        }

        override fun newArray(size: Int): Array<AITransfer?> {
            return arrayOfNulls(size)
        }
    }

}
