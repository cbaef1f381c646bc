/*
 * Defines the one-way callback that carries an AIResponse back to a caller. IAIAbility's
 * onTransact turns the binder received with post into an IAICallback through Stub.asInterface. For
 * a remote client that yields a Proxy, whose onResponse sends the response without waiting. The
 * client's Stub subclass receives it in onTransact and calls its own onResponse. _Parcel repeats
 * IAIAbility's 1/0 null-flag encoding, so both ends read and write a response the same way.
 */
package com.xiaomi.taiyi.sdk.transfer.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.xiaomi.taiyi.sdk.transfer.data.AIResponse;

/**
 * 提供回调实现的AIDL类，用于获取执行 post 之类的操作时的回调信息。
 */
public interface IAICallback extends IInterface {
    String DESCRIPTOR = "com.xiaomi.taiyi.sdk.transfer.core.IAICallback";

    /**
     * Declares no RemoteException; the Proxy rethrows transport failures unchecked.
     */
    void onResponse(AIResponse response);


    abstract class Stub extends Binder implements IAICallback {
        /**
         * The only call code; both Stub and Proxy must use it.
         */
        static final int TRANSACTION_onResponse = (IBinder.FIRST_CALL_TRANSACTION);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IAICallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(IAICallback.DESCRIPTOR);
                return (IAICallback) ((iin != null && iin instanceof IAICallback) ? iin : new Stub.Proxy(obj));
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The call code falls in this range, so every onResponse Parcel must start with the
            // interface token.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(IAICallback.DESCRIPTOR);
            }

            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(IAICallback.DESCRIPTOR);
                    return true;
                case Stub.TRANSACTION_onResponse:
                    // A null response arrives as a lone 0 flag and is passed on as null. The call
                    // is one-way, so nothing goes into reply.
                    AIResponse result = _Parcel.readTypedParcelable(data, AIResponse.CREATOR);
                    this.onResponse(result);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Holds the remote client's binder and forwards onResponse to it without blocking the
         * caller.
         */
        public static class Proxy implements IAICallback {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IAICallback.DESCRIPTOR;
            }

            public void onResponse(AIResponse response) {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(IAICallback.DESCRIPTOR);
                    _Parcel.writeTypedParcelable(_data, response, 0);
                    // FLAG_ONEWAY with a null reply means transact returns without waiting, so the
                    // client's handler cannot delay or return anything to the sender.
                    this.mRemote.transact(Stub.TRANSACTION_onResponse, _data, (Parcel) null, IBinder.FLAG_ONEWAY);
                } catch (RemoteException e) {
                    // Rethrows the RemoteException unchecked, because onResponse cannot declare
                    // it.
                    throw sneakyThrow(e);
                } finally {
                    _data.recycle();
                }

            }

            // Rethrows a checked exception from a method that does not declare it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }

    /**
     * Ignores every response, and asBinder returns null, so this object cannot be sent over
     * Binder.
     */
    class Default implements IAICallback {
        public Default() {
        }

        public void onResponse(AIResponse response) {
        }

        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Same encoding as IAIAbility._Parcel: an int flag 1 and then the fields, or a lone 0 for
     * null.
     */
    class _Parcel {
        private static <T> T readTypedObject(Parcel in, Parcelable.Creator<T> c) {
            return in.readInt() != 0 ? c.createFromParcel(in) : null;
        }

        private static <T extends Parcelable> void writeTypedObject(Parcel out, T value, int parcelableFlags) {
            if (value != null) {
                out.writeInt(1);
                value.writeToParcel(out, parcelableFlags);
            } else {
                out.writeInt(0);
            }

        }

        static <T> T readTypedParcelable(Parcel in, Parcelable.Creator<T> creator) {
            return readTypedObject(in, creator);
        }

        static void writeTypedParcelable(Parcel out, Parcelable value, int parcelableFlags) {
            writeTypedObject(out, value, parcelableFlags);
        }
    }
}
