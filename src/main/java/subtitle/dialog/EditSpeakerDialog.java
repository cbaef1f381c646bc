/*
 * Shows a floating dialog for renaming a speaker. The name can be typed into an edit field, or
 * picked from a SelectSpeakerDialog opened from the name label or the select arrow; a pick
 * replaces the current record, hint and label. Confirm hands the typed text and the current record
 * to EditSpeakerListener.onSave, and cancel calls onCancel; both then dismiss. While the keyboard
 * is up, KeyboardHeightHelper reports its height, calcOffset turns that into an upward shift, and
 * animateHeight moves the window through layoutParams.y. tryShowKeyboard runs the registered focus
 * action before focusing the field, and dismiss stops the keyboard helper.
 */
package subtitle.dialog;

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

import app.translate.ui.BaseWindowDialog;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;
import com.xiaomi.aiasst.vision.ui.translation.OnTouchLinearLayout;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.CustomStateEditText;

import action.ShowAssociationAction;
import action.EnableFocusAction;

import base.BaseDialog;

import app.vision.log.Logger;

import com.xiaomi.aiasst.vision.utils.UiUtils;
import app.util.InputMethodHelper;
import app.util.KeyboardHeightHelper;

import java.util.concurrent.CopyOnWriteArrayList;

public class EditSpeakerDialog extends BaseWindowDialog implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {
    public EditSpeakerDialog(Context context) {
        super(context);
    }

    private TextView titleView;
    private TextView speakerNameView;
    private ImageView speakerSelectButton;
    private CustomStateEditText speakerNameEdit;
    private Button cancelButton;
    private Button confirmButton;
    private EditSpeakerListener listener;
    private SelectSpeakerDialog speakerSelectDialog;
    /**
     * Known speakers, passed unchanged to each new selector; addSpeakers appends, so repeated
     * calls add the same records again.
     */
    private CopyOnWriteArrayList speakerList = new CopyOnWriteArrayList();
    private AiTranslateRecord record;

    public void addSpeakers(CopyOnWriteArrayList speakerList) {
        // A null list is ignored and leaves the current entries as they are.
        if (speakerList != null) {
            this.speakerList.addAll(speakerList);
        }
    }

    public void setRecord(AiTranslateRecord record) {
        this.record = record;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.edit_speaker_dialog_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();
        View exitButton = getContentView().findViewById(R.id.setting_exit);
        // The exit button gets a click handler but starts hidden.
        exitButton.setOnClickListener(v -> onExitClicked(v));
        exitButton.setVisibility(View.GONE);
        titleView = (TextView) getContentView().findViewById(R.id.setting_title);
        titleView.setText(context.getResources().getString(R.string.edit_speaker));
        titleView.setTextColor(context.getResources().getColor(R.color.dialog_title_color, context.getTheme()));
        touchLayout = (OnTouchLinearLayout) getContentView().findViewById(R.id.level_two_language);
        speakerNameView = getContentView().findViewById(R.id.tv_speaker_name);
        speakerSelectButton = (ImageView) getContentView().findViewById(R.id.ib_select_speaker);
        speakerNameEdit = (CustomStateEditText) getContentView().findViewById(R.id.et_speaker_name);
        cancelButton = (Button) getContentView().findViewById(R.id.btn_cancel);
        confirmButton = (Button) getContentView().findViewById(R.id.btn_sure);
        confirmButton.setSelected(true);
        speakerNameEdit.addTextChangedListener(this);
        speakerNameEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        speakerNameEdit.setOnEditorActionListener(this);
        speakerNameEdit.setShowAssociationWordResultViewAction(associationCallback);
        // Replaces the options set a few lines above; IME_FLAG_NO_EXTRACT_UI keeps the keyboard
        // from opening a full-screen extract editor in landscape.
        speakerNameEdit.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        speakerNameEdit.setBackground(context.getDrawable(R.drawable.edit_speaker_edit_text_background));
        speakerNameEdit.setTextColor(context.getColor(R.color.edit_text_content_color));
        speakerNameEdit.setHintTextColor(context.getColor(R.color.edit_text_hint_color));
        // Registers the focus action that tryShowKeyboard later runs; setFocusAction ignores any
        // callback after the first one.
        setFocusAction(windowFocusAction);
        // Must come after the view lookups above, since it binds click listeners to those buttons
        // and measures getDialogView().
        bindKeyboardListener();
    }

