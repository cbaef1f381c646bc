// Stand-in for the vendor's support CardView: AndroidX's CardView.
package com.miui.support.cardview;

import android.content.Context;
import android.util.AttributeSet;

public class CardView extends androidx.cardview.widget.CardView {

    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
