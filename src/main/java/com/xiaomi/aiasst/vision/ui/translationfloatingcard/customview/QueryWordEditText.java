/*
 * An input box for a query word that caps text at a length read from resources, tells a listener
 * whether each text change came from a paste or from typing, and keeps a synchronized "content
 * changed" flag. Both text edits and network availability changes set that flag to true. After
 * each edit it re-caches its own height, but only while the unfold state is true, and getMaxHeight
 * returns that cached value. A touch-down first runs the window focus action and then lets the
 * association-word action consume the event. It registers with the network monitor on attach and
 * unregisters on detach.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.xiaomi.aiasst.vision.ui.translationfloatingcard.action.ShowAssociationWordResultViewAction;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.action.WindowFocusAction;
import com.xiaomi.aiasst.vision.R;
import network.AppNetworkMonitor;

@SuppressLint("AppCompatCustomView")
public class QueryWordEditText extends EditText {

    private WindowFocusAction windowFocusAction;
    private int maxLength;
    private boolean textContentChange = true;
    private boolean unfoldState = true;
    /**
     * Zero means nothing has been cached yet; getMaxHeight then falls back to the superclass
     * value.
     */
    private int cachedHeight;
    private MenuItemClickListener menuItemClickListener;
    // Set by a paste so that the following text change is not reported as typed input.
    private boolean pasting = false;
    private ShowAssociationWordResultViewAction showAssociationWordResultAction;
    /**
     * Ignores isAvailable: any availability change marks the content as changed. The update is
     * posted, so it runs on the view's thread.
     */
    private final AppNetworkMonitor.Listener networkChangeListener = new AppNetworkMonitor.Listener() {
        @Override
        public void onChange(boolean isAvailable) {
            post(() -> setTextContentChange(true));
        }
    };

    public QueryWordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public synchronized boolean isTextContentChange() {
        return textContentChange;
    }

    public synchronized void setTextContentChange(boolean isTextContentChange) {
        this.textContentChange = isTextContentChange;
    }

    public synchronized boolean isUnfoldState() {
        return unfoldState;
    }

    public synchronized void setUnfoldState(boolean unfoldState) {
        this.unfoldState = unfoldState;
    }

    /**
     * When unfoldState is false the earlier height is kept, so a folded height never replaces the
     * unfolded one.
     */
    public void cacheHeight() {
        if (unfoldState) {
            cachedHeight = getHeight();
        }
    }

    @Override
    public int getMaxHeight() {
        return cachedHeight == 0 ? super.getMaxHeight() : cachedHeight;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The key must match the one passed to unregister in onDetachedFromWindow.
        AppNetworkMonitor.INSTANCE.register("QueryWordEditText", networkChangeListener);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection inputConnection = super.onCreateInputConnection(outAttrs);
        EditorInfo editorInfo = outAttrs;
        // These overwrite whatever super set, so XML attributes for
        // these are ignored.
        editorInfo.imeOptions = EditorInfo.IME_ACTION_SEARCH;
        editorInfo.inputType = InputType.TYPE_CLASS_TEXT;
        return inputConnection;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppNetworkMonitor.INSTANCE.unregister("QueryWordEditText");
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Until this runs maxLength is 0, so setText would truncate to empty and setSelection
        // would clamp to 0.
        maxLength = getResources().getInteger(R.integer.text_max_length);

        addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // The first change after a paste only clears the flag, so onTextInput is skipped
                // for the pasted text alone.
                if (pasting) {
                    pasting = false;
                } else {
                    if (menuItemClickListener != null) {
                        menuItemClickListener.onTextInput();
                    }
                }
                setTextContentChange(true);
                // Posted so that the height is read after layout reflects the new text.
                post(() -> cacheHeight());
            }
        });
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            // Set before super inserts the clipboard text, because that insertion triggers
            // afterTextChanged during the super call.
            pasting = true;
            if (menuItemClickListener != null) {
                menuItemClickListener.onPaste();
            }
        }
        return super.onTextContextMenuItem(id);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (windowFocusAction != null) {
                windowFocusAction.run();
            }
            if (showAssociationWordResultAction != null) {
                boolean show = showAssociationWordResultAction.run();
                // A true result consumes the touch, so EditText does not move the cursor or handle
                // the press.
                if (show) {
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void setEnableWindowFocusAction(WindowFocusAction windowFocusAction) {
        this.windowFocusAction = windowFocusAction;
    }

    public void setMenuItemClickListener(MenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setPaddingTop(int paddingTop) {
        setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), getPaddingBottom());
    }

    public void setShowAssociationWordResultViewAction(ShowAssociationWordResultViewAction showAssociationWordResultAction) {
        this.showAssociationWordResultAction = showAssociationWordResultAction;
    }

    @Override
    public void setSelection(int index) {
        Editable text = getText();
        if (TextUtils.isEmpty(text)) {
            index = 0;
        } else {
            if (index > text.length()) {
                index = text.length();
            }
        }
        super.setSelection(Math.min(index, maxLength));
    }

    /**
     * Only calls whose static argument type is String reach this overload; CharSequence calls go
     * straight to the superclass without truncation. For example, maxLength 5 turns "abcdefg" into
     * "abcde".
     */
    public void setText(String text) {
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength);
        }
        super.setText(text);
    }

    /**
     * onPaste fires before the pasted text is inserted, and onTextInput fires after each text
     * change that did not come from a paste.
     */
    public interface MenuItemClickListener {
        void onPaste();

        void onTextInput();
    }
}
