/*
 * Shows a non-cancelable alert about a privacy policy update, built and displayed as soon as the
 * object is constructed. The message embeds the update reason and ends in a tappable link to the
 * policy page. The agree and refuse buttons report true or false through ButtonClick.
 */
package com.xiaomi.aiasst.vision.ui.privacy;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.xiaomi.aiasst.vision.R;
import app.device2.FeatureCheck;
import com.xiaomi.aiasst.vision.utils.TransNameHelper;

import miuix.appcompat.app.AlertDialog;

public class PrivacyUpdateDialog {
    private AlertDialog.Builder builder;
    private final Context mContext;
    private final ButtonClick mButtonClick;
    private static final String PRIVACY_URL = "https://privacy.example/AI-toolbox/zh_CN/";
    private static final String PRIVACY_URL_NEW = "https://privacy.example/Translate/zh_CN/";

    public PrivacyUpdateDialog(String updateReason, Context context, ButtonClick clickListener) {
        mContext = context;
        mButtonClick = clickListener;
        initAlertDialog(updateReason);
    }

    private void initAlertDialog(String updateReason) {
        builder = new AlertDialog.Builder(mContext, R.style.AlertDialog_Theme_DayNight);
        builder.setTitle(R.string.privacy_update_text);
        builder.setMessage(getContentText(updateReason));
        // Not cancelable, so only the two buttons or the link end the prompt.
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
        AlertDialog dialog = builder.create();
        // Marks the window as a system alert so it can be shown from a non-activity context, above
        // other app windows.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
        TextView messageView = dialog.getMessageView();
        // The movement method is set after show(), once the message view exists. Without it the
        // ClickableSpan would not respond to taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private SpannableString getContentText(String updateReason) {
        String content = String.format(mContext.getString(TransNameHelper.trans(R.string.update_privacy_content)), "\n" + updateReason + "\n");
        SpannableString spannableString = new SpannableString(content);
        // The span covers the six characters just before the last one: for a 100-character
        // message, indexes 93 to 98. It relies on the localized template ending with the link text
        // followed by exactly one character.
        spannableString.setSpan(getClickableSpan(), content.length() - 7, content.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private ClickableSpan getClickableSpan() {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(TransNameHelper.isUseNewAppName() ? PRIVACY_URL_NEW : PRIVACY_URL));
                browseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(browseIntent);
                // Opening the policy page also ends the process, so no button choice is reported
                // in that case.
                System.exit(0);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in the theme's link color without an underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
    }

    public interface ButtonClick {
        void onClick(Boolean isClickAgree);
    }
}
