/*
 * Asks once per shown dialog whether the user joins an improvement plan, stores the answer in
 * AiPrefs and passes the button press on to the listener given to show. The single instance builds
 * its non-cancelable system-alert dialog in the constructor with the first context passed to
 * getInstance; later contexts are ignored. The message ends in a clickable span that opens a web
 * page, and show turns on link movement so the span receives taps. TrackEvents gets 1 on show, 2
 * on agree and 3 on link tap.
 */
package subtitle.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;

import com.xiaomi.aiasst.vision.R;

import app.vision.log.Logger;

import miuix.appcompat.app.AlertDialog;

import app.track.TrackEvents;

import app.util.AiPrefs;

import app.view.styleable.UrlConstants;

public class SubtitlesImprovementPlanDialog {

    private static SubtitlesImprovementPlanDialog instance;
    private Context context;
    private AlertDialog dialog;
    private DialogInterface.OnClickListener callback;

    /**
     * The context is used only on the first call; the same dialog is returned afterwards.
     */
    public static SubtitlesImprovementPlanDialog getInstance(Context context) {
        if (instance == null) {
            instance = new SubtitlesImprovementPlanDialog(context);
        }
        return instance;
    }

    private SubtitlesImprovementPlanDialog(Context context) {
        this.context = context;
        createDialog();
    }

    private Context getContext() {
        return context;
    }

    /**
     * Drops the listener, so only a later show installs one again.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            this.callback = null;
            dialog.dismiss();
        }
    }

    public void show(DialogInterface.OnClickListener callback) {
        // A call while already showing is ignored, along with its listener.
        boolean needShow = dialog != null && !dialog.isShowing();
        Logger.info("AiSubtitlesExperienceImprovementPlanDialog", "showDialog, needShow: " + needShow);
        if (needShow) {
            this.callback = callback;
            dialog.show();
            // Applied after show, once the dialog window is in use.
            applyCutoutMode();
            // Without LinkMovementMethod the ClickableSpan would not get taps.
            dialog.getMessageView().setMovementMethod(LinkMovementMethod.getInstance());
            TrackEvents.setIntConfig(1);
        }
    }

    // The link covers a fixed character range counted from the end of the message
    private SpannableString buildMessage() {
        SpannableString spannableString = new SpannableString(getContext().getString(R.string.join_improvement_plan_dialog_content));
        ClickableSpan clickableSpan = createLinkSpan();
        // Example: a 100-character message gets the link on characters 79 to 86; the text must be
        // at least 21 characters long.
        spannableString.setSpan(clickableSpan, spannableString.length() - 21, spannableString.length() - 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialog_Theme_DayNight);
        builder.setTitle(R.string.join_improvement_plan)
                .setMessage(buildMessage())
                .setPositiveButton(R.string.agree_join, this::onAgreeClicked)
                .setNegativeButton(R.string.not_join_improvement_plan, this::onDisagreeClicked)
                .setCancelable(false);
        dialog = builder.create();
        // Set on the window before any show.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    }

    private ClickableSpan createLinkSpan() {
        return new ClickableSpan() {
            @Override
            public void onClick(View widId) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlConstants.IMPROVEMENT_PLAN_URL));
                // Needed to start an activity from a context that may not be an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                // Closing through dismiss also drops the listener, so a link tap records no
                // choice.
                dismiss();
                TrackEvents.setIntConfig(3);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(true);
            }
        };
    }

    /**
     * Stores true and reports 2 before passing the same dialog and button id on.
     */
    private void onAgreeClicked(DialogInterface dialog, int which) {
        AiPrefs.setExperienceImprovementPlan(getContext(), true);
        TrackEvents.setIntConfig(2);
        if (callback != null) {
            callback.onClick(dialog, which);
        }
    }

    /**
     * Stores false and reports no event.
     */
    private void onDisagreeClicked(DialogInterface dialog, int which) {
        AiPrefs.setExperienceImprovementPlan(getContext(), false);
        if (callback != null) {
            callback.onClick(dialog, which);
        }
    }

    private void applyCutoutMode() {
        // On Android 11 and later the window may extend into the display cutout on every edge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && dialog.getWindow() != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
            dialog.getWindow().setAttributes(params);
        }
    }
}
