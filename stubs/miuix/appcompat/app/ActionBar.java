// Stand-in for the vendor UI library's (miuix) action bar: it puts the start view, the title and
// the end view that callers give into the AndroidX action bar of the activity, when the activity's
// theme has one. Expand state and resizing are kept but have no visible effect here.
package miuix.appcompat.app;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionBar {

    private final androidx.appcompat.app.AppCompatActivity activity;
    private LinearLayout bar;
    private final FrameLayout startContainer;
    private final TextView titleView;
    private final FrameLayout endContainer;
    private View startView;
    private View endView;
    private int expandState = 1;
    private boolean resizable = true;

    public ActionBar(androidx.appcompat.app.AppCompatActivity activity) {
        this.activity = activity;
        startContainer = new FrameLayout(activity);
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        endContainer = new FrameLayout(activity);
    }

    private androidx.appcompat.app.ActionBar support() {
        return activity.getSupportActionBar();
    }

    /** Puts the bar's own views into the AndroidX action bar as its custom view, once. */
    private void install() {
        androidx.appcompat.app.ActionBar support = support();
        if (support == null || bar != null) {
            return;
        }
        bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(startContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(endContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        support.setDisplayShowTitleEnabled(false);
        support.setDisplayShowCustomEnabled(true);
        support.setCustomView(bar, new androidx.appcompat.app.ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static void put(FrameLayout container, View view) {
        container.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
    }

    public void setTitle(CharSequence title) {
        install();
        titleView.setText(title);
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        androidx.appcompat.app.ActionBar support = support();
        if (support != null) {
            support.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    public void setStartView(View view) {
        install();
        startView = view;
        put(startContainer, view);
    }

    public void setEndView(View view) {
        install();
        endView = view;
        put(endContainer, view);
    }

    public View getStartView() {
        return startView;
    }

    public View getEndView() {
        return endView;
    }

    public void setExpandState(int state) {
        expandState = state;
    }

    public int getExpandState() {
        return expandState;
    }

    public void setResizable(boolean resizable) {
        this.resizable = resizable;
    }

    public boolean isResizable() {
        return resizable;
    }
}
