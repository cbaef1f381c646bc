package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.LookWordResultBean;

import java.util.List;

/**
 * Lays its children out in rows, left to right, starting a new row when one is full. It shows the
 * words of a synonym or antonym group, and a word's inflected forms ("past: went").
 */
public class FlowLayout extends ViewGroup {

    private static final String DETAILS_ACTIVITY =
            "com.xiaomi.aiasst.vision.ui.translationfloatingcard.details.AITranslateDetailsActivity";

    private final int spacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Shows the words; when openable, tapping a word looks it up on the details screen.
     */
    public void addSynonymWordOrAntonymsWordList(List<String> words, boolean openable) {
        removeAllViews();
        if (words == null) {
            return;
        }
        for (String word : words) {
            if (TextUtils.isEmpty(word)) {
                continue;
            }
            TextView view = newTextView(word);
            if (openable) {
                view.setOnClickListener(v -> openWord(word));
            }
            addView(view);
        }
    }

    public void setWords(List<String> words, boolean openable) {
        addSynonymWordOrAntonymsWordList(words, openable);
    }

    public void setData(List<String> words, boolean openable) {
        addSynonymWordOrAntonymsWordList(words, openable);
    }

    /**
     * Shows each inflected form the word has, with its label; reports whether any was shown.
     */
    public boolean bindExchange(LookWordResultBean.Exchange exchange) {
        removeAllViews();
        if (exchange == null) {
            return false;
        }
        addForms(R.string.word_exchange_plural, exchange.getWord_pl());
        addForms(R.string.word_exchange_third, exchange.getWord_third());
        addForms(R.string.word_exchange_past, exchange.getWord_past());
        addForms(R.string.word_exchange_done, exchange.getWord_done());
        addForms(R.string.word_exchange_ing, exchange.getWord_ing());
        addForms(R.string.word_exchange_er, exchange.getWord_er());
        addForms(R.string.word_exchange_est, exchange.getWord_est());
        return getChildCount() > 0;
    }

    public boolean addWordExchangeItemList(LookWordResultBean.Exchange exchange) {
        return bindExchange(exchange);
    }

    private void addForms(int labelId, List<String> forms) {
        if (forms == null || forms.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder(getContext().getString(labelId)).append(' ');
        for (int i = 0; i < forms.size(); i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(forms.get(i));
        }
        addView(newTextView(sb.toString()));
    }

    private TextView newTextView(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return view;
    }

    private void openWord(String word) {
        Intent intent = new Intent();
        intent.setClassName(getContext(), DETAILS_ACTIVITY);
        intent.putExtra("text", word);
        intent.putExtra("requestType", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            if (!unbounded && x > 0 && x + w > maxWidth) {
                height += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            x += w + spacing;
            widest = Math.max(widest, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight;
        int width = unbounded ? widest : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(resolveSize(width + (unbounded ? getPaddingLeft() + getPaddingRight() : 0), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
