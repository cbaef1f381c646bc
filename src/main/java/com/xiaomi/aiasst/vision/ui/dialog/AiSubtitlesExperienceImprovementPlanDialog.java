/*
 * Builds and shows one shared, non-cancelable system-alert dialog asking the user to join an
 * experience improvement plan. getInstance keeps the first Context it is given until onDestroy
 * clears the static reference. Agreeing or declining saves the choice with AiPrefs and forwards
 * the click to the listener passed to showDialog. A tappable span in the message opens a plan page
 * and dismisses the dialog without saving a choice.
 */
package com.xiaomi.aiasst.vision.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;

import com.xiaomi.aiasst.vision.R;
import app.device2.FeatureCheck;
import com.xiaomi.aiasst.vision.utils.TransNameHelper;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.control.translation.onetrack.OneTrackHelper;
import app.util.AiPrefs;

import miuix.appcompat.app.AlertDialog;

public class AiSubtitlesExperienceImprovementPlanDialog {

    private static final String TAG = "AiSubtitlesExperienceImprovementPlanDialog";

    public static final String EXPERIENCE_IMPROVEMENT_PLAN_URL = "https://privacy.example/AI-toolbox-CEIP/zh_CN/";
    public static final String EXPERIENCE_IMPROVEMENT_PLAN_URL_NEW = "https://privacy.example/Translate-CEIP/zh_CN/";

    /**
     * Static singleton: later getInstance calls ignore their context argument while an instance
     * exists.
     */
    private static AiSubtitlesExperienceImprovementPlanDialog dialog;

    private Context mContext;
    private AlertDialog alertDialog;


    public static AiSubtitlesExperienceImprovementPlanDialog getInstance(Context context) {
        if (dialog == null) {
            dialog = new AiSubtitlesExperienceImprovementPlanDialog(context);
        }
        return dialog;
    }

    private AiSubtitlesExperienceImprovementPlanDialog(Context mContext) {
        this.mContext = mContext;
        initAlertDialog();
    }

    /**
     * Set by showDialog and cleared by cancelDialog, so a dismissal through cancelDialog never
     * reaches the caller's listener.
     */
    private DialogInterface.OnClickListener onClickListener;

    private void initAlertDialog() {
        alertDialog = new AlertDialog.Builder(getContext(), R.style.AlertDialog_Theme_DayNight)
                .setTitle(R.string.join_improvement_plan)
                .setMessage(getMessageContent())
                .setPositiveButton(R.string.agree_join, (dialog, whichButton) -> {
                    // Accepting stores true, records expose event 2, then forwards the button
                    // click to the caller.
                    AiPrefs.setExperienceImprovementPlan(getContext(), true);
                    OneTrackHelper.recordExpose(2);
                    if (onClickListener != null) {
                        onClickListener.onClick(dialog, whichButton);
                    }
                })
                .setNegativeButton(R.string.not_join_improvement_plan, (dialog, whichButton) -> {
                    // Declining stores false and, unlike accepting, records no expose event.
                    AiPrefs.setExperienceImprovementPlan(getContext(), false);
                    if (onClickListener != null) {
                        onClickListener.onClick(dialog, whichButton);
                    }
                })
                .setCancelable(false)
                .create();
        //Show the dialog as a system alert window
        alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    }

    private SpannableString getMessageContent() {
        String content = getContext().getString(TransNameHelper.trans(R.string.join_improvement_plan_dialog_content));

        // The span runs from length-21 to length-13, the eight characters counted back from the
        // end; for a 100-character message that is indices 79 to 86. The text must be at least 21
        // characters long.
        SpannableString string = new SpannableString(content);
        //Make the link part near the end of the message clickable
        string.setSpan(getClickableSpan(), string.length() - 21, string.length() - 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    private ClickableSpan getClickableSpan() {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Which of the two plan constants is opened depends on
                // TransNameHelper.isUseNewAppName().
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(TransNameHelper.isUseNewAppName() ? EXPERIENCE_IMPROVEMENT_PLAN_URL_NEW : EXPERIENCE_IMPROVEMENT_PLAN_URL));
                // Needed because the stored context may not be an Activity, and starting an
                // activity from other contexts requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                // Dismisses without a button press, so no preference is written for this path.
                cancelDialog();
                OneTrackHelper.recordExpose(3);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(true);
            }
        };
    }

    private Context getContext() {
        return mContext;
    }

    public void showDialog(DialogInterface.OnClickListener onClickListener) {
        // A call made while the dialog is already visible is skipped, keeping the earlier
        // listener.
        boolean show = alertDialog != null && !alertDialog.isShowing();
        SmartLog.i(TAG, "showDialog, needShow: " + show);
        if (show) {
            this.onClickListener = onClickListener;
            alertDialog.show();
            // LinkMovementMethod routes taps on the message text to the ClickableSpan.
            alertDialog.getMessageView().setMovementMethod(LinkMovementMethod.getInstance());
            OneTrackHelper.recordExpose(1);
        }
    }

    public void cancelDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            onClickListener = null;
            alertDialog.dismiss();
        }
    }

    /**
     * Clearing the static instance lets the next getInstance build a fresh dialog with a new
     * context.
     */
    public void onDestroy() {
        cancelDialog();
        alertDialog = null;
        mContext = null;
        onClickListener = null;
        dialog = null;
    }
}
