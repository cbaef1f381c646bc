/*
 * Hosts the AI subtitle settings screen. The launch intent's extras are logged, reported to
 * OneTrackHelper and handed to an AiSubtitlesSettingFragment placed in the container. The bottom
 * button is driven by integer states arriving on the LiveDataBus channel
 * "ai_subtitles_setting_page_button_state_event", and only the enabled state lets a click start
 * the subtitle window through AiTranslateService. When the page was entered from either of the two
 * translation windows, leaving it asks AiTranslateService to reopen the navigation control float
 * window. A later intent re-reads the extras and republishes them on "start_download_event"
 * instead of rebuilding the fragment.
 */
package com.xiaomi.aiasst.vision.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.control.translation.onetrack.OneTrackHelper;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.utils.LiveDataBus;
import com.xiaomi.aiasst.vision.utils.PackageUtil;

import miuix.animation.Folme;
import miuix.appcompat.app.AppCompatActivity;

/**
 * Ai字幕设置界面
 */
@Deprecated
public class AiSubtitleSettingActivity extends AppCompatActivity {
    private static final String TAG = "AiVision_AiSubtitleSettingActivity";
    /**
     * 从翻译控制浮窗进入此页面
     */
    private static final String fromFloatWindow = "AiTranslateControlFloatWindow";
    /**
     * These are entrance names: if "entranceName" matches either one when the page closes, the
     * control float window is reopened.
     */
    private static final String fromLanguageWindow = "AiTranslateLanguageWindowDialog";
    /**
     * These are button states posted on the bus; any other value leaves the button as it was.
     */
    public static final int ENABLED_BUTTON = 1;
    public static final int NOT_ENABLED_BUTTON = 2;
    public static final int DEFAULT_BUTTON = 3;

    private Button bottomButton;
    /**
     * Holds the extras of the latest intent. Only onCreate passes them to the fragment; a later
     * intent just replaces this field.
     */
    private Bundle extras;

    /**
     * Stays null when there are no extras or no "entranceName" key, and then
     * callbackIntentEntrance does nothing.
     */
    private String intentEntranceName = null;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SmartLog.i(TAG, "onNewIntent===");
        initData(intent);
        Bundle data = intent.getExtras();
        if (data != null) {
            // The fragment already exists at this point, so the new extras reach it through the
            // bus rather than through newInstance.
            LiveDataBus.get().with("start_download_event", Bundle.class).setValue(data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SmartLog.i(TAG, "onCreate===");
        final Intent intent = getIntent();

        // initData must run before showFragment, because the fragment is built from the extras
        // that initData stores.
        initData(intent);
        setContentView();
        showFragment();

        initLiveDataListener();
    }

    private void initData(Intent intent) {
        extras = intent.getExtras();
        if (extras != null) {
            intentEntranceName = extras.getString("entranceName");

            String exposureChannel = extras.getString("exposure_channel");
            String channelSource = extras.getString("channel_source");
            SmartLog.i(TAG, "intent entrance name : " + intentEntranceName);
            SmartLog.i(TAG, "intent exposure channel : " + exposureChannel);
            SmartLog.i(TAG, "intent channel source : " + channelSource);

            exposeChannelAnalyse(exposureChannel,channelSource);
        }
    }

    private void exposeChannelAnalyse(String exposureChannel, String channelSource) {
        // The channel source is kept only for an automatic jump from "xiaoai_query" or "翻译浮窗". For
        // example, exposure "自动跳转" with source "xiaoai_query" records both values, while the same
        // source with any other exposure records the source as null.
        if (TextUtils.equals("自动跳转", exposureChannel)
                && (TextUtils.equals("xiaoai_query", channelSource) || TextUtils.equals("翻译浮窗", channelSource))) {
            OneTrackHelper.recordSubtitlesDownloadSetting(exposureChannel, channelSource);
        } else {
            OneTrackHelper.recordSubtitlesDownloadSetting(exposureChannel, null);
        }
    }

    protected void setContentView() {
        super.setContentView(R.layout.ai_subtitles_activity_layout);
        bottomButton = findViewById(R.id.button);

        Folme.useAt(bottomButton).touch().setScale(1f).handleTouchOf(bottomButton);
    }

    private void showFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        AiSubtitlesSettingFragment fragment = AiSubtitlesSettingFragment.newInstance(extras);
        transaction.replace(R.id.container, fragment);
        // commitNow applies the replace synchronously, so the fragment is attached before onCreate
        // goes on to register the bus observer.
        transaction.commitNow();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Both the back path and finish end here, so closing the page either way can reopen the
        // control window.
        callbackIntentEntrance();
    }

    @Override
    public void finish() {
        super.finish();
        callbackIntentEntrance();
    }

    private void callbackIntentEntrance() {
        if (intentEntranceName == null)
            return;
        if (intentEntranceName.equals(fromFloatWindow) || intentEntranceName.equals(fromLanguageWindow)) {
            sendOpenAiTranslateControlFloatWindowEvent();
        }
    }

    private void sendOpenAiTranslateControlFloatWindowEvent() {
        final Intent intent = new Intent("com.xiaomi.aiasst.vision.control.translation.AiTranslateService");
        intent.setPackage(getPackageName());
        intent.putExtra("from", "InternalAiSubtitlesSettingActivity");
        intent.putExtra("floatingWindowType", "startNavigationControlFloatingWindow");
        startService(intent);
    }

    private void initLiveDataListener() {
        LiveDataBus.get().with("ai_subtitles_setting_page_button_state_event", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer state) {
                // A state equal to the stored tag is ignored, so the text and listener are
                // rewritten only when the state changes.
                if (bottomButton.getTag() == state)
                    return;
                bottomButton.setTag(state);
                switch (state) {
                    case ENABLED_BUTTON:
                        bottomButton.setText(R.string.open_ai_subtitle_button_text);
                        bottomButton.setEnabled(true);
                        bottomButton.setOnClickListener(AiSubtitleSettingActivity.this::openAiSubtitlesButtonClick);
                        break;
                    case NOT_ENABLED_BUTTON:
                        // Both non-enabled states clear the click listener and disable the button;
                        // they differ only in their text.
                        bottomButton.setOnClickListener(null);
                        bottomButton.setText(R.string.language_pack_downloading_now_hint);
                        bottomButton.setEnabled(false);
                        break;
                    case DEFAULT_BUTTON:
                        bottomButton.setOnClickListener(null);
                        bottomButton.setText(R.string.download_language_package_button_text);
                        bottomButton.setEnabled(false);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void openAiSubtitlesButtonClick(View view) {
        final Intent intent = new Intent("com.xiaomi.aiasst.vision.control.translation.AiTranslateService");
        intent.setPackage(getPackageName());
        intent.putExtra("from", "InternalAiSubtitlesSettingActivity");
        intent.putExtra("floatingWindowType", "startAiSubtitlesWindow");
        startService(intent);

        // This reports success to an activity that launched this page for a result.
        setResult(RESULT_OK);

        // Clearing the entrance name stops the finish path from also reopening the navigation
        // control window after the subtitle window was started.
        intentEntranceName = null;

        PackageUtil.removeAllActivityExceptSplitScreenTask();
        this.overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the bus observers tied to this activity so the bus no longer references it after
        // destruction.
        LiveDataBus.get().removeListDataObservers(this);
    }


}
