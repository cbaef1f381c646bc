/*
 * Holds the shared state for keyboard height tracking on a content view: the listener, the view
 * whose height is reported, the view that receives window insets, and the last known keyboard
 * height. Subclasses write mImeHeight and call the notify helpers, and they read mEnable and
 * mForceMode as flags.
 */
package com.xiaomi.aiasst.vision.picksound.softinput;

import android.view.View;

import app.device.DisplayUtils;

public abstract class BaseKeyboardHeightProvider {
    protected KeyboardHeightListener mKeyboardHeightListener;
    protected View mContentView;
    protected View mDecorView = null;
    protected boolean mEnable = true;
    protected boolean mForceMode = true;
    /**
     * Last known keyboard height in pixels; it starts at 0 and is returned as-is by getImeHeight.
     */
    protected int mImeHeight = 0;

    public BaseKeyboardHeightProvider(View view, View decorView, KeyboardHeightListener keyboardHeightListener) {
        mContentView = view;
        // Falls back to the content view when no decor view is given, so subclasses can register
        // on mDecorView without a null check.
        if (decorView != null) {
            mDecorView = decorView;
        } else {
            mDecorView = view;
        }
        mKeyboardHeightListener = keyboardHeightListener;
    }

    /**
     * Both notify helpers pass mContentView, not the decor view, as the view argument, and do
     * nothing when no listener was given.
     */
    protected void notifyKeyboardHeightChanged(int height, int orientation) {
        if (mKeyboardHeightListener != null) {
            mKeyboardHeightListener.onKeyboardHeightChanged(mContentView, height, orientation);
        }
    }

    protected void notifyKeyboardHeightChangedEnd(int height, int orientation) {
        if (mKeyboardHeightListener != null) {
            mKeyboardHeightListener.onKeyboardHeightChangedEnd(mContentView, height, orientation);
        }
    }

    protected int getScreenOrientation() {
        return DisplayUtils.getRealScreenOrientation(mContentView.getContext());
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public void setForceMode(boolean enable) {
        mForceMode = enable;
    }

    public int getImeHeight() {
        return mImeHeight;
    }

    public abstract void release();

    /**
     * Re-sends the stored height as a change followed by an end, so a caller can replay the
     * current state without waiting for an insets event.
     */
    public void update() {
        if (mKeyboardHeightListener != null) {
            mKeyboardHeightListener.onKeyboardHeightChanged(mContentView, getImeHeight(), getScreenOrientation());
            mKeyboardHeightListener.onKeyboardHeightChangedEnd(mContentView, getImeHeight(),getScreenOrientation());
        }
    }
}
