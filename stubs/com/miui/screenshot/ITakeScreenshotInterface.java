// Stand-in for the binder interface of the vendor's screenshot app's long-screenshot service. That
// app is part of the vendor's system and is not rebuilt: binding to it fails on other systems, so
// asInterface only returns an interface that lives in this process.
package com.miui.screenshot;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

public interface ITakeScreenshotInterface extends IInterface {

    String DESCRIPTOR = "com.miui.screenshot.ITakeScreenshotInterface";

    boolean checkCanLongScreenshot() throws RemoteException;

    void takeLongScreenshot() throws RemoteException;

    ParcelFileDescriptor getLongScreenshotBitMap() throws RemoteException;

    void setTakeScreenshotResultCallback(ITakeScreenshotResultCallback callback) throws RemoteException;

    void unSetTakeScreenshotResultCallback(ITakeScreenshotResultCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements ITakeScreenshotInterface {

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITakeScreenshotInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ITakeScreenshotInterface ? (ITakeScreenshotInterface) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
