/*
 * Declares the Binder contract a client uses to drive a translation service. The client can ask
 * whether a numbered function is enabled, run a function with a string argument and get a string
 * back, push two byte arrays with an int, and register an ITranslateSdkCallback for results. Proxy
 * marshals each call under DESCRIPTOR with a transaction code, and Stub.onTransact reads it back
 * in the same order, writing the exception header before any return value. setCallback sends the
 * callback as a binder, so the service reaches a client's ITranslateSdkCallback.Stub through that
 * interface's Proxy.
 */
package com.xiaomi.aicr.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITranslateSdkInterface extends IInterface {
    String DESCRIPTOR = "com.xiaomi.aicr.sdk.ITranslateSdkInterface";

    String doFunc(int i, String str) throws RemoteException;

    boolean isFuncEnabled(int i) throws RemoteException;

    boolean postData(byte[] firstBytes, byte[] secondBytes, int i) throws RemoteException;

    void setCallback(ITranslateSdkCallback iTranslateSdkCallback) throws RemoteException;

    /**
     * No-op fallback: both queries answer false, doFunc returns null, and asBinder returns null.
     */
    class Default implements ITranslateSdkInterface {
        @Override
        public String doFunc(int i, String str) {
            return null;
        }

        @Override
        public boolean isFuncEnabled(int i) {
            return false;
        }

        @Override
        public boolean postData(byte[] firstBytes, byte[] secondBytes, int i) {
            return false;
        }

        @Override
        public void setCallback(ITranslateSdkCallback iTranslateSdkCallback) {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements ITranslateSdkInterface {
        /**
         * Proxy and the onTransact switch both use literal numbers for these codes, so a change
         * here must be made in all three places together.
         */
        static final int TRANSACTION_doFunc = 2;
        static final int TRANSACTION_isFuncEnabled = 1;
        static final int TRANSACTION_postData = 4;
        static final int TRANSACTION_setCallback = 3;

        /**
         * Each method obtains two Parcels, writes the token and arguments, and transacts
         * synchronously. It then rethrows any remote exception through readException, reads the
         * return value if there is one, and recycles both Parcels in finally.
         */
        private static class Proxy implements ITranslateSdkInterface {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public String getInterfaceDescriptor() {
                return ITranslateSdkInterface.DESCRIPTOR;
            }

            @Override
            public String doFunc(int i, String str) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ITranslateSdkInterface.DESCRIPTOR);
                    data.writeInt(i);
                    data.writeString(str);
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                    String readString = reply.readString();
                    return readString;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isFuncEnabled(int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ITranslateSdkInterface.DESCRIPTOR);
                    data.writeInt(i);
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setCallback(ITranslateSdkCallback iTranslateSdkCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ITranslateSdkInterface.DESCRIPTOR);
                    // The callback goes across as a strong binder reference rather than by value,
                    // and the receiving stub turns it back into an interface with
                    // ITranslateSdkCallback.Stub.asInterface.
                    data.writeStrongInterface(iTranslateSdkCallback);
                    this.mRemote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean postData(byte[] firstBytes, byte[] secondBytes, int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(ITranslateSdkInterface.DESCRIPTOR);
                    // The write order here, first array, then second array, then the int, must
                    // match the read order in case 4 of onTransact.
                    data.writeByteArray(firstBytes);
                    data.writeByteArray(secondBytes);
                    data.writeInt(i);
                    this.mRemote.transact(4, data, reply, 0);
                    reply.readException();
                    // The stub writes 1 or 0, and any nonzero int reads as true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            attachInterface(this, ITranslateSdkInterface.DESCRIPTOR);
        }

        /**
         * A null binder gives null, a binder owned by this process returns the local object, and
         * any other binder is wrapped in a Proxy.
         */
        public static ITranslateSdkInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(ITranslateSdkInterface.DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof ITranslateSdkInterface)) {
                return new Proxy(iBinder);
            }
            return (ITranslateSdkInterface) localInterface;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int replyValue = 0;
            String str = ITranslateSdkInterface.DESCRIPTOR;
            // Only user codes 1 to 16777215 have the interface token checked, and a mismatch
            // throws before any argument is read.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(str);
            }
            if (code != IBinder.INTERFACE_TRANSACTION) {
                switch (code) {
                    case 1:

                        // The result is written as 1 or 0 after the exception header, which is
                        // where Proxy reads it.
                        boolean isFuncEnabled = isFuncEnabled(data.readInt());
                        reply.writeNoException();
                        if (isFuncEnabled)
                            replyValue = 1;
                        reply.writeInt(replyValue);
                        return true;
                    case 2:

                        // A null result from doFunc is written as a null string, and Proxy reads
                        // it back as null.
                        String doFunc = doFunc(data.readInt(), data.readString());
                        reply.writeNoException();
                        reply.writeString(doFunc);
                        return true;
                    case 3:
                        // When the callback binder lives in another process, asInterface wraps it
                        // in a Proxy so that the service's calls go back across Binder; a null
                        // binder gives a null callback.
                        setCallback(ITranslateSdkCallback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 4:
                        // Left-to-right argument evaluation reads the first array, then the
                        // second, then the int, matching the order Proxy wrote them.
                        boolean postData = postData(data.createByteArray(), data.createByteArray(), data.readInt());
                        reply.writeNoException();
                        if (postData)
                            replyValue = 1;
                        reply.writeInt(replyValue);
                        return true;
                    default:
                        // Codes not handled here are passed to Binder.onTransact.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                // Answers the descriptor query without reading anything from data.
                reply.writeString(str);
                return true;
            }
        }
    }
}
