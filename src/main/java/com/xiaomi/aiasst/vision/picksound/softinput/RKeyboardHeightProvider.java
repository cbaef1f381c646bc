/*
 * Tracks the keyboard height from two inputs. Window insets animation callbacks on the content
 * view give per-frame heights while the keyboard slides, and an apply-insets listener on the decor
 * view gives the final height. mRWindowAnimStatus records the animation phase (-1 none seen yet, 0
 * prepared, 1 running, 2 ended) and decides how each insets dispatch is reported. When an insets
 * change is not followed by an animation, a task posted with a 60 ms delay reports the stored
 * height instead, and onStart or onEnd cancel that task.
 */
package com.xiaomi.aiasst.vision.picksound.softinput;

import android.graphics.Insets;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import java.util.List;

public class RKeyboardHeightProvider extends BaseKeyboardHeightProvider {
    private int mRWindowAnimStatus = -1;

    /**
     * True after the first insets dispatch that follows onPrepare; a second dispatch in that phase
     * is then reported at once.
     */
    private boolean mRApplyWindowInsetsPrepare = false;
    /**
     * Latest height seen by the decor listener, clamped at 0; the delayed task and onEnd report
     * this value rather than the last progress value.
     */
    private int mKeyboardHeightInApplyWindowInsetsListener = 0;
    /**
     * Fallback report for insets changes that have no animation to carry them; it sends a change
     * and an end event with the stored height.
     */
    private Runnable mNotifyKeyboardHeightChangedTask = new Runnable() {
        @Override
        public void run() {
            if (mContentView != null) {
                int imeHeight = mKeyboardHeightInApplyWindowInsetsListener;
                Log.d("RKeyboardHeightProvider", "mNotifyKeyboardHeightChangedTask run imeHeight = " + imeHeight);
                notifyKeyboardHeightChanged(imeHeight, getScreenOrientation());
                notifyKeyboardHeightChangedEnd(imeHeight, getScreenOrientation());
            }
        }
    };

