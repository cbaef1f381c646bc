/*
 * Binder contract for an AI translation service: a support check by mode, registering a callback,
 * and starting or stopping recording. Stub is the receiving side: onTransact unpacks each
 * transaction code, calls the abstract method on the implementer and writes any result into the
 * reply. asInterface gives callers either the local object, when it is in the same process, or a
 * Proxy that marshals each call into a Parcel and sends it through the remote binder. When
 * transact returns false and a default implementation has been installed through setDefaultImpl,
 * the Proxy forwards the call to it instead. Default is an inert implementation.
 */
package com.xiaomi.aiasst.vision;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAiTranslateInterface extends IInterface {
    boolean checkIfSupportAiTranslate(int mode) throws RemoteException;

    void setCallback(IAiTranslateCallback callback) throws RemoteException;

    void startRecording() throws RemoteException;

    void stopRecording() throws RemoteException;

    public static abstract class Stub extends Binder implements IAiTranslateInterface {
        private static final String DESCRIPTOR = "com.xiaomi.aiasst.vision.IAiTranslateInterface";
        /**
         * The codes do not follow declaration order: startRecording is 2, stopRecording 3 and
         * setCallback 4. onTransact and Proxy use the same numbers as literals, so both processes
         * must agree on each one.
         */
        static final int TRANSACTION_checkIfSupportAiTranslate = 1;
        static final int TRANSACTION_setCallback = 4;
        static final int TRANSACTION_startRecording = 2;
        static final int TRANSACTION_stopRecording = 3;

        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. When the binder lives in this process,
         * queryLocalInterface yields the Stub itself and calls go straight to it without
         * parceling; otherwise the binder is wrapped in a Proxy.
         */
        public static IAiTranslateInterface asInterface(IBinder obj) {
            IAiTranslateInterface iIn;
            if (obj == null) {
                return null;
            }
            IInterface queryLocalInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface != null && (queryLocalInterface instanceof IAiTranslateInterface)) {
                iIn = (IAiTranslateInterface) queryLocalInterface;
            } else {
                iIn = new Proxy(obj);
            }
            return iIn;
        }

        /**
         * Codes 1 to 4 first verify the interface token, then run the matching method, then write
         * a no-exception header so that the Proxy's readException succeeds. Code 1598968902 is
         * answered with the descriptor alone, without a token check. Unknown codes go to Binder's
         * default handling.
         */
        @Override // android.os.Binder, android.os.IBinder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        if (code != 4) {
                            if (code != 1598968902) {
                                return super.onTransact(code, data, reply, flags);
                            }
                            reply.writeString(DESCRIPTOR);
                            return true;
                        }
                        data.enforceInterface(DESCRIPTOR);
                        // A null binder arrives when the caller passed a null callback;
                        // asInterface then returns null, so setCallback can receive null.
                        setCallback(IAiTranslateCallback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    }
                    data.enforceInterface(DESCRIPTOR);
                    stopRecording();
                    reply.writeNoException();
                    return true;
                }
                data.enforceInterface(DESCRIPTOR);
                startRecording();
                reply.writeNoException();
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            boolean _result = checkIfSupportAiTranslate(data.readInt());
            reply.writeNoException();
            // The boolean travels as an int, 1 or 0, and the Proxy treats any nonzero value as
            // true.
            reply.writeInt(_result ? 1 : 0);
            return true;
        }

        private static class Proxy implements IAiTranslateInterface {
            /**
             * Shared by every Proxy of this interface and set at most once, through
             * Stub.setDefaultImpl.
             */
            public static IAiTranslateInterface sDefaultImpl;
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

            @Override // com.xiaomi.aiasst.vision.IAiTranslateInterface
            public boolean checkIfSupportAiTranslate(int mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(mode);
                    // The reply is read when transact succeeds or when no default exists; only a
                    // failed transact with a default installed delegates. readException rethrows
                    // an exception that the remote side wrote into the reply.
                    if (this.mRemote.transact(1, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        if (_reply.readInt() != 0) {
                            _result = true;
                        }
                        return _result;
                    }
                    return Stub.getDefaultImpl().checkIfSupportAiTranslate(mode);
                } finally {
                    // Runs on every path, including delegation and exceptions, so both parcels are
                    // always returned to the pool.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.xiaomi.aiasst.vision.IAiTranslateInterface
            public void startRecording() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Same fallback rule as checkIfSupportAiTranslate: delegate only if transact
                    // fails and a default is installed; otherwise check the reply for a remote
                    // exception.
                    if (!this.mRemote.transact(2, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().startRecording();
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.xiaomi.aiasst.vision.IAiTranslateInterface
            public void stopRecording() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(3, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().stopRecording();
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.xiaomi.aiasst.vision.IAiTranslateInterface
            public void setCallback(IAiTranslateCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A null callback is sent as a null binder, which onTransact turns back into
                    // null.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (!this.mRemote.transact(4, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setCallback(callback);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Throws once a default is already installed, even when impl is null. A null impl with no
         * default installed returns false and leaves the fallback unset.
         */
        public static boolean setDefaultImpl(IAiTranslateInterface impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IAiTranslateInterface getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Reports no support, ignores the callback and recording calls, and has no binder.
     */
    public static class Default implements IAiTranslateInterface {
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override // com.xiaomi.aiasst.vision.IAiTranslateInterface
        public boolean checkIfSupportAiTranslate(int mode) throws RemoteException {
            return false;
        }

        @Override // com.xiaomi.aiasst.vision.IAiTranslateInterface
        public void setCallback(IAiTranslateCallback callback) throws RemoteException {
        }

        @Override // com.xiaomi.aiasst.vision.IAiTranslateInterface
        public void startRecording() throws RemoteException {
        }

        @Override // com.xiaomi.aiasst.vision.IAiTranslateInterface
        public void stopRecording() throws RemoteException {
        }
    }
}
