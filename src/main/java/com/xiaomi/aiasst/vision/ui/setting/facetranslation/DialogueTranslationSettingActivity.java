package com.xiaomi.aiasst.vision.ui.setting.facetranslation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.xiaomi.aiasst.vision.R;

import app.lorlelin.LorleLinSettingsFragment;
import app.settings.BaseFragmentActivity;

/**
 * The dialogue translation settings screen, opened from the dialogue pages' settings button; its
 * content is LorleLinSettingsFragment.
 */
public class DialogueTranslationSettingActivity extends BaseFragmentActivity {

    /** The request code that AiLorleLinActivity reads the settings' result under. */
    public static final int REQUEST_CODE_SETTING = 17;

    public static void start(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, DialogueTranslationSettingActivity.class));
        }
    }

    public static void startForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, DialogueTranslationSettingActivity.class), REQUEST_CODE_SETTING);
    }

    @Override
    protected boolean usesDefaultLayout() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            LorleLinSettingsFragment fragment = LorleLinSettingsFragment.newInstance(getIntent());
            getSupportFragmentManager().beginTransaction().replace(R.id.containerGroup, fragment).commit();
        }
    }
}