    public RKeyboardHeightProvider(View contentView, View decorView, KeyboardHeightListener keyboardHeightListener) {
        super(contentView, decorView, keyboardHeightListener);
        // DISPATCH_MODE_CONTINUE_ON_SUBTREE lets the animation also reach the content view's
        // children. Each callback returns early while mEnable is false, leaving mRWindowAnimStatus
        // unchanged.
        contentView.setWindowInsetsAnimationCallback(new WindowInsetsAnimation.Callback(WindowInsetsAnimation.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE) {
            @Override
            public void onPrepare(WindowInsetsAnimation animation) {
                if (!mEnable) return;
                mRWindowAnimStatus = 0;
                Log.d("RKeyboardHeightProvider", "onPrepare");
                super.onPrepare(animation);
            }

            @Override
            public WindowInsetsAnimation.Bounds onStart(WindowInsetsAnimation animation, WindowInsetsAnimation.Bounds bounds) {
                if (!mEnable) return super.onStart(animation, bounds);
                // Once the animation runs, onProgress supplies the heights, so the pending
                // fallback report is cancelled and the prepare flag is reset.
                mRApplyWindowInsetsPrepare = false;
                if (mContentView != null) {
                    mContentView.removeCallbacks(mNotifyKeyboardHeightChangedTask);
                }
                mRWindowAnimStatus = 1;
                Log.d("RKeyboardHeightProvider", "onStart bounds " + bounds.toString());
                return super.onStart(animation, bounds);
            }

            @Override
            public void onEnd(WindowInsetsAnimation animation) {
                if (!mEnable) return;
                mRApplyWindowInsetsPrepare = false;
                if (mContentView != null) {
                    mContentView.removeCallbacks(mNotifyKeyboardHeightChangedTask);
                }
                mRWindowAnimStatus = 2;
                Log.d("RKeyboardHeightProvider", "onEnd " + animation.getFraction());
                int orientation = getScreenOrientation();
                // Example: opening an 800 px keyboard goes onPrepare (status 0), then decor insets
                // with bottom 800 (posts the task in force mode), then onStart (cancels it), then
                // onProgress heights rising to 800, and finally onEnd reports 800 as both change
                // and end.
                mImeHeight = mKeyboardHeightInApplyWindowInsetsListener;
                notifyKeyboardHeightChanged(mKeyboardHeightInApplyWindowInsetsListener, orientation);
                notifyKeyboardHeightChangedEnd(mImeHeight, orientation);
                super.onEnd(animation);
            }

            @Override
            public WindowInsets onProgress(WindowInsets insets, List<WindowInsetsAnimation> animations) {
                if (!mEnable) return insets;
                // Each frame reports only a change, not an end; a negative bottom inset is clamped
                // to 0.
                Insets imeInset = insets.getInsets(WindowInsets.Type.ime());
                int imeHeight = imeInset.bottom;
                Log.d("RKeyboardHeightProvider", "onProgress imeHeight = " + imeHeight);
                if (imeHeight <= 0) {
                    imeHeight = 0;
                }
                mImeHeight = imeHeight;
                notifyKeyboardHeightChanged(imeHeight, getScreenOrientation());
                return insets;
            }
        });
        mDecorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                if (!mEnable) return insets;

                Insets imeInset = insets.getInsets(WindowInsets.Type.ime());
                int imeHeight = imeInset.bottom;
                Log.d("RKeyboardHeightProvider", "decorView onApplyWindowInsets imeInset = " + imeInset);
                if (imeHeight <= 0) {
                    imeHeight = 0;
                }
                // Both fields take the new height before the switch, so whichever phase reports
                // next uses it.
                mKeyboardHeightInApplyWindowInsetsListener = imeHeight;
                mImeHeight = imeHeight;
                switch (mRWindowAnimStatus) {
                    // First dispatch after onPrepare: the report waits 60 ms so that onStart can
                    // cancel it; without force mode nothing is posted, and only onEnd reports.
                    case 0:
                        if (!mRApplyWindowInsetsPrepare) {
                            mRApplyWindowInsetsPrepare = true;
                            if (mForceMode) {
                                if (mContentView != null) {
                                    mContentView.postDelayed(mNotifyKeyboardHeightChangedTask, 60L);
                                }
                            }
                        } else {
                            // A second dispatch before the animation starts is reported straight
                            // away, and the pending task is dropped.
                            if (mContentView != null) {
                                mContentView.removeCallbacks(mNotifyKeyboardHeightChangedTask);
                                notifyKeyboardHeightChanged(imeHeight, getScreenOrientation());
                                notifyKeyboardHeightChangedEnd(mImeHeight, getScreenOrientation());
                            }
                            mRApplyWindowInsetsPrepare = false;
                        }
                        break;
                    // While the animation runs, onProgress and onEnd do the reporting, so any
                    // pending report is cancelled.
                    case 1:
                        mRApplyWindowInsetsPrepare = false;
                        if (mContentView != null) {
                            mContentView.removeCallbacks(mNotifyKeyboardHeightChangedTask);
                        }
                        break;
                    // After an animation has ended, later insets changes are reported directly
                    // with no delay.
                    case 2:
                        if (mContentView != null) {
                            mContentView.removeCallbacks(mNotifyKeyboardHeightChangedTask);
                            notifyKeyboardHeightChanged(imeHeight, getScreenOrientation());
                            notifyKeyboardHeightChangedEnd(mImeHeight, getScreenOrientation());
                        }
                        mRApplyWindowInsetsPrepare = false;
                        break;
                    // No animation seen yet: the height is reported after 60 ms, whatever the
                    // force mode.
                    case -1:
                        if (mContentView != null) {
                            mContentView.postDelayed(mNotifyKeyboardHeightChangedTask, 60L);
                        }
                        break;
                }
                // Setting a listener replaces the view's own insets handling, so it is called here
                // to keep the default behaviour and return value.
                return v.onApplyWindowInsets(insets);
            }
        });
    }

    @Override
    public void release() {
        mRApplyWindowInsetsPrepare = false;
        if (mContentView != null) {
            mContentView.removeCallbacks(mNotifyKeyboardHeightChangedTask);
        }
        notifyKeyboardHeightChanged(0, getScreenOrientation());
        mDecorView.setOnApplyWindowInsetsListener(null);
        mContentView.setWindowInsetsAnimationCallback(null);
    }
}
