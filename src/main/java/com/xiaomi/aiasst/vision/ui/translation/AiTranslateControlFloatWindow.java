/*
 * Builds the translation menu float window: a title bar with settings and close icons, a search
 * hint with a mic icon, and a row of entry buttons for AI, screen, camera and sound translation.
 * The constructor reads the view fields filled by findViewById, hides entries that the device or
 * feature switches do not support, and sets the click listeners. Each listener starts a service or
 * activity, runs one of the Action callbacks supplied by the caller, or opens the app market when
 * a required package is older than a minimum version. Night-mode changes reapply colours and
 * icons. A separate handler-driven path binds a screenshot service, requests a long screenshot and
 * reads back its bitmap.
 */
package com.xiaomi.aiasst.vision.ui.translation;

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
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.miui.screenshot.ITakeScreenshotInterface;
import com.miui.screenshot.ITakeScreenshotResultCallback;
import app.view.styleable.AppContextHolder;
import com.xiaomi.aiasst.vision.R;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.control.translation.AiTranslateService;
import com.xiaomi.aiasst.vision.control.translation.handle.AiTranslateHandleControl;
import com.xiaomi.aiasst.vision.control.translation.onetrack.OneTrackHelper;
import com.xiaomi.aiasst.vision.router.RouterUtil;
import com.xiaomi.aiasst.vision.ui.dialog.UpdateXiaoAiApplicationVersionDialog;
import com.xiaomi.aiasst.vision.ui.translation.srceentranslate.CyraRexSplitActivity;
import com.xiaomi.aiasst.vision.ui.translation.srceentranslate.view.RomUpgradeTipDialog;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.action.Action;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.shortcutmanager.CreateShortcutManager;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.windowcontrol.BaseAiTranslateChildWindowEvent;
import com.xiaomi.aiasst.vision.utils.DeviceUtil;
import com.xiaomi.aiasst.vision.utils.InputMethodManagerUtils;
import com.xiaomi.aiasst.vision.utils.PackageUtil;
import app.util.AiPrefs;
import com.xiaomi.aiasst.vision.utils.SplitScreenUtils;
import app.util.FeatureSwitch;
import com.xiaomi.aiasst.vision.utils.SystemUtils;
import com.xiaomi.aiasst.vision.utils.ToastManager;
import com.xiaomi.aiasst.vision.utils.TransNameHelper;

import miuix.internal.util.AnimHelper;

public class AiTranslateControlFloatWindow extends BaseAiTranslateChildWindowEvent {

    private static final String TAG = "AiVision_AiTranslateControlFloatWindow";

    public static final String PACKAGE_NAME_AI_ASST_VISION = "com.xiaomi.aiasst.vision";
    public static final String PACKAGE_NAME_SCANNER = "com.xiaomi.scanner";
    public static final String PACKAGE_NAME_XIAOAI = "com.miui.voiceassist";
    /**
     * Minimum version codes, compared with >= against PackageUtil.getAppVersionCode; for example
     * 13060901 passes the scanner check while 13060900 sends the user to the market instead.
     */
    public static final int PACKAGE_VERSION_SCANNER_SUPPORTED = 13060901;
    public static final int PACKAGE_VERSION_XIAOAI_SUPPORTED = 505105001;

    /**
     * Hides this window without closing it; the screen, camera, sound and settings listeners run
     * it after launching their target, while the AI translate button runs the close action
     * instead.
     */
    private Action runHideCurrentWindowAction;
    private Action startTranslationCardAction;
    /**
     * Closes the window; also run first inside recyclingWindowStopServiceAction.
     */
    private Action closeWindowAction;


    private View translateBtn;
    private ImageView translateBtnImage;
    private TextView translateBtnText;
    private View lineView1;
    private View cyraRexBtn;
    private ImageView cyraRexBtnImage;
    private TextView cyraRexBtnText;
    private View lineView2;
    private View cameraTranslateBtn;
    private ImageView cameraTranslateBtnImage;
    private TextView cameraTranslateBtnText;
    private View lineView3;
    private View soundTranslateBtn;
    private ImageView soundTranslateBtnImage;
    private TextView soundTranslateBtnText;

    private TextView windowTitleView;
    private ImageView settingView;
    private ImageView closeView;
    private ImageView micTranslateBtn;
    private TextView wordQueryHintView;