    private void onExitClicked(View v) {
        dismiss();
        onBackPressedHandled();
    }

    @Override
    protected void updateLayoutParams() {
        super.updateLayoutParams();
        // Clearing FLAG_NOT_FOCUSABLE lets this window take focus, which the edit field needs to
        // receive keyboard input.
        layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        Configuration configuration = context.getResources().getConfiguration();
        int height = getPopupHeight(configuration);
        layoutParams.height = height;
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            String newName = speakerNameEdit.getText().toString();
            // An empty field keeps the dialog open and notifies nobody, so a blank name can never
            // reach onSave.
            if (newName == null || newName.length() == 0) {
                return;
            }
            if (listener != null) {
                listener.onSave(newName, record);
            }
            dismiss();
        } else if (v == cancelButton) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        } else if (v == speakerSelectButton || v == speakerNameView) {
            showSpeakerSelector();
        }
    }

    @Override
    protected void onWindowShown() {
        super.onWindowShown();
    }

    private void bindKeyboardListener() {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        speakerNameView.setOnClickListener(this);
        speakerSelectButton.setOnClickListener(this);
        this.touchLayout.setKeyCallback(this);
        this.keyboardListener = new KeyboardHeightHelper(getDialogView());
        this.keyboardListener.setListener(new KeyboardHeightHelper.Listener() {
            // Remembers the offset applied when the keyboard appeared, so hiding animates back
            // from that same value; an offset of 0 or less skips both animations.
            private int lastHeight;

            @Override
            public void onKeyboardShown(int keyboardHeight) {
                int translateTo = calcOffset(keyboardHeight);
                this.lastHeight = translateTo;
                if (translateTo > 0) animateHeight(0, translateTo);
            }

            @Override
            public void onKeyboardHidden(int newKeyboardHeight) {
                int i = this.lastHeight;
                if (i > 0) animateHeight(i, 0);
            }
        });
    }

    private void onKeyboardAnimationUpdate(ValueAnimator animation) {
        // The animated value is a positive lift; it is negated into layoutParams.y so the window
        // moves up, and set back to 0 when the keyboard hides.
        int currentValue = (int) animation.getAnimatedValue();
        Logger.info("EditSpeakerDialog", "showKeyBoardAnimation:progress:" + currentValue);
        setWindowY(-currentValue);
    }

    private void onRecordSelected(AiTranslateRecord selectRecord) {
        // Replaces the record, so a later onSave reports the chosen speaker rather than the one
        // the dialog opened with; an empty speak name leaves the hint and label unchanged.
        setRecord(selectRecord);
        setHintName(selectRecord.getSpeakName());
        setSpeakerName(selectRecord.getSpeakName());
    }

    // How far the vertically centred dialog must move up to clear the keyboard
    private int calcOffset(int keyboardHeight) {
        if (keyboardHeight <= 0) return 0;
        int screenHeight = UiUtils.getScreenHeight(context);
        int viewHeight = getContentView().getHeight();
        // Example: screen 2400, dialog 800, keyboard 1000 gives 1000 - (2400 - 800) / 2 = 200 px
        // up; a 700 px keyboard gives -100, so nothing moves.
        int offset = keyboardHeight - (screenHeight - viewHeight) / 2;
        return offset;
    }

    private void animateHeight(int fromHeight, int toHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
        // Each keyboard show or hide builds and starts a new 130 ms animator from the given start
        // to the given end value.
        animator.setDuration(130).addUpdateListener(animation -> onKeyboardAnimationUpdate(animation));
        animator.start();
    }

    private void setWindowY(int offsetY) {
        // Stores the offset and calls onWindowShown so the base class can act on the changed
        // params.
        layoutParams.y = offsetY;
        onWindowShown();
    }

    public void tryShowKeyboard() {
        // With windowFocusAction registered, run returns true on every path, so the keyboard is
        // requested 200 ms later, after the window flags have changed; with no action it is
        // requested at once.
        if (onFocusAction != null && onFocusAction.run()) {
            speakerNameEdit.postDelayed(showKeyboardTask, 200);
        } else {
            showKeyboardTask.run();
        }
    }

    private void showSpeakerSelector() {
        // Any earlier selector is dismissed and dropped, so at most one is kept; a fresh one is
        // built each time.
        BaseDialog selectDlg = speakerSelectDialog;
        if (selectDlg != null) {
            if (selectDlg.isShowing()) {
                speakerSelectDialog.dismiss();
            }
            speakerSelectDialog = null;
        }
        speakerSelectDialog = new SelectSpeakerDialog(context);
        if (!speakerSelectDialog.isShowing()) speakerSelectDialog.show();
        // Speakers, the current record and the listener are passed after show(), because the
        // selector's adapter is created while its views are built.
        speakerSelectDialog.setSpeakers(speakerList);
        speakerSelectDialog.updateRecord(record);
        speakerSelectDialog.setListener(ai -> onRecordSelected(ai));
    }

    public void setListener(EditSpeakerListener listener) {
        this.listener = listener;
    }

    public void setSpeakerName(String name) {
        // Does nothing before initViews has found the view, or when the name is null or empty.
        if (speakerNameView != null && !TextUtils.isEmpty(name)) {
            speakerNameView.setText(name);
        }
    }

    public void setHintName(String hintName) {
        // Same guard as setSpeakerName: a missing view or an empty hint is ignored.
        if (speakerNameEdit != null && !TextUtils.isEmpty(hintName)) {
            speakerNameEdit.setHint(hintName);
        }
    }

    // Makes the window focusable for the IME and adjusts layout flags to the orientation
    public final EnableFocusAction windowFocusAction = new EnableFocusAction() {
        @Override
        public Boolean run() {
            int oldFlags = layoutParams.flags;

            int oldOffset = lastOffset;
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            boolean isPortrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            // Portrait lets the window extend past the screen bounds with FLAG_LAYOUT_NO_LIMITS
            // and clears the other flag bit; landscape does the reverse.
            if (isPortrait) {
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                layoutParams.flags &= ~0x8000000;
            } else {
                layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                layoutParams.flags |= 0x8000000;
            }

            // Returning true is what makes tryShowKeyboard take its delayed path.
            return true;
        }
    };
    private KeyboardHeightHelper keyboardListener;
    private int lastOffset;

    public interface EditSpeakerListener {
        void onSave(String speakerName, AiTranslateRecord selectRecord);

        void onCancel();
    }

    private final ShowAssociationAction associationCallback = new ShowAssociationAction() {

        @Override
        public Boolean run() {
            // The edit field calls this through setShowAssociationWordResultViewAction; it
            // requests the keyboard and returns false.
            tryShowKeyboard();
            return false;

        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done and Enter (IME_NULL) are consumed without saving, so a name is only submitted by
        // the confirm button.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
            return true;
        } else {
            return false;
        }
    }

    private final Runnable showKeyboardTask = new Runnable() {
        @Override
        public void run() {
            // Focus is requested first so the keyboard attaches to this field.
            speakerNameEdit.requestFocus();
            InputMethodHelper.getInstance(context).showKeyboard(speakerNameEdit, 0);
        }
    };
    private EnableFocusAction onFocusAction;

    public void setFocusAction(EnableFocusAction callback) {
        // The first callback wins, and the edit field receives that same callback.
        if (onFocusAction == null) {
            onFocusAction = callback;
            speakerNameEdit.setEnableWindowFocusAction(callback);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops keyboard-height callbacks so they no longer animate a dismissed window.
        if (this.keyboardListener != null) {
            this.keyboardListener.stop();
        }
    }

    @Override
    protected void onBackPressedHandled() {

    }
}
