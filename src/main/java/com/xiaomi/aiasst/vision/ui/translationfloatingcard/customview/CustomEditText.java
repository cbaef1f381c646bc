/*
 * Shrinks its font as the text grows and tells a listener whether new text was typed or pasted.
 * onTextChanged records the size of the last change, and afterTextChanged posts a task that picks
 * a size for the current length. A paste sets a flag, so the following afterTextChanged skips
 * onTextInput and clears the flag. The keyboard is set to a search action with plain text input.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.xiaomi.aiasst.vision.view.TextWatcherAdapter;

import app.vision.log.Logger;

public class CustomEditText extends EditText {
    /**
     * Size in sp currently applied, cached so that setTextSize is called only when the length
     * bucket changes.
     */
    private int textSize = 24;
    private int lastBefore;
    private int lastCount;
    private boolean isPasting = false;
    private QueryWordEditText.MenuItemClickListener menuItemClickListener;
    /**
     * 兼容添加监听器效果的Runnable,实现延迟更新控件样式
     */
    private final Runnable styleUpdater = new Runnable() {  //final修饰引用不可改变
        @Override
        public void run() {
            CharSequence text = CustomEditText.this.getText();
            if (text != null) {
                // Resizes only when the last change inserted or removed at least one character.
                // Example: deleting one character from 73-character text gives before 1 and length
                // 72, which drops the size from 20 to 24 sp.
                if (lastCount >= 1) {
                    int targetTextSize =  computeStyleForLength(text.length());
                    if (CustomEditText.this.textSize != targetTextSize) {    //当前文本大小不等于计算后的文本大小
                        setTextStyle(targetTextSize);
                    }
                } else if (lastBefore >= 1) {
                    int targetTextSize =  computeStyleForLength(text.length());
                    if (CustomEditText.this.textSize != targetTextSize) {
                        setTextStyle(targetTextSize);
                    }
                }
            }
        }
    };

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Buckets: 1 to 72 characters give 24 sp, 73 to 112 give 20, 113 to 160 give 18, and 161 or
     * more give 17; empty text also gets 24.
     */
    private int computeStyleForLength(int length) {
        if (length >= 161) {
            Logger.d("AiVision_CustomEditText", " setTextStyle : >=161字符  ");
            return 17;
        } else if (length >= 113) {
            Logger.d("AiVision_CustomEditText", " setTextStyle : >=113字符 ");
            return 18;
        } else if (length >= 73) {
            Logger.d("AiVision_CustomEditText", " setTextStyle : >=73字符 ");
            return 20;
        } else {
            Logger.d("AiVision_CustomEditText", " setTextStyle : >=1字符 ");
            return 24;
        }
    }

    private void updateStyleNow() {
        // Removing before posting merges a burst of edits into one run on a later message-loop
        // pass, which reads the final text.
        CustomEditText.this.removeCallbacks(styleUpdater);
        CustomEditText.this.post(styleUpdater);
    }

    private void setTextStyle(int targetTextSize) {
        this.textSize = targetTextSize;
        setTextSize(TypedValue.COMPLEX_UNIT_SP, targetTextSize);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection inputConnection = super.onCreateInputConnection(outAttrs);
        // These are assigned after super, so they replace any IME options and input type from XML.
        outAttrs.imeOptions = EditorInfo.IME_ACTION_SEARCH;
        outAttrs.inputType = InputType.TYPE_CLASS_TEXT;
        return inputConnection;
    }

    /**
     * 添加监听器
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        CustomEditText.this.addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lastBefore = before;
                lastCount = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateStyleNow();
                // The flag is cleared by the first text change after a paste, so that change is
                // reported through onPaste and not onTextInput.
                if (isPasting) {
                    isPasting = false;
                } else {
                    if (menuItemClickListener != null) {
                        menuItemClickListener.onTextInput();
                    }
                }
            }
        });
    }

    /**
     * @param id 菜单项的标识符
     * @return 父类的处理结果。如果是粘贴操作，则设置isPasting为true并通知监听器
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {  //android.R.id.paste 是 Android 资源文件中定义的标识符，用于表示粘贴操作的菜单项。
            // Set before super performs the paste, so the text change the paste causes sees the
            // flag.
            isPasting = true;
            if (menuItemClickListener != null) {
                menuItemClickListener.onPaste();
            }

        }
        return super.onTextContextMenuItem(id);
    }

    public void setMenuItemClickListener(QueryWordEditText.MenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

}
