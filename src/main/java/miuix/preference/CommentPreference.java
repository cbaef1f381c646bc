/*
 * Shows a comment text row whose vertical margins and gravity depend on gravityMode and on the
 * layoutLevel check. The constructor reads the text, gravityMode and two margin dimensions, and it
 * turns off clickable, highlighted and checkable unless the XML sets them. On bind, computeMargins
 * picks top and bottom margins, and the parent LinearLayout is top-aligned when they differ and
 * centred when they match.
 */
package miuix.preference;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import device.DeviceInfo;

public class CommentPreference extends BasePreference {
    /**
     * Replaced in the constructor, either by the resolved string or by the raw attribute text.
     */
    private CharSequence commentText = "";
    /**
     * computeMargins treats only -1 (the attribute default) and 1 specially; any other value gets
     * normalMargin on both sides.
     */
    private int gravityMode = -1;
    private int normalMargin;
    private int reducedMargin;

    /**
     * The two-argument constructor passes the commentPreferenceStyle attribute, and this one adds
     * InputMethodHelper.commentPreference as the style resource.
     */
    public CommentPreference(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, InputMethodHelper.commentPreference);
    }

    public CommentPreference(Context context, AttributeSet attrs) {
        this(context, attrs, ShareChooserAdapter.commentPreferenceStyle);
    }

    public CommentPreference(Context context, AttributeSet attrs, int defStyle, int styleRes) {
        super(context, attrs, defStyle, styleRes);
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.commentPreference, defStyle, styleRes);
        this.gravityMode = array.getInt(StyleableIds.commentPreference_gravityMode, -1);
        // A string resource reference is resolved with getString; otherwise the attribute's raw
        // text is used.
        int resId = array.getResourceId(StyleableIds.commentPreference_text, 0);
        if (resId != 0) {
            this.commentText = context.getString(resId);
        } else {
            this.commentText = array.getText(StyleableIds.commentPreference_text);
        }

        // The base attributes are read a second time with false defaults, so a comment row is not
        // clickable, highlighted or checkable unless the XML asks for it. This overrides the true
        // or derived values BasePreference set a moment earlier.
        TypedArray baseArray = context.obtainStyledAttributes(attrs, StyleableIds.basePreference, defStyle, styleRes);
        setItemClickable(baseArray.getBoolean(
                StyleableIds.basePreference_itemClickable, false));
        setHighlighted(baseArray.getBoolean(StyleableIds.basePreference_highlighted, false));
        setCheckable(baseArray.getBoolean(
                StyleableIds.basePreference_checkable, false));
        baseArray.recycle();
        this.normalMargin = context.getResources().getDimensionPixelSize(TranslateManager.commentNormalMargin);
        this.reducedMargin = context.getResources().getDimensionPixelSize(TranslateManager.commentReducedMargin);
        array.recycle();
    }

    /**
     * Returns {top, bottom}. With -1, both are reducedMargin when isMultiWindow is true and
     * normalMargin otherwise. With 1, top is reducedMargin and bottom is normalMargin. Any other
     * mode uses normalMargin twice.
     */
    private int[] computeMargins(boolean isMultiWindow) {
        int topMargin, bottomMargin;
        if (this.gravityMode == -1) {
            if (isMultiWindow) {
                topMargin = this.reducedMargin;
            } else {
                topMargin = this.normalMargin;
            }
            bottomMargin = topMargin;
        } else if (this.gravityMode == 1) {
            topMargin = this.reducedMargin;
            bottomMargin = this.normalMargin;
        } else {
            topMargin = this.normalMargin;
            bottomMargin = topMargin;
        }
        return new int[]{topMargin, bottomMargin};
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View parent = holder.itemView;
        TextView commentView = (TextView) parent.findViewById(ViewIds.comment);
        LinearLayout layout = parent instanceof LinearLayout ? (LinearLayout) parent : null;
        // Without a comment view the row keeps only the base binding.
        if(commentView == null)  return;
        // The cast requires the comment view's parent to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) commentView.getLayoutParams();
        int layoutDirection;
        // This is the same layoutLevel test as in BasePreference: LANDSCAPE, or PORTRAIT on a
        // device level above 1.
        try (TypedArray array = n().obtainStyledAttributes(new int[]{ShareChooserAdapter.layoutLevel})) {
            layoutDirection = array.getInt(0, Configuration.ORIENTATION_PORTRAIT);
        }
        boolean isMuliWindow;
        isMuliWindow =
                layoutDirection == Configuration.ORIENTATION_LANDSCAPE
                        || (DeviceInfo.getDeviceLevel() > 1
                        && layoutDirection == Configuration.ORIENTATION_PORTRAIT);
        int[] margins = computeMargins(isMuliWindow);
        // Margins can differ only with gravityMode 1 and unequal dimensions, and then the content
        // is pinned to the top; otherwise it is centred. A row that is not a LinearLayout keeps
        // its gravity but still gets the margins.
        if (layout != null && margins[0] != margins[1]) {
            layout.setGravity(Gravity.TOP);
        } else if (layout != null){
            layout.setGravity(Gravity.CENTER_VERTICAL);
        }
        lp.setMargins(0, margins[0], 0, margins[1]);
        commentView.setText(this.commentText);
    }
}
