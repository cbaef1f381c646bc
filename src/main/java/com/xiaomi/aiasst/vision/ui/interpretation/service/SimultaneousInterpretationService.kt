/*
 * Bound service that runs in the foreground and hands clients an InterpretationController as its
 * binder. onCreate enters the foreground first, then builds the NotificationHelper and the
 * controller that onBind and the teardown callbacks use. The controller is released both when the
 * task is removed and when the service is destroyed.
 */
package com.xiaomi.aiasst.vision.ui.interpretation.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.vision.log.Logger
import simultaneous.interpretation.InterpretationController

class SimultaneousInterpretationService : Service() {
    lateinit var mNotification: NotificationHelper
    lateinit var binder: InterpretationController
    fun startForegroundNotification() {
        val foregroundInfo = NotificationHelper.createForegroundInfo(this)
        startForeground(foregroundInfo.first, foregroundInfo.second)
    }

    @Override
    override fun onBind(intent: Intent?): IBinder? {
        mNotification.showNotification()
        return binder
    }

    @Override
    override fun onCreate() {
        super.onCreate()
        startForegroundNotification()
        Logger.d(TAG, "onCreate")
        mNotification = NotificationHelper(this)
        binder = InterpretationController(this, mNotification)

    }

    @Override
    override fun onDestroy() {
        super.onDestroy()
        Logger.d(TAG, "onDestroy")
        binder.release()
    }

    @Override
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // With START_NOT_STICKY, the system does not recreate the service by itself after killing
        // it.
        return START_NOT_STICKY
    }

    @Override
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        Logger.d(TAG, "onTaskRemoved")
        binder.release()
    }

    @Override
    override fun onUnbind(intent: Intent?): Boolean {
        Logger.d(TAG, "onUnbind")
        return super.onUnbind(intent)
    }

    companion object {
        private const val TAG: String = "SimultaneousInterpretationService"
    }
}
