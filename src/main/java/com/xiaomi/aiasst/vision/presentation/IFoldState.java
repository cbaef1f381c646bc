/*
 * Contract for fold-state providers: start and stop, state queries and display-switching requests,
 * plus the CAM_ values that getDisplayFoldState returns.
 */
package com.xiaomi.aiasst.vision.presentation;

import android.content.Context;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IFoldState {
    interface OnFoldedListener {
        void onFolded(boolean folded);
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({CAM_STATE_UNKNOWN, CAM_STATE_UNFOLDED, CAM_STATE_FOLDED, CAM_STATE_HALF_OPENED, CAM_STATE_UNSUPPORTED})
    @interface CamFoldState {}

    /**
     * The negative values mean no reading (-1) and a device without fold support (-2); 0 to 2
     * describe the hinge.
     */
    public static final int CAM_STATE_UNFOLDED = 0;
    public static final int CAM_STATE_FOLDED = 1;
    public static final int CAM_STATE_UNKNOWN = -1;
    public static final int CAM_STATE_HALF_OPENED = 2;
    public static final int CAM_STATE_UNSUPPORTED = -2;

    void init(Context context, OnFoldedListener listener);

    void unInit();

    int getBaseFoldState();

    int getDisplayFoldState();

    /**
     * Optional; implementations that ignore it inherit this no-op.
     */
    default void reverseDisplayStateWhileUnFold(boolean reverse) {}

    void switchPresentationDisplay(boolean toSecondaryDisplay);

    boolean switchDisplayForFlatSelfie(int state);
}
