/*
 * Defines a Binder interface for callbacks about interruption, the Cta result and dialog,
 * translation and recognition results, Tts playback, generic events and errors. A caller holding
 * an IBinder uses Stub.asInterface to get either the local object or a Proxy. Each Proxy method
 * writes the interface token and its arguments into a Parcel, sends them under a numbered
 * transaction code and reads the reply; Stub.onTransact checks the token, reads the arguments in
 * the same order, calls the matching abstract method and writes the reply. Transaction codes and
 * argument order must therefore stay identical on both sides. Default supplies no-op
 * implementations, and _Parcel marks nullable Parcelables with a presence int.
 */
package com.xiaomi.aiasst.vision.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ITranslateSdkCallback extends IInterface {

    /**
     * Interface token written first into every call parcel and checked by enforceInterface; both
     * sides must use the same string, and asInterface uses it to look up a local implementation.
     */
    String DESCRIPTOR = "com.xiaomi.aiasst.vision.sdk.ITranslateSdkCallback";

    /**
     * Default implementation for ITranslateSdkCallback.
     */
    class Default implements ITranslateSdkCallback {
        @Override
        public void onInterrupt(String sessionId) {
        }

        @Override
        public void onCtaResult(boolean allow) {
        }

        @Override
        public void onShowCtaDialog() {
        }

        @Override
        public void onTextTranslateResult(AiTranslateResult result) {
        }

        @Override
        public void onTtsSpeak(String text, String lang, String sessionId) {
        }

        @Override
        public void onTtsStart(int id, String sessionId) {
        }

        @Override
        public void onTtsData(byte[] data, String sessionId) {
        }

        @Override
        public void onTtsFinish(String sessionId) {
        }

        @Override
        public void onRecognizeStart(String sessionId) {
        }

        @Override
        public void onRecognizeResult(AiTranslateResult result) {
        }

        @Override
        public void onRecognizeStop(String sessionId) {
        }

        @Override
        public void onEvent(String event, int eventCode, String data) {
        }

        @Override
        public void onError(String sessionId, int errorCode, String error) {
        }

        @Override
        public IBinder asBinder() {
            // A Default instance is not backed by any Binder, so it has nothing to return here and
            // cannot be passed across processes.
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements ITranslateSdkCallback {
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION in declaration order, for example
         * onTtsData is FIRST_CALL_TRANSACTION + 6; Proxy sends and onTransact switches on these
         * same values, so renumbering one side alone routes calls to the wrong method.
         */
        static final int TRANSACTION_onInterrupt = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onCtaResult = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onShowCtaDialog = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onTextTranslateResult = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_onTtsSpeak = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_onTtsStart = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_onTtsData = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_onTtsFinish = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_onRecognizeStart = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_onRecognizeResult = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_onRecognizeStop = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_onEvent = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_onError = (IBinder.FIRST_CALL_TRANSACTION + 12);

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering under DESCRIPTOR makes queryLocalInterface in the same process return
            // this object, so local callers skip the Proxy and parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an ITranslateSdkCallback interface,
         * generating a proxy if needed.
         */
        public static ITranslateSdkCallback asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy.
            if ((obj == null)) {
                return null;
            }
            // When the binder lives in this process the Stub itself comes back and calls run
            // directly; otherwise a Proxy wraps the remote binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ITranslateSdkCallback))) {
                return ((ITranslateSdkCallback) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // Only user call codes carry an interface token; system codes such as
            // INTERFACE_TRANSACTION are exempt, and a token mismatch makes enforceInterface throw.
            if ((code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION)) {
                data.enforceInterface(descriptor);
            }
            AiTranslateResult arg0;
            switch (code) {
                // Answers a descriptor query with the interface name and no exception header.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                // Each case reads arguments in exactly the order the matching Proxy method wrote
                // them, calls the implementation, then writes the empty exception header that the
                // Proxy's readException consumes.
                case TRANSACTION_onInterrupt: {
                    onInterrupt(data.readString());
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_onCtaResult: {
                    // The boolean arrives as an int; any nonzero value means true.
                    onCtaResult(data.readInt() != 0);
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_onShowCtaDialog: {
                    onShowCtaDialog();
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_onTextTranslateResult: {
                    // readTypedObject reads the presence int first, so a null result sent by the
                    // Proxy arrives here as null.
                    arg0 = _Parcel.readTypedObject(data, AiTranslateResult.CREATOR);
                    onTextTranslateResult(arg0);
                    reply.writeNoException();
                    // Writing the object back after the call with PARCELABLE_WRITE_RETURN_VALUE
                    // carries any changes the implementation made to it back to the caller, whose
                    // Proxy refills its own instance from the reply.
                    _Parcel.writeTypedObject(reply, arg0, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    break;
                }
                case TRANSACTION_onTtsSpeak: {
                    // Java evaluates arguments left to right, so the three strings are read as
                    // text, lang, sessionId, matching the Proxy's write order.
                    onTtsSpeak(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_onTtsStart: {
                    onTtsStart(data.readInt(), data.readString());
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_onTtsData: {
                    // The array is read before the session id because the Proxy wrote it first;
                    // after the call the same array is written back so the caller's buffer
                    // receives any changes.
                    byte[] arg = data.createByteArray();
                    onTtsData(arg, data.readString());
                    reply.writeNoException();
                    reply.writeByteArray(arg);
                    break;
                }
                case TRANSACTION_onTtsFinish: {
                    onTtsFinish(data.readString());
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_onRecognizeStart: {
                    onRecognizeStart(data.readString());
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_onRecognizeResult: {
                    arg0 = _Parcel.readTypedObject(data, AiTranslateResult.CREATOR);
                    onRecognizeResult(arg0);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, arg0, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    break;
                }
                case TRANSACTION_onRecognizeStop: {
                    onRecognizeStop(data.readString());
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_onEvent: {
                    onEvent(data.readString(), data.readInt(), data.readString());
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_onError: {
                    onError(data.readString(), data.readInt(), data.readString());
                    reply.writeNoException();
                    break;
                }
                default: {
                    // Unrecognized codes fall through to Binder.onTransact, which handles the
                    // framework's own transactions and otherwise reports the call as unhandled.
                    return super.onTransact(code, data, reply, flags);
                }
            }
            // Returning true tells the Binder framework the call was handled and the reply is
            // complete.
            return true;
        }

        /**
         * Client side: each method marshals its arguments into a fresh Parcel and sends a
         * transaction with flags 0, so the call is synchronous and blocks until the Stub's reply
         * arrives.
         */
        private static class Proxy implements ITranslateSdkCallback {
            /**
             * Binder of the remote Stub; every transaction goes through it, and asBinder returns
             * it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onInterrupt(String sessionId) {
                // Methods that do not declare RemoteException wrap the whole call so rethrow can
                // pass any checked exception through unchanged.
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        // The token goes first because the Stub's enforceInterface reads it before
                        // any argument.
                        data.writeInterfaceToken(DESCRIPTOR);
                        data.writeString(sessionId);
                        this.mRemote.transact(Stub.TRANSACTION_onInterrupt, data, reply, 0);
                        // Throws here if the remote implementation's exception was carried back in
                        // the reply; otherwise it consumes the no-exception header.
                        reply.readException();
                    } finally {
                        // Both parcels are recycled in finally, so they return to the pool even
                        // when transact or readException throws.
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            @Override
            public void onCtaResult(boolean allow) throws RemoteException {
                // This method declares RemoteException, so failures propagate directly without the
                // rethrow wrapper.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Sent as 1 or 0 and decoded as nonzero on the Stub side.
                    data.writeInt(allow ? 1 : 0);
                    this.mRemote.transact(Stub.TRANSACTION_onCtaResult, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onShowCtaDialog() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_onShowCtaDialog, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onTextTranslateResult(AiTranslateResult result) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        // Flag 0 marks this as an argument; a null result is sent as a lone 0 int.
                        _Parcel.writeTypedObject(data, result, 0);
                        this.mRemote.transact(Stub.TRANSACTION_onTextTranslateResult, data, reply, 0);
                        reply.readException();
                        // A nonzero presence int means the Stub wrote the object back, and its
                        // fields are copied into the caller's instance in place.
                        if ((0 != reply.readInt())) {
                            result.readFromParcel(reply);
                        }
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            @Override
            public void onTtsSpeak(String text, String lang, String sessionId) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        data.writeString(text);
                        data.writeString(lang);
                        data.writeString(sessionId);
                        this.mRemote.transact(Stub.TRANSACTION_onTtsSpeak, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            @Override
            public void onTtsStart(int id, String sessionId) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        data.writeInt(id);
                        data.writeString(sessionId);
                        this.mRemote.transact(Stub.TRANSACTION_onTtsStart, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            @Override
            public void onTtsData(byte[] data, String sessionId) {
                try {
                    // Named data_ because the parameter already takes the name data.
                    Parcel data_ = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data_.writeInterfaceToken(DESCRIPTOR);
                        data_.writeByteArray(data);
                        data_.writeString(sessionId);
                        this.mRemote.transact(Stub.TRANSACTION_onTtsData, data_, reply, 0);
                        reply.readException();
                        // Copies the reply's bytes back into the caller's array, which has the
                        // same length because the Stub returns the array it received.
                        reply.readByteArray(data);
                    } finally {
                        reply.recycle();
                        data_.recycle();
                    }
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            @Override
            public void onTtsFinish(String sessionId) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        data.writeString(sessionId);
                        this.mRemote.transact(Stub.TRANSACTION_onTtsFinish, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            @Override
            public void onRecognizeStart(String sessionId) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        data.writeString(sessionId);
                        this.mRemote.transact(Stub.TRANSACTION_onRecognizeStart, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            @Override
            public void onRecognizeResult(AiTranslateResult result) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        _Parcel.writeTypedObject(data, result, 0);
                        this.mRemote.transact(Stub.TRANSACTION_onRecognizeResult, data, reply, 0);
                        reply.readException();
                        // Same write-back as onTextTranslateResult: the caller's result object
                        // takes on any changes the receiver made.
                        if ((0 != reply.readInt())) {
                            result.readFromParcel(reply);
                        }
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            @Override
            public void onRecognizeStop(String sessionId) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        data.writeString(sessionId);
                        this.mRemote.transact(Stub.TRANSACTION_onRecognizeStop, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            @Override
            public void onEvent(String event, int eventCode, String data) throws RemoteException {
                Parcel data_ = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data_.writeInterfaceToken(DESCRIPTOR);
                    // Write order event, eventCode, data matches the Stub's left-to-right reads
                    // for TRANSACTION_onEvent.
                    data_.writeString(event);
                    data_.writeInt(eventCode);
                    data_.writeString(data);
                    this.mRemote.transact(Stub.TRANSACTION_onEvent, data_, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data_.recycle();
                }
            }

            @Override
            public void onError(String sessionId, int errorCode, String error) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        // sessionId, errorCode, error must stay in this order to match
                        // onTransact's reads for TRANSACTION_onError.
                        data.writeString(sessionId);
                        data.writeInt(errorCode);
                        data.writeString(error);
                        this.mRemote.transact(Stub.TRANSACTION_onError, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            // Rethrows a checked exception (e.g. RemoteException) from a method that does not declare it
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // The cast to T is erased at runtime, so the original Throwable is thrown as it
                // is; the RuntimeException return type only lets callers write throw rethrow(...).
                throw (T) thrown;
            }
        }

    }

    /* wrapper class */
    class _Parcel {
        /**
         * Reads the presence int written by writeTypedObject: 0 yields null, and any other value
         * hands the rest of the parcel to the creator.
         */
        private static <T> T readTypedObject(
                Parcel parcel,
                Parcelable.Creator<T> c) {
            if ((0 != parcel.readInt())) {
                return c.createFromParcel(parcel);
            } else {
                return null;
            }
        }

        /**
         * Writes 1 followed by the object's fields, or a lone 0 for null, so readTypedObject and
         * the Proxy's readInt checks can tell the two cases apart.
         */
        private static <T extends Parcelable> void writeTypedObject(
                Parcel parcel, T value, int parcelableFlags) {
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, parcelableFlags);
            } else {
                parcel.writeInt(0);
            }
        }
    }


    /**
     * Abstract callbacks implemented by Stub subclasses on the receiving side and by Proxy on the
     * calling side; only onCtaResult, onShowCtaDialog and onEvent declare RemoteException.
     */
    void onInterrupt(String sessionId);

    void onCtaResult(boolean allow) throws RemoteException;

    void onShowCtaDialog() throws RemoteException;

    /**
     * The receiver may modify the result object; across processes those changes are copied back
     * into the caller's instance.
     */
    void onTextTranslateResult(AiTranslateResult result);

    void onTtsSpeak(String text, String lang, String sessionId);

    void onTtsStart(int id, String sessionId);

    /**
     * The array is sent and then overwritten with whatever the receiver leaves in it.
     */
    void onTtsData(byte[] data, String sessionId);

    void onTtsFinish(String sessionId);

    void onRecognizeStart(String sessionId);

    void onRecognizeResult(AiTranslateResult result);

    void onRecognizeStop(String sessionId);

    void onEvent(String event, int eventCode, String data) throws RemoteException;

    void onError(String sessionId, int errorCode, String error);
}