    /**
     * Night bits of the configuration's uiMode as last applied, kept so
     * refreshLayoutIfNightModeChanged can skip work when the mode has not changed.
     */
    private int uiModeState;
    /**
     * Message codes for the screenshot handler; the service connection posts code 2 and
     * ScreenshotMonitor posts code 3.
     */
    private static final int MSG_EVENT_GET_LONG_SCREENSHOT_BIEMAP = 3;
    private static final int MSG_EVENT_TAKE_SCREEN_SHOT = 2;
    private static final int MSG_EVENT_CONNECT_SERVER = 1;
    private static final String SCREEN_SHOT_PKG = "com.miui.screenshot";
    private static final String SCREEN_SHOT_SERVICE = "com.miui.screenshot.AiTranslateScreenshotService";

    /**
     * Wraps startActivity so a missing or refused target (for example an
     * ActivityNotFoundException) is logged as a warning instead of crashing the click handler;
     * callers get no result and continue with their next steps either way.
     */
    private void startActivitySafely(Context context, Intent intent){
        try{
            context.startActivity(intent);
        }catch (Exception e) {
            Log.w(TAG,"startActivitySafely: ",e);
        }
    }

    /**
     * Handler built with the no-argument constructor, so it uses the looper of the thread that
     * creates this window; binder callbacks post here to move the screenshot steps onto that
     * thread in order.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_EVENT_CONNECT_SERVER:
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(SCREEN_SHOT_PKG, SCREEN_SHOT_SERVICE));
                    // Binding is asynchronous; the next step happens in onServiceConnected, which
                    // posts MSG_EVENT_TAKE_SCREEN_SHOT.
                    getContext().bindService(intent, mScreenshotConnection, Context.BIND_AUTO_CREATE);
                    break;
                case MSG_EVENT_TAKE_SCREEN_SHOT:

                    // A null service means no live binding, so the else branch binds first and the
                    // connection callback will post this same message again.
                    if (mScreenshotService != null) {
                        try {
                            // When a long screenshot is possible, a fresh ScreenshotMonitor is
                            // registered before takeLongScreenshot so its onEvent can report
                            // completion; otherwise the binding is released and the field cleared
                            // so a later attempt rebinds.
                            if (mScreenshotService.checkCanLongScreenshot()) {
                                mScreenMonitor = new ScreenshotMonitor();

                                mScreenshotService.setTakeScreenshotResultCallback(mScreenMonitor);
                                mScreenshotService.takeLongScreenshot();
                            } else {
                                getContext().unbindService(mScreenshotConnection);
                                mScreenshotService = null;
                            }
                        } catch (Exception e) {
                            SmartLog.e(TAG, "test the screen shot interface fail! ");
                        }
                    } else {
                        Intent intent1 = new Intent();
                        intent1.setComponent(new ComponentName(SCREEN_SHOT_PKG, SCREEN_SHOT_SERVICE));
                        getContext().bindService(intent1, mScreenshotConnection, Context.BIND_AUTO_CREATE);
                    }
                    break;
                case MSG_EVENT_GET_LONG_SCREENSHOT_BIEMAP:
                    ParcelFileDescriptor pfd = null;
                    try {
                        // Reads the finished long screenshot through a file descriptor handed back
                        // by the service.
                        pfd = mScreenshotService.getLongScreenshotBitMap();

                        BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
                        if (mScreenMonitor != null) {
                            // The callback is unregistered before unbinding, and the field is
                            // cleared so the next take request rebinds.
                            mScreenshotService.unSetTakeScreenshotResultCallback(mScreenMonitor);

                            getContext().unbindService(mScreenshotConnection);
                            mScreenshotService = null;
                        }
                    } catch (Exception e) {

                    } finally {
                        // The descriptor is closed in finally so it is released whether decoding
                        // succeeded or threw.
                        try {
                            if (pfd != null) {
                                pfd.close();
                            }
                        } catch (Exception e) {

                        }
                    }
                    break;
            }
        }
    };

    /**
     * Proxy for the bound screenshot service; null before binding and after each unbind.
     */
    private ITakeScreenshotInterface mScreenshotService;

