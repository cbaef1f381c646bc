package com.xiaomi.aiasst.vision.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the translation SDK service that other apps bind: recognition, text
 * translation and speech output, with a local stub that dispatches incoming transactions and a
 * proxy that sends them. Transaction codes follow declaration order.
 */
public interface ITranslateSdkInterface extends IInterface {

    String DESCRIPTOR = "com.xiaomi.aiasst.vision.sdk.ITranslateSdkInterface";

    boolean checkIfCtaAllowed() throws RemoteException;

    String doFunc(int functionId, String params) throws RemoteException;

    boolean getCapabilities(int capability) throws RemoteException;

    String getProtocolVersion() throws RemoteException;

    boolean isFuncEnabled(int functionId) throws RemoteException;

    boolean postData(byte[] pcm, boolean isLast, String dialogId) throws RemoteException;

    void release() throws RemoteException;

    boolean requestCtaAccredit() throws RemoteException;

    void setCallback(ITranslateSdkCallback callback) throws RemoteException;

    String startRecognize(int type, int subType, int sampleRate, int channel, String srcLang, String destLang, boolean isTranslate, boolean isStreaming, boolean isTts) throws RemoteException;

    String startRecognize1(int type, int subType, int sampleRate, int channel, String srcLang, String destLang, boolean isTranslate, boolean isStreaming, boolean isTts, String speaker, int rate) throws RemoteException;

    String startRecognize2(int type, int subType, int sampleRate, int channel, String srcLang, String destLang, boolean isTranslate, boolean isStreaming, boolean isTts, String speaker, int rate, boolean useCache) throws RemoteException;

    String startTextTranslate(int outputType, String text, String srcLang, String destLang) throws RemoteException;

    String startTextTranslate1(int inputType, int outputType, String text, String srcLang, String destLang) throws RemoteException;

    String startTextTranslate2(int inputType, int outputType, String text, String srcLang, String destLang, boolean isStreaming) throws RemoteException;

    String startTts(int outputType, String text, String srcLang) throws RemoteException;

    String startTts1(int inputType, int outputType, String text, String srcLang, String speaker, int rate) throws RemoteException;

    String startTts2(int inputType, int outputType, String text, String srcLang, String speaker, int rate, boolean isStreaming) throws RemoteException;

