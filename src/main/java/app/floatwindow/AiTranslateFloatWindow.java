/*
 * Builds the floating menu card with entries for live subtitles, cyraRex, photo and sound
 * translation, plus a query field, mic, settings and close icons. The constructor body uses view
 * fields that bindViews assigns, so those must already be set when it runs. The constructor then
 * hides entries the device or feature switches rule out, and wires click listeners that mostly
 * start another component and then run the hide callback. The close icon and the drag-to-close
 * gesture share closeAction behind a confirmation check. A Handler, a ServiceConnection and an
 * AIDL callback pass screenshot messages 1 to 3 among themselves.
 */
package app.floatwindow;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.miui.screenshot.ITakeScreenshotInterface;
import com.miui.screenshot.ITakeScreenshotResultCallback;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.AiTranslateService;
import com.xiaomi.aiasst.vision.ui.MainActivity;
import com.xiaomi.aiasst.vision.ui.facetranslation.ui.AiLorleLinActivity;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.GestureDragListener;

import entry.EntryType;

import callback.Callback;

import app.vision.log.Logger;

import miuix.animation.Folme;
import miuix.animation.property.ViewProperty;
import miuix.view.HapticCompat;

import com.xiaomi.aiasst.vision.control.translation.handle.AiTranslateHandleControl;

import floatingcard.BaseFloatingCard;

import app.track.TrackEvents;

import app.util.AiPrefs;
import app.util.AccessibilityUtils;
import util.AppUtils;
import app.util.DeviceUtils;
import util.FeatureSwitch;
import app.util.InputMethodHelper;
import app.util.PhotoScreenTranslationManager;
import app.util.ToastUtils;
import util.WindowUtils;

import app.track2.PageState;
import app.track2.TranslateFeature;

import app.view.styleable.AppContextHolder;

import subtitle.SubtitleDialogManager;

import closeconfirm.CloseConfirmManager;

import viewstyle.ViewStyler;

import settings.SettingsPrefs;

public class AiTranslateFloatWindow extends BaseFloatingCard {

    /**
     * Entry buttons with their icon and label. refreshThemeIfChanged recolours the icons and
     * labels, and setupFolmeTouch gives the buttons their touch tint.
     */
    private View aiTranslateButton;
    private View cameraTranslateButton;
    private View cyraRexButton;
    private TextView aiTranslationText;
    private TextView cameraTranslateText;
    private TextView cyraRexText;
    private ImageView aiTranslateImage;
    private ImageView cameraTranslateImage;
    private ImageView cyraRexImage;

    /**
     * Sound entry whose label and icon switch on FeatureSwitch.isSupportVoiceTrans in
     * updateSoundTranslateLabels.
     */
    private View soundTranslateButton;
    private ImageView soundTranslateImage;
    private TextView soundTranslateText;

    private ImageView micView;

    private ImageView settingView;
    private ImageView closeView;
    private TextView titleView;
    private TextView wordQueryHintView;
    /**
     * Views view1 to view3 are hidden together with the entry they go with: view1 with the live
     * subtitle entry, view2 with cyraRex and view3 with the camera entry.
     */
    private View refreshViewOne;
    private View refreshViewThree;
    private View refreshViewTwo;
    private ConstraintLayout titleLayout;
    /**
     * Hides the window. closeAction and the entries that leave the menu run it.
     */
    private Callback onHideCallback;
    /**
     * Night-mode bits of uiMode seen at the last theme refresh. They are compared so that a
     * refresh only happens on a real change.
     */
    private int uiModeFlags;

    /**
     * Binder proxy to the screenshot service. It is set in onServiceConnected and reset to null
     * after unbinding.
     */
    private ITakeScreenshotInterface mScreenshotService;

    /**
     * Result callback registered with the screenshot service. Message 3 unregisters it and unbinds
     * only when it is non-null.
     */
    private ScreenshotResultCallback resultCallback;
    
    /**
     * Card body whose height the gesture bar drives.
     */
    private ConstraintLayout floatWindowLayout;
    private ViewGroup gestureBar;
    
    /**
     * Run when the fade-out started by a tap on the query field ends.
     */
    private Callback onExitCallback;

    @Override
    public int getLayoutId() {
        return R.layout.floatwindow_menu_new;
    }