    private ServiceConnection mScreenshotConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            SmartLog.i(TAG, "connect screen shot service onServiceConnected!");
            // Converts the raw binder to the typed interface, then hands off to the handler to
            // start the screenshot.
            mScreenshotService = ITakeScreenshotInterface.Stub.asInterface(binder);
            Message message = new Message();
            message.what = MSG_EVENT_TAKE_SCREEN_SHOT;
            handler.sendMessage(message);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            SmartLog.i(TAG, "connect aic service onServiceDisconnected!");
        }
    };

    /**
     * Binder callback for the screenshot service; any event, whatever its code, triggers the fetch
     * step on the handler thread.
     */
    class ScreenshotMonitor extends ITakeScreenshotResultCallback.Stub {
        public void onEvent(int event, String info) {
            SmartLog.i(TAG, "take long screenshot result callback event = " + event);
            Message message = new Message();
            message.what = MSG_EVENT_GET_LONG_SCREENSHOT_BIEMAP;
            handler.sendMessage(message);
        }
    }

    /**
     * Current callback registration, needed so the fetch step can unregister the same object.
     */
    private ScreenshotMonitor mScreenMonitor;

    /**
     * Closes the window and then reports a fixed status change to AiTranslateHandleControl; passed
     * as the deferred action to the upgrade dialog and the shortcut manager so they can perform
     * the same close later.
     */
    private final Action recyclingWindowStopServiceAction = new Action() {
        @Override
        public void run() {
            closeWindowAction.run();
            AiTranslateHandleControl.getInstance(getContext()).notifyATWindsStatusChanged(
                    4, 4, null);
        }
    };

    /**
     * The last four parameters are caller callbacks: close, hide, open the translation card, and
     * start speech recognition; the speech callback is captured only by the mic listener and not
     * stored in a field.
     */
    public AiTranslateControlFloatWindow(Context context, Action mCloseWindowAction, Action runCurrentWindowAction, Action startTranslationCardAction, Action startSpeechRecognitionAction) {
        super(context);
        this.closeWindowAction = mCloseWindowAction;
        this.runHideCurrentWindowAction = runCurrentWindowAction;
        this.startTranslationCardAction = startTranslationCardAction;
        // Masking with UI_MODE_NIGHT_MASK keeps only the night bits, e.g. 0x21 becomes 0x20
        // (UI_MODE_NIGHT_YES).
        uiModeState = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        // The view fields must already be assigned here, since they are dereferenced right after
        // super returns; on lite or middle devices the mic, screen and camera entries and their
        // separators are removed.
        if (DeviceUtil.isMiuiLiteOrMiddle()) {
            micTranslateBtn.setVisibility(View.GONE);
            cyraRexBtn.setVisibility(View.GONE);
            lineView2.setVisibility(View.GONE);
            cameraTranslateBtn.setVisibility(View.GONE);
            lineView3.setVisibility(View.GONE);
        }

        // Only touches the AI translate button and its separator, so it does not undo the hiding
        // above.
        checkTranslateButtonShow();
        // Sets the sound button label and icon from the same FeatureSwitch check its click
        // listener uses, so label and action match.
        initVoiceTransView();

        translateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SmartLog.i(TAG, "agreement =" + AiPrefs.isPrivacySwitchOn(context));
                // Starts AiTranslateService with a "from" extra naming this window as the source.
                Intent intent = new Intent(context, AiTranslateService.class);
                Bundle bundle = new Bundle();
                bundle.putString("from", "startTranslateFromControlWindow");
                intent.putExtras(bundle);
                context.startService(intent);
                // Clears other activities except the split-screen task before the window closes.
                PackageUtil.removeAllActivityExceptSplitScreenTask();
                mCloseWindowAction.run();
                OneTrackHelper.recordClick("613.2.1.1.14176");
            }
        });

        cyraRexBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Desktop mode returns early after the toast, so the window stays visible and no
                // click event is reported.
                if (SystemUtils.isDesktopModeOpen()) {
                    ToastManager.getInstance().show(context, R.string.screen_translate_cannot_use_screen_translate_in_dlk_mode, Toast.LENGTH_LONG);
                    return;
                }
                // The new split-screen flow is used when SplitScreenUtils allows it; the lambda
                // lets that check show a ROM upgrade tip dialog.
                if(SplitScreenUtils.canStartNewVersionCyraRex(()-> new RomUpgradeTipDialog(context).checkShow())){
                    //启动分屏翻译
                    SplitScreenUtils.startSplitScreen(context, CyraRexSplitActivity.class, false);
                }else{
                    //启动老版本的翻译
                    int appVersion = PackageUtil.getAppVersionCode(context, PACKAGE_NAME_SCANNER);
                    SmartLog.i(TAG, "Ai cyraRexBtn Button click, " + "current appVersion= " + appVersion);
                    // Older path: needs the scanner package at or above the minimum version,
                    // otherwise the user is sent to the market.
                    if (appVersion >= PACKAGE_VERSION_SCANNER_SUPPORTED) {
                        try {
                            //把屏幕翻译放在后台启动服务
                            Intent forService = new Intent();
                            forService.setComponent(new ComponentName(PACKAGE_NAME_SCANNER,
                                    "com.xiaomi.scanner.screenscanner.service.LongScreenShortService"));
                            forService.putExtra("sourcePackage", PACKAGE_NAME_AI_ASST_VISION);
                            // startForegroundService returns null when the named service does not
                            // exist, which triggers the activity fallback below; a thrown
                            // exception falls back to the same activity intent.
                            ComponentName serviceComponentName = context.startForegroundService(forService);
                            if (serviceComponentName == null) {
                                Intent intent = new Intent();
                                intent.setAction("miui.intent.action.screenscanner");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                Bundle bundle = new Bundle();
                                bundle.putInt("extra_intent_module_index", 2);

                                intent.putExtras(bundle);
                                startActivitySafely(context, intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Intent intent = new Intent();
                            intent.setAction("miui.intent.action.screenscanner");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            Bundle bundle = new Bundle();
                            bundle.putInt("extra_intent_module_index", 2);

                            intent.putExtras(bundle);
                            startActivitySafely(context, intent);
                        }
                    } else {
                        // Both branches fall through to hiding the window and reporting the click.
                        PackageUtil.jumpToMiMarket(context, PACKAGE_NAME_SCANNER);
                    }
                }
                // 隐藏当前窗口
                runHideCurrentWindowAction.run();
                //屏幕翻译点击事件埋点
                SplitScreenUtils.reportCyraRexClickEvent(false);
            }
        });

        cameraTranslateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera entry opens the scanner activity with module index 2 when the
                // installed version is new enough, else opens the market; the window is hidden
                // either way.
                int appVersion = PackageUtil.getAppVersionCode(context, PACKAGE_NAME_SCANNER);
                SmartLog.i(TAG, "Ai cameraTranslateBtn Button click, " + "current appVersion= " + appVersion);
                if (appVersion >= PACKAGE_VERSION_SCANNER_SUPPORTED) {
                    Intent intent = new Intent();
                    intent.setAction("miui.intent.action.scanner");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    Bundle bundle = new Bundle();
                    bundle.putInt("extra_intent_module_index", 2);

                    intent.putExtras(bundle);
                    startActivitySafely(context, intent);
                } else {
                    PackageUtil.jumpToMiMarket(context, PACKAGE_NAME_SCANNER);
                }
                runHideCurrentWindowAction.run();
                // 相机翻译点击埋点
                OneTrackHelper.recordClick("613.2.4.1.14170");
            }
        });

        // 声音翻译按钮
        soundTranslateBtn.setOnClickListener(v -> {
            // 是否支持语音翻译
            if (FeatureSwitch.isSupportVoiceTrans()) {
                // Voice translation supported: opens this package's own activity with a "from"
                // extra and hides the window.
                OneTrackHelper.recordClick("613.2.5.1.14171");

                // for open voice translation activity
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.xiaomi.aiasst.vision",
                        "com.xiaomi.aiasst.vision.ui.facetranslation.ui.AiLorleLinActivity"));
                intent.putExtra("from", "suspended_layer");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivitySafely(context, intent);
                runHideCurrentWindowAction.run();
            } else {
                // Without that support the voice assistant package is used, with three outcomes by
                // version code.
                int appVersion = PackageUtil.getAppVersionCode(context, PACKAGE_NAME_XIAOAI);
                SmartLog.i(TAG, "Ai sound_translate_button Button click, " + "current appVersion= " + appVersion);
                // A version flagged by the dialog shows an upgrade prompt instead of launching;
                // the dialog gets recyclingWindowStopServiceAction so it can close the window.
                if (UpdateXiaoAiApplicationVersionDialog.isProblematicVersion(appVersion)) {
                    // 有问题的小爱版本
                    // 显示 二次确认升级小爱弹窗
                    UpdateXiaoAiApplicationVersionDialog.getInstance().showDialog(recyclingWindowStopServiceAction);
                    OneTrackHelper.recordClick("613.2.5.1.14171");
                } else {
                    try {
                        // At or above 505105001 the assistant's translation activity is started;
                        // below it the market opens; both then hide the window and record the
                        // click.
                        if (appVersion >= PACKAGE_VERSION_XIAOAI_SUPPORTED) {
                            Intent intent = new Intent();
                            intent.setComponent(new ComponentName("com.miui.voiceassist",
                                    "com.xiaomi.voiceassistant.instruction.card.translation.TranslationSynchronizeActivity"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            Bundle bundle = new Bundle();
                            bundle.putString("from", "ai_translate_flow_window");
                            intent.putExtras(bundle);
                            startActivitySafely(context, intent);
                        } else {
                            PackageUtil.jumpToMiMarket(context, PACKAGE_NAME_XIAOAI);
                        }
                        runHideCurrentWindowAction.run();
                        OneTrackHelper.recordClick("613.2.5.1.14171");
                    } catch (Exception e) {
                        SmartLog.e(TAG, "occur exception: ", e);
                    }
                }
            }
        });

        micTranslateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates speech recognition entirely to the caller's action; the window itself
                // is not hidden here.
                startSpeechRecognitionAction.run();
                // 语音输入点击埋点
                OneTrackHelper.recordClick("613.2.7.1.14174");
            }
        });

        wordQueryHintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When privacy input mode is on, only a toast is shown and the card is not opened;
                // the click is recorded in both cases.
                if (InputMethodManagerUtils.isEnablePrivacyInputModeAsUser(context)) {
                    ToastManager.getInstance().show(context,
                            TransNameHelper.trans(R.string.input_method_privacy_mode_hint),
                            Toast.LENGTH_LONG);
                } else {
                    startTranslationCardAction.run();
                }
                // 搜索输入点击埋点
                OneTrackHelper.recordClick("613.2.6.1.14172");
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OneTrackHelper.recordClick("613.2.8.1.14175");
                // When the manager reports true the close runs at once; otherwise nothing closes
                // here, and the action has been handed to the manager call.
                if (CreateShortcutManager.getInstance().checkWhetherAlreadyCreateShortcut(getContext(), recyclingWindowStopServiceAction)) {
                    recyclingWindowStopServiceAction.run();
                }
            }
        });

        settingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides rather than closes, so the window can return after the settings screen.
                runHideCurrentWindowAction.run();
                // 跳转到tran设置界面
                RouterUtil.goToSettings(context, true);
            }
        });
    }

    @Override
    protected void findViewById() {
        // Looks up every view from the inflated layout named by getLayoutId; the constructor and
        // later methods rely on these fields being set.
        windowTitleView = getInflate().findViewById(R.id.window_title_view);

        settingView = getInflate().findViewById(R.id.setting_view);
        closeView = getInflate().findViewById(R.id.close_view);
        micTranslateBtn = getInflate().findViewById(R.id.menu_mic);
        wordQueryHintView = getInflate().findViewById(R.id.word_query_hint_view);

        translateBtn = getInflate().findViewById(R.id.ai_translate_button);
        translateBtnImage = getInflate().findViewById(R.id.ai_translate_image);
        translateBtnText = getInflate().findViewById(R.id.ai_translation_text);
        lineView1 = getInflate().findViewById(R.id.view1);

        cyraRexBtn = getInflate().findViewById(R.id.screen_translate_button);
        cyraRexBtnImage = getInflate().findViewById(R.id.screen_translate_image);
        cyraRexBtnText = getInflate().findViewById(R.id.screen_translate_text);
        lineView2 = getInflate().findViewById(R.id.view2);

        cameraTranslateBtn = getInflate().findViewById(R.id.camera_translate_button);
        cameraTranslateBtnImage = getInflate().findViewById(R.id.camera_translate_image);
        cameraTranslateBtnText = getInflate().findViewById(R.id.camera_translate_text);
        lineView3 = getInflate().findViewById(R.id.view3);

        soundTranslateBtn = getInflate().findViewById(R.id.sound_translate_button);
        soundTranslateBtnImage = getInflate().findViewById(R.id.sound_translate_image);
        soundTranslateBtnText = getInflate().findViewById(R.id.sound_translate_text);

        // Press animation is added only to the three icon views, not to the entry buttons.
        AnimHelper.addPressAnim(closeView);
        AnimHelper.addPressAnim(settingView);
        AnimHelper.addPressAnim(micTranslateBtn);

        // The title text resource is passed through TransNameHelper.trans before lookup, as the
        // privacy toast does.
        windowTitleView.setText(getContext().getString(TransNameHelper.trans(R.string.ai_translation_box_name_text)));
    }

    private void checkTranslateButtonShow() {
        // Guards against being called before the views are assigned.
        if (lineView1 == null || translateBtn == null) {
            return;
        }
        // 根据是否支持AI字幕显示或隐藏AI翻译入口
        if (FeatureSwitch.isSupportAiSubtitles()) {
            // The AI translate entry and its separator are shown only when FeatureSwitch reports
            // AI subtitle support.
            lineView1.setVisibility(View.VISIBLE);
            translateBtn.setVisibility(View.VISIBLE);
        } else {
            lineView1.setVisibility(View.GONE);
            translateBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Returns without change if the sound button views are not yet assigned.
     */
    private void initVoiceTransView() {
        if (soundTranslateBtnText == null || soundTranslateBtnImage == null) {
            return;
        }

        // Supported voice translation gets its own label and icon; otherwise the simultaneous
        // translation label and icon are used.
        if (FeatureSwitch.isSupportVoiceTrans()) {
            soundTranslateBtnText.setText(getContext().getString(R.string.voice_char_translation));
            soundTranslateBtnImage.setImageResource(R.drawable.icon_float_window_char_trans);
        } else {
            soundTranslateBtnText.setText(getContext().getString(R.string.si_translate));
            soundTranslateBtnImage.setImageResource(R.drawable.ic_dialog_popup);
        }

        // Colour is set on every call so a night-mode refresh picks up the current theme's value.
        soundTranslateBtnText.setTextColor(getContext().getColor(R.color.ai_translation_box_textcolor));
    }

    @Override
    public int getLayoutId() {
        return R.layout.floatwindow_menu_new;
    }

    /**
     * Re-checks the AI subtitle switch each time the window is shown, since it may have changed
     * since construction.
     */
    public void windowShowEvent() {
       checkTranslateButtonShow();
    }

    @Override
    public void refreshLayoutIfNightModeChanged() {
        int currentState = getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Only a change in night bits triggers the reload, e.g. going from 0x10 (NIGHT_NO) to 0x20
        // (NIGHT_YES); a second call with the same mode does nothing.
        if (uiModeState != currentState) {
            uiModeState = currentState;
            // Re-fetching the same resource ids resolves them against the new configuration,
            // giving the night or day variants.
            windowTitleView.setTextColor(getContext().getColor(R.color.ai_translation_box_textcolor));

            settingView.setImageResource(R.drawable.icon_setting);
            closeView.setImageResource(R.drawable.ic_close_popup);
            wordQueryHintView.setBackground(getContext().getDrawable(R.drawable.float_window_menu_input_text_bg));
            wordQueryHintView.setTextColor(getContext().getColor(R.color.ai_translation_search_text_color));
            micTranslateBtn.setImageResource(R.drawable.ic_mic);

            translateBtnImage.setImageResource(R.drawable.ic_ai_popup);
            translateBtnText.setTextColor(getContext().getColor(R.color.ai_translation_box_textcolor));

            cyraRexBtnImage.setImageResource(R.drawable.ic_screen_popup);
            cyraRexBtnText.setTextColor(getContext().getColor(R.color.ai_translation_box_textcolor));

            cameraTranslateBtnImage.setImageResource(R.drawable.ic_photo_popup);
            cameraTranslateBtnText.setTextColor(getContext().getColor(R.color.ai_translation_box_textcolor));

            // Reapplies the sound button label, icon and colour along with the rest.
            initVoiceTransView();

            // Lets the upgrade dialog refresh its own colours for the new mode too.
            UpdateXiaoAiApplicationVersionDialog.getInstance().refreshWindowIfNightModeChanged();
        }
    }


    /**
     * Reports false when there is no inflated view, otherwise defers to View.isShown.
     */
    public boolean isShown() {
        if (null != getInflate()) {
            return getInflate().isShown();
        }
        return false;
    }

}
