/*
 * Base for window child screens that always inflate their layout from the given context in the
 * constructor and then let the subclass look up its views.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.windowcontrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class BaseAiTranslateChildWindowEvent implements AiTranslateChildWindowEvent {
    private final Context mContext;
    private ViewGroup inflate;

    public BaseAiTranslateChildWindowEvent(Context context) {
        // mContext must be assigned before initLayout, which inflates through getContext();
        // findViewById then runs before subclass field initializers.
        mContext = context;
        initLayout();
        findViewById();
    }

    private void initLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflate = (ViewGroup) inflater.inflate(getLayoutId(), null);
    }

    public abstract int getLayoutId();

    protected abstract void findViewById();

    public ViewGroup getInflate() {
        return inflate;
    }

    @Override
    public ViewGroup getCurrentView() {
        return inflate;
    }

    public Context getContext() {
        return mContext;
    }
}
