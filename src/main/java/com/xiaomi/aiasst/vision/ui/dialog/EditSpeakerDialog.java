/*
 * Lets the user rename a transcript speaker, either by typing a new name or by picking another
 * speaker from a SelectSpeakerDialog, and reports the choice through EditSpeakerListener. The
 * caller fills it after showing it: the current record, the hint and label names, the speaker
 * list, and then showSoftInputWindow. A SoftKeyBoardListener raises the window by animating
 * layoutParams.y while the keyboard is open and lowers it again when it closes. Focus is handled
 * by enableWindowFocus, which clears the not-focusable flag so the edit field can receive input
 * before the keyboard is requested.
 */
package com.xiaomi.aiasst.vision.ui.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;
import com.xiaomi.aiasst.vision.ui.translation.OnTouchLinearLayout;
import com.xiaomi.aiasst.vision.ui.translation.setting.BaseWindowDialog;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.action.ShowAssociationWordResultViewAction;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.action.WindowFocusAction;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.CustomStateEditText;
import com.xiaomi.aiasst.vision.utils.InputMethodManagerUtils;
import com.xiaomi.aiasst.vision.utils.SoftKeyBoardListener;
import com.xiaomi.aiasst.vision.utils.UiUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class EditSpeakerDialog extends BaseWindowDialog implements View.OnClickListener,
        TextWatcher, TextView.OnEditorActionListener {
    private static final String TAG = "AiVision_" + EditSpeakerDialog.class.getSimpleName();

    private Button mBtnCancel;
    private Button mBtnSure;
    private SoftKeyBoardListener mSoftKeyBoardListener;
    private CustomStateEditText mEtSpeakerName;
    private TextView mTvSpeakerName;
    private ImageView mIbSelectSpeaker;

    private EditSpeakerListener mListener;
    private CopyOnWriteArrayList<AiTranslateRecord> mSpeakerList = new CopyOnWriteArrayList<>();
    private SelectSpeakerDialog mSelectSpeakerDialog;
    private AiTranslateRecord mCurrentTranslateRecord;
    private TextView mTitle;
    /**
     * Set nowhere in this class; enableWindowFocus only copies it into a local.
     */
    private int loseWindowFocusFlags;
    private WindowFocusAction mEnableWindowFocusAction;

    public EditSpeakerDialog(Context context) {
        super(context);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        ImageView imageView = getContentView().findViewById(R.id.setting_exit);
        imageView.setOnClickListener(v -> {
            closeDialog();
            afterKeyEventBack();
        });
        imageView.setVisibility(View.GONE);

        mTitle = getContentView().findViewById(R.id.setting_title);
        mTitle.setText(mContext.getResources().getString(R.string.edit_speaker));
        mTitle.setTextColor(mContext.getResources().getColor(R.color.dialog_title_color, mContext.getTheme()));
        touchLinearLayout = getContentView().findViewById(R.id.level_two_language);
        mTvSpeakerName = getContentView().findViewById(R.id.tv_speaker_name);
        mIbSelectSpeaker = getContentView().findViewById(R.id.ib_select_speaker);
        mEtSpeakerName = getContentView().findViewById(R.id.et_speaker_name);
        mBtnCancel = getContentView().findViewById(R.id.btn_cancel);
        mBtnSure = getContentView().findViewById(R.id.btn_sure);
        mBtnSure.setSelected(true);
        mEtSpeakerName.addTextChangedListener(this);
        mEtSpeakerName.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mEtSpeakerName.setOnEditorActionListener(this);
        mEtSpeakerName.setShowAssociationWordResultViewAction(showAssociationWordResultViewAction);
        // This replaces the options set a few lines above, keeping IME_ACTION_DONE and adding
        // no-extract so the keyboard never shows a full-screen editor.
        mEtSpeakerName.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        mEtSpeakerName.setBackground(mContext.getDrawable(R.drawable.edit_speaker_edit_text_background));
        mEtSpeakerName.setTextColor(mContext.getColor(R.color.edit_text_content_color));
        mEtSpeakerName.setHintTextColor(mContext.getColor(R.color.edit_text_hint_color));
        // Passes enableWindowFocus on to the edit field so the field can make the window focusable
        // itself when it is tapped.
        setEnableWindowFocusAction(enableWindowFocus);
        initListener();
    }

    private void initListener() {
        mBtnCancel.setOnClickListener(this);
        mBtnSure.setOnClickListener(this);
        mTvSpeakerName.setOnClickListener(this);
        mIbSelectSpeaker.setOnClickListener(this);
        // The root layout forwards key events to this dialog.
        touchLinearLayout.setKeyCallback(this);

        mSoftKeyBoardListener = new SoftKeyBoardListener(getRootView());
        mSoftKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            // Remembers the shift from the last keyBoardShow, so keyBoardHide slides the window
            // back by exactly that amount; when it is zero or negative the window never moved and
            // nothing is animated.
            int moveDistance;

            @Override
            public void keyBoardShow(int height) {
                moveDistance = getMoveDistance(height);
                if (moveDistance > 0) {
                    startKeyBoardAnimation(0, moveDistance);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                if (moveDistance > 0) {
                    startKeyBoardAnimation(moveDistance, 0);
                }
            }

        });
    }

    /**
     * Animates between two vertical offsets over 130 ms and applies each value as a negative y
     * offset, so a positive distance moves the window upward.
     */
    private void startKeyBoardAnimation(int start, int end) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.setDuration(130)
                .addUpdateListener(animation -> {
                    int progress = (int) animation.getAnimatedValue();
                    SmartLog.d(TAG,"showKeyBoardAnimation:progress:" + progress);
                    updateLayoutParams(-progress);
                });
        valueAnimator.start();
    }

    // How far the centered dialog must move up so the keyboard does not cover it
    private int getMoveDistance(int keyBoardHeight) {
        if (keyBoardHeight <= 0) {
            return 0;
        }
        // For example, with a 900 px keyboard, a 2400 px screen and 1000 px of content, the gap
        // below the content is (2400 - 1000) / 2 = 700, so the window moves 900 - 700 = 200 px. A
        // result of zero or less means the keyboard does not reach the content.
        return keyBoardHeight - (UiUtils.getScreenHeight(mContext) - getContentView().getHeight()) / 2;
    }


    private void updateLayoutParams(int y) {
        layoutParams.y = y;
        updateViewLayout();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.edit_speaker_dialog_layout;
    }

    @Override
    protected void initLayoutParams() {
        super.initLayoutParams();
        // Without clearing FLAG_NOT_FOCUSABLE the edit field could never take focus, and the soft
        // keyboard would not open.
        layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        int windowHeight = getWindowHeight(mContext.getResources().getConfiguration());
        layoutParams.height = windowHeight;
    }

    @Override
    protected void updateViewLayout() {
        super.updateViewLayout();
    }

    @Override
    public void onClick(View view) {
        if (view == mBtnSure) {
            // Only typed text counts here. setEtSpeakerName sets just the hint, so if the user
            // types nothing the tap is ignored and the dialog stays open.
            String newSpeakerName = mEtSpeakerName.getText().toString();
            if (newSpeakerName == null || newSpeakerName.length() == 0) {
                return;
            }
            if (mListener != null) {
                // The record passed back is the one last set or picked, so the caller learns which
                // speaker to rename.
                mListener.onSure(newSpeakerName, mCurrentTranslateRecord);
            }
            closeDialog();
        } else if (view == mBtnCancel) {
            if (mListener != null) {
                mListener.onCancel();
            }
            closeDialog();
        } else if (view == mIbSelectSpeaker || view == mTvSpeakerName) {
            selectSpeaker();
        }
    }

    /**
     * Replaces any earlier picker with a new one, so at most one is tracked at a time. The picker
     * is shown first and receives its data and listener afterwards. A pick updates the current
     * record, the hint and the label, but the typed text is left as it is.
     */
    private void selectSpeaker() {
        if (mSelectSpeakerDialog != null) {
            if (mSelectSpeakerDialog.isShowWindow()) {
                mSelectSpeakerDialog.closeDialog();
            }
            mSelectSpeakerDialog = null;
        }

        mSelectSpeakerDialog = new SelectSpeakerDialog(mContext);
        if (!mSelectSpeakerDialog.isShowWindow()) {
            mSelectSpeakerDialog.showDialog();
        }
        mSelectSpeakerDialog.setSpeakerList(mSpeakerList);
        mSelectSpeakerDialog.setCurrentTranslateRecord(mCurrentTranslateRecord);
        mSelectSpeakerDialog.setListener((selectedRecord) -> {
            setCurrentTranslateRecord(selectedRecord);
            setEtSpeakerName(selectedRecord.getSpeakName());
            setTvSpeakerName(selectedRecord.getSpeakName());
        });
    }

    @Override
    protected void afterKeyEventBack() {

    }

    @Override
    public void closeDialog() {
        super.closeDialog();
        // Tears down the keyboard watcher together with the window, so it no longer moves a closed
        // window.
        if (mSoftKeyBoardListener != null) {
            mSoftKeyBoardListener.destroy();
        }
    }

    public void setListener(EditSpeakerListener listener) {
        mListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Puts the name in the hint, not the text, so the field looks prefilled but stays empty until
     * the user types. Null or empty names are ignored.
     */
    public void setEtSpeakerName(String speakerName) {
        if (mEtSpeakerName != null && !TextUtils.isEmpty(speakerName))
            mEtSpeakerName.setHint(speakerName);
    }

    public void setCurrentTranslateRecord(AiTranslateRecord currentTranslateRecord) {
        mCurrentTranslateRecord = currentTranslateRecord;
    }

    public void setTvSpeakerName(String speakerName) {
        if (mTvSpeakerName != null && !TextUtils.isEmpty(speakerName))
            mTvSpeakerName.setText(speakerName);
    }

    /**
     * Appends instead of replacing, so calling it twice lists each speaker twice.
     */
    public void setSpeakerList(CopyOnWriteArrayList<AiTranslateRecord> speakerList) {
        if (speakerList != null)
            mSpeakerList.addAll(speakerList);
    }

    public interface EditSpeakerListener {
        void onSure(String newSpeakerName, AiTranslateRecord record);

        void onCancel();
    }

    /**
     * Called by the edit field. It opens the keyboard and returns false.
     */
    private final ShowAssociationWordResultViewAction showAssociationWordResultViewAction = new ShowAssociationWordResultViewAction() {
        @Override
        public Boolean run() {
            showSoftInputWindow();
            return false;
        }
    };

    /**
     * Focus comes first because showSoftInput only opens a keyboard for the view that has focus.
     */
    private final Runnable showInputMethodRunnable = new Runnable() {
        @Override
        public void run() {
            mEtSpeakerName.requestFocus();
            InputMethodManagerUtils.getInstance(mContext).showSoftInput(mEtSpeakerName, 0);
        }
    };

    public void showSoftInputWindow() {
        // When a focus action is installed and reports true (enableWindowFocus always does), the
        // keyboard request waits 200 ms so the window can become focusable first. Otherwise it
        // runs at once.
        if (mEnableWindowFocusAction != null && this.mEnableWindowFocusAction.run()) {
            mEtSpeakerName.postDelayed(showInputMethodRunnable, 200);
        } else {
            showInputMethodRunnable.run();
        }
    }

    public void setEnableWindowFocusAction(WindowFocusAction action) {
        // Only the first action is kept, and later calls do nothing. It must run after
        // initContentView, because it uses mEtSpeakerName.
        if (mEnableWindowFocusAction == null) {
            this.mEnableWindowFocusAction = action;
            mEtSpeakerName.setEnableWindowFocusAction(action);
        }
    }

    public void hideSoftInputFromWindow() {
        mEtSpeakerName.clearFocus();
        InputMethodManagerUtils.getInstance(mContext).hideSoftInputFromWindow(mEtSpeakerName.getWindowToken(), 0);
    }

    /**
     * Makes the window focusable and picks the layout flags by orientation. Portrait lets the
     * window extend past the screen limits without a translucent navigation bar. Landscape does
     * the reverse. It changes only layoutParams and does not push them to the window manager
     * itself.
     */
    public final WindowFocusAction enableWindowFocus = new WindowFocusAction() {
        @Override
        public Boolean run() {
            int temp = layoutParams.flags;
            int temp2 = loseWindowFocusFlags;
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            } else {
                layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            }
            return true;
        }
    };

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returns true for Done and for IME_NULL, which an Enter key reports, so the editor does
        // not apply its default handling. It takes no other action, and the name is still
        // confirmed only with the sure button.
        if (actionId != EditorInfo.IME_ACTION_DONE && actionId != EditorInfo.IME_NULL) {
            return false;
        }
        return true;
    }
}
