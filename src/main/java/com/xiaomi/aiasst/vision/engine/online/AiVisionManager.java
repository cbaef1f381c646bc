/*
 * Listens for cloud configuration updates for the vision config key and reacts through update(),
 * which only logs a line. One process-wide instance is created lazily and registers itself with
 * the cloud config manager when it is constructed.
 */
package com.xiaomi.aiasst.vision.engine.online;

import android.content.Context;

import com.xiaomi.aiasst.vision.cloud.AiVisionPelviBexManager;

import com.xiaomi.aiasst.vision.cloud.interfaces.ICloudObserver;

import com.xiaomi.aiasst.vision.cloud.beans.CommonCloudBean;

import app.vision.log.Logger;

public class AiVisionManager implements ICloudObserver {
    public static final String TAG = "AiVisionManager";
    private static final String CONFIG_KEY_AIASST_VISION = "vision_config";
    private static AiVisionManager mAiVisionManager;
    private static final Object mLocked = new Object();
    private Context mContext;

    public AiVisionManager(Context context) {
        Logger.debug(TAG, "AiVisionManager onCreate");
        mContext = context;
        AiVisionPelviBexManager.getInstance(context.getApplicationContext()).registerObserver(this, CONFIG_KEY_AIASST_VISION);
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument. The second null check inside the lock stops two racing threads from each
     * constructing one.
     */
    public static AiVisionManager getInstance(Context context) {
        if (mAiVisionManager == null) {
            synchronized (mLocked) {
                if (mAiVisionManager == null) {
                    mAiVisionManager = new AiVisionManager(context);
                }
            }
        }
        return mAiVisionManager;
    }

    public void onConfigUpdate(String dataId, CommonCloudBean commonCloudBean, String lastUpdateVersion, boolean update, int seqNum) {
        // Logging happens before filtering, so a null bean throws NullPointerException even for
        // unrelated dataIds. Updates for any other key are then ignored.
        Logger.debug(TAG, "on config update " + commonCloudBean.toString());
        if (!CONFIG_KEY_AIASST_VISION.equals(dataId)) {
            return;
        }
        update();
    }

    public void onGroupUpdate(String tacticName, String type, CommonCloudBean commonCloudBean, String configTag) {
        Logger.debug(TAG, "onGroupUpdate");
    }

    public void update() {
        Logger.debug(TAG, "Cloud Control Update data");
    }

}
