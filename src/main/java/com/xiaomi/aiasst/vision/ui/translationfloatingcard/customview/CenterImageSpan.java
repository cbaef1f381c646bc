/*
 * Inline drawable span that acts as a tappable icon in one of two modes chosen by the constructor.
 * The three-argument form holds a ClipboardManager, so a tap copies the content and shows a toast.
 * The five-argument form leaves the clipboard null, so a tap plays the content through
 * SpeechPlayManager and optionally records a tracking event. In that speech mode the span also
 * registers itself as the drawable's callback, which forwards invalidation and frame scheduling to
 * the TextView and a Handler so an animated icon keeps redrawing.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.style.DynamicDrawableSpan;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.onetrack.OneTrackHelper;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.language.LanguageResourcesManager;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.speech.SpeechPlayManager;
import com.xiaomi.aiasst.vision.utils.TransNameHelper;

import java.lang.ref.WeakReference;
import java.util.Optional;

public class CenterImageSpan extends DynamicDrawableSpan implements Drawable.Callback {
    private final Drawable mDrawable;
    /**
     * Held weakly so the span does not keep the TextView alive.
     */
    private WeakReference<TextView> mView;
    private ClipboardManager clipboardManager = null;
    private String url;
    private String content;
    /**
     * Horizontal position from the most recent draw call; it stays 0 until the span is first
     * drawn.
     */
    private float x;
    private String lang;

    public CenterImageSpan(TextView view, int resourceId, String c) {
        super(ALIGN_BOTTOM);
        mView = new WeakReference<>(view);
        mDrawable = view.getContext().getDrawable(resourceId);
        this.content = c;
        this.clipboardManager = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        setImageSize();
    }

    public CenterImageSpan(TextView view, int resourceId, String ttsUrl, String c, String l) {
        super(ALIGN_BOTTOM);
        mView = new WeakReference<>(view);
        mDrawable = view.getContext().getDrawable(resourceId);
        this.url = ttsUrl;
        this.content = c;
        // The speech language is resolved once here from the given code.
        this.lang = LanguageResourcesManager.getInstance(view.getContext()).getMatchingLang(l).getTextToSpeechLang();
        setImageSize();
        setCallBack();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Records where the span was last drawn so getX can report a position near the icon.
        this.x = x;
        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
    }

    @Override
    public Drawable getDrawable() {
        return mDrawable;
    }

    private String mTrackActionEvent;

    public void setTrackActionEvent(String s) {
        mTrackActionEvent = s;
    }

    public float getX() {
        // Adds twice the icon width to the last draw x: with x = 100 and a 40 px icon this returns
        // 180.
        return x + getDrawable().getBounds().width() * 2;
    }

    public void onClick(TextView view) {
        // A non-null clipboard means copy mode; returning here skips both speech and tracking.
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText(view.getContext().getString(TransNameHelper.trans(R.string.app_name)), content));
            Toast.makeText(view.getContext(), R.string.copy_complete, Toast.LENGTH_SHORT).show();
            return;
        }

        // The TextView may already be gone, so the tag is set only if the weak reference still
        // resolves.
        SpeechPlayManager.getInstance().speechPlay(url, content, mDrawable, lang, mView.get(), bean -> {
            if (mView.get() != null) {
                mView.get().setTag(bean);
            }
        });

        // The tracking event is recorded only in speech mode, and only after setTrackActionEvent
        // has supplied a name.
        if (mTrackActionEvent != null) {
            OneTrackHelper.recordClick(mTrackActionEvent);
        }
    }

    private void setImageSize() {
        // Makes the icon a square whose side is the px_64 dimension; the constructor needs the
        // TextView to be reachable at this point.
        int size = mView.get().getResources().getDimensionPixelSize(R.dimen.px_64); //图片宽高
        mDrawable.setBounds(0, 0, size, size);
    }

    private void setCallBack() {
        mDrawable.setCallback(this);
    }

    /**
     * Created with no explicit Looper, so it posts to the looper of the thread that builds the
     * span.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void invalidateDrawable(@NonNull Drawable who) {
        // Each drawable frame triggers a relayout, a redraw and an outline refresh of the
        // TextView, if it still exists.
        Optional.ofNullable(mView.get()).ifPresent(textView -> {
            textView.requestLayout();
            textView.invalidate();
            textView.invalidateOutline();
        });
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        // The drawable supplies an uptime-based time, which is what postAtTime expects.
        handler.postAtTime(what, when);
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        handler.removeCallbacks(what);
    }
}
