/*
 * Declares the Binder contract a remote party uses to push translation events back to a client.
 * The events are function callbacks carrying an int and a string, text-translation and recognition
 * results, two arrays of speaker ids, and an interception query that returns a boolean.
 * Stub.asInterface returns the local object when the binder is in the same process and otherwise
 * wraps the binder in Proxy. Proxy marshals each call into a Parcel tagged with DESCRIPTOR and a
 * transaction code, and Stub.onTransact reads it back in the same order and writes the reply.
 * _Parcel supplies the null-aware object encoding both sides share.
 */
package com.xiaomi.aicr.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.xiaomi.aiasst.vision.sdk.AiTranslateResult;

public interface ITranslateSdkCallback extends IInterface {
    /**
     * Proxy writes this as the interface token on every call, onTransact checks it with
     * enforceInterface, and it is the answer to INTERFACE_TRANSACTION, so both processes must hold
     * the same string.
     */
    String DESCRIPTOR = "com.xiaomi.aicr.sdk.ITranslateSdkCallback";

    boolean interceptClient(String str) throws RemoteException;

    void onFuncCallback(int i, String str) throws RemoteException;

    void onRecognizeResult(AiTranslateResult aiTranslateResult) throws RemoteException;

    void onSpeakerIds(int[] firstIds, int[] secondIds) throws RemoteException;

    void onTextTranslateResult(AiTranslateResult aiTranslateResult) throws RemoteException;

    /**
     * No-op fallback: every callback does nothing, interceptClient answers false, and asBinder
     * returns null, so there is no binder to pass to another process.
     */
    class Default implements ITranslateSdkCallback {
        @Override
        public boolean interceptClient(String str) {
            return false;
        }

        @Override
        public void onFuncCallback(int i, String str) {
        }

        @Override
        public void onRecognizeResult(AiTranslateResult aiTranslateResult) {
        }

        @Override
        public void onSpeakerIds(int[] firstIds, int[] secondIds) {
        }

