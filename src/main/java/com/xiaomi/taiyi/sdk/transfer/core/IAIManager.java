package com.xiaomi.taiyi.sdk.transfer.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.xiaomi.taiyi.sdk.transfer.data.AIRequest;
import com.xiaomi.taiyi.sdk.transfer.data.AIResponse;

/**
 * The AI service's manager binder, as AIDL generates it: the SDK authorizes itself, then loads
 * abilities (the response carries the ability's binder under "ai_ability").
 */
public interface IAIManager extends IInterface {
    String DESCRIPTOR = "com.xiaomi.taiyi.sdk.transfer.core.IAIManager";

    AIResponse authorize(AIRequest request) throws RemoteException;

    AIResponse loadSync(AIRequest request) throws RemoteException;

    /** One-way: the answer comes through the callback. */
    void loadAsync(AIRequest request, IAICallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IAIManager {
        static final int TRANSACTION_authorize = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_loadSync = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_loadAsync = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IAIManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (iin instanceof IAIManager) ? (IAIManager) iin : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_authorize:
                case TRANSACTION_loadSync: {
                    AIRequest request = IAIAbility._Parcel.readTypedParcelable(data, AIRequest.CREATOR);
                    AIResponse result = code == TRANSACTION_authorize ? authorize(request) : loadSync(request);
                    reply.writeNoException();
                    IAIAbility._Parcel.writeTypedParcelable(reply, result, 1);
                    return true;
                }
                case TRANSACTION_loadAsync: {
                    AIRequest request = IAIAbility._Parcel.readTypedParcelable(data, AIRequest.CREATOR);
                    loadAsync(request, IAICallback.Stub.asInterface(data.readStrongBinder()));
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IAIManager {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public AIResponse authorize(AIRequest request) throws RemoteException {
                return call(TRANSACTION_authorize, request);
            }

            @Override
            public AIResponse loadSync(AIRequest request) throws RemoteException {
                return call(TRANSACTION_loadSync, request);
            }

            private AIResponse call(int code, AIRequest request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    IAIAbility._Parcel.writeTypedParcelable(data, request, 0);
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return IAIAbility._Parcel.readTypedParcelable(reply, AIResponse.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void loadAsync(AIRequest request, IAICallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    IAIAbility._Parcel.writeTypedParcelable(data, request, 0);
                    data.writeStrongInterface(callback);
                    mRemote.transact(TRANSACTION_loadAsync, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
