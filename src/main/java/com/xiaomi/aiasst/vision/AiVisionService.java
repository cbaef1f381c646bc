/*
 * Bound service whose only client interface is an AiVisionManagerNative binder created from the
 * application context in onCreate. onStartCommand returns START_NOT_STICKY, so the system does not
 * recreate the service for start requests after killing it. dump writes a denial line when the
 * caller lacks DUMP and otherwise writes nothing.
 */
package com.xiaomi.aiasst.vision;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.NonNull;

import app.vision.log.Logger;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class AiVisionService extends Service {

    private Context context;
    private AiVisionManagerNative binder;

    @Override
    public IBinder onBind(Intent intent) {
        // onCreate runs before onBind in the service lifecycle, so the binder is set by the time
        // this returns it.
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        Logger.d("AiVisionService", "AiVisionService onCreate");
        context = getApplicationContext();
        // One binder per service instance, shared by every client that binds.
        binder = new AiVisionManagerNative(context);
    }

    @Override
    public void dump(FileDescriptor fd, @NonNull PrintWriter writer, String[] args) {
        // This check relies on the context field, which is set in onCreate.
        if (context.checkCallingOrSelfPermission(Manifest.permission.DUMP)
                != PackageManager.PERMISSION_GRANTED) {
            writer.println("Permission Denial: can't dump AiVisionService from pid="
                    + Binder.getCallingPid() + ", uid=" + Binder.getCallingUid()
                    + " without permission " + Manifest.permission.DUMP);
        }
    }
}
