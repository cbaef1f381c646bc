/*
 * Binder contract for delivering engine events to a receiver. onEvent sends an event id with a
 * JSON string one-way, while onEventSync sends an id with an optional Bundle and blocks until a
 * Bundle comes back. Stub unpacks incoming transactions on the receiving side and calls the
 * implementer. asInterface gives callers the local object or a Proxy that marshals calls into
 * Parcels. A Proxy whose transact fails forwards the call to the default installed by
 * setDefaultImpl, if one exists, and Default ignores events and answers with null.
 */
package com.xiaomi.aiasst.vision;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAicEngineResultCallback extends IInterface {
    void onEvent(int eventID, String json) throws RemoteException;

    Bundle onEventSync(int eventID, Bundle input) throws RemoteException;

    public static abstract class Stub extends Binder implements IAicEngineResultCallback {
        private static final String DESCRIPTOR = "com.xiaomi.aiasst.vision.IAicEngineResultCallback";
        /**
         * These match the literal codes used in onTransact and Proxy, and both sides must agree on
         * them.
         */
        static final int TRANSACTION_onEvent = 1;
        static final int TRANSACTION_onEventSync = 2;

        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAicEngineResultCallback asInterface(IBinder obj) {
            IAicEngineResultCallback iIn;
            if (obj == null) {
                return null;
            }
            IInterface queryLocalInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface != null && (queryLocalInterface instanceof IAicEngineResultCallback)) {
                iIn = (IAicEngineResultCallback) queryLocalInterface;
            } else {
                iIn = new Proxy(obj);
            }
            return iIn;
        }

        /**
         * Code 1 is handled after the branches: it reads the id and string and writes nothing to
         * reply, because the Proxy sends it one-way with no reply parcel. Code 2 writes a
         * no-exception header and then the optional result. Code 1598968902 returns only the
         * descriptor.
         */
        @Override // android.os.Binder, android.os.IBinder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                if (code == 2) {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // An optional Bundle is encoded as an int flag followed by its contents when
                    // the flag is nonzero; a flag of 0 yields null.
                    Bundle _arg1 = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    Bundle _result = onEventSync(_arg0, _arg1);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        // Flag 1 marks the Bundle as written as a return value; the leading 1
                        // tells the Proxy that a Bundle follows.
                        _result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                } else if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                } else {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }
            data.enforceInterface(DESCRIPTOR);
            onEvent(data.readInt(), data.readString());
            return true;
        }

        private static class Proxy implements IAicEngineResultCallback {
            /**
             * Static fallback shared by all proxies of this interface, set through
             * Stub.setDefaultImpl.
             */
            public static IAicEngineResultCallback sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override // com.xiaomi.aiasst.vision.IAicEngineResultCallback
            public void onEvent(int eventID, String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(eventID);
                    _data.writeString(json);
                    // Flag 1 makes the call one-way: transact returns without waiting for the
                    // receiver and uses no reply parcel, so an exception thrown by onEvent never
                    // reaches this caller. That is also why only _data needs recycling.
                    if (!this.mRemote.transact(1, _data, null, 1) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onEvent(eventID, json);
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override // com.xiaomi.aiasst.vision.IAicEngineResultCallback
            public Bundle onEventSync(int eventID, Bundle input) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(eventID);
                    // Uses the same presence flag that onTransact reads: 1 followed by the Bundle,
                    // or 0 for null.
                    if (input != null) {
                        _data.writeInt(1);
                        input.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (!this.mRemote.transact(2, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().onEventSync(eventID, input);
                    }
                    _reply.readException();
                    // A zero flag in the reply means the receiver returned null.
                    Bundle _result = _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Throws if a default is already installed; a null impl returns false and installs
         * nothing.
         */
        public static boolean setDefaultImpl(IAicEngineResultCallback impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IAicEngineResultCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Drops every event and returns null from onEventSync.
     */
    public static class Default implements IAicEngineResultCallback {
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override // com.xiaomi.aiasst.vision.IAicEngineResultCallback
        public void onEvent(int eventID, String json) throws RemoteException {
        }

        @Override // com.xiaomi.aiasst.vision.IAicEngineResultCallback
        public Bundle onEventSync(int eventID, Bundle input) throws RemoteException {
            return null;
        }
    }
}
