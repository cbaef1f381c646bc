/*
 * A text preference row that, when its view is a HyperCellLayout, strips the trailing right-arrow
 * view out of the cell before the parent class binds the row's data.
 */
package com.xiaomi.aiasst.vision.ui.phrase;

import android.content.Context;
import android.view.View;

import androidx.preference.PreferenceViewHolder;

import com.xiaomi.aiasst.vision.R;

import miuix.flexible.view.HyperCellLayout;
import miuix.preference.TextPreference;

public class NoneArrowRightTextPreference extends TextPreference {
    public NoneArrowRightTextPreference(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        View view = holder.itemView;
        if (view instanceof HyperCellLayout) {
            HyperCellLayout container = (HyperCellLayout) view;
            // The arrow is removed before super.onBindViewHolder runs, so the parent binds a cell
            // without it; rows whose view is not a HyperCellLayout keep the arrow.
            container.removeView(holder.findViewById(R.id.arrow_right));
        }
        super.onBindViewHolder(holder);
    }
}
