/*
 * Privacy consent screen with exit and agree buttons, where agree is enabled only while the
 * sliding switch is checked. The agreement text is built from HTML with the agreement and privacy
 * URLs and its links are made tappable. Both buttons post the outcome under the key
 * "key_agree_privacy_permission" on LiveDataBus and then finish. Agreeing also saves the privacy
 * switch, records agreement through PrivacyManager and, where tracking is supported, turns on the
 * tracking client.
 */
package com.xiaomi.aiasst.vision.ui.translation;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.xiaomi.aiasst.vision.R;

import common.AgreementUrls;

import app.device2.FeatureCheck;
import app.privacy.PrivacyManager;
import app.track.OneTrackClient;
import app.util.AiPrefs;

import app.vision.log.Logger;

import miuix.appcompat.app.AppCompatActivity;
import miuix.slidingwidget.widget.SlidingButton;

import com.xiaomi.aiasst.vision.utils.LiveDataBus;

public class UserPrivacyPermissionDialogActivity extends AppCompatActivity {

    private final static String TAG = "UserPrivacyPermissionDialogActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_privacy_permission);
        initViews();

        FeatureCheck.isTrackingSupported();
    }

    private void initViews() {
        findViewById(R.id.btn_exit).setOnClickListener(this::onExitClicked);

        View agreeButton = findViewById(R.id.btn_agree);
        agreeButton.setOnClickListener(this::onAgreeClicked);

        SlidingButton slidingButton = findViewById(R.id.sliding_button);
        // The initial state must be copied from the switch here, because the listener below fires
        // only on later changes.
        agreeButton.setEnabled(slidingButton.isChecked());
        slidingButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreeButton.setEnabled(isChecked);
            }
        });

        TextView agreementTextView = findViewById(R.id.agreement);
        // The privacy_statement string takes the agreement URL and the privacy URL as its two
        // format arguments; the links parsed from the HTML respond to taps only because of the
        // LinkMovementMethod set next.
        agreementTextView.setText(Html.fromHtml(
                getString(R.string.privacy_statement, AgreementUrls.getAgreementUrl(), AgreementUrls.getPrivacyUrl()), Html.FROM_HTML_MODE_LEGACY));
        agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void onExitClicked(View view) {
        saveAgreementState(false);
        finish();
    }

    private void onAgreeClicked(View view) {
        Logger.d(TAG, "user agree");
        AiPrefs.setPrivacySwitch(this, true);
        PrivacyManager.agreePrivacy(this);
        Logger.d(TAG, "set OneTrack setNetworkAccessEnabled is true");
        // The tracking client is enabled and initialized only when the device supports tracking.
        if (FeatureCheck.isTrackingSupported()) {
            OneTrackClient.getInstance().setEnabled(true);
            OneTrackClient.initTracker();
        }
        saveAgreementState(true);
        finish();
    }

    /**
     * Exit and agree both pass through here before finishing, so observers of this key learn the
     * user's choice even though the activity itself returns nothing.
     */
    private void saveAgreementState(Boolean value) {
        LiveDataBus.getInstance()
                .with("key_agree_privacy_permission", Boolean.class)
                .postValue(value);
    }
}
