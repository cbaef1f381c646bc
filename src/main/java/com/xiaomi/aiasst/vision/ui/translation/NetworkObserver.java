/*
 * Watches connectivity and shows a network-unstable toast window whenever there is no connected
 * active network. observerNetwork registers one callback for internet-capable networks and checks
 * the current state at once; each onLost repeats that check. unregisterNetworkCallback hides any
 * toast and drops the callback, after which observerNetwork can register again.
 */
package com.xiaomi.aiasst.vision.ui.translation;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

import com.xiaomi.aiasst.vision.AiVisionApplication;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.dialog.ToastWindowDialog;
import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils;

public class NetworkObserver {
    private ConnectivityManager mConnectivityManager;
    private MyNetworkCallback mMyNetworkCallback;
    private ToastWindowDialog mToastWindowDialog;

    /**
     * The holder creates the instance on the first getInstance call, and JVM class initialization
     * makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static NetworkObserver instance = new NetworkObserver();
    }

    public static NetworkObserver getInstance() {
        return SingletonHolder.instance;
    }

    public void observerNetwork() {
        mConnectivityManager = AiVisionApplication.getContext().getSystemService(ConnectivityManager.class);
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        // The null check keeps repeated calls from registering a second callback, but the state
        // check below still runs on every call.
        if (mMyNetworkCallback == null) {
            mMyNetworkCallback = new MyNetworkCallback();
            mConnectivityManager.registerNetworkCallback(request, mMyNetworkCallback);
        }
        checkShowNetworkUnavailableToast();
    }

    private void checkShowNetworkUnavailableToast() {
        NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
        // Checks the active network, not the one passed to onLost, so losing one network while
        // another stays connected shows nothing; a null active network counts as unavailable.
        if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
            return;
        }
        // Network callbacks can arrive off the main thread, so the dialog work is moved to the UI
        // thread.
        ThreadUtils.checkAndRunOnUiThread(this::showToast);
    }

    private void showToast() {
        // Any previous dialog is closed and dropped first, so at most one toast is kept.
        if (mToastWindowDialog != null) {
            if (mToastWindowDialog.isShowWindow()) {
                mToastWindowDialog.closeDialog();
            }
            mToastWindowDialog = null;
        }
        mToastWindowDialog = new ToastWindowDialog(AiVisionApplication.getContext());
        mToastWindowDialog.setToastText(AiVisionApplication.getContext().getString(R.string.network_unstable));
        mToastWindowDialog.showDialog();
    }

    private void hideToast() {
        if (mToastWindowDialog != null) {
            if (mToastWindowDialog.isShowWindow()) {
                mToastWindowDialog.closeDialog();
            }
            mToastWindowDialog = null;
        }
    }

    private class MyNetworkCallback extends ConnectivityManager.NetworkCallback {

        @Override
        public void onLost(Network network) {
            checkShowNetworkUnavailableToast();
        }
    }

    public void unregisterNetworkCallback() {
        hideToast();
        if (mConnectivityManager == null || mMyNetworkCallback == null) return;
        mConnectivityManager.unregisterNetworkCallback(mMyNetworkCallback);
        mMyNetworkCallback = null;
    }
}
