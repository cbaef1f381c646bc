package com.xiaomi.aiasst.vision.intent;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import com.xiaomi.aiasst.vision.control.translation.AiTranslateService;

import app.privacy.PrivacyManager;

/**
 * The entry that starts live subtitles from outside the app: the home-screen shortcut, settings
 * search and the app widget (action ACTION_START_AI_SUBTITLE). It hands its extras ("from" names
 * the entry) to the subtitle service and closes; without privacy consent the consent screen comes
 * first, and the service starts only once it is agreed.
 */
public class IntentAiTranslateServiceActivity extends ComponentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        if (PrivacyManager.isPrivacyNotAgreed()) {
            extras.putString("from_class_name", "IntentAiTranslateServiceActivity");
            PrivacyManager.showPrivacyDialogSimple(this, this, extras, agreed -> {
                if (agreed) {
                    startSubtitles(extras);
                }
                finish();
            });
            return;
        }
        startSubtitles(extras);
        finish();
    }

    private void startSubtitles(Bundle extras) {
        Intent intent = new Intent(this, AiTranslateService.class);
        intent.putExtras(extras);
        startService(intent);
    }
}
