/*
 * Process-wide singleton that shows a network-unstable toast when connectivity is lost while
 * observing. startObserving registers a listener under a fixed key and checks once right away.
 * stopObserving removes it by the same key.
 */
package app.floatwindow;

import android.widget.Toast;

import com.xiaomi.aiasst.vision.R;

import app.util.ToastUtils;

import network.AppNetworkMonitor;

public class NetworkObserver {
    
    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that thread-safe.
     */
    private abstract static class InstanceHolder {
        private static final NetworkObserver instance = new NetworkObserver();
    }
    
    public static NetworkObserver getInstance() {
        return InstanceHolder.instance;
    }
    
    public void startObserving() {
        AppNetworkMonitor.INSTANCE.register("NetworkObserver", new ConnectivityListener());
        checkNetworkAndWarn();
    }

    public void stopObserving() {
        AppNetworkMonitor.INSTANCE.unregister("NetworkObserver");
    }

    private class ConnectivityListener implements AppNetworkMonitor.Listener {
        @Override
        public void onChange(boolean connected) {
            // Only a loss is acted on. The check re-reads isConnected instead of relying on the
            // flag.
            if (!connected) {
                checkNetworkAndWarn();
            }
        }
    }

    private void checkNetworkAndWarn() {
        boolean isConnected = AppNetworkMonitor.INSTANCE.isConnected();
        if (!isConnected) {
            // 网络不可用 提示
            showNetworkUnstableToast();
        }
    }

    private void showNetworkUnstableToast() {
        ToastUtils.showToastResId(R.string.network_unstable, Toast.LENGTH_SHORT);
    }
}
