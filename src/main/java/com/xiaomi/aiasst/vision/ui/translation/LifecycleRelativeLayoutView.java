/*
 * Gives a RelativeLayout its own Lifecycle, driven by window attachment and window visibility, so
 * lifecycle-aware observers bound to the view start and stop as it appears and disappears on
 * screen.
 */
package com.xiaomi.aiasst.vision.ui.translation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils;

public class LifecycleRelativeLayoutView extends RelativeLayout implements LifecycleOwner {

    private LifecycleRegistry mRegistry = new LifecycleRegistry(this);

    public LifecycleRelativeLayoutView(Context context) {
        super(context);
    }

    public LifecycleRelativeLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LifecycleRelativeLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LifecycleRelativeLayoutView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void handleLifecycleEventMainThread(Lifecycle.Event event) {
        // Every event goes through ThreadUtils.checkAndRunOnUiThread, because LifecycleRegistry
        // expects to be driven from the main thread.
        ThreadUtils.checkAndRunOnUiThread(()-> mRegistry.handleLifecycleEvent(event));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handleLifecycleEventMainThread(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching sends ON_STOP rather than ON_DESTROY. The registry is left in CREATED, so a
        // later reattach and visibility change can move it to RESUMED again.
        handleLifecycleEventMainThread(Lifecycle.Event.ON_STOP);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // VISIBLE moves the registry through STARTED to RESUMED. GONE or INVISIBLE moves it back
        // through STARTED to CREATED, in that order.
        if (visibility == VISIBLE) {
            handleLifecycleEventMainThread(Lifecycle.Event.ON_START);
            handleLifecycleEventMainThread(Lifecycle.Event.ON_RESUME);
        } else if (visibility == GONE || visibility == INVISIBLE) {
            handleLifecycleEventMainThread(Lifecycle.Event.ON_PAUSE);
            handleLifecycleEventMainThread(Lifecycle.Event.ON_STOP);
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        return mRegistry;
    }
}
