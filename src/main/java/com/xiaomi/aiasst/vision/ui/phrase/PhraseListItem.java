package com.xiaomi.aiasst.vision.ui.phrase;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A row of the phrase lists: shows one phrase and hands it back when the row is picked.
 */
public class PhraseListItem extends TextView {
    private String mMessageItem;

    public PhraseListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(String item) {
        mMessageItem = item;
        setText(item);
    }

    public String getMessageItem() {
        return mMessageItem;
    }
}