    void stopRecognize(String dialogId) throws RemoteException;


    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements ITranslateSdkInterface {
        static final int TRANSACTION_checkIfCtaAllowed = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_doFunc = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getCapabilities = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getProtocolVersion = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_isFuncEnabled = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_postData = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_release = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_requestCtaAccredit = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_setCallback = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_startRecognize = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_startRecognize1 = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_startRecognize2 = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_startTextTranslate = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_startTextTranslate1 = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_startTextTranslate2 = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_startTts = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_startTts1 = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_startTts2 = (IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_stopRecognize = (IBinder.FIRST_CALL_TRANSACTION + 18);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * The stub itself inside this process, else a proxy of the remote binder; null for null.
         */
        public static ITranslateSdkInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ITranslateSdkInterface) {
                return (ITranslateSdkInterface) iin;
            }
            return new Proxy(obj);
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
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_checkIfCtaAllowed: {
                    boolean result = checkIfCtaAllowed();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_doFunc: {
                    String result = doFunc(data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getCapabilities: {
                    boolean result = getCapabilities(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getProtocolVersion: {
                    String result = getProtocolVersion();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_isFuncEnabled: {
                    boolean result = isFuncEnabled(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_postData: {
                    boolean result = postData(data.createByteArray(), data.readInt() != 0, data.readString());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_release: {
                    release();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_requestCtaAccredit: {
                    boolean result = requestCtaAccredit();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setCallback: {
                    setCallback(ITranslateSdkCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startRecognize: {
                    String result = startRecognize(data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readString(), data.readString(), data.readInt() != 0, data.readInt() != 0, data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_startRecognize1: {
                    String result = startRecognize1(data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readString(), data.readString(), data.readInt() != 0, data.readInt() != 0, data.readInt() != 0, data.readString(), data.readInt());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_startRecognize2: {
                    String result = startRecognize2(data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readString(), data.readString(), data.readInt() != 0, data.readInt() != 0, data.readInt() != 0, data.readString(), data.readInt(), data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_startTextTranslate: {
                    String result = startTextTranslate(data.readInt(), data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_startTextTranslate1: {
                    String result = startTextTranslate1(data.readInt(), data.readInt(), data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_startTextTranslate2: {
                    String result = startTextTranslate2(data.readInt(), data.readInt(), data.readString(), data.readString(), data.readString(), data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_startTts: {
                    String result = startTts(data.readInt(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_startTts1: {
                    String result = startTts1(data.readInt(), data.readInt(), data.readString(), data.readString(), data.readString(), data.readInt());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_startTts2: {
                    String result = startTts2(data.readInt(), data.readInt(), data.readString(), data.readString(), data.readString(), data.readInt(), data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_stopRecognize: {
                    stopRecognize(data.readString());
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements ITranslateSdkInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean checkIfCtaAllowed() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_checkIfCtaAllowed, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String doFunc(int functionId, String params) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(functionId);
                    _data.writeString(params);
                    mRemote.transact(Stub.TRANSACTION_doFunc, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean getCapabilities(int capability) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(capability);
                    mRemote.transact(Stub.TRANSACTION_getCapabilities, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getProtocolVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getProtocolVersion, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isFuncEnabled(int functionId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(functionId);
                    mRemote.transact(Stub.TRANSACTION_isFuncEnabled, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean postData(byte[] pcm, boolean isLast, String dialogId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(pcm);
                    _data.writeInt(isLast ? 1 : 0);
                    _data.writeString(dialogId);
                    mRemote.transact(Stub.TRANSACTION_postData, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void release() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_release, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean requestCtaAccredit() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_requestCtaAccredit, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setCallback(ITranslateSdkCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongInterface(callback);
                    mRemote.transact(Stub.TRANSACTION_setCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String startRecognize(int type, int subType, int sampleRate, int channel, String srcLang, String destLang, boolean isTranslate, boolean isStreaming, boolean isTts) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(subType);
                    _data.writeInt(sampleRate);
                    _data.writeInt(channel);
                    _data.writeString(srcLang);
                    _data.writeString(destLang);
                    _data.writeInt(isTranslate ? 1 : 0);
                    _data.writeInt(isStreaming ? 1 : 0);
                    _data.writeInt(isTts ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_startRecognize, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String startRecognize1(int type, int subType, int sampleRate, int channel, String srcLang, String destLang, boolean isTranslate, boolean isStreaming, boolean isTts, String speaker, int rate) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(subType);
                    _data.writeInt(sampleRate);
                    _data.writeInt(channel);
                    _data.writeString(srcLang);
                    _data.writeString(destLang);
                    _data.writeInt(isTranslate ? 1 : 0);
                    _data.writeInt(isStreaming ? 1 : 0);
                    _data.writeInt(isTts ? 1 : 0);
                    _data.writeString(speaker);
                    _data.writeInt(rate);
                    mRemote.transact(Stub.TRANSACTION_startRecognize1, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String startRecognize2(int type, int subType, int sampleRate, int channel, String srcLang, String destLang, boolean isTranslate, boolean isStreaming, boolean isTts, String speaker, int rate, boolean useCache) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(subType);
                    _data.writeInt(sampleRate);
                    _data.writeInt(channel);
                    _data.writeString(srcLang);
                    _data.writeString(destLang);
                    _data.writeInt(isTranslate ? 1 : 0);
                    _data.writeInt(isStreaming ? 1 : 0);
                    _data.writeInt(isTts ? 1 : 0);
                    _data.writeString(speaker);
                    _data.writeInt(rate);
                    _data.writeInt(useCache ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_startRecognize2, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String startTextTranslate(int outputType, String text, String srcLang, String destLang) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(outputType);
                    _data.writeString(text);
                    _data.writeString(srcLang);
                    _data.writeString(destLang);
                    mRemote.transact(Stub.TRANSACTION_startTextTranslate, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String startTextTranslate1(int inputType, int outputType, String text, String srcLang, String destLang) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(inputType);
                    _data.writeInt(outputType);
                    _data.writeString(text);
                    _data.writeString(srcLang);
                    _data.writeString(destLang);
                    mRemote.transact(Stub.TRANSACTION_startTextTranslate1, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String startTextTranslate2(int inputType, int outputType, String text, String srcLang, String destLang, boolean isStreaming) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(inputType);
                    _data.writeInt(outputType);
                    _data.writeString(text);
                    _data.writeString(srcLang);
                    _data.writeString(destLang);
                    _data.writeInt(isStreaming ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_startTextTranslate2, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String startTts(int outputType, String text, String srcLang) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(outputType);
                    _data.writeString(text);
                    _data.writeString(srcLang);
                    mRemote.transact(Stub.TRANSACTION_startTts, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String startTts1(int inputType, int outputType, String text, String srcLang, String speaker, int rate) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(inputType);
                    _data.writeInt(outputType);
                    _data.writeString(text);
                    _data.writeString(srcLang);
                    _data.writeString(speaker);
                    _data.writeInt(rate);
                    mRemote.transact(Stub.TRANSACTION_startTts1, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String startTts2(int inputType, int outputType, String text, String srcLang, String speaker, int rate, boolean isStreaming) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(inputType);
                    _data.writeInt(outputType);
                    _data.writeString(text);
                    _data.writeString(srcLang);
                    _data.writeString(speaker);
                    _data.writeInt(rate);
                    _data.writeInt(isStreaming ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_startTts2, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopRecognize(String dialogId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(dialogId);
                    mRemote.transact(Stub.TRANSACTION_stopRecognize, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
