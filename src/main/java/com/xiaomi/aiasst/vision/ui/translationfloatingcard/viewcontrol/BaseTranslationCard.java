package com.xiaomi.aiasst.vision.ui.translationfloatingcard.viewcontrol;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.xiaomi.aiasst.vision.ui.translationfloatingcard.speech.SpeechPlayManager;

/**
 * A result view of the floating card: inflates its layout and binds its views during
 * construction, so subclasses must not depend on their own fields in getLayoutId or bindViews.
 */
public abstract class BaseTranslationCard implements TranslationResultView {
    private final Context context;
    private final ViewGroup cardView;
    private String tag;

    public BaseTranslationCard(Context context) {
        this.context = context;
        cardView = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutId(), null);
        bindViews();
    }

    public abstract int getLayoutId();

    protected abstract void bindViews();

    public Context getContext() {
        return context;
    }

    public ViewGroup getCardView() {
        return cardView;
    }

    @Override
    public ViewGroup getRootView() {
        return cardView;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Plays a pronunciation file by its URL; the drawable shows the playing state.
     */
    public void playPronunciation(String url, Drawable drawable) {
        SpeechPlayManager.getInstance().speechPlay(url, null, drawable, null, null, null);
    }
}
