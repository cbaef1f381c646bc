/*
 * Base for child screens that inflate their own layout once at construction, keep a last view
 * name, and hand audio or text to the shared SpeechPlayManager singleton for playback.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.viewcontrol;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.aiasst.vision.AiVisionApplication;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.speech.SpeechPlayManager;

public abstract class BaseAiTranslateChildEvent implements AiTranslateChildEvent {
    private Context mContext;
    private String lastViewName;
    private ViewGroup inflate;

    public ViewGroup getInflate() {
        return inflate;
    }

    /**
     * Inflation and findViewById both run inside this constructor, before subclass field
     * initializers, so a subclass's findViewById cannot rely on its own fields; a getLayoutId
     * below 0 skips both and leaves getCurrentView returning null.
     */
    public BaseAiTranslateChildEvent(Context context) {
        mContext = context;
        if (getLayoutId() > -1) {
            initLayout();
            findViewById();
        }
    }

    private void initLayout() {
        // Inflates through the application context rather than the one passed in, and with no
        // parent, so the layout root's own layout params are not applied until it is added to a
        // container.
        LayoutInflater inflater = (LayoutInflater) AiVisionApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflate = (ViewGroup) inflater.inflate(getLayoutId(), null);
    }

    public abstract int getLayoutId();

    protected abstract void findViewById();

    @Override
    public void setLastViewName(String lastViewName) {
        this.lastViewName = lastViewName;
    }

    @Override
    public String getLastViewName() {
        return lastViewName;
    }

    @Override
    public ViewGroup getCurrentView() {
        return inflate;
    }

    /**
     * playMp3 passes only a path and speakText passes only text, with the other arguments of the
     * same speechPlay call set to null.
     */
    public void playMp3(String path, Drawable drawable) {
        SpeechPlayManager.getInstance().speechPlay(path, null, drawable, null, null, null);
    }

    public void speakText(CharSequence text, Drawable drawable, String lang, View view, SpeechPlayManager.TextToSpeechResultListener textToSpeechResultListener) {
        SpeechPlayManager.getInstance().speechPlay(null, text, drawable, lang, view, textToSpeechResultListener);
    }

    public Context getContext() {
        // A null context from the constructor is replaced lazily by the application context.
        if (null == mContext) {
            mContext = AiVisionApplication.getContext();
        }
        return mContext;
    }
}
