/*
 * Carries calls to an AI ability across a Binder boundary. A caller wraps a service binder with
 * Stub.asInterface and gets a Proxy, unless the binder is local. The Proxy writes the interface
 * token and the arguments into a Parcel, sends them under one TRANSACTION_ code, then reads any
 * exception and the result. On the service side, Stub.onTransact checks the token, reads the
 * arguments in the same order, calls the concrete implementation and writes the result back. Both
 * sides share the transaction codes and the _Parcel null-flag encoding, so their write and read
 * order must stay in step. Default answers every call with zero, false or null.
 */
package com.xiaomi.taiyi.sdk.transfer.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.xiaomi.taiyi.sdk.transfer.data.AIRequest;
import com.xiaomi.taiyi.sdk.transfer.data.AIResponse;

/**
 * AI SDK 的 AIDL 实现类，客户端和服务端基于此进行通信操作
 */
public interface IAIAbility extends IInterface {
    /**
     * Serves as the token written by each Proxy call and checked by enforceInterface, and as the
     * key used by attachInterface and queryLocalInterface. Client and service must use the
     * identical string, or every call is rejected.
     */
    String DESCRIPTOR = "com.xiaomi.taiyi.sdk.transfer.core.IAIAbility";

    /**
     * @return 返回服务方的名称
     * @throws RemoteException
     */
    String name() throws RemoteException;

    /**
     * @return 返回服务方的版本
     * @throws RemoteException
     */
    long version() throws RemoteException;

    /**
     * @return 返回服务方的 api
     * @throws RemoteException
     */
    String api() throws RemoteException;

    /**
     * 告知客户端，对应的方案是否为大模型方案
     *
     * @throws RemoteException
     */
    boolean isLLM() throws RemoteException;

    /**
     * 当代码服务于内部，则返回 true
     *
     * @throws RemoteException
     */
    boolean isInternal() throws RemoteException;

    /**
     * 类别，枚举
     *
     * @throws RemoteException
     */
    int type() throws RemoteException;

    /**
     * 是否处于存活状态
     *
     * @throws RemoteException
     */
    boolean isAlive() throws RemoteException;

    /**
     * @return 返回绑定码
     * @throws RemoteException
     */
    int bind(IAIClient callback, AIRequest request) throws RemoteException;

    /**
     * @param code 绑定码
     * @throws RemoteException
     */
    int unbind(String code, AIRequest request) throws RemoteException;

    /**
     * 申请共享内存
     *
     * @param tag 标签
     * @return 共享内存
     * @throws RemoteException
     */
    IAIMemory getMemory(String tag) throws RemoteException;

    /**
     * 是否有多轮会话
     *
     * @throws RemoteException
     */
    boolean hasSession() throws RemoteException;

    /**
     * 响应查询操作
     */
    AIResponse query(AIRequest request) throws RemoteException;

    /**
     * 多轮会话
     *
     * @throws RemoteException
     */
    AIResponse execute(AIRequest request) throws RemoteException;

    /**
     * 异步多轮会话
     */
    void post(AIRequest request, IAICallback callback);


