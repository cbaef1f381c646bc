package com.xiaomi.taiyi.sdk.transfer.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.xiaomi.taiyi.sdk.transfer.data.AIHeaders;

/**
 * The client binder that an ability is bound with, as AIDL generates it: the service reads the
 * client's id, its headers and its shared memory through it.
 */
public interface IAIClient extends IInterface {
    String DESCRIPTOR = "com.xiaomi.taiyi.sdk.transfer.core.IAIClient";

    String getId() throws RemoteException;

    AIHeaders getInfo() throws RemoteException;

    IAIMemory getMemory() throws RemoteException;

    abstract class Stub extends Binder implements IAIClient {
        static final int TRANSACTION_getId = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getInfo = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getMemory = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IAIClient asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (iin instanceof IAIClient) ? (IAIClient) iin : new Proxy(obj);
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
                case TRANSACTION_getId:
                    String id = getId();
                    reply.writeNoException();
                    reply.writeString(id);
                    return true;
                case TRANSACTION_getInfo:
                    AIHeaders info = getInfo();
                    reply.writeNoException();
                    IAIAbility._Parcel.writeTypedParcelable(reply, info, 1);
                    return true;
                case TRANSACTION_getMemory:
                    IAIMemory memory = getMemory();
                    reply.writeNoException();
                    reply.writeStrongInterface(memory);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IAIClient {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            private Parcel call(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            @Override
            public String getId() throws RemoteException {
                Parcel reply = call(TRANSACTION_getId);
                try {
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public AIHeaders getInfo() throws RemoteException {
                Parcel reply = call(TRANSACTION_getInfo);
                try {
                    return IAIAbility._Parcel.readTypedParcelable(reply, AIHeaders.CREATOR);
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public IAIMemory getMemory() throws RemoteException {
                Parcel reply = call(TRANSACTION_getMemory);
                try {
                    return IAIMemory.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}
