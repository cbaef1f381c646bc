/*
 * Binds a list of subtitle languages to item views and marks at most one position as selected.
 * setSelectIndex records the position, and getView compares each row against it to choose between
 * the selected and unselected styles. hideItem removes a language from the list. Both
 * setSelectIndex and hideItem redraw the list through notifyDataSetChanged.
 */
package com.xiaomi.aiasst.vision.ui.translation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.bean.SubtitleLanguage;

import java.util.List;

public class SelectLanguageAdapter extends ArrayAdapter<SubtitleLanguage> {
    private Context mContext;
    // Custom views show content
    private List<SubtitleLanguage> languageList;
    // The layout resource file id that customizes the View display
    private int layoutResID;
    /**
     * -1 means no row is selected, because getView is never passed a negative position.
     */
    private int selectIndex = -1;

    public SelectLanguageAdapter(Context context, int resource, List<SubtitleLanguage> languages) {
        super(context, resource, languages);
        mContext = context;
        layoutResID = resource;
        languageList = languages;
    }

    /**
     * Returns false without redrawing when the index is unchanged, so callers can tell whether the
     * selection actually moved. Any other value, including one outside the list, is stored and
     * triggers a redraw.
     */
    public boolean setSelectIndex(int selectIndex) {
        if (this.selectIndex == selectIndex) {
            return false;
        }
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
        return true;
    }

    /**
     * Removes only the first language equal to the argument and ignores null. The list is redrawn
     * even when no entry matched.
     */
    public void hideItem(SubtitleLanguage needHideLanguage) {
        if (needHideLanguage == null) {
            return;
        }
        SubtitleLanguage language;
        for (int i = 0; i < languageList.size(); i++) {
            language = languageList.get(i);
            if (language.equals(needHideLanguage)) {
                languageList.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Customize to display the content of each item
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so a reused view still carries the style of its previous position;
        // both branches below therefore set the background, the text colour and the check image in
        // full.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layoutResID, parent, false);
        }
        SubtitleLanguage subtitleLanguage = getItem(position);
        TextView textView = convertView.findViewById(R.id.tv_language_display_name);
        textView.setText(subtitleLanguage.getDisplayText());
        ImageView imageView = convertView.findViewById(R.id.cb_language);

        // The casts require the root of the item layout to be a ConstraintLayout.
        if (selectIndex == position) {
            setSelectStyle((ConstraintLayout) convertView, textView, imageView);
        } else {
            clearSelectStyle((ConstraintLayout) convertView, textView, imageView);
        }

        return convertView;
    }

    private void setSelectStyle(ConstraintLayout subtitleLanguageItemLayout, TextView languageText, ImageView selectTextView) {
        // The background is loaded from a colour resource through getDrawable. clearSelectStyle
        // removes it and hides the check image with INVISIBLE, which keeps its space in the
        // layout.
        subtitleLanguageItemLayout.setBackground(mContext.getDrawable(R.color.setting_item_background_v2));
        languageText.setTextColor(mContext.getColor(R.color.setting_item_selected_textview_color));
        selectTextView.setVisibility(View.VISIBLE);
    }

    private void clearSelectStyle(ConstraintLayout subtitleLanguageItemLayout, TextView languageText, ImageView selectTextView) {
        subtitleLanguageItemLayout.setBackground(null);
        languageText.setTextColor(mContext.getColor(R.color.dialog_language_setting_item_content_text_color));
        selectTextView.setVisibility(View.INVISIBLE);
    }
}
