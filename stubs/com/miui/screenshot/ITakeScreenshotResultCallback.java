// Stand-in for the binder interface through which the vendor's screenshot app reports a long
// screenshot's progress. That app is part of the vendor's system and is not rebuilt.
package com.miui.screenshot;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ITakeScreenshotResultCallback extends IInterface {

    void onEvent(int event, String info) throws RemoteException;

    abstract class Stub extends Binder implements ITakeScreenshotResultCallback {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
