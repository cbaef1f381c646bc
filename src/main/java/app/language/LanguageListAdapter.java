/*
 * Supplies rows for a single-choice language list, where each row shows a SubtitleLanguage's
 * display text and a check image that is visible only for the selected position. The selection is
 * one index held by the adapter; changing it or removing a language calls notifyDataSetChanged, so
 * getView binds the visible rows again. Each bind installs an accessibility delegate that presents
 * the row as a radio button and describes its state from the check image's visibility.
 */
package app.language;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.bean.SubtitleLanguage;

import java.util.List;

import app.view.styleable.AppContextHolder;

public class LanguageListAdapter extends ArrayAdapter {
    private Context context;
    private int itemLayoutResId;
    private List languages;
    /**
     * -1 matches no row, so nothing shows as selected until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public LanguageListAdapter(Context context, int itemLayoutResId, List languages) {
        super(context, itemLayoutResId, languages);
        this.context = context;
        this.itemLayoutResId = itemLayoutResId;
        this.languages = languages;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Recycled rows are reused as they are, so both bind paths below must reset the color,
        // visibility and delegate rather than rely on inflated defaults.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(itemLayoutResId, parent, false);
        }
        SubtitleLanguage language = (SubtitleLanguage) getItem(position);
        TextView tv_language_display_name = view.findViewById(
                R.id.tv_language_display_name);
        tv_language_display_name.setText(language.getDisplayText());
        ImageView cb_language = view.findViewById(
                R.id.cb_language);
        if (this.selectedPosition == position) {
            bindSelected((ConstraintLayout) view, tv_language_display_name, cb_language);
        } else {
            bindUnselected((ConstraintLayout) view, tv_language_display_name, cb_language);
        }
        return view;
    }

    private void bindUnselected(ConstraintLayout root, TextView textView, ImageView imageView) {
        textView.setTextColor(
                context.getColor(R.color.dialog_language_setting_item_content_text_color));
        imageView.setVisibility(View.INVISIBLE);
        setAccessibilityDelegate(root, textView, imageView);
    }

    private void setAccessibilityDelegate(View root, TextView textView, ImageView imageView) {
        if (root == null || textView == null || imageView == null) return;
        // A new delegate replaces any earlier one on a recycled row, and it reads the image
        // visibility when the node info is built, not when the row is bound.
        root.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // A selected row loses its click action and reports itself as not clickable, so
                // accessibility services offer no action to select it again.
                if (imageView.getVisibility() == View.VISIBLE) {
                    info.setStateDescription(AppContextHolder.getContext().getString(R.string.voice_translation_talkback_single_select));
                    info.setClickable(false);
                    info.removeAction(
                            new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, ""));
                } else {
                    info.setClickable(true);
                    info.setStateDescription(AppContextHolder.getContext().getString(R.string.voice_translation_talkback_single_unselect));
                }
                info.setContentDescription(textView.getText());
                info.setClassName(RadioButton.class.getName());
            }
        });
    }

    private void bindSelected(ConstraintLayout root, TextView textView, ImageView imageView) {
        textView.setTextColor(context.getColor(
                R.color.setting_item_selected_textview_color));
        imageView.setVisibility(View.VISIBLE);
        setAccessibilityDelegate(root, textView, imageView);
    }

    public void removeLanguage(SubtitleLanguage language) {
        if (language == null) return;
        // Only the first equal entry is removed, and the list is notified even when nothing
        // matched.
        for (int i = 0; i < languages.size(); i++) {
            SubtitleLanguage item = (SubtitleLanguage) languages.get(i);
            if (item.equals(language)) {
                languages.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public boolean setSelectedPosition(int selectedPosition) {
        // Returns false and skips the refresh when the index is unchanged, so selecting the same
        // row again does not redraw the list.
        if (this.selectedPosition == selectedPosition) return false;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
        return true;
    }
}