    /**
     * Service implementations extend this and supply the interface methods; onTransact turns
     * incoming Parcels into calls on them.
     */
    abstract class Stub extends Binder implements IAIAbility {
        public Stub() {
            // Registering the object under DESCRIPTOR is what lets asInterface in the same process
            // find it and skip marshalling.
            this.attachInterface(this, IAIAbility.DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. If the binder lives in this process and was attached
         * under DESCRIPTOR, it returns the object itself, so calls become plain Java calls with no
         * parceling. Otherwise it wraps the binder in a new Proxy.
         */
        public static IAIAbility asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(IAIAbility.DESCRIPTOR);
                return (IAIAbility) ((iin != null && iin instanceof IAIAbility) ? iin : new IAIAbility.Stub.Proxy(obj));
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Every case follows one pattern: read the arguments, call the implementation, write
         * writeNoException, then write the result. That order matches the Proxy, which calls
         * readException before it reads the value.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The TRANSACTION_ constants here run from 1 to 14 and all fall in this range, so each
            // real call must begin with the interface token. Framework codes such as
            // INTERFACE_TRANSACTION fall outside the range and skip the check.
            if (code >= 1 && code <= 16777215) {
                // A Parcel whose token differs from DESCRIPTOR is rejected here, before any
                // argument is read.
                data.enforceInterface(IAIAbility.DESCRIPTOR);
            }

            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the framework's descriptor query with the interface name.
                    reply.writeString(IAIAbility.DESCRIPTOR);
                    return true;
                default:
                    switch (code) {
                        case TRANSACTION_name: {
                            String result = this.name();
                            reply.writeNoException();
                            reply.writeString(result);
                            return true;
                        }
                        case TRANSACTION_version: {
                            long result = this.version();
                            reply.writeNoException();
                            reply.writeLong(result);
                            return true;
                        }
                        case TRANSACTION_api: {
                            String result = this.api();
                            reply.writeNoException();
                            reply.writeString(result);
                            return true;
                        }
                        case TRANSACTION_type: {
                            int result = this.type();
                            reply.writeNoException();
                            reply.writeInt(result);
                            return true;
                        }
                        case TRANSACTION_isLLM: {
                            boolean result = this.isLLM();
                            reply.writeNoException();
                            // Booleans travel as int 1 or 0; the Proxy treats any nonzero int as
                            // true.
                            reply.writeInt(result ? 1 : 0);
                            return true;
                        }
                        case TRANSACTION_isAlive: {
                            boolean result = this.isAlive();
                            reply.writeNoException();
                            reply.writeInt(result ? 1 : 0);
                            return true;
                        }
                        case TRANSACTION_isInternal: {
                            boolean result = this.isInternal();
                            reply.writeNoException();
                            reply.writeInt(result ? 1 : 0);
                            return true;
                        }
                        case TRANSACTION_bind: {
                            // Reads the client binder and then the request, the same order
                            // Proxy.bind writes them. A null binder gives a null client.
                            IAIClient client = IAIClient.Stub.asInterface(data.readStrongBinder());
                            AIRequest req = _Parcel.readTypedParcelable(data, AIRequest.CREATOR);
                            int result = this.bind(client, req);
                            reply.writeNoException();
                            reply.writeInt(result);
                            return true;
                        }
                        case TRANSACTION_unbind: {
                            // The string is read first and the request second, matching
                            // Proxy.unbind.
                            String tag = data.readString();
                            AIRequest req = _Parcel.readTypedParcelable(data, AIRequest.CREATOR);
                            int result = this.unbind(tag, req);
                            reply.writeNoException();
                            reply.writeInt(result);
                            return true;
                        }
                        case TRANSACTION_getMemory: {
                            String tag = data.readString();
                            IAIMemory memory = this.getMemory(tag);
                            reply.writeNoException();
                            // A null memory object is written as a null binder, which the Proxy
                            // turns back into null.
                            reply.writeStrongInterface(memory);
                            return true;
                        }
                        case TRANSACTION_hasSession: {
                            boolean session = this.hasSession();
                            reply.writeNoException();
                            reply.writeInt(session ? 1 : 0);
                            return true;
                        }
                        case TRANSACTION_query: {
                            AIRequest result2 = _Parcel.readTypedParcelable(data, AIRequest.CREATOR);
                            AIResponse result3 = this.query(result2);
                            reply.writeNoException();
                            // The return-value flag tells writeToParcel that the object is being
                            // written as a method result.
                            _Parcel.writeTypedParcelable(reply, result3, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                            return true;
                        }
                        case TRANSACTION_execute: {
                            AIRequest result4 = _Parcel.readTypedParcelable(data, AIRequest.CREATOR);
                            AIResponse result5 = this.execute(result4);
                            reply.writeNoException();
                            // The literal 1 is the same value as PARCELABLE_WRITE_RETURN_VALUE
                            // used by query above.
                            _Parcel.writeTypedParcelable(reply, result5, 1);
                            return true;
                        }
                        // Reads the request and then the callback, matching Proxy.post. The caller
                        // sends this call one-way and waits for no reply, so nothing is written to
                        // reply.
                        case TRANSACTION_post:
                            AIRequest result6 = _Parcel.readTypedParcelable(data, AIRequest.CREATOR);
                            IAICallback callback = IAICallback.Stub.asInterface(data.readStrongBinder());
                            this.post(result6, callback);
                            return true;
                        default:
                            // Unknown codes go to Binder's default handling, which also serves the
                            // remaining framework codes.
                            return super.onTransact(code, data, reply, flags);
                    }
            }
        }

        public static class Proxy implements IAIAbility {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IAIAbility.DESCRIPTOR;
            }

            public String name() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String result;
                try {
                    // The token must be written first, because enforceInterface on the service
                    // side reads it before anything else.
                    _data.writeInterfaceToken(IAIAbility.DESCRIPTOR);
                    this.mRemote.transact(IAIAbility.Stub.TRANSACTION_name, _data, _reply, 0);
                    // Rethrows any exception the service recorded in the reply; it must come
                    // before reading the result, since the Stub writes the exception status first.
                    _reply.readException();
                    result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public long version() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                long result;
                try {
                    _data.writeInterfaceToken(IAIAbility.DESCRIPTOR);
                    this.mRemote.transact(IAIAbility.Stub.TRANSACTION_version, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public String api() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String result;
                try {
                    _data.writeInterfaceToken(IAIAbility.DESCRIPTOR);
                    this.mRemote.transact(IAIAbility.Stub.TRANSACTION_api, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public boolean isLLM() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean result;
                try {
                    _data.writeInterfaceToken(IAIAbility.DESCRIPTOR);
                    this.mRemote.transact(IAIAbility.Stub.TRANSACTION_isLLM, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int reads as true, mirroring the 1/0 encoding in onTransact.
                    result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public boolean isAlive() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean result;
                try {
                    _data.writeInterfaceToken(IAIAbility.DESCRIPTOR);
                    this.mRemote.transact(IAIAbility.Stub.TRANSACTION_isAlive, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public boolean isInternal() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean result;
                try {
                    _data.writeInterfaceToken(IAIAbility.DESCRIPTOR);
                    this.mRemote.transact(IAIAbility.Stub.TRANSACTION_isInternal, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public int type() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken(IAIAbility.DESCRIPTOR);
                    this.mRemote.transact(IAIAbility.Stub.TRANSACTION_type, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public int bind(IAIClient aiClient, AIRequest request) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken(IAIAbility.DESCRIPTOR);
                    // A null client is sent as a null binder; the Stub's asInterface then hands
                    // the implementation null.
                    _data.writeStrongInterface(aiClient);
                    // Flag 0 marks an ordinary argument, unlike the return-value flag the Stub
                    // uses for results.
                    _Parcel.writeTypedParcelable(_data, request, 0);
                    this.mRemote.transact(IAIAbility.Stub.TRANSACTION_bind, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public int unbind(String code, AIRequest request) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken(IAIAbility.DESCRIPTOR);
                    _data.writeString(code);
                    _Parcel.writeTypedParcelable(_data, request, 0);
                    this.mRemote.transact(IAIAbility.Stub.TRANSACTION_unbind, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public IAIMemory getMemory(String tag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                IAIMemory result;
                try {
                    _data.writeInterfaceToken(IAIAbility.DESCRIPTOR);
                    _data.writeString(tag);
                    this.mRemote.transact(IAIAbility.Stub.TRANSACTION_getMemory, _data, _reply, 0);
                    _reply.readException();
                    // If the memory binder belongs to this process, asInterface returns the local
                    // object, not a Proxy.
                    result = IAIMemory.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public boolean hasSession() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean result;
                try {
                    _data.writeInterfaceToken(IAIAbility.DESCRIPTOR);
                    this.mRemote.transact(IAIAbility.Stub.TRANSACTION_hasSession, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public AIResponse query(AIRequest aiRequest) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                AIResponse result;
                try {
                    _data.writeInterfaceToken(IAIAbility.DESCRIPTOR);
                    _Parcel.writeTypedParcelable(_data, aiRequest, 0);
                    this.mRemote.transact(IAIAbility.Stub.TRANSACTION_query, _data, _reply, 0);
                    _reply.readException();
                    result = _Parcel.readTypedParcelable(_reply, AIResponse.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public AIResponse execute(AIRequest aiRequest) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                AIResponse result;
                try {
                    _data.writeInterfaceToken(IAIAbility.DESCRIPTOR);
                    _Parcel.writeTypedParcelable(_data, aiRequest, 0);
                    this.mRemote.transact(IAIAbility.Stub.TRANSACTION_execute, _data, _reply, 0);
                    _reply.readException();
                    result = _Parcel.readTypedParcelable(_reply, AIResponse.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            /**
             * Uses a single Parcel and no reply, because FLAG_ONEWAY makes transact return without
             * waiting for the service. Any result has to come back through the callback.
             */
            public void post(AIRequest request, IAICallback callback) {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(IAIAbility.DESCRIPTOR);
                    _Parcel.writeTypedParcelable(_data, request, 0);
                    _data.writeStrongInterface(callback);
                    this.mRemote.transact(IAIAbility.Stub.TRANSACTION_post, _data, null, IBinder.FLAG_ONEWAY);
                } catch (RemoteException e) {
                    // post declares no RemoteException, so a failed transact is rethrown
                    // unchecked; the throw keyword tells the compiler this path ends, since
                    // sneakyThrow never returns.
                    throw sneakyThrow(e);
                } finally {
                    _data.recycle();
                }
            }

            // Rethrows a checked exception from a method that does not declare it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The cast to T is erased at runtime, so the original checked exception leaves
                // unchanged. At the call site T is inferred as an unchecked type, so no throws
                // clause is needed.
                throw (T) thrown;
            }
        }

        /**
         * Codes are assigned in their own order, not in method declaration order. For example,
         * bind is FIRST_CALL_TRANSACTION + 7, which is 8. Proxy and Stub both read these
         * constants, so changing one breaks calls with any peer built against the old numbering.
         */
        static final int TRANSACTION_api = (IBinder.FIRST_CALL_TRANSACTION);
        static final int TRANSACTION_name = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_version = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_type = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_isLLM = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_isAlive = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_isInternal = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_bind = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_unbind = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_getMemory = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_hasSession = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_query = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_execute = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_post = (IBinder.FIRST_CALL_TRANSACTION + 13);


    }

    /**
     * Answers every call with 0, false or null, and post does nothing. asBinder returns null, so
     * this object is not backed by any Binder.
     */
    class Default implements IAIAbility {
        public Default() {
        }

        public String name() {
            return null;
        }

        public long version() {
            return 0L;
        }

        public String api() {
            return null;
        }

        public boolean isLLM() {
            return false;
        }

        public boolean isInternal() {
            return false;
        }

        public boolean isAlive() {
            return false;
        }

        public int type() {
            return 0;
        }

        public int bind(IAIClient aiClient, AIRequest request) {
            return 0;
        }

        public int unbind(String code, AIRequest request) {
            return 0;
        }

        public IAIMemory getMemory(String tag) {
            return null;
        }

        public boolean hasSession() {
            return false;
        }

        public AIResponse query(AIRequest aiRequest) {
            return null;
        }

        public AIResponse execute(AIRequest aiRequest) {
            return null;
        }

        public void post(AIRequest request, IAICallback callback) {
        }

        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Encodes a nullable Parcelable as an int flag followed by the object: 1 plus the object's
     * fields, or a lone 0 for null. For example, a null request writes just 0, and readTypedObject
     * reads the 0 and returns null without calling the creator.
     */
    class _Parcel {
        private static <T> T readTypedObject(Parcel in, Parcelable.Creator<T> c) {
            // The creator is called only after a nonzero flag, so every write must come from
            // writeTypedObject for the positions to stay aligned.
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
