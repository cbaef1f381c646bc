/*
 * Asks whether to save the current subtitle session, with a toggle for telling speakers apart. The
 * toggle starts from AudioInputRoute's stored setting and flips only locally when tapped. Confirm
 * writes it back and reports onSave with a flag that also accounts for a missing permission and an
 * expired trial. Cancel reports onCancel, then onDiscard when setUnsaved(true) was called. show()
 * swaps the body text for a permission warning when needed, while showContent re-titles the dialog
 * for a summary save.
 */
package subtitle.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.translate.ui.BaseWindowDialog;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.ui.translation.OnTouchLinearLayout;

import app.device2.FeatureCheck;

import app.module.VersionInOneModuleManager;

import app.util.AudioInputRoute;

public class SaveSubtitleDialog extends BaseWindowDialog implements View.OnClickListener {

    public SaveSubtitleDialog(Context context) {
        super(context);
    }

    private TextView titleView;
    private ImageButton speakerSelectButton;
    private Button cancelButton;
    private Button confirmButton;
    private SaveDialogListener listener;
    private boolean hasUnsaved = false;

    @Override
    protected int getLayoutId() {
        return R.layout.save_subtitle_dialog_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();
        View exitButton = getContentView().findViewById(R.id.setting_exit);
        exitButton.setVisibility(View.GONE);
        titleView = (TextView) getContentView().findViewById(R.id.setting_title);
        titleView.setTypeface(null, Typeface.BOLD);
        // Title text comes from the module's text provider, resource index 0.
        titleView.setText(context.getResources().getString(VersionInOneModuleManager.getModule().getTextProvider().getTextRes(0)));
        titleView.setTextColor(context.getResources().getColor(R.color.dialog_title_color, context.getTheme()));
        touchLayout = (OnTouchLinearLayout) getContentView().findViewById(R.id.level_two_language);
        speakerSelectButton = (ImageButton) getContentView().findViewById(R.id.iv_select_auto_distinguish_speaker);
        speakerSelectButton.setSelected(AudioInputRoute.isSpeakerDistinguishEnabled());
        LinearLayout speakerSelectLayout = getContentView().findViewById(R.id.llt_distinguish_speaker);
        TextView speakerSelectTips = getContentView().findViewById(R.id.tv_distinguish_tips);
        // The simple version hides the toggle row and its tips, but confirm still reads the
        // toggle's selected state.
        if (FeatureCheck.isSimpleVersion()) {
            speakerSelectLayout.setVisibility(View.GONE);
            speakerSelectTips.setVisibility(View.GONE);
        }
        cancelButton = (Button) getContentView().findViewById(R.id.btn_cancel);
        confirmButton = (Button) getContentView().findViewById(R.id.btn_sure);
        confirmButton.setSelected(true);
        setCanceledOnTouchOutside(true);
        bindListeners();
    }

    private void bindListeners() {
        this.cancelButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.speakerSelectButton.setOnClickListener(this);
        this.touchLayout.setKeyCallback(this);
    }

    @Override
    protected void updateLayoutParams() {
        super.updateLayoutParams();
        // With the non-null configuration passed here, getPopupHeight gives WRAP_CONTENT;
        // applyBottomLayout runs after the height is set.
        layoutParams.height = getPopupHeight(context.getResources().getConfiguration());
        applyBottomLayout();
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            // The toggle is stored before the listener runs, even when the permission is missing.
            AudioInputRoute.setSpeakerDistinguishEnabled(speakerSelectButton.isSelected());
            if (listener != null) {
                // Example: toggle on with an expired trial gives onSave(false); toggle on with a
                // valid trial and the permission present gives onSave(true).
                if (FeatureCheck.isPermissionMissing()) {
                    listener.onSave(false);
                } else {
                    listener.onSave(!FeatureCheck.isTrialExpired() && speakerSelectButton.isSelected());
                }
            }
            dismiss();
        } else if (v == cancelButton) {
            if (listener != null) {
                listener.onCancel();
            }
            // onDiscard only follows onCancel when the session was marked unsaved.
            if (listener != null && hasUnsaved) {
                listener.onDiscard();
            }
            dismiss();
        } else if (v == speakerSelectButton) {
            // The toggle change stays local until confirm; cancel leaves the stored setting
            // untouched.
            speakerSelectButton.setSelected(!speakerSelectButton.isSelected());
        }
    }

    @Override
    public void show() {
        // The warning text is set before the base show so it is there when the window appears.
        if (FeatureCheck.isPermissionMissing()) {
            TextView contentText = (TextView) getContentView().findViewById(R.id.tv_content);
            contentText.setText(R.string.permission_warning);
        }
        super.show();
    }

    @Override
    protected void onWindowShown() {
        layoutParams.height = getPopupHeight(context.getResources().getConfiguration());
        super.onWindowShown();
    }

    public void showContent() {
        // Calls super.show directly, so the permission warning in show() does not apply on this
        // path.
        titleView = (TextView) getContentView().findViewById(R.id.setting_title);
        titleView.setText(R.string.dialog_save_summary_title);
        titleView.setTextColor(context.getResources().getColor(R.color.dialog_title_color, context.getTheme()));
        TextView contentText = (TextView) getContentView().findViewById(R.id.tv_content);
        // Body text uses the text provider's resource index 1.
        contentText.setText(VersionInOneModuleManager.getModule().getTextProvider().getTextRes(1));
        super.show();
    }

    @Override
    protected int getPopupHeight(Configuration configuration) {
        // A null configuration fills the parent; any other configuration wraps the content.
        if (configuration == null) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    protected boolean isDismissBlocked() {
        return true;
    }

    @Override
    protected void onBackPressedHandled() {

    }

    public boolean isUnsaved() {
        return hasUnsaved;
    }

    public void setUnsaved(boolean value) {
        this.hasUnsaved = value;
    }

    public void setListener(SaveDialogListener listener) {
        this.listener = listener;
    }

    public interface SaveDialogListener {
        void onDiscard();

        void onSave(boolean useSpeaker);

        void onCancel();
    }
}
