/*
 * Bottom-anchored window that asks the user to confirm generating an intelligent summary, built on
 * BaseWindowDialog's content-view and layout hooks. initContentView binds the title, a
 * no-more-notify toggle and the cancel and sure buttons, and routes all of them to this class's
 * onClick. Sure calls the registered ConfirmListener, stores the toggle state as the no-more-show
 * preference and then closes; cancel only closes. The close-all flag is stored for callers and
 * read back through isCloseAll.
 */
package com.xiaomi.aiasst.vision.summary;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.translation.OnTouchLinearLayout;
import com.xiaomi.aiasst.vision.ui.translation.setting.BaseWindowDialog;
import com.xiaomi.aiasst.vision.utils.SharedPreferencesUtils;

public class ConfirmGenerateSummaryDialog extends BaseWindowDialog implements View.OnClickListener {
    private static final String TAG = "AiVision_ConfirmGenerateSummaryDialog";
    private TextView mTitle;
    private ImageButton mIvNoMoreNotifyButton;
    private Button mBtnCancel;
    private Button mBtnSure;

    private ConfirmListener mListener;

    /**
     * Set by callers through setCloseAll and only read back through isCloseAll.
     */
    private boolean isCloseAll = false;

    public ConfirmGenerateSummaryDialog(Context context) {
        super(context);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.confirm_generate_summary_dialog;
    }

    @Override
    protected boolean isKeepShowWhenWindowStatusChanged() {
        return true;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        ((ImageView) getContentView().findViewById(R.id.setting_exit)).setVisibility(View.GONE);
        mTitle = getContentView().findViewById(R.id.setting_title);
        mTitle.setText(mContext.getResources().getString(R.string.title_intelligent_summary));
        mTitle.setTextColor(mContext.getResources().getColor(R.color.dialog_title_color, mContext.getTheme()));
        // touchLinearLayout is a base-class field. It has to be assigned here, before initListener
        // registers this dialog as its key callback.
        touchLinearLayout = (OnTouchLinearLayout) getContentView().findViewById(R.id.level_two_language);
        mIvNoMoreNotifyButton = getContentView().findViewById(R.id.iv_no_more_notify);
        // The toggle starts unselected, so confirming without tapping it stores false.
        mIvNoMoreNotifyButton.setSelected(false);
        mBtnCancel = getContentView().findViewById(R.id.btn_cancel);
        mBtnSure = getContentView().findViewById(R.id.btn_sure);
        mBtnSure.setSelected(true);
        setCancelOutsideClick(true);
        initListener();
    }

    private void initListener() {
        mBtnCancel.setOnClickListener(this);
        mBtnSure.setOnClickListener(this);
        mIvNoMoreNotifyButton.setOnClickListener(this);
        touchLinearLayout.setKeyCallback(this);
    }

    @Override
    protected void afterKeyEventBack() {

    }

    @Override
    protected void initLayoutParams() {
        // The base class sets up layoutParams first. The height is then recomputed from the
        // current configuration and the window is pinned to the bottom.
        super.initLayoutParams();

        layoutParams.height = getWindowHeight(mContext.getResources().getConfiguration());

        setWindowBottom();
    }

    @Override
    protected void updateViewLayout() {
        // The height is refreshed before the base class applies the layout, so a configuration
        // change such as a rotation gets the new height.
        layoutParams.height = getWindowHeight(mContext.getResources().getConfiguration());
        super.updateViewLayout();
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnSure) {
            if (mListener != null) {
                mListener.onSure();
            }
            // The listener runs before the preference is written and the dialog closes. The stored
            // value is whatever the toggle shows at that moment.
            SharedPreferencesUtils.setNoMoreShowGenerateSummaryDialog(mIvNoMoreNotifyButton.isSelected());
            closeDialog();
        } else if (v == mBtnCancel) {
            closeDialog();
        } else if (v == mIvNoMoreNotifyButton) {
            // Each tap flips the toggle. Its value is persisted only when sure is pressed.
            mIvNoMoreNotifyButton.setSelected(!mIvNoMoreNotifyButton.isSelected());
        }
    }

    public void setTitle(String title) {
        // Works only after initContentView has bound mTitle.
        mTitle.setText(title);
    }

    public void setListener(ConfirmListener listener) {
        mListener = listener;
    }

    public void setCloseAll(boolean closeAll) {
        isCloseAll = closeAll;
    }

    public boolean isCloseAll() {
        return isCloseAll;
    }

    public interface ConfirmListener {
        void onSure();
    }
}
