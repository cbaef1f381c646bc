/*
 * Keeps per-name lists of cloud-config observers and reports whether a config update can go ahead.
 * Registration runs deliver, then addObserverSticky, then addObserverLocked, which picks the
 * sticky or plain map and adds under one lock; getCount checks CTA permission first, then Wi-Fi.
 * Both maps are shared by every caller of the singleton.
 */
package app.pelvibex;

import android.content.Context;

import com.xiaomi.aiasst.vision.cloud.interfaces.ICloudObserver;
import util.listener.ResultCallback;

import com.xiaomi.aiasst.vision.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.vision.log.Logger;

public class PelviBexManager implements ResultCallback {
    private volatile static PelviBexManager instance;
    private Map observers = new HashMap();
    private Map stickyObservers = new HashMap();
    private Object lock = new Object();
    private Context context;

    private PelviBexManager(Context context) {
        // Only the application context is kept, so the long-lived singleton does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
    }


    /**
     * Returns false only for a null map or an observer already listed under that key; a key mapped
     * to null gets a fresh list.
     */
    private boolean addObserverToMap(Map observerMap, ICloudObserver observer, String key) {
        if (observerMap == null) {
            return false;
        } else if (observerMap.containsKey(key)) {
            List list = (List) observerMap.get(key);
            if (list == null) {
                list = new ArrayList();
                list.add(observer);
                observerMap.put(key, list);
                return true;
            } else if (list.contains(observer)) {
                return false;
            } else {
                list.add(observer);
                return true;
            }
        } else {
            List list = new ArrayList();
            list.add(observer);
            observerMap.put(key, list);
            return true;
        }
    }

    /**
     * Double-checked locking on the class; the volatile field makes the fully built instance
     * visible to other threads. The context argument is used only on the first call.
     */
    public static ResultCallback getInstance(Context context) {
        if (instance == null) {
            synchronized (PelviBexManager.class) {
                if (instance == null) {
                    instance = new PelviBexManager(context);
                }
            }
        }

        return instance;
    }

    @Override
    public void deliver(ICloudObserver observer, String objectName) {
        // Passing false here sends the observer into the plain observers map.
        addObserverSticky(observer, objectName, false);
    }

    // 1: no CTA permission, 2: no Wi-Fi connection, 3: config may be updated
    @Override
    public int getCount() {
        if (!Utils.hasCtaPermission(context)) {
            Logger.verbose("AiVisionCloudControlManager2", "update config no CTA permission");
            return 1;
        } else if (!Utils.isWifiConnected(context)) {
            Logger.verbose("AiVisionCloudControlManager2", "update config no Wifi connection");
            return 2;
        } else {
            return 3;
        }
    }

    public void addObserverSticky(ICloudObserver observer, String objectName, boolean autoRegister) {
        // autoRegister is passed on as the isSticky flag, and isSystemProperty is always false on
        // this path.
        addObserverLocked(observer, objectName, autoRegister, false);
    }

    public void addObserverLocked(ICloudObserver observer, String objectName, boolean isSticky, boolean isSystemProperty) {
        synchronized (lock) {
            if (isSticky ? addObserverToMap(stickyObservers, observer, objectName) : addObserverToMap(observers, observer, objectName)) {
                Logger.info("AiVisionCloudControlManager2", "add observer success " + objectName);
            }
        }
    }
}
