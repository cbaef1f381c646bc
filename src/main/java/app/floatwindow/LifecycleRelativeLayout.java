/*
 * Makes a RelativeLayout a LifecycleOwner by driving a LifecycleRegistry from window attachment
 * and window visibility, so observers bound to this view follow it. Each event goes through
 * ThreadUtils.checkAndRunOnUiThread, because LifecycleRegistry expects updates on the main thread.
 */
package app.floatwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils;

public abstract class LifecycleRelativeLayout extends RelativeLayout implements LifecycleOwner {
    
    /**
     * The registry starts INITIALIZED, and attachment moves it to CREATED.
     */
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    
    public LifecycleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    private void postLifecycleEvent(final Lifecycle.Event event) {
        ThreadUtils.checkAndRunOnUiThread(() -> handleLifecycleEvent(event));
    }
    
    private void handleLifecycleEvent(Lifecycle.Event event) {
        lifecycleRegistry.handleLifecycleEvent(event);
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only ON_STOP is posted on detach, so this class never drives the registry to DESTROYED.
        postLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // VISIBLE posts START then RESUME, and INVISIBLE or GONE posts PAUSE then STOP, keeping
        // each pair in lifecycle order.
        switch (visibility) {
            case View.VISIBLE:
                postLifecycleEvent(Lifecycle.Event.ON_START);
                postLifecycleEvent(Lifecycle.Event.ON_RESUME);
                break;
            case View.INVISIBLE:
            case View.GONE:
                postLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                postLifecycleEvent(Lifecycle.Event.ON_STOP);
                break;
        }
    }
}
