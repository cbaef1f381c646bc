/*
 * Binds to a service in another package and relays Bundles both ways over binder. start creates a
 * random tag and binds. When the connection arrives, a worker thread gets the service interface,
 * registers mPRCCallback under that tag with a handshake bundle, asks for the server version and
 * links a death recipient. Outgoing sends go through mTransportAIDL, so they only reach the
 * service once that thread has set it; until then they are logged and dropped. Incoming codes are
 * routed to the single ResultCallback. stop and binder death both drop the interface, so start
 * must be called again to reconnect.
 */
package com.xiaomi.ai.android.rpcclient.core;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.UserHandle;
import android.os.UserManager;

import com.xiaomi.ai.android.rpcclient.BuildConfig;
import com.xiaomi.ai.android.rpcclient.log.RLogger;
import com.xiaomi.ai.android.transport.IRPCCallback;
import com.xiaomi.ai.android.transport.ITransportAIDL;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class TransportClient {
    /**
     * The bind intent carries both this action and an explicit component, which names this service
     * class inside mPackageName.
     */
    private static final String ACTION_TRANSPORT = "xiaomi.intent.action.transport_service";
    private static final String SERVICE_NAME = "com.xiaomi.ai.android.rpcserver.server.TransportService";
    private static final String TAG = "TransportClient";
    private Bundle mBundle;
    private Context mContext;
    /**
     * Makes sure onServiceConnected is handled only once per start; start, stop and binderDied all
     * reset it to false.
     */
    private final AtomicBoolean mIsServiceConnected = new AtomicBoolean(false);
    /**
     * Binder stub the service calls into, arriving on binder threads. Codes match MethodType's
     * SERVER_ constants. Any unhandled code, and any event while no ResultCallback is registered,
     * is dropped, and a null reply is returned where one is expected.
     */
    IRPCCallback mPRCCallback = new IRPCCallback.Stub() {
        @Override
        public Bundle execCommand(int method, Bundle extras) {
            // Routes 100 to onConnected, 101 to onError, 104 to onGetResource and 105 to
            // onGetToken. For example, code 104 with a callback set returns the Bundle the
            // callback builds; code 104 with no callback falls through to null.
            if (method != 100) {
                if (method != 101) {
                    if (method != 104) {
                        if (method == 105 && TransportClient.this.mResultCallback != null) {
                            return TransportClient.this.mResultCallback.onGetToken(extras);
                        }
                    } else if (TransportClient.this.mResultCallback != null) {
                        return TransportClient.this.mResultCallback.onGetResource(extras);
                    }
                } else {
                    RLogger.i(TransportClient.TAG, "onError:" + TransportClient.this.mTag + ", mResultCallback=" + TransportClient.this.mResultCallback);
                    if (TransportClient.this.mResultCallback != null) {
                        TransportClient.this.mResultCallback.onError(extras);
                    }
                }
            } else {
                RLogger.i(TransportClient.TAG, "onConnected:" + TransportClient.this.mTag + ", mResultCallback=" + TransportClient.this.mResultCallback);
                if (TransportClient.this.mResultCallback != null) {
                    TransportClient.this.mResultCallback.onConnected();
                }
            }
            return null;
        }

        @Override
        public void execOnewayCommand(int method, Bundle extras) {
            // One-way codes have no reply: 102 goes to onMessage, 103 goes to onBinary, and
            // anything else is ignored.
            if (method != 102) {
                if (method == 103 && TransportClient.this.mResultCallback != null) {
                    TransportClient.this.mResultCallback.onBinary(extras);
                    return;
                }
                return;
            }
            if (TransportClient.this.mResultCallback != null) {
                TransportClient.this.mResultCallback.onMessage(extras);
            }
        }
    };
    /**
     * Single listener, replaced by each registerCallback call and read from binder threads.
     */
    private ResultCallback mResultCallback;
    private ServiceConnection mServiceConnection;
    /**
     * Passed as the first argument of every service call to identify this binding; a new value is
     * made on each start.
     */
    private String mTag;
    /**
     * Set by the connection worker thread and cleared by stop or binderDied; null means sends are
     * refused.
     */
    private ITransportAIDL mTransportAIDL;
    /**
     * Package that hosts the service being bound.
     */
    private final String mPackageName;

    public interface ResultCallback {
        void onBinary(Bundle extras);

        void onConnected();

        void onDisconnected();

        void onError(Bundle extras);

        Bundle onGetResource(Bundle extras);

        Bundle onGetToken(Bundle extras);

        void onMessage(Bundle extras);
    }

    /**
     * Keeps the application context, so the binding is not tied to a short-lived component. Throws
     * if packageName is null.
     */
    public TransportClient(Context context, String packageName) {
        Context applicationContext = context.getApplicationContext();
        this.mContext = applicationContext;
        this.mPackageName = packageName;
        if (packageName == null) {
            throw new IllegalArgumentException("context or package is null");
        }
    }

    /**
     * Joins the two 64-bit halves of a random UUID as unpadded hex, so the result can be shorter
     * than 32 characters; for example, halves 0x1f and 0xabc give "1fabc".
     */
    public static String randomRequestId() {
        UUID uuid = UUID.randomUUID();
        long mostSigBits = uuid.getMostSignificantBits();
        return Long.toHexString(mostSigBits) + Long.toHexString(uuid.getLeastSignificantBits());
    }

    /**
     * Handshake data for the next connection. The worker thread writes clientVersion and timestamp
     * into this same Bundle object, so the caller's bundle is changed.
     */
    public void setBundle(Bundle bundle) {
        this.mBundle = bundle;
    }

    public void registerCallback(ResultCallback callback) {
        this.mResultCallback = callback;
    }

    /**
     * Synchronous command 3 (CLIENT_METHOD_SEND_UPDATE_RESOURCE). The service's reply is
     * discarded, and any exception, not only RemoteException, is logged and swallowed.
     */
    public void updateResource(Bundle bundle) {
        ITransportAIDL iTransportAIDL = this.mTransportAIDL;
        if (iTransportAIDL == null) {
            RLogger.e(TAG, "updateResource: TransportAIDL is null");
        } else if (bundle == null) {
            RLogger.e(TAG, "updateResource: bundle is null");
        } else {
            try {
                iTransportAIDL.execCommand(this.mTag, 3, bundle);
            } catch (Exception e) {
                RLogger.e(TAG, RLogger.throwableToString(e));
            }
        }
    }

    /**
     * One-way command 1, so it returns without waiting. Failures are only logged and the caller
     * gets no signal.
     */
    public void sendMessage(Bundle bundle) {
        ITransportAIDL iTransportAIDL = this.mTransportAIDL;
        if (iTransportAIDL == null) {
            RLogger.e(TAG, "sendMessage: TransportAIDL is null");
        } else if (bundle == null) {
            RLogger.e(TAG, "sendMessage: bundle is null");
        } else {
            try {
                iTransportAIDL.execOnewayCommand(this.mTag, 1, bundle);
            } catch (RemoteException e) {
                RLogger.e(TAG, RLogger.throwableToString(e));
            }
        }
    }

    /**
     * Same checks as sendMessage, but sends one-way command 2 for binary payloads.
     */
    public void sendBinary(Bundle bundle) {
        ITransportAIDL iTransportAIDL = this.mTransportAIDL;
        if (iTransportAIDL == null) {
            RLogger.e(TAG, "sendBinary: TransportAIDL is null");
        } else if (bundle == null) {
            RLogger.e(TAG, "sendBinary: bundle is null");
        } else {
            try {
                iTransportAIDL.execOnewayCommand(this.mTag, 2, bundle);
            } catch (RemoteException e) {
                RLogger.e(TAG, RLogger.throwableToString(e));
            }
        }
    }

    /**
     * Unregisters the callback and unlinks the death recipient before unbinding, so the service
     * stops calling in and a later process death is not reported as an error.
     */
    public void stop() {
        RLogger.i(TAG, "stop:" + this.mTag + ", mTransportAIDL=" + this.mTransportAIDL);
        this.mIsServiceConnected.set(false);
        ITransportAIDL iTransportAIDL = this.mTransportAIDL;
        if (iTransportAIDL != null) {
            try {
                iTransportAIDL.unregisterCallback(this.mTag, this.mPRCCallback);
                iTransportAIDL.asBinder().unlinkToDeath(this.mDeathRecipient, 0);
            } catch (RemoteException e) {
                RLogger.e(TAG, "stop: RemoteException when unregistering callback: " + RLogger.throwableToString(e));
            } catch (Exception e) {
                RLogger.e(TAG, "stop: unexpected error when unregistering callback: " + RLogger.throwableToString(e));
            } finally {
                // Cleared even when unregistering fails, so later sends are refused rather than
                // going to a dead interface.
                this.mTransportAIDL = null;
            }
        }
        ServiceConnection serviceConnection = this.mServiceConnection;
        if (serviceConnection != null) {
            try {
                // unbindService throws IllegalArgumentException when the connection is not bound,
                // for example on a second stop; that is caught and logged here.
                this.mContext.unbindService(serviceConnection);
            } catch (Exception e) {
                RLogger.e(TAG, "stop: error when unbinding service: " + RLogger.throwableToString(e));
            }
        }
    }

    @SuppressLint({"MissingPermission"})
    public boolean start(boolean useServiceAsUser) {
        // A new tag on every start, so a restart registers under a different id.
        this.mTag = randomRequestId();
        this.mIsServiceConnected.set(false);
        long timestamp = System.currentTimeMillis();
        Intent intent = new Intent();
        intent.putExtra("timestamp", timestamp);
        intent.putExtra("tag", this.mTag);
        intent.putExtra("packageName", this.mContext.getPackageName());
        intent.setAction(ACTION_TRANSPORT);
        RLogger.i(TAG, "start:" + this.mTag + ", timestamp=" + timestamp + ", packageName=" + this.mContext.getPackageName());
        intent.setComponent(new ComponentName(this.mPackageName, SERVICE_NAME));
        // Each start creates a new connection object and replaces the previous one, so call stop
        // before starting again.
        this.mServiceConnection = new ClientServiceConnection();
        boolean connected = false;
        try {
            // bindServiceAsUser is used only when useServiceAsUser is true and the API level is 30
            // or higher; otherwise plain bindService is used.
            if (useServiceAsUser && Build.VERSION.SDK_INT >= 30) {
                UserManager userManager = (UserManager) this.mContext.getSystemService("user");
                UserHandle userHandle = userManager.getUserForSerialNumber(0L);
                RLogger.i(TAG, "bindServiceAsUser");
                connected = this.mContext.bindServiceAsUser(intent, this.mServiceConnection, Context.BIND_AUTO_CREATE, userHandle);
            } else {
                RLogger.i(TAG, "bindService");
                connected = this.mContext.bindService(intent, this.mServiceConnection, Context.BIND_AUTO_CREATE);
            }
        } catch (Exception e) {
            RLogger.e(TAG, RLogger.throwableToString(e));
        }
        RLogger.i(TAG, "start connected:" + connected);
        return connected;
    }

    public class ClientServiceConnection implements ServiceConnection {
        public ClientServiceConnection() {
        }

        // Encodes "major.minor.patch" as major * 1000000 + minor * 1000 + patch
        public int getVersion() {
            // Returns 0 if parsing fails, for example when there are fewer than three parts. For
            // example, "2.3.4" gives 2*1000000 + 3*1000 + 4 = 2003004. A part of 1000 or more
            // spills into the next field.
            int version = 0;
            try {
                String[] versionStr = BuildConfig.VERSION_NAME.split("\\.");
                int major = Integer.parseInt(versionStr[0]);
                int minor = Integer.parseInt(versionStr[1]);
                int ver = Integer.parseInt(versionStr[2]);
                int version2 = (major * 1000000) + (minor * 1000) + ver;
                RLogger.d(TransportClient.TAG, "onGetSDKVersion : " + version2);
                version = version2;
            } catch (Exception e) {
                RLogger.e(TransportClient.TAG, RLogger.throwableToString(e));
            }
            return version;
        }

        @Override
        public void onServiceConnected(ComponentName name, final IBinder service) {
            RLogger.i(TransportClient.TAG, "onServiceConnected:" + TransportClient.this.mTag);
            if (TransportClient.this.mIsServiceConnected.get()) {
                RLogger.w(TransportClient.TAG, "onServiceConnected: service already connected, ignore duplicate callback");
            } else {
                // The flag is set before the thread starts, so a second callback that arrives
                // during the handshake is ignored.
                TransportClient.this.mIsServiceConnected.set(true);
                // The handshake makes synchronous binder calls, and onServiceConnected is
                // delivered on the main thread, so the work runs on a separate thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (service == null) {
                                RLogger.e(TransportClient.TAG, "onServiceConnected: service is null");
                                return;
                            }
                            TransportClient.this.mTransportAIDL = ITransportAIDL.Stub.asInterface(service);
                            if (TransportClient.this.mTransportAIDL == null) {
                                RLogger.e(TransportClient.TAG, "onServiceConnected: mTransportAIDL is null");
                                return;
                            }
                            ITransportAIDL localTransportAIDL = TransportClient.this.mTransportAIDL;
                            if (localTransportAIDL == null) {
                                RLogger.e(TransportClient.TAG, "onServiceConnected: localTransportAIDL is null");
                                return;
                            }
                            // Uses the bundle from setBundle if one was given, otherwise a fresh
                            // one, then adds the client version and current time.
                            Bundle bundle = TransportClient.this.mBundle != null ? TransportClient.this.mBundle : new Bundle();
                            int clientVersion = getVersion();
                            bundle.putInt("clientVersion", clientVersion);
                            bundle.putLong("timestamp", System.currentTimeMillis());
                            // The callback is registered first, then command 4
                            // (CLIENT_METHOD_GET_VERSION) is sent with no extras. serverVersion
                            // reads as 0 if the reply lacks it, and it is only logged.
                            localTransportAIDL.registerCallback(TransportClient.this.mTag, TransportClient.this.mPRCCallback, bundle);
                            Bundle serverBundle = localTransportAIDL.execCommand(TransportClient.this.mTag, 4, null);
                            if (serverBundle != null) {
                                int serverVersion = serverBundle.getInt("serverVersion");
                                RLogger.i(TransportClient.TAG, "serverVersion: " + serverVersion + ", " + TransportClient.this.mTag);
                            }
                            // Death is linked last. linkToDeath throws RemoteException if the
                            // service already died, which leads into the stop below.
                            service.linkToDeath(TransportClient.this.mDeathRecipient, 0);
                        } catch (RemoteException e) {
                            RLogger.e(TransportClient.TAG, RLogger.throwableToString(e));
                            // A RemoteException anywhere in the handshake runs stop, which
                            // unregisters, drops the interface and unbinds.
                            TransportClient.this.stop();
                        }
                    }
                }).start();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            RLogger.i(TransportClient.TAG, "onServiceDisconnected");
        }
    }

    /**
     * Runs on a binder thread when the service process dies. It acts only if an interface is still
     * held: it unlinks, clears the interface and sends the callback an error bundle with code 820
     * and msg "binder death". After stop the interface is already null, so nothing is reported.
     */
    private IBinder.DeathRecipient mDeathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            RLogger.i(TransportClient.TAG, "binderDied, " + TransportClient.this.mTag);
            TransportClient.this.mIsServiceConnected.set(false);
            if (TransportClient.this.mTransportAIDL != null) {
                try {
                    TransportClient.this.mTransportAIDL.asBinder().unlinkToDeath(TransportClient.this.mDeathRecipient, 0);
                } catch (Exception e) {
                    RLogger.e(TransportClient.TAG, "binderDied: error when unlinking death recipient: " + RLogger.throwableToString(e));
                } finally {
                    TransportClient.this.mTransportAIDL = null;
                }
                if (TransportClient.this.mResultCallback != null) {
                    Bundle errorBundle = new Bundle();
                    errorBundle.putInt("code", 820);
                    errorBundle.putString("msg", "binder death");
                    TransportClient.this.mResultCallback.onError(errorBundle);
                }
            }
        }
    };
}
