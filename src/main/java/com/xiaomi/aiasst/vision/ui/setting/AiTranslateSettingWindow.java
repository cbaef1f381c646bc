/*
 * Shows a settings panel for the AI translation overlay as a system overlay window, along with a
 * full-screen overlay view behind it that closes the panel when tapped. The constructor inflates
 * both views, works out window parameters for the current orientation, and wires every option
 * button. Each click first writes the choice to the shared AiTranslateSettingRecord, then posts a
 * message to a main-looper handler that restyles the button group. Showing recomputes the layout
 * for the current orientation before adding both views. Closing removes the views and drops any
 * pending messages; a key event, a tap outside the panel, or certain window-status callbacks
 * trigger it.
 */
package com.xiaomi.aiasst.vision.ui.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.IATWindowStatusCallback;
import com.xiaomi.aiasst.vision.control.translation.handle.AiTranslateHandleControl;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.ui.translation.OnTouchLinearLayout;
import com.xiaomi.aiasst.vision.utils.DeviceUtil;

/**
 * Acts both as a listener for translation-window status changes (registered with
 * AiTranslateHandleControl) and as the key callback of the panel's OnTouchLinearLayout root; both
 * paths end in closeAiTranslateSettingWindow.
 */
public class AiTranslateSettingWindow implements IATWindowStatusCallback, OnTouchLinearLayout.IKeyEventCallback {
    private final static String TAG = "AiVision_" + AiTranslateSettingWindow.class.getSimpleName();

    private WindowManager windowManager;
    private Context context;
    private AiTranslateHandleControl mATControl;
    private AiTranslateModule mModule;
    private AiTranslateSettingRecord mSettingRecord;


    /**
     * Window parameters for the settings panel; they are rebuilt for the current orientation in
     * the constructor and again on every show.
     */
    private WindowManager.LayoutParams layoutParams;
    /**
     * Window parameters for screenView, the full-screen view that sits under the panel and catches
     * taps outside it.
     */
    private WindowManager.LayoutParams screenlayoutParams;

    private View settingView;
    private View screenView;
    /**
     * Bound to the main looper, so button restyling runs on the UI thread even though the click
     * handler only posts a message.
     */
    private UpdateHandler mMainHandler;
    /**
     * Set on show and cleared on close; it stops a second addView of the same views and makes
     * status callbacks do nothing while hidden.
     */
    private boolean isShowSettingWindow = false;

    private LinearLayout subtitlesStyleGroupView;
    private Button backGroundButton;
    private Button noBackGroundButton;
    private Button sysButton;
    private Button micButton;
    private Button cnButton;
    private Button usButton;
    private Button singleButton;
    private Button doubleButton;
    private Button srcButton;
    private Button smallButton;
    private Button standardButton;
    private Button bigButton;

    /**
     * Values for Message.what; for each of them, arg1 picks which button in the group becomes
     * selected (1 is the first button, and so on).
     */
    private static final int MSG_EVENT_UPDATE_SOUND_TYPE = 1;
    private static final int MSG_EVENT_UPDATE_INPUT_LANG = 2;
    private static final int MSG_EVENT_UPDATE_TRANSLATE_REAL = 3;
    private static final int MSG_EVENT_UPDATE_TRANSLATE_TEXT_SIZE = 4;
    private static final int MSG_EVENT_UPDATE_DISPLAY_ALPHA = 5;

    private static final int MSG_EVENT_UPDATE_DISPLAY_LINE = 6;