        @Override
        public void onTextTranslateResult(AiTranslateResult aiTranslateResult) {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements com.xiaomi.aicr.sdk.ITranslateSdkCallback {
        /**
         * Proxy passes these numbers to transact as literals rather than through these constants,
         * so changing a code here also needs the matching literal in Proxy changed, or the call
         * lands in the wrong case of onTransact.
         */
        static final int TRANSACTION_interceptClient = 5;
        static final int TRANSACTION_onFuncCallback = 1;
        static final int TRANSACTION_onRecognizeResult = 3;
        static final int TRANSACTION_onSpeakerIds = 4;
        static final int TRANSACTION_onTextTranslateResult = 2;

        private static class Proxy implements com.xiaomi.aicr.sdk.ITranslateSdkCallback {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public String getInterfaceDescriptor() {
                return com.xiaomi.aicr.sdk.ITranslateSdkCallback.DESCRIPTOR;
            }

            @Override
            public void onFuncCallback(int i, String str) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(com.xiaomi.aicr.sdk.ITranslateSdkCallback.DESCRIPTOR);
                    data.writeInt(i);
                    data.writeString(str);
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onTextTranslateResult(AiTranslateResult aiTranslateResult) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(com.xiaomi.aicr.sdk.ITranslateSdkCallback.DESCRIPTOR);
                    _Parcel.writeTypedObject(data, aiTranslateResult, 0);
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                    // The stub writes the result object back after the exception header; a nonzero
                    // flag means it is present, and its fields are read into the caller's own
                    // instance, so changes made by the receiver reach the caller. For a null
                    // argument the stub writes 0 and nothing is read.
                    if (reply.readInt() != 0) {
                        aiTranslateResult.readFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onRecognizeResult(AiTranslateResult aiTranslateResult) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(com.xiaomi.aicr.sdk.ITranslateSdkCallback.DESCRIPTOR);
                    _Parcel.writeTypedObject(data, aiTranslateResult, 0);
                    this.mRemote.transact(3, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        aiTranslateResult.readFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onSpeakerIds(int[] firstIds, int[] secondIds) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(com.xiaomi.aicr.sdk.ITranslateSdkCallback.DESCRIPTOR);
                    data.writeIntArray(firstIds);
                    data.writeIntArray(secondIds);
                    this.mRemote.transact(4, data, reply, 0);
                    reply.readException();
                    // The arrays come back in the order they were sent and are filled in place, so
                    // the receiver's edits to either array reach the caller's arrays.
                    reply.readIntArray(firstIds);
                    reply.readIntArray(secondIds);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean interceptClient(String str) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(com.xiaomi.aicr.sdk.ITranslateSdkCallback.DESCRIPTOR);
                    data.writeString(str);
                    this.mRemote.transact(5, data, reply, 0);
                    reply.readException();
                    // The receiver encodes the boolean as 1 or 0, and any nonzero int reads as
                    // true.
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

        /**
         * Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface finds
         * it when the binder is used in the same process.
         */
        public Stub() {
            attachInterface(this, com.xiaomi.aicr.sdk.ITranslateSdkCallback.DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder owned by this process yields the original object with
         * no marshalling, and any other binder is wrapped in a new Proxy that transacts over it.
         */
        public static com.xiaomi.aicr.sdk.ITranslateSdkCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(com.xiaomi.aicr.sdk.ITranslateSdkCallback.DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof com.xiaomi.aicr.sdk.ITranslateSdkCallback)) {
                return new Proxy(iBinder);
            }
            return (com.xiaomi.aicr.sdk.ITranslateSdkCallback) localInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            AiTranslateResult aiTranslateResult;
            String str = com.xiaomi.aicr.sdk.ITranslateSdkCallback.DESCRIPTOR;
            // Codes 1 through 16777215 form the user transaction range, so only these have the
            // interface token checked; a mismatched token makes enforceInterface throw before any
            // argument is read.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(str);
            }
            int replyValue = 0;
            // INTERFACE_TRANSACTION is the system's descriptor query and carries no token, so the
            // else branch answers it directly with DESCRIPTOR.
            if (code != IBinder.INTERFACE_TRANSACTION) {
                switch (code) {
                    case 1:
                        // Java evaluates arguments left to right, so the int is read before the
                        // string, which matches the order Proxy wrote them.
                        onFuncCallback(data.readInt(), data.readString());
                        reply.writeNoException();
                        return true;
                    // Reads the optional result, which is null when its flag is 0, and hands it to
                    // the implementation. It then sends the possibly modified object back with
                    // PARCELABLE_WRITE_RETURN_VALUE so that Proxy can copy it into the caller's
                    // instance.
                    case TRANSACTION_onTextTranslateResult /*
                             * 2
                             */:
                        aiTranslateResult = _Parcel.readTypedObject(data, AiTranslateResult.CREATOR);
                        onTextTranslateResult(aiTranslateResult);
                        reply.writeNoException();
                        // The object goes after
                        // writeNoException because Proxy reads the exception header first.
                        _Parcel.writeTypedObject(reply, aiTranslateResult, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        return true;
                    case TRANSACTION_onRecognizeResult /*
                             * 3
                             */:

                        aiTranslateResult = _Parcel.readTypedObject(data, AiTranslateResult.CREATOR);
                        // Same in-out round trip as for text results, but under code 3.
                        onRecognizeResult(aiTranslateResult);
                        reply.writeNoException();
                        _Parcel.writeTypedObject(reply, aiTranslateResult, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        return true;
                    case TRANSACTION_onSpeakerIds /*
                             * 4
                             */:

                        int[] firstIds = data.createIntArray();
                        int[] secondIds = data.createIntArray();
                        // Both arrays are created from the data in send order and written back
                        // after writeNoException in that same order, which is the order Proxy
                        // reads them into the caller's arrays.
                        onSpeakerIds(firstIds, secondIds);
                        reply.writeNoException();
                        reply.writeIntArray(firstIds);
                        reply.writeIntArray(secondIds);
                        return true;
                    case TRANSACTION_interceptClient /*
                             * 5
                             */:

                        boolean interceptClient = interceptClient(data.readString());
                        reply.writeNoException();
                        // The reply carries an int, so true crosses as 1 and false as 0.
                        if (interceptClient)
                            replyValue = 1;
                        reply.writeInt(replyValue);
                        return true;
                    default:
                        // Codes not handled here go to Binder.onTransact, which returns false for
                        // codes it does not handle either.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString(str);
                return true;
            }
        }
    }

    /**
     * Null-aware object encoding shared by Proxy and Stub: an int flag of 1 followed by the
     * object's own fields, or a lone 0 for null.
     */
    class _Parcel {
        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T t, int parcelableFlags) {
            if (t != null) {
                parcel.writeInt(1);
                t.writeToParcel(parcel, parcelableFlags);
                return;
            }
            parcel.writeInt(0);
        }

        /**
         * The creator is only called when the flag is nonzero, so the read position stays aligned
         * with what writeTypedObject wrote.
         */
        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> c) {
            if (parcel.readInt() != 0) {
                return c.createFromParcel(parcel);
            }
            return null;
        }
    }
}
