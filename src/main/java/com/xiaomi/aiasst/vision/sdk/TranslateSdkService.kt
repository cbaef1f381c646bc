/*
 * A bound service that gives clients a TranslateSdkNativeProxy binder. The proxy is created once
 * per service instance when the base context is attached, and it is destroyed with the service. A
 * bind is refused with a null binder unless the intent extras carry a non-empty "from" value,
 * which is logged.
 */
package com.xiaomi.aiasst.vision.sdk

import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.lifecycle.LifecycleService
import app.vision.log.Logger

class TranslateSdkService : LifecycleService() {

    companion object {
        const val TAG = "TranslateSdkService-[ACS]"
    }

    private lateinit var mSdkNative: TranslateSdkNativeProxy

    override fun onCreate() {
        super.onCreate()
    }

    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(context)
        // The proxy is built here rather than in onCreate, so it already exists when onCreate and
        // onBind run. It receives the service itself as its second argument.
        mSdkNative = TranslateSdkNativeProxy(context, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // mSdkNative is lateinit, so this relies on attachBaseContext having run first.
        mSdkNative.destroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent): IBinder? {
        var extras = intent.extras
        var from = extras?.getString("from").orEmpty()

        // Missing extras, a missing "from" key and an empty "from" all become an empty string, so
        // all three get no binder.
        if (from.isEmpty()) {
            return null
        }

        Logger.info(TAG, "onBind, pkg: ${from}")
        // Every accepted client receives this same proxy instance.
        return mSdkNative
    }

    override fun onUnbind(intent: Intent): Boolean {
        Logger.info(TAG, "onUnbind, intent: ${intent}")
        return super.onUnbind(intent)
    }
}
