// Stand-in for the vendor UI library's (miuix) page indicator: a row of dots, one per page, the
// current one opaque; tapping a dot reports its page.
package miuix.miuixbasewidget.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionModeHelper extends LinearLayout {

    public interface PageChangeListener {
        void onPageSelected(int position);
    }

    private PageChangeListener listener;
    private int current;

    public ActionModeHelper(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setIndicatorCount(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            TextView dot = new TextView(getContext());
            dot.setText("\u2022");
            dot.setPadding(8, 0, 8, 0);
            final int page = i;
            dot.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onPageSelected(page);
                }
            });
            addView(dot);
        }
        setCurrentPosition(current);
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        this.listener = listener;
    }

    public void setCurrentPosition(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(i == position ? 1f : 0.3f);
        }
    }

    /** The fraction of the way to the next page; the dots change at whole pages. */
    public void setCurrentPositionOffset(float offset) {
    }
}
