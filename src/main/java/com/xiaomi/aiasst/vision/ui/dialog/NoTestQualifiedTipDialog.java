/*
 * Shows a tip dialog at the bottom of the window from a fixed layout, with a single confirm button
 * that only closes it.
 */
package com.xiaomi.aiasst.vision.ui.dialog;

import android.content.Context;
import android.view.View;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.translation.setting.BaseWindowDialog;

public class NoTestQualifiedTipDialog extends BaseWindowDialog {

    public NoTestQualifiedTipDialog(Context context) {
        super(context);
    }


    @Override
    protected void initContentView() {
        super.initContentView();
        View confirmBtn = getContentView().findViewById(R.id.btn_confirm);
        // The click does nothing but close the dialog; no result goes back to the caller.
        confirmBtn.setOnClickListener(v -> {
            closeDialog();
        });


    }

    @Override
    protected void initLayoutParams() {
        super.initLayoutParams();
        setWindowBottom();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_no_test_qualified_tip;
    }


}
