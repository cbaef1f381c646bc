/*
 * Holds one RejectionController for the process and passes calls straight to it. init passes in
 * the path saved under the REJECTION key, start calls initRequest, sendAudioData forwards audio
 * bytes, and reject returns the controller's prediction for a command, its tag scores and a point
 * value.
 */
package com.xiaomi.ai.modelengine;

import android.content.Context;

import com.xiaomi.ai.helper.entity.RejectionResponse;
import com.xiaomi.aioffline.rejection.RejectionController;

import java.util.Map;

public class RejectionEngineManager {

    private static final String TAG = "RejectionEngineManager";

    private static volatile RejectionEngineManager sInstance;

    private RejectionController mRejectionControl;

    private ModelFilePathProvider mModelFilePathProvider;

    private RejectionEngineManager() {

        mRejectionControl = new RejectionController();

    }

    /**
     * The Context is used only when the instance is first created, to build the path provider.
     */
    public static RejectionEngineManager getInstance(Context context) {

        if (sInstance == null) {

            synchronized (RejectionEngineManager.class) {

                if (sInstance == null) {

                    sInstance = new RejectionEngineManager();

                    sInstance.mModelFilePathProvider = new ModelFilePathProvider(context);

                }

            }

        }

        return sInstance;

    }

    public boolean init() {

        return mRejectionControl.init(mModelFilePathProvider.getModelFilePath(ModelType.REJECTION));

    }

    public boolean release() {

        return mRejectionControl.release();

    }

    public RejectionResponse reject(String command, Map<String, Float> tags, int point) {

        return mRejectionControl.predict(command, tags, point);

    }

    public void sendAudioData(byte[] data, int size) {

        mRejectionControl.sendAudioData(data, size);

    }

    public void start() {

        mRejectionControl.initRequest();

    }

}
