/*
 * Process-wide entry point over one FoldState: it reports CAM_STATE_UNSUPPORTED on devices
 * DeviceUtil does not treat as foldable, falls back to the device_posture setting when FoldState
 * cannot tell the display fold state, and passes the other calls straight through.
 */
package com.xiaomi.aiasst.vision.presentation;

import android.content.Context;

import com.xiaomi.aiasst.vision.utils.DeviceUtil;

public class FoldStateAdapter implements IFoldState {
    private static FoldStateAdapter sInstance = null;
    private IFoldState mFoldState;

    private FoldStateAdapter() {
        mFoldState = new FoldState();
    }

    /**
     * Created on the first call and kept for the life of the process.
     */
    public static FoldStateAdapter getInstance() {
        if (sInstance == null) {
            sInstance = new FoldStateAdapter();
        }
        return sInstance;
    }

    /**
     * The cast holds because the constructor always stores a FoldState.
     */
    public FoldState getFoldState() {
        return (FoldState)mFoldState;
    }

    @Override
    public void init(Context context, OnFoldedListener listener) {
        mFoldState.init(context, listener);
    }

    @Override
    public void unInit() {
        mFoldState.unInit();
    }

    @Override
    public int getBaseFoldState() {
        if(!DeviceUtil.isFoldDevice()){
            return CAM_STATE_UNSUPPORTED;
        }
        return mFoldState.getBaseFoldState();
    }

    @Override
    public int getDisplayFoldState() {
        if (!DeviceUtil.isFoldDevice()) {
            return CAM_STATE_UNSUPPORTED;
        }
        int posture = mFoldState.getDisplayFoldState();
        // CAM_STATE_UNKNOWN comes back before init, after unInit, or for device states FoldState
        // does not map, such as STATE_FLAT_BOTH; the setting then decides. For example, posture 3
        // gives CAM_STATE_UNFOLDED, while POSTURE_FLIPPED or POSTURE_UNKNOWN leave
        // CAM_STATE_UNKNOWN.
        if (posture == IFoldState.CAM_STATE_UNKNOWN) {
            int device_state = FoldHelper.getDevicePosture();
            switch (device_state) {
                case FoldHelper.POSTURE_CLOSED:
                    posture = CAM_STATE_FOLDED;
                    break;
                case FoldHelper.POSTURE_HALF_OPENED:
                    posture = CAM_STATE_HALF_OPENED;
                    break;
                case FoldHelper.POSTURE_OPENED:
                    posture = CAM_STATE_UNFOLDED;
                    break;
                default:
                    break;
            }
        }
        return posture;
    }

    @Override
    public void reverseDisplayStateWhileUnFold(boolean reverse) {
        // FoldState does not override this, so the interface's empty default runs.
        mFoldState.reverseDisplayStateWhileUnFold(reverse);
    }

    @Override
    public void switchPresentationDisplay(boolean displayMode) {
        mFoldState.switchPresentationDisplay(displayMode);
    }

    @Override
    public boolean switchDisplayForFlatSelfie(int state) {
        return mFoldState.switchDisplayForFlatSelfie(state);
    }
}