    /**
     * Builds everything up front so that showing later only adds the views; the window parameters
     * worked out here are recomputed on each show anyway, so a rotation between construction and
     * showing is handled.
     */
    public AiTranslateSettingWindow(Context context) {
        this.context = context;
        mATControl = AiTranslateHandleControl.getInstance(context);
        // Registers under the simple class name, so onATWindowStatusChanged can be called from
        // this point on, even before the window is first shown.
        mATControl.addATWindowsStatusCallback(AiTranslateSettingWindow.class.getSimpleName(), this);
        mModule = AiTranslateModule.getInstance(context);
        // The record is read here to set the first highlight of each button group and written by
        // every click handler below.
        mSettingRecord = mModule.getSettingRecord();

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY is the overlay type required from API 26 on; older releases
        // fall back to TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // NOT_FOCUSABLE together with NOT_TOUCH_MODAL sends touches outside the panel to the
        // windows behind it, which lets screenView see taps outside the panel; LAYOUT_NO_LIMITS
        // allows the panel to extend under the system bars.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;

        screenlayoutParams = new WindowManager.LayoutParams();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int screenWidth = outMetrics.widthPixels;
        int screenHeight = outMetrics.heightPixels;
        // 竖屏时
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait: the panel spans the full screen width, wraps its content height and is
            // pinned to the bottom, sliding in with the bottom-dialog animation.
            layoutParams.x = 0;
            layoutParams.width = screenWidth;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            layoutParams.windowAnimations = R.style.BottomDialog_Animation;
            layoutParams.gravity = Gravity.BOTTOM;
        } else {
            // Landscape: a fixed-width side panel pinned to the top-left whose height is the
            // screen height plus the status bar height, so it also covers the status-bar strip.
            layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.px_856);
            layoutParams.height = DeviceUtil.getStatusBarHeight(context) + screenHeight;
            layoutParams.windowAnimations = R.style.aitranslate_anim_view_left;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        }

        // Inflating through a DayNight-themed wrapper makes the layouts resolve theme attributes
        // even when the supplied context has no activity theme.
        ContextThemeWrapper contextWrapper = new ContextThemeWrapper(context, R.style.Theme_DayNight);
        LayoutInflater layoutInflater = LayoutInflater.from(contextWrapper);
        settingView = layoutInflater.inflate(R.layout.ai_translate_setting, null);
        screenView = layoutInflater.inflate(R.layout.floatwindow_onscreen, null);

        screenlayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // Seamless rotation keeps the full-screen catcher view from cross-fading when the device
        // rotates.
        screenlayoutParams.rotationAnimation = WindowManager.LayoutParams.ROTATION_ANIMATION_SEAMLESS;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            screenlayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            screenlayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        screenlayoutParams.format = PixelFormat.RGBA_8888;
        screenlayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The panel background drawable depends on orientation;
            // updateLandscapeOrPortraitParmas sets it again on each show.
            settingView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.play_setting_corner));
            screenlayoutParams.width = screenWidth;
            screenlayoutParams.height = screenHeight;
        } else {
            settingView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.play_setting_corner_landscape));
            screenlayoutParams.width = screenWidth;
            screenlayoutParams.height = screenHeight;
        }

        // Created explicitly on the main looper, so it works even if the constructor runs on a
        // thread without a looper.
        mMainHandler = new UpdateHandler(Looper.getMainLooper());

        // Only screenView has this listener; taps on the panel itself never reach it.
        screenView.setOnTouchListener(new FloatingOnTouchListener());

        subtitlesStyleGroupView = (LinearLayout) settingView.findViewById(R.id.subtitles_style_group_view);

        backGroundButton = (Button) settingView.findViewById(R.id.btn_background);
        backGroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Display alpha 70 means the subtitle background is shown and 0 means it is
                // hidden; the initial highlight below reads that same value back.
                mSettingRecord.setDisplayAlpha(70);
                Message msg = new Message();
                msg.what = MSG_EVENT_UPDATE_DISPLAY_ALPHA;
                msg.arg1 = 1;
                mMainHandler.sendMessage(msg);
            }
        });

        noBackGroundButton = (Button) settingView.findViewById(R.id.btn_no_background);
        noBackGroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSettingRecord.setDisplayAlpha(0);
                Message msg = new Message();
                msg.what = MSG_EVENT_UPDATE_DISPLAY_ALPHA;
                msg.arg1 = 2;
                mMainHandler.sendMessage(msg);
            }
        });

        Button touchView = null;
        Button normalView = null;
        // Any alpha other than exactly 0 counts as "background": a stored value of 30, for
        // example, still selects backGroundButton.
        if (mSettingRecord.getDisplayAlpha() == 0) {
            touchView = noBackGroundButton;
            normalView = backGroundButton;
        } else {
            touchView = backGroundButton;
            normalView = noBackGroundButton;
        }
        updateButtonState(touchView, normalView, null);

        sysButton = (Button) settingView.findViewById(R.id.btn_sys);
        sysButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSettingRecord.setSoundType(AiTranslateSettingRecord.SoundType.SOUND_TYPE_SYSTEM);
                Message msg = new Message();
                msg.what = MSG_EVENT_UPDATE_SOUND_TYPE;
                msg.arg1 = 1;
                mMainHandler.sendMessage(msg);

            }
        });
        micButton = (Button) settingView.findViewById(R.id.btn_mic);
        micButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSettingRecord.setSoundType(AiTranslateSettingRecord.SoundType.SOUND_TYPE_MIC);
                Message msg = new Message();
                msg.what = MSG_EVENT_UPDATE_SOUND_TYPE;
                msg.arg1 = 2;
                mMainHandler.sendMessage(msg);

            }
        });

        touchView = null;
        normalView = null;

        // Any sound type other than SOUND_TYPE_SYSTEM highlights the mic button.
        if (mSettingRecord.getSoundType() == AiTranslateSettingRecord.SoundType.SOUND_TYPE_SYSTEM) {
            touchView = sysButton;
            normalView = micButton;
        } else {
            touchView = micButton;
            normalView = sysButton;
        }

        updateButtonState(touchView, normalView, null);

        cnButton = (Button) settingView.findViewById(R.id.btn_cn);
        cnButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSettingRecord.setSoundInputLang(AiTranslateSettingRecord.RecognitionLanguage.RECOGNITION_LANGUAGE_CN);
                Message msg = new Message();
                msg.what = MSG_EVENT_UPDATE_INPUT_LANG;
                msg.arg1 = 1;
                mMainHandler.sendMessage(msg);

            }
        });
        usButton = (Button) settingView.findViewById(R.id.btn_us);
        usButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSettingRecord.setSoundInputLang(AiTranslateSettingRecord.RecognitionLanguage.RECOGNITION_LANGUAGE_US);
                Message msg = new Message();
                msg.what = MSG_EVENT_UPDATE_INPUT_LANG;
                msg.arg1 = 2;
                mMainHandler.sendMessage(msg);
            }
        });

        touchView = null;
        normalView = null;

        // Only RECOGNITION_LANGUAGE_US selects usButton; every other stored language highlights
        // cnButton.
        if (mSettingRecord.getSoundInputLang() == AiTranslateSettingRecord.RecognitionLanguage.RECOGNITION_LANGUAGE_US) {
            touchView = usButton;
            normalView = cnButton;
        } else {
            touchView = cnButton;
            normalView = usButton;
        }
        updateButtonState(touchView, normalView, null);

        singleButton = (Button) settingView.findViewById(R.id.btn_single);
        singleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSettingRecord.setTranslateShowType(AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_SINGLE_DEST);
                Message msg = new Message();
                msg.what = MSG_EVENT_UPDATE_DISPLAY_LINE;
                msg.arg1 = 1;
                mMainHandler.sendMessage(msg);
            }
        });
        doubleButton = (Button) settingView.findViewById(R.id.btn_double);
        doubleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSettingRecord.setTranslateShowType(AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_DOUBLE);
                Message msg = new Message();
                msg.what = MSG_EVENT_UPDATE_DISPLAY_LINE;
                msg.arg1 = 2;
                mMainHandler.sendMessage(msg);
            }
        });

        srcButton = (Button) settingView.findViewById(R.id.btn_src);
        srcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSettingRecord.setTranslateShowType(AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_SINGLE_SRC);
                Message msg = new Message();
                msg.what = MSG_EVENT_UPDATE_DISPLAY_LINE;
                msg.arg1 = 3;
                mMainHandler.sendMessage(msg);
            }
        });

        touchView = null;
        normalView = null;
        Button otherNormalView = null;

        // Three-way group: SINGLE_DEST selects singleButton, DOUBLE selects doubleButton, and any
        // other value, including SINGLE_SRC, falls to srcButton.
        AiTranslateSettingRecord.TranslateShowType lineDisplayType = mSettingRecord.getTranslateShowType();
        if (lineDisplayType == AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_SINGLE_DEST) {
            touchView = singleButton;
            normalView = doubleButton;
            otherNormalView = srcButton;
            updateButtonState(touchView, normalView, otherNormalView);
        } else if (lineDisplayType == AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_DOUBLE) {
            touchView = doubleButton;
            normalView = singleButton;
            otherNormalView = srcButton;
            updateButtonState(touchView, normalView, otherNormalView);
        } else {
            touchView = srcButton;
            normalView = singleButton;
            otherNormalView = doubleButton;
            updateButtonState(touchView, normalView, otherNormalView);
        }



        smallButton = (Button) settingView.findViewById(R.id.btn_small);
        smallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSettingRecord.setTranslateTextSize(AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_SMALL);
                Message msg = new Message();
                msg.what = MSG_EVENT_UPDATE_TRANSLATE_TEXT_SIZE;
                msg.arg1 = 1;
                mMainHandler.sendMessage(msg);
            }
        });
        standardButton = (Button) settingView.findViewById(R.id.btn_standerd);
        standardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSettingRecord.setTranslateTextSize(AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_STANDARD);
                Message msg = new Message();
                msg.what = MSG_EVENT_UPDATE_TRANSLATE_TEXT_SIZE;
                msg.arg1 = 2;
                mMainHandler.sendMessage(msg);
            }
        });
        bigButton = (Button) settingView.findViewById(R.id.btn_big);
        bigButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSettingRecord.setTranslateTextSize(AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_BIG);
                Message msg = new Message();
                msg.what = MSG_EVENT_UPDATE_TRANSLATE_TEXT_SIZE;
                msg.arg1 = 3;
                mMainHandler.sendMessage(msg);
            }
        });

        touchView = null;
        normalView = null;
        otherNormalView = null;

        // SMALL and STANDARD are matched explicitly; any other stored size highlights bigButton.
        // Order of the two unselected buttons does not matter, because updateButtonState styles
        // them the same way.
        AiTranslateSettingRecord.TranslateTextSize textSize = mSettingRecord.getTranslateTextSize();
        if (textSize == AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_SMALL) {
            touchView = smallButton;
            normalView = bigButton;
            otherNormalView = standardButton;
            updateButtonState(touchView, normalView, otherNormalView);
        } else if (textSize == AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_STANDARD) {
            touchView = standardButton;
            normalView = bigButton;
            otherNormalView = smallButton;
            updateButtonState(touchView, normalView, otherNormalView);
        } else {
            touchView = bigButton;
            normalView = smallButton;
            otherNormalView = standardButton;
            updateButtonState(touchView, normalView, otherNormalView);
        }
        // Sets the title margin once for the orientation at construction; show does not call this
        // again.
        updateLayoutByOrientation();
    }

    /**
     * Sets the top margin of the setting_title view from a dimension that depends on orientation;
     * the margin takes effect at the next layout pass.
     */
    private void updateLayoutByOrientation() {
        View view = settingView.findViewById(R.id.setting_title);
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        LinearLayout.LayoutParams titleParamsAgain = (LinearLayout.LayoutParams) view.getLayoutParams();

        // 竖屏时
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            titleParams.setMargins(0,
                    context.getResources().getDimensionPixelSize(R.dimen.px_50), 0, 0);
            titleParamsAgain.setMargins(0,
                    context.getResources().getDimensionPixelSize(R.dimen.px_41), 0, 0);
        } else {
            titleParams.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.px_60), 0, 0);
            titleParamsAgain.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.px_60), 0, 0);
        }
    }

    /**
     * touchView:设置为选中样式
     * normalView：设置为未选中样式
     * otherNormalView:设置为未选中样式
     */
    private void updateButtonState(Button touchView, Button normalView, Button otherNormalView) {

        // Only the selected style depends on orientation; unselected buttons use the same color
        // and drawable in both orientations.
        if (touchView != null) {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                touchView.setTextColor(context.getResources().getColor(R.color.setting_enable_textcolor));
                touchView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_setting_enable));
            } else {
                touchView.setTextColor(context.getResources().getColor(R.color.setting_landscape_enable_textcolor));
                touchView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_setting_enable_landscape));
            }

        }
        if (normalView != null) {
            normalView.setTextColor(context.getResources().getColor(R.color.setting_disable_textcolor));
            normalView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_setting_disenable));
        }
        if (otherNormalView != null) {
            otherNormalView.setTextColor(context.getResources().getColor(R.color.setting_disable_textcolor));
            otherNormalView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_setting_disenable));
        }

    }

    /**
     * Re-skins already-selected buttons after a rotation, without reading the setting record. A
     * button is treated as selected when its current text color equals one of the two enable
     * colors; any other button is left as it is.
     */
    private void updateButtonStyle(int type, Button... button) {
        int enableColor = context.getResources().getColor(R.color.setting_enable_textcolor);
        int landscapeColor = context.getResources().getColor(R.color.setting_landscape_enable_textcolor);
        for (Button b : button) {
            // Example: a button selected in portrait carries setting_enable_textcolor; when shown
            // in landscape, that color matches enableColor, so it takes the landscape color and
            // drawable.
            if (type == Configuration.ORIENTATION_LANDSCAPE && b.getCurrentTextColor() == enableColor) {
                b.setTextColor(landscapeColor);
                b.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_setting_enable_landscape));
            } else if (type == Configuration.ORIENTATION_PORTRAIT && b.getCurrentTextColor() == landscapeColor) {
                b.setTextColor(enableColor);
                b.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_setting_enable));
            }
        }
    }

    /**
     * Recomputes both window parameter sets and the selected-button style for the orientation at
     * call time, using the same values as the constructor; show calls it before addView, so the
     * new values are used.
     */
    private void updateLandscapeOrPortraitParmas() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int screenWidth = outMetrics.widthPixels;
        int screenHeight = outMetrics.heightPixels;
        // 竖屏时
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Every button is passed; updateButtonStyle changes only the ones currently styled as
            // selected.
            updateButtonStyle(Configuration.ORIENTATION_PORTRAIT, sysButton, micButton, cnButton, usButton,
                    smallButton, standardButton, bigButton, singleButton, doubleButton, backGroundButton, noBackGroundButton, srcButton);
            layoutParams.x = 0;
            layoutParams.width = screenWidth;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            layoutParams.windowAnimations = R.style.BottomDialog_Animation;
            layoutParams.gravity = Gravity.BOTTOM;
            settingView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.play_setting_corner));
            screenlayoutParams.width = screenWidth;
            screenlayoutParams.height = screenHeight;
        } else {
            // Same as the portrait branch but the reverse way: buttons styled as selected in
            // portrait are switched to landscape styling.
            updateButtonStyle(Configuration.ORIENTATION_LANDSCAPE, sysButton, micButton, cnButton, usButton,
                    smallButton, standardButton, bigButton, singleButton, doubleButton, backGroundButton, noBackGroundButton, srcButton);

            layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.px_856);
            layoutParams.height = DeviceUtil.getStatusBarHeight(context) + screenHeight;
            layoutParams.windowAnimations = R.style.aitranslate_anim_view_left;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            settingView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.play_setting_corner_landscape));
            screenlayoutParams.width = screenWidth;
            screenlayoutParams.height = screenHeight;
        }
    }

    /**
     * NewApi is suppressed for the fields set in the constructor on parameter objects that are
     * reused here.
     */
    @SuppressLint("NewApi")
    public void showAiTranslateSettingWindow() {
        // Guards against adding views that are already attached, which WindowManager rejects.
        if (isShowSettingWindow) {
            return;
        }
        isShowSettingWindow = true;

        // Must run before addView so the views are added with parameters for the orientation at
        // this moment rather than the one at construction.
        updateLandscapeOrPortraitParmas();
        OnTouchLinearLayout touchLinear = (OnTouchLinearLayout) settingView.findViewById(R.id.setting_main);
        // Hooks key events from the panel root back to onKeyEvent; close sets this to null again.
        touchLinear.setKeyCallback(this);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) subtitlesStyleGroupView.getLayoutParams();
        // Keeps the subtitle-style group clear of the navigation bar: 36px of spacing from the
        // dimension plus the navigation bar height.
        params.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.px_36) + DeviceUtil.getNavigationBarHeight(context);
        // screenView is added first and the panel second, so the panel is stacked on top and taps
        // outside it fall through to the full-screen view.
        windowManager.addView(screenView, screenlayoutParams);
        windowManager.addView(settingView, layoutParams);
    }

    /**
     * Can be called more than once (a key event, a tap outside, a status callback); the isShown
     * checks keep it from removing a view that is not currently shown.
     */
    public void closeAiTranslateSettingWindow() {
        isShowSettingWindow = false;
        OnTouchLinearLayout touchLinear = (OnTouchLinearLayout) settingView.findViewById(R.id.setting_main);
        touchLinear.setKeyCallback(null);
        if (screenView.isShown()) {
            windowManager.removeView(screenView);
        }
        if (settingView.isShown()) {
            windowManager.removeView(settingView);
        }
        // Discards pending restyle messages. The setting record has already been written by the
        // click, so only the button highlight is lost, and it is recomputed from the saved style
        // the next time the panel is shown.
        mMainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Any non-null key event closes the panel and is consumed; key-down and key-up both arrive
     * here, and the second close does nothing harmful.
     */
    @Override
    public boolean onKeyEvent(KeyEvent event) {
        if (event != null) {
            SmartLog.i(TAG, "onKeyEvent event code = " + event.getKeyCode());
            closeAiTranslateSettingWindow();
            return true;
        }
        return false;
    }

    @Override
    public void onATWindowStatusChanged(int windowType, int status, Object obj) {
        // Status changes are ignored while the panel is hidden, so closing is not attempted on
        // views that were never added.
        if (!isShowSettingWindow) {
            return;
        }

        // Only window type 2 is acted on; within it, status 3 and status 4 both close the panel
        // and other statuses leave it open.
        if (windowType == 2) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
            int screenWidth = outMetrics.widthPixels;
            int screenHeight = outMetrics.heightPixels;

            if (status == 3) {
                closeAiTranslateSettingWindow();
            } else if (status == 4) {
                closeAiTranslateSettingWindow();
            }
        }
    }

    /**
     * Closes the panel on finger-up over the full-screen catcher; it returns false, so the event
     * is never consumed.
     */
    private class FloatingOnTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                    // Acts only when the touched view is screen_window; a view with id
                    // setting_main never triggers the close.
                    if (view.getId() != R.id.setting_main) {
                        if (view.getId() == R.id.screen_window) {
                            closeAiTranslateSettingWindow();
                        }
                    }
                    break;
            }
            return false;
        }
    }

    /**
     * Reports from the panel view's own shown state instead of isShowSettingWindow, so it is false
     * until the view is attached and visible.
     */
    public boolean isShowing() {
        if (settingView != null) {
            return settingView.isShown();
        }

        return false;
    }

    /**
     * Applies button highlights on the main looper after a click has already written the new value
     * to the setting record.
     */
    class UpdateHandler extends Handler {

        public UpdateHandler() {
        }


        public UpdateHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each case maps arg1 from the matching click handler to a selected button and the
            // others in its group; the arg1 values must stay the same as the ones the handlers
            // send.
            switch (msg.what) {
                case MSG_EVENT_UPDATE_SOUND_TYPE:
                    if (msg.arg1 == 1) {
                        updateButtonState(sysButton, micButton, null);
                    } else {
                        updateButtonState(micButton, sysButton, null);
                    }
                    break;
                case MSG_EVENT_UPDATE_INPUT_LANG:
                    if (msg.arg1 == 1) {
                        updateButtonState(cnButton, usButton, null);
                    } else {
                        updateButtonState(usButton, cnButton, null);
                    }
                    break;
                case MSG_EVENT_UPDATE_TRANSLATE_REAL:
                    break;
                // arg1 1 is small, 2 is standard, and any other value is big, matching the 1/2/3
                // sent by the three size buttons.
                case MSG_EVENT_UPDATE_TRANSLATE_TEXT_SIZE:
                    if (msg.arg1 == 1) {
                        updateButtonState(smallButton, standardButton, bigButton);
                    } else if (msg.arg1 == 2) {
                        updateButtonState(standardButton, smallButton, bigButton);
                    } else {
                        updateButtonState(bigButton, smallButton, standardButton);
                    }
                    break;
                // arg1 1 comes from backGroundButton; any other value selects noBackGroundButton.
                case MSG_EVENT_UPDATE_DISPLAY_ALPHA:
                    if (msg.arg1 == 1) {
                        updateButtonState(backGroundButton, noBackGroundButton, null);
                    } else {
                        updateButtonState(noBackGroundButton, backGroundButton, null);
                    }
                    break;
                // Unlike the other groups, an arg1 outside 1 to 3 changes nothing here, because
                // there is no final else branch.
                case MSG_EVENT_UPDATE_DISPLAY_LINE:
                    if (msg.arg1 == 1) {
                        updateButtonState(singleButton, doubleButton, srcButton);
                    } else if (msg.arg1 == 2) {
                        updateButtonState(doubleButton, singleButton, srcButton);
                    } else if (msg.arg1 == 3) {
                        updateButtonState(srcButton, singleButton, doubleButton);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
