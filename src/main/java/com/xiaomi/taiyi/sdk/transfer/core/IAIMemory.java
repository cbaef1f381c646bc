package com.xiaomi.taiyi.sdk.transfer.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.xiaomi.taiyi.sdk.transfer.data.ShareMemoryPool;

import java.util.List;

/**
 * A client's shared-memory pool as a binder, as AIDL generates it: the other side reads the
 * pool, hands back the memory it allocated (sync) and frees memory by id.
 */
public interface IAIMemory extends IInterface {
    String DESCRIPTOR = "com.xiaomi.taiyi.sdk.transfer.core.IAIMemory";

    ShareMemoryPool get() throws RemoteException;

    void sync(ShareMemoryPool pool) throws RemoteException;

    void free(List<String> ids) throws RemoteException;

    abstract class Stub extends Binder implements IAIMemory {
        static final int TRANSACTION_get = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_sync = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_free = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IAIMemory asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (iin instanceof IAIMemory) ? (IAIMemory) iin : new Proxy(obj);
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
                case TRANSACTION_get:
                    ShareMemoryPool pool = get();
                    reply.writeNoException();
                    IAIAbility._Parcel.writeTypedParcelable(reply, pool, 1);
                    return true;
                case TRANSACTION_sync:
                    sync(IAIAbility._Parcel.readTypedParcelable(data, ShareMemoryPool.CREATOR));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_free:
                    free(data.createStringArrayList());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IAIMemory {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public ShareMemoryPool get() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_get, data, reply, 0);
                    reply.readException();
                    return IAIAbility._Parcel.readTypedParcelable(reply, ShareMemoryPool.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sync(ShareMemoryPool pool) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    IAIAbility._Parcel.writeTypedParcelable(data, pool, 0);
                    mRemote.transact(TRANSACTION_sync, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void free(List<String> ids) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStringList(ids);
                    mRemote.transact(TRANSACTION_free, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
