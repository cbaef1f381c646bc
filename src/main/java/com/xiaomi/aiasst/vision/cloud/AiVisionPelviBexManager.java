/*
 * Process-wide registry that connects cloud configuration updates to observers and starts cloud
 * syncs. Observers register under a config key or, with is_group set, under a group key.
 * notifyObserver calls the config observers for a key and then, if a group key is given, that
 * group's observers. Syncs go through the start strategy supplied to onPostCloudManagerStart, so
 * before that call updateConfig returns 3 and sync_now registrations trigger nothing. Both maps
 * are read and written only while mMapLock is held.
 */
package com.xiaomi.aiasst.vision.cloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.xiaomi.aiasst.vision.cloud.beans.CommonCloudBean;
import com.xiaomi.aiasst.vision.cloud.interfaces.ICloudManager;
import com.xiaomi.aiasst.vision.cloud.interfaces.ICloudManagerStartStrategy;
import com.xiaomi.aiasst.vision.cloud.interfaces.ICloudObserver;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AiVisionPelviBexManager implements ICloudManager {
    private static final String TAG = "AiVision_AiVisionPelviBexManager2";
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AiVisionPelviBexManager sInstance;
    private Context mContext;
    /**
     * Maps each config key to its observers. ArrayList keeps registration order, which is also the
     * order of notification.
     */
    private Map<String, List<ICloudObserver>> mConfigMap = new HashMap<>();
    /**
     * Maps each group key to its observers, filled by registrations that have is_group set.
     */
    private Map<String, List<ICloudObserver>> mGroupMap = new HashMap<>();
    private Object mMapLock = new Object();
    private ICloudManagerStartStrategy mStartStrategy;

    private AiVisionPelviBexManager(Context context) {
        // Only the application context is kept, so the singleton does not hold on to the caller's
        // own Context.
        this.mContext = context.getApplicationContext();
    }

    /**
     * The context is used only by the call that creates the instance; later calls ignore it.
     */
    public static ICloudManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AiVisionPelviBexManager.class) {
                if (sInstance == null) {
                    sInstance = new AiVisionPelviBexManager(context);
                }
            }
        }
        return sInstance;
    }

    @Override // com.xiaomi.aiasst.vision.cloud.interfaces.ICloudManager
    public void registerObserver(ICloudObserver observer, String config_key) {
        registerObserver(observer, config_key, false);
    }

    @Override // com.xiaomi.aiasst.vision.cloud.interfaces.ICloudManager
    public void registerObserver(ICloudObserver observer, String config_key, boolean is_group) {
        registerObserver(observer, config_key, is_group, false);
    }

    /**
     * Registration happens under the lock, and the sync request runs after the lock is released.
     * The sync is requested only when the observer was newly added, sync_now is set, the key is
     * not a group and a start strategy exists.
     */
    @Override // com.xiaomi.aiasst.vision.cloud.interfaces.ICloudManager
    public void registerObserver(ICloudObserver observer, String config_key, boolean is_group, boolean sync_now) {
        boolean add;
        synchronized (this.mMapLock) {
            if (is_group) {
                add = addToMap(this.mGroupMap, observer, config_key);
            } else {
                add = addToMap(this.mConfigMap, observer, config_key);
            }
            if (add) {
                SmartLog.v(TAG, "add observer success " + config_key);
            }
        }
        if (add && sync_now && !is_group && this.mStartStrategy != null) {
            this.mStartStrategy.syncCertain(config_key);
        }
    }

    /**
     * Returns true only when the observer was actually added. An observer already in the list,
     * compared by equals, is rejected. A key mapped to null is handled like a new key.
     */
    private boolean addToMap(Map<String, List<ICloudObserver>> map, ICloudObserver observer, String config_key) {
        if (map == null) {
            return false;
        }
        if (!map.containsKey(config_key)) {
            List<ICloudObserver> obs = new ArrayList<>();
            obs.add(observer);
            map.put(config_key, obs);
            return true;
        }
        List<ICloudObserver> observerList = map.get(config_key);
        if (observerList == null) {
            List<ICloudObserver> obs2 = new ArrayList<>();
            obs2.add(observer);
            map.put(config_key, obs2);
            return true;
        } else if (observerList.contains(observer)) {
            return false;
        } else {
            observerList.add(observer);
            return true;
        }
    }

    @Override // com.xiaomi.aiasst.vision.cloud.interfaces.ICloudManager
    public void unregisterObserver(ICloudObserver observer, String config_key) {
        unregisterObserver(observer, config_key, false);
    }

    @Override // com.xiaomi.aiasst.vision.cloud.interfaces.ICloudManager
    public void unregisterObserver(ICloudObserver observer, String config_key, boolean is_group) {
        synchronized (this.mMapLock) {
            if (is_group) {
                removeFromMap(this.mGroupMap, observer, config_key);
            } else {
                removeFromMap(this.mConfigMap, observer, config_key);
            }
        }
    }

    /**
     * Removes the observer if it is present; the key stays in the map even when its list becomes
     * empty.
     */
    private void removeFromMap(Map<String, List<ICloudObserver>> map, ICloudObserver observer, String config_key) {
        if (map == null || !map.containsKey(config_key)) {
            return;
        }
        List<ICloudObserver> observerList = map.get(config_key);
        if (observerList == null || observerList.isEmpty()) {
            return;
        }
        observerList.remove(observer);
    }

    /**
     * Result codes: 0 means a sync was requested, 1 means CTA is not allowed, 2 means no Wi-Fi and
     * 3 means no start strategy. The checks run in that order, so with no Wi-Fi and no strategy
     * the result is 2.
     */
    @Override // com.xiaomi.aiasst.vision.cloud.interfaces.ICloudManager
    public int updateConfig() {
        if (!Utils.isCTAAllowed(this.mContext)) {
            SmartLog.d(TAG, "update config no CTA permission");
            return 1;
        } else if (!Utils.isWifiConnected(this.mContext)) {
            SmartLog.d(TAG, "update config no Wifi connection");
            return 2;
        } else if (this.mStartStrategy == null) {
            return 3;
        } else {
            SmartLog.d(TAG, "update config and sync cloud");
            // Requests the sync with false, the value that updateConfig(boolean) would pass as
            // useRuleControl.
            this.mStartStrategy.syncCloud(false);
            return 0;
        }
    }

    /**
     * Skips the CTA and Wi-Fi checks; only a missing start strategy stops it, with code 3.
     */
    @Override // com.xiaomi.aiasst.vision.cloud.interfaces.ICloudManager
    public int updateConfig(boolean useRuleControl) {
        if (this.mStartStrategy == null) {
            return 3;
        }
        SmartLog.d(TAG, "update config and sync cloud");
        this.mStartStrategy.syncCloud(useRuleControl);
        return 0;
    }

    /**
     * A null strategy is ignored and leaves any earlier strategy in place. The parameter shadows
     * the field, so the assignment below is what stores it.
     */
    @Override // com.xiaomi.aiasst.vision.cloud.interfaces.ICloudManager
    public void onPostCloudManagerStart(ICloudManagerStartStrategy mStartStrategy) {
        SmartLog.i(TAG, "on post cloud manager start");
        if (mStartStrategy == null) {
            return;
        }
        SmartLog.i(TAG, "cloud control manager on post start");
        this.mStartStrategy = mStartStrategy;
        SharedPreferences sharedPreferences = this.mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        // The key is absent only before the first non-null call, so is_first_startup is written
        // true once and false on every later call. first_power_on_time is stored only on that
        // first call.
        boolean isFirstStartup = !sharedPreferences.contains("is_first_startup");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("is_first_startup", isFirstStartup);
        if (isFirstStartup) {
            editor.putLong("first_power_on_time", System.currentTimeMillis());
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the values are already readable when prepare runs.
        editor.apply();
        this.mStartStrategy.prepare();
    }

    /**
     * Callbacks run while mMapLock is held, so registrations from other threads wait until every
     * observer has returned. Config observers are notified before group observers.
     */
    @Override // com.xiaomi.aiasst.vision.cloud.interfaces.ICloudManager
    public void notifyObserver(String config_key, String group_key, CommonCloudBean cloudConfig, String source, boolean recover_from_file, int reason) {
        SmartLog.d(TAG, "notify Observer config_key is " + config_key + " group_key is " + group_key);
        synchronized (this.mMapLock) {
            notifyConfigObserverInternal(config_key, cloudConfig, source, recover_from_file, reason);
            if (!TextUtils.isEmpty(group_key)) {
                notifyGroupObserverInternal(group_key, config_key, cloudConfig, source);
            }
        }
    }

    /**
     * Only config observers receive recover_from_file and reason. A key with no observers does
     * nothing.
     */
    private void notifyConfigObserverInternal(String config_key, CommonCloudBean cloudConfig, String source, boolean recover_from_file, int reason) {
        List<ICloudObserver> observerList;
        Map<String, List<ICloudObserver>> map = this.mConfigMap;
        if (map == null || (observerList = map.get(config_key)) == null || observerList.isEmpty()) {
            return;
        }
        for (ICloudObserver observer : observerList) {
            observer.onConfigUpdate(config_key, cloudConfig, source, recover_from_file, reason);
        }
    }

    /**
     * Group observers are found by group_key and also receive the config key that changed.
     */
    private void notifyGroupObserverInternal(String group_key, String config_key, CommonCloudBean cloudConfig, String source) {
        List<ICloudObserver> observerList;
        Map<String, List<ICloudObserver>> map = this.mGroupMap;
        if (map == null || (observerList = map.get(group_key)) == null || observerList.isEmpty()) {
            return;
        }
        for (ICloudObserver observer : observerList) {
            observer.onGroupUpdate(group_key, config_key, cloudConfig, source);
        }
    }
}
