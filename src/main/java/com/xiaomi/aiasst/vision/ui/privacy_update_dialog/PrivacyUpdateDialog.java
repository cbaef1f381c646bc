/*
 * Builds and immediately shows a non-cancelable privacy update prompt. Its message embeds a
 * version string and ends in a tappable link to the privacy page. The constructor does all the
 * work, so creating the object shows the dialog. The agree and refuse buttons report true or false
 * through the ButtonClick callback.
 */
package com.xiaomi.aiasst.vision.ui.privacy_update_dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.xiaomi.aiasst.vision.R;

import miuix.appcompat.app.AlertDialog;

public class PrivacyUpdateDialog {
    private final Context mContext;
    private AlertDialog.Builder builder;
    private static final String PRIVACY_URL = "https://privacy.example/ai-toolbox/zh_CN/";
    /**
     * May be null; both button handlers check it before calling.
     */
    private final ButtonClick mButtonClick;

    public PrivacyUpdateDialog(String version, Context mContext, ButtonClick mButtonClick) {
        this.mContext = mContext;
        this.mButtonClick = mButtonClick;
        initAlertDialog(version);
    }

    @SuppressLint("PrivateResource")
    private void initAlertDialog(String version) {
            builder = new AlertDialog.Builder(mContext, R.style.AlertDialog_Theme_DayNight);
            builder.setTitle(R.string.privacy_update_text);
            builder.setMessage(getContentText(version));
            // Not cancelable, so the back key and taps outside do not close it, and the user has
            // to pick a button.
            builder.setCancelable(false);
            builder.setNegativeButton(R.string.refuse_text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mButtonClick != null) {
                        mButtonClick.onClick(false);
                    }
                }
            });
            builder.setPositiveButton(R.string.agree_text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mButtonClick != null) {
                        mButtonClick.onClick(true);
                    }
                }
            });
            final AlertDialog dialog = builder.create();
            // A system alert window type lets the dialog show from a context that is not an
            // activity, above other apps.
            dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
            dialog.show();
            // A ClickableSpan only reacts to taps when its TextView uses LinkMovementMethod; this
            // is set on the message view after show().
            dialog.getMessageView().setMovementMethod(LinkMovementMethod.getInstance());
    }

    private SpannableString getContentText(String version) {
        // The version goes into the format string wrapped in line breaks, so it sits on a line of
        // its own within the content.
        String descContent = String.format(mContext.getString(R.string.update_privacy_content), "\n" + version + "\n");
        SpannableString spannableString = new SpannableString(descContent);
        // the link text sits at the end of the content, before the final character
        spannableString.setSpan(getClickableSpan(), descContent.length() - 7, descContent.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private ClickableSpan getClickableSpan() {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // NEW_TASK is needed because the context may not be an activity.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(PRIVACY_URL));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                System.exit(0);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Keeps the theme's link color but drops the default underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
    }

    /**
     * isAgree is true for the agree button and false for the refuse button.
     */
    public interface ButtonClick {
        void onClick(Boolean isAgree);
    }

}
