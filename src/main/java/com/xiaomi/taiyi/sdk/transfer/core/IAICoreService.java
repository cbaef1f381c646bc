package com.xiaomi.taiyi.sdk.transfer.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.xiaomi.taiyi.sdk.transfer.data.AIRequest;
import com.xiaomi.taiyi.sdk.transfer.data.AIResponse;

/**
 * The AI service's core binder, as AIDL generates it: prepares (unwraps) an ability's resources
 * before a local load.
 */
public interface IAICoreService extends IInterface {
    String DESCRIPTOR = "com.xiaomi.taiyi.sdk.transfer.core.IAICoreService";

    AIResponse prepare(AIRequest request) throws RemoteException;

    abstract class Stub extends Binder implements IAICoreService {
        static final int TRANSACTION_prepare = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IAICoreService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (iin instanceof IAICoreService) ? (IAICoreService) iin : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code != TRANSACTION_prepare) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            AIResponse result = prepare(IAIAbility._Parcel.readTypedParcelable(data, AIRequest.CREATOR));
            reply.writeNoException();
            IAIAbility._Parcel.writeTypedParcelable(reply, result, 1);
            return true;
        }

        public static class Proxy implements IAICoreService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public AIResponse prepare(AIRequest request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    IAIAbility._Parcel.writeTypedParcelable(data, request, 0);
                    mRemote.transact(TRANSACTION_prepare, data, reply, 0);
                    reply.readException();
                    return IAIAbility._Parcel.readTypedParcelable(reply, AIResponse.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
