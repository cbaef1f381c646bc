package com.xiaomi.aiasst.vision;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder contract of the callback that a client hands to IAiTranslateInterface.setCallback.
 */
public interface IAiTranslateCallback extends IInterface {

    public static abstract class Stub extends Binder implements IAiTranslateCallback {
        private static final String DESCRIPTOR = "com.xiaomi.aiasst.vision.IAiTranslateCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAiTranslateCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface queryLocalInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface instanceof IAiTranslateCallback) {
                return (IAiTranslateCallback) queryLocalInterface;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IAiTranslateCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }
}
