/*
 * Extends a text field so that a listener hears the back key before the input method consumes it,
 * and so that every paste from the context menu ends up as plain text. A paste that inserts only a
 * single replacement character is swapped for the clipboard's first text item. The listener is set
 * through setDispatchKeyEvenPreImeListener and may stay null.
 */
package com.xiaomi.aiasst.vision.picksound.ui;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.xiaomi.aiasst.vision.picksound.OnBackPressedListener;

@SuppressLint("AppCompatCustomView")
public class PlainTextEditText extends EditText {
    /**
     * Receives back presses; while null, back presses pass through without any callback.
     */
    OnBackPressedListener keyEventListener;

    public PlainTextEditText(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override // android.view.View
    public boolean dispatchKeyEventPreIme(KeyEvent keyEvent) {
        KeyEvent.DispatcherState keyDispatcherState;
        // Fires only on the first down event of the back key, not on repeats or the up event, and
        // the event still goes to super afterwards so the input method reacts as usual.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && (keyDispatcherState = getKeyDispatcherState()) != null && this.keyEventListener != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getRepeatCount() == 0) {
            this.keyEventListener.onBackPressed();
        }
        return super.dispatchKeyEventPreIme(keyEvent);
    }

    @Override // android.widget.TextView
    public boolean onTextContextMenuItem(int i) {
        if (i == android.R.id.paste) {
            // Captured before super pastes, so its difference from the later selection start gives
            // how many characters the paste inserted.
            int selectionStart = getSelectionStart();
            boolean handled = super.onTextContextMenuItem(i);
            CharSequence text = getText();
            int newSelectionStart = getSelectionStart();
            int selectionEnd = getSelectionEnd();
            // A single object replacement character was pasted: replace it with the clipboard's plain text
            if (newSelectionStart - selectionStart == 1 && text.charAt(newSelectionStart - 1) == 65532) {
                ClipData primaryClip = ((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
                if (primaryClip != null && primaryClip.getItemAt(0).getText() != null) {
                    ClipData.Item itemAt = primaryClip.getItemAt(0);
                    StringBuilder sb = new StringBuilder(text);
                    String pastedText = itemAt.getText().toString();
                    // Example: with the caret at 3 and clipboard text "abc", the single character
                    // at 3..4 is replaced and the caret ends at 6.
                    sb.replace(selectionStart, newSelectionStart, pastedText);
                    CharSequence newText = sb.toString();
                    int length = selectionStart + pastedText.length();
                    newSelectionStart = length;
                    selectionEnd = length;
                    text = newText;
                }
            }
            // Runs for every paste and resets the content from its plain string, so spans brought
            // in by the paste are dropped.
            setText(text.toString(), TextView.BufferType.EDITABLE);
            setSelection(newSelectionStart, selectionEnd);
            return handled;
        }
        return super.onTextContextMenuItem(i);
    }

    public void setDispatchKeyEvenPreImeListener(OnBackPressedListener translateManager) {
        this.keyEventListener = translateManager;
    }
}