    // UI模式变化时刷新主题
    public void refreshThemeIfChanged() {
        // Masking keeps only the night bits, so other uiMode bits such as the UI type never
        // trigger a refresh.
        int currentUiMode = getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiModeFlags != currentUiMode) {
            uiModeFlags = currentUiMode;
            // Colours and drawables are re-read from the context so that they resolve against the
            // new night mode.
            titleView.setTextColor(getContext().getColor(R.color.ai_translation_box_textcolor));
            settingView.setImageResource(R.drawable.icon_setting);
            closeView.setImageResource(R.drawable.ic_close_popup);
            wordQueryHintView.setBackground(getContext().getDrawable(R.drawable.float_window_menu_input_text_bg));
            wordQueryHintView.setTextColor(getContext().getColor(R.color.ai_translation_search_text_color));
            micView.setImageResource(R.drawable.ic_mic);
            aiTranslateImage.setImageResource(R.drawable.ic_ai_popup);
            aiTranslationText.setTextColor(getContext().getColor(R.color.ai_translation_box_textcolor));
            cyraRexImage.setImageResource(R.drawable.ic_screen_popup);
            cyraRexText.setTextColor(getContext().getColor(R.color.ai_translation_box_textcolor));
            cameraTranslateImage.setImageResource(R.drawable.ic_photo_popup);
            cameraTranslateText.setTextColor(getContext().getColor(R.color.ai_translation_box_textcolor));
            // Tint colours are read inside setupFolmeTouch, so calling it again picks up the new
            // theme.
            setupFolmeTouch();
            updateSoundTranslateLabels();
            SubtitleDialogManager.getInstance().refreshTheme();
        }
    }

    public void refreshVisibility() {
        // Re-evaluates the AI subtitle switch, which may have changed since construction.
        updateAiTranslateVisibility();
    }

    // 手势拖拽处理
    private void setupGestureBar() {
        // The listener reads current and maximum heights from the overrides below and reports new
        // heights and expand or close gestures back through them.
        gestureBar.setOnTouchListener(new GestureDragListener() {
            @Override
            protected int getCurrentHeight() {
                return floatWindowLayout.getMeasuredHeight();
            }

            @Override
            protected int getMaxHeight() {
                // The limit is the measured height of the whole content view, not of the card
                // body.
                return AiTranslateFloatWindow.this.getContentView().getMeasuredHeight();
            }

            @Override
            protected void onHeightChanged(int startY, int endY) {
                // Sets the height directly through the animation state without animating, so the
                // card tracks each reported position.
                Folme.use(floatWindowLayout).state().setTo(ViewProperty.HEIGHT, endY);
            }

            @Override
            protected void onExpandGesture() {
                HapticCompat.performHapticFeedback(gestureBar, 13);
                // NEW_TASK is required because the application context is not an activity.
                // CLEAR_TASK drops any existing task for the activity before it starts.
                Intent intent = new Intent(AppContextHolder.getAppContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                AppContextHolder.getAppContext().startActivity(intent);
            }

            @Override
            protected void onCloseGesture() {
                HapticCompat.performHapticFeedback(gestureBar, 13);
                TrackEvents.trackPageExit("613.2.8.1.14175");
                // closeAction is handed to the confirmation manager and is run here only when
                // shouldCloseNow returns true.
                if (CloseConfirmManager.getInstance().shouldCloseNow(AiTranslateFloatWindow.this.getContext(), closeAction)) {
                    closeAction.run();
                }
            }

            @Override
            protected void requestDisallowIntercept(boolean disallowIntercept) {
                // Stops parent views from intercepting touches while the listener asks for it.
                gestureBar.getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
            }
        });
    }

    // 接口实现类
    private final Callback closeAction = new Callback() {
        @Override
        public void run() {
            onHideCallback.run();
            AiTranslateHandleControl.getInstance(AiTranslateFloatWindow.this.getContext()).notifyATWindsStatusChanged(4, 4, null);
        }
    };

    public AiTranslateFloatWindow(Context context, Callback hideCallback, Callback settingMenuCallback, Callback exitCallback, Callback micCallback) {
        super(context);
        onHideCallback = hideCallback;
        onExitCallback = exitCallback;
        // Records the initial night mode, so the first refreshThemeIfChanged acts only on a later
        // change.
        uiModeFlags = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        // Limited mode hides mic, cyraRex and camera entries with view2 and view3, whatever the
        // support checks below return.
        if (DeviceUtils.isLimitedMode()) {
            micView.setVisibility(View.GONE);
            cyraRexButton.setVisibility(View.GONE);
            refreshViewTwo.setVisibility(View.GONE);
            cameraTranslateButton.setVisibility(View.GONE);
            refreshViewThree.setVisibility(View.GONE);
        }
        final Context finalContext = context;
        // The sound entry is hidden only when voice translation is off and the voice assist app is
        // missing. Either one keeps it visible.
        if (!FeatureSwitch.isSupportVoiceTrans() && !AppUtils.isVoiceAssistInstalled(finalContext)) {
            soundTranslateButton.setVisibility(View.GONE);
        }
        if (!PhotoScreenTranslationManager.isPhotoTranslationSupported(finalContext)) {
            cameraTranslateButton.setVisibility(View.GONE);
            refreshViewThree.setVisibility(View.GONE);
        }
        if (!PhotoScreenTranslationManager.isScreenTranslationSupported(finalContext)) {
            cyraRexButton.setVisibility(View.GONE);
            refreshViewTwo.setVisibility(View.GONE);
        }
        // Applies the AI subtitle switch and picks the sound label variant for the starting state.
        updateAiTranslateVisibility();
        updateSoundTranslateLabels();
        aiTranslateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debug("AiTranslateControlFloatWindow", "agreement =" + AiPrefs.isPrivacySwitchOn(context));
                // Starts the translation service with a from extra marking this window as the
                // origin, clears other activities, then hides the menu.
                final Intent intent = new Intent(context, AiTranslateService.class);
                Bundle bundle = new Bundle();
                bundle.putString("from", "startTranslateFromControlWindow");
                intent.putExtras(bundle);
                context.startService(intent);
                AppUtils.finishOtherActivities();
                hideCallback.run();
                TrackEvents.trackClick(PageState.HALF, TranslateFeature.LIVE_SUBTITLE, PageState.HALF);
            }
        });
        cyraRexButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding and tracking run only when launchScreenTranslation invokes this lambda.
                PhotoScreenTranslationManager.launchScreenTranslation(context, true, true, () -> {
                    hideCallback.run();
                    // Multi-window launches are tracked separately. Only the full-screen case sets
                    // the page type to the floating window entry.
                    if (WindowUtils.isMultiWindowMode(null)) {
                        TrackEvents.trackClick(PageState.HALF, TranslateFeature.MULTIPLE_SCREEN_TRANSLATE, PageState.HALF);
                    } else {
                        MainActivity.Companion.setPageType(EntryType.FLOATING_WINDOW);
                        TrackEvents.trackClick(PageState.HALF, TranslateFeature.SCREEN_TRANSLATE, PageState.HALF);
                    }
                });
            }
        });
        cameraTranslateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu hides only when startPhotoTranslation returns true. On false it stays
                // open.
                boolean handled = PhotoScreenTranslationManager.startPhotoTranslation(context, true);
                if (handled) {
                    hideCallback.run();
                    TrackEvents.trackClick(PageState.HALF, TranslateFeature.PICTURE_TRANSLATE, PageState.HALF);
                }
            }
        });
        soundTranslateButton.setOnClickListener(view -> {
            onSoundTranslateClick(context, hideCallback, view);
        });
        micView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                micCallback.run();
                TrackEvents.tap(PageState.HALF, TranslateFeature.VOICE_BUTTON, PageState.HALF);
            }
        });
        wordQueryHintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 针对隐私输入法显示toast提示
                if (InputMethodHelper.isPrivacyInputEnabled(context)) {
                    ToastUtils.showToast(context.getString(R.string.input_method_privacy_mode_hint), Toast.LENGTH_LONG);
                } else {
                    // Otherwise the menu fades out, and onExitCallback runs when the alpha
                    // animation ends.
                    playExitAnimation();
                }
                // The tap is tracked whether the toast was shown or the menu exited.
                TrackEvents.tap(PageState.HALF, TranslateFeature.EDIT_AREA, PageState.HALF);
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackEvents.trackPageExit("613.2.8.1.14175");
                if (CloseConfirmManager.getInstance().shouldCloseNow(AiTranslateFloatWindow.this.getContext(), closeAction)) {
                    closeAction.run();
                }
            }
        });
        settingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingMenuCallback.run();
                // Marks that the settings screen has been entered.
                SettingsPrefs.setSettingsEntered(context, Boolean.TRUE);
            }
        });
    }

    @Override
    protected void bindViews() {
        // Every view is looked up first, because the tint, accessibility and gesture setup at the
        // end of this method read these fields.
        titleLayout = getContentView().findViewById(R.id.title_view);
        titleView = getContentView().findViewById(R.id.window_title_view);
        settingView = getContentView().findViewById(R.id.setting_view);
        closeView = getContentView().findViewById(R.id.close_view);
        micView = getContentView().findViewById(R.id.menu_mic);
        wordQueryHintView = getContentView().findViewById(R.id.word_query_hint_view);
        aiTranslateButton = getContentView().findViewById(R.id.ai_translate_button);
        aiTranslateImage = getContentView().findViewById(R.id.ai_translate_image);
        aiTranslationText = getContentView().findViewById(R.id.ai_translation_text);
        refreshViewOne = getContentView().findViewById(R.id.view1);
        cyraRexButton = getContentView().findViewById(R.id.screen_translate_button);
        cyraRexImage = getContentView().findViewById(R.id.screen_translate_image);
        cyraRexText = getContentView().findViewById(R.id.screen_translate_text);
        refreshViewTwo = getContentView().findViewById(R.id.view2);
        cameraTranslateButton = getContentView().findViewById(R.id.camera_translate_button);
        cameraTranslateImage = getContentView().findViewById(R.id.camera_translate_image);
        cameraTranslateText = getContentView().findViewById(R.id.camera_translate_text);

        refreshViewThree = getContentView().findViewById(R.id.view3);

        soundTranslateButton = getContentView().findViewById(R.id.sound_translate_button);
        soundTranslateImage = getContentView().findViewById(R.id.sound_translate_image);
        soundTranslateText = getContentView().findViewById(R.id.sound_translate_text);

        // Both must be found before setupGestureBar, whose listener reads them on every drag.
        gestureBar = getContentView().findViewById(R.id.gesture_bar);
        floatWindowLayout = getContentView().findViewById(R.id.float_window);

        setupFolmeTouch();
        ViewStyler.applyIconStyle(closeView);
        ViewStyler.applyIconStyle(settingView);
        ViewStyler.applyIconStyle(micView);

        bindButtonViews();
        setupGestureBar();
    }

    private void updateAiTranslateVisibility() {
        // Returns without effect if the views are not yet bound.
        if (refreshViewOne == null || aiTranslateButton == null) return;
        if (FeatureSwitch.isSupportAiSubtitles()) {
            refreshViewOne.setVisibility(View.VISIBLE);
            aiTranslateButton.setVisibility(View.VISIBLE);
        } else {
            refreshViewOne.setVisibility(View.GONE);
            aiTranslateButton.setVisibility(View.GONE);
        }
    }

    private void updateSoundTranslateLabels() {
        if (soundTranslateText == null || soundTranslateImage == null) return;
        // With voice translation the entry shows the character-translation label and icon,
        // otherwise the simultaneous translation ones. The content description follows the label.
        if (FeatureSwitch.isSupportVoiceTrans()) {
            soundTranslateText.setText(getContext().getString(R.string.voice_char_translation));
            soundTranslateImage.setImageResource(R.drawable.icon_float_window_char_trans);
            soundTranslateButton.setContentDescription(getContext().getString(R.string.voice_char_translation));
        } else {
            soundTranslateText.setText(getContext().getString(R.string.si_translate));
            soundTranslateImage.setImageResource(R.drawable.ic_dialog_popup);
            soundTranslateButton.setContentDescription(getContext().getString(R.string.si_translate));
        }
        // The text colour is reapplied on every call, so a theme refresh updates it as well.
        soundTranslateText.setTextColor(getContext().getColor(R.color.ai_translation_box_textcolor));
    }

    private void onSoundTranslateClick(Context context, Callback hideCallback, View view) {
        // Three outcomes are tried in order: the in-app voice translation activity, then the
        // subtitle dialog if the installed version supports it, then the external activity or the
        // market page.
        if (FeatureSwitch.isSupportVoiceTrans()) {
            TrackEvents.trackPageExit("613.2.5.1.14171");
            Intent voiceTransIntent = new Intent(context, AiLorleLinActivity.class);
            voiceTransIntent.putExtra("from", "suspended_layer");
            // CLEAR_TOP brings an existing instance of the activity forward and drops the
            // activities above it.
            voiceTransIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivitySafely(context, voiceTransIntent);
            hideCallback.run();
            TrackEvents.trackClick(PageState.HALF, TranslateFeature.DIALOG_TRANSLATE, PageState.HALF);
            return;
        }
        // The version code of the package selects between the subtitle dialog, the direct activity
        // and the market page below.
        int currentAppVersion = AppUtils.getAppVersionCode(context, "com.miui.voiceassist");
        Logger.debug("AiTranslateControlFloatWindow", "Ai sound_translate_button Button click, current appVersion= " + currentAppVersion);
        if (SubtitleDialogManager.isVersionSupported(currentAppVersion)) {
            // The menu is not hidden here. closeAction is handed to the dialog instead.
            SubtitleDialogManager.getInstance().show(closeAction);
            TrackEvents.trackClick(PageState.HALF, TranslateFeature.SIMULTANEOUS_TRANSLATE, PageState.HALF);
            return;
        }
        try {
            Intent intent;
            // At or above this version code the activity is started directly, and below it the
            // market detail page opens. Both branches then hide the menu.
            if (currentAppVersion >= 505105001) {
                intent = new Intent();
                intent.setComponent(new ComponentName("com.miui.voiceassist",
                        "com.xiaomi.voiceassistant.instruction.card.translation.TranslationSynchronizeActivity"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putString("from", "ai_translate_flow_window");
                intent.putExtras(bundle);
                MainActivity.Companion.setPageType(EntryType.FLOATING_WINDOW);
                startActivitySafely(context, intent);
            } else {
                AppUtils.openMiMarketDetail(context, "com.miui.voiceassist");
            }
            hideCallback.run();
            TrackEvents.trackClick(PageState.HALF, TranslateFeature.SIMULTANEOUS_TRANSLATE, PageState.HALF);
        } catch (Exception e) {
            Logger.errorWithException("AiTranslateControlFloatWindow", "occur exception: ", e);
        }
    }

    private void bindButtonViews() {
        // Reports these plain views, text and images to accessibility services as buttons.
        AccessibilityUtils.setClassNameForAccessibility(aiTranslateButton, Button.class);
        AccessibilityUtils.setClassNameForAccessibility(cyraRexButton, Button.class);
        AccessibilityUtils.setClassNameForAccessibility(cameraTranslateButton, Button.class);
        AccessibilityUtils.setClassNameForAccessibility(soundTranslateButton, Button.class);
        AccessibilityUtils.setClassNameForAccessibility(wordQueryHintView, Button.class);
        AccessibilityUtils.setClassNameForAccessibility(closeView, Button.class);
    }

    private void setupFolmeTouch() {
        // Colours come from the application context. The big tint goes to the entry icons and the
        // query field, the small tint to the header and mic icons.
        final int bigIconColor = AppContextHolder.getAppContext().getColor(R.color.folme_button_big_icon_tint_color);
        final int smallIconColor = AppContextHolder.getAppContext().getColor(R.color.folme_button_small_icon_tint_color);
        // Touches on the whole button drive the tint shown on its image.
        Folme.useAt(aiTranslateImage).touch().setTint(bigIconColor).handleTouchOf(aiTranslateButton);
        Folme.useAt(cyraRexImage).touch().setTint(bigIconColor).handleTouchOf(cyraRexButton);
        Folme.useAt(cameraTranslateImage).touch().setTint(bigIconColor).handleTouchOf(cameraTranslateButton);
        Folme.useAt(soundTranslateImage).touch().setTint(bigIconColor).handleTouchOf(soundTranslateButton);
        Folme.useAt(wordQueryHintView).touch().setTint(bigIconColor).handleTouchOf(wordQueryHintView);
        Folme.useAt(settingView).touch().setTint(smallIconColor).handleTouchOf(settingView);
        Folme.useAt(closeView).touch().setTint(smallIconColor).handleTouchOf(closeView);
        Folme.useAt(micView).touch().setTint(smallIconColor).handleTouchOf(micView);
    }

    /**
     * Catches and logs start failures such as a missing activity, so the click handler does not
     * throw.
     */
    private void startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.errorWithException("AiTranslateControlFloatWindow", "startActivitySafely: ", e);
        }
    }


    /**
     * A no-argument Handler uses the looper of the thread that creates the window. Calls that
     * arrive on binder threads reach here as messages 2 and 3.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    Intent intent = new Intent();
                    // Binds the screenshot service. onServiceConnected then sends message 2.
                    intent.setComponent(new ComponentName("com.miui.screenshot", "com.miui.screenshot.AiTranslateScreenshotService"));
                    getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                    break;
                }
                case 2: {
                    if (mScreenshotService != null) {
                        try {
                            // A result callback is registered and a long capture started only when
                            // the service allows it. Otherwise the binding is released at once.
                            if (mScreenshotService.checkCanLongScreenshot()) {
                                resultCallback = new ScreenshotResultCallback();
                                mScreenshotService.setTakeScreenshotResultCallback(resultCallback);
                                mScreenshotService.takeLongScreenshot();
                            } else {
                                getContext().unbindService(serviceConnection);
                                mScreenshotService = null;
                            }
                        } catch (Exception e) {
                            Logger.error("AiTranslateControlFloatWindow", "test the screen shot interface fail! ");
                        }
                    } else {
                        // Not yet connected: binding again makes onServiceConnected send message
                        // 2, which retries this step.
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName("com.miui.screenshot", "com.miui.screenshot.AiTranslateScreenshotService"));
                        getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                    }
                    break;
                }
                case 3: {
                    ParcelFileDescriptor pfd = null;
                    try {
                        // Reached after the result callback fires. It fetches the capture as a
                        // file descriptor and decodes it.
                        pfd = mScreenshotService.getLongScreenshotBitMap();
                        BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
                        if (resultCallback != null) {
                            mScreenshotService.unSetTakeScreenshotResultCallback(resultCallback);
                            getContext().unbindService(serviceConnection);
                            mScreenshotService = null;
                        }
                    } catch (Exception e) {
                        // 失败时忽略，描述符在 finally 中关闭
                    } finally {
                        // The descriptor is closed on every path, including when fetching or
                        // decoding throws.
                        if (pfd != null) {
                            try {
                                pfd.close();
                            } catch (Exception e) {
                            }
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * AIDL stub whose onEvent may run on a binder thread. It forwards message 3 to the handler
     * whatever eventStatus is.
     */
    class ScreenshotResultCallback extends ITakeScreenshotResultCallback.Stub {
        ScreenshotResultCallback() {
        }

        @Override
        public void onEvent(int eventStatus, String Msg) {
            Logger.debug("AiTranslateControlFloatWindow", "take long screenshot result callback event = " + eventStatus);
            Message message2 = new Message();
            message2.what = 3;
            messageHandler.sendMessage(message2);
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.debug("AiTranslateControlFloatWindow", "connect screen shot service onServiceConnected!");
            // Stores the proxy and posts message 2 to start the capability check. Disconnects are
            // only logged and leave this field as it was.
            mScreenshotService = ITakeScreenshotInterface.Stub.asInterface(service);
            Message message = new Message();
            message.what = 2;
            messageHandler.sendMessage(message);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger.debug("AiTranslateControlFloatWindow", "connect aic service onServiceDisconnected!");
        }
    };

    /**
     * The header and entry buttons share one alpha animation instance, and the query field gets
     * the scale animation.
     */
    private void playExitAnimation() {
        // 使用经典动画资源：透明度 + 缩放
        android.view.animation.Animation alphaAnim = android.view.animation.AnimationUtils.loadAnimation(
                AppContextHolder.getAppContext(),
                R.anim.ai_control_float_view_change_alpha_anim_out
        );
        android.view.animation.Animation scaleAnim = android.view.animation.AnimationUtils.loadAnimation(
                AppContextHolder.getAppContext(),
                R.anim.ai_control_float_view_change_scale_anim_out
        );

        // 给透明度动画添加监听器，在动画结束时执行退出操作
        alphaAnim.setAnimationListener(new android.view.animation.Animation.AnimationListener() {
            @Override
            public void onAnimationStart(android.view.animation.Animation animation) {
            }

            @Override
            public void onAnimationEnd(android.view.animation.Animation animation) {
                // The exit follows the end of the fade, not of the scale animation.
                onExitCallback.run();
            }

            @Override
            public void onAnimationRepeat(android.view.animation.Animation animation) {
            }
        });

        // 同时启动两个动画
        titleLayout.startAnimation(alphaAnim);
        aiTranslateButton.startAnimation(alphaAnim);
        cyraRexButton.startAnimation(alphaAnim);
        cameraTranslateButton.startAnimation(alphaAnim);
        soundTranslateButton.startAnimation(alphaAnim);
        wordQueryHintView.startAnimation(scaleAnim);
    }
}
