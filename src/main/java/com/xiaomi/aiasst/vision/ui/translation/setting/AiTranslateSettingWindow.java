/*
 * Shows a translation settings panel as an overlay window, above a full-screen overlay that
 * catches taps outside the panel. The constructor builds both views and their window parameters,
 * connects each option button to a click handler, and highlights each group's buttons from the
 * values saved in the shared setting record. A click writes the new value to the record (except
 * for the language pair) and posts a message to a main-looper handler, which then restyles that
 * button group. showAiTranslateSettingWindow re-reads orientation and screen size before adding
 * both views. A tap on the backdrop, any key event or certain status callbacks remove them through
 * closeAiTranslateSettingWindow.
 */
package com.xiaomi.aiasst.vision.ui.translation.setting;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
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
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.control.translation.IATWindowStatusCallback;
import com.xiaomi.aiasst.vision.control.translation.handle.AiTranslateHandleControl;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;
import com.xiaomi.aiasst.vision.ui.translation.OnTouchLinearLayout;
import com.xiaomi.aiasst.vision.utils.DeviceUtil;

/**
 * Implements the status callback so the translation controller can close the panel, and the key
 * callback so a key press received by the panel's root layout closes it.
 */
@Deprecated
public class AiTranslateSettingWindow implements IATWindowStatusCallback, OnTouchLinearLayout.IKeyEventCallback {
    /**
     * Log tag: the "AiVision_" prefix followed by the simple class name.
     */
    private static final String TAG = "AiVision_" + AiTranslateSettingWindow.class.getSimpleName();

    // message type for update display info
    private static final int MSG_EVENT_UPDATE_SOUND_TYPE = 1;
    /**
     * Each message carries the chosen option in arg1, counted from 1 in the order the buttons
     * appear in the matching switch case of UpdateHandler.
     */
    private static final int MSG_EVENT_UPDATE_INPUT_LANG = 2;
    private static final int MSG_EVENT_UPDATE_TRANSLATE_REAL = 3;
    private static final int MSG_EVENT_UPDATE_TRANSLATE_TEXT_SIZE = 4;
    private static final int MSG_EVENT_UPDATE_DISPLAY_ALPHA = 5;
    private static final int MSG_EVENT_UPDATE_DISPLAY_LINE = 6;

    /**
     * Used for resources and for reading the current orientation; each styling method asks again
     * instead of caching it, so results follow the live configuration.
     */
    private Context context;
    private WindowManager windowManager;
    /**
     * Full-screen overlay behind the panel; its touch listener closes the window when it sees a
     * release.
     */
    private View screenView;
    private View settingView;
    /**
     * Window parameters of the panel; set in the constructor and set again on each show to match
     * the current orientation.
     */
    private LayoutParams layoutParams;
    /**
     * Window parameters of the backdrop, always sized to the full display metrics.
     */
    private LayoutParams screenlayoutParams;

    /**
     * Bottom group of the panel; its bottom margin is set on each show so it stays clear of the
     * navigation bar.
     */
    private LinearLayout subtitlesStyleGroupView;

    // message handler task for update display info
    private UpdateHandler mMainHandler;

    /**
     * Shared controller; the constructor registers this object with it under a fixed name so
     * status changes reach onATWindowStatusChanged.
     */
    private AiTranslateHandleControl mATControl;
    private AiTranslateModule mModule;
    /**
     * Holds the persisted choices; the constructor reads it for the first highlight and the click
     * handlers write to it.
     */
    private AiTranslateSettingRecord mSettingRecord;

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
    private Button backGroundButton;
    private Button noBackGroundButton;

    /**
     * Set when the views are added and cleared on close; it stops a second addView of views that
     * are already attached and makes status callbacks do nothing while hidden.
     */
    private boolean isShowSettingWindow = false;

    public AiTranslateSettingWindow(Context context) {
        this.context = context;

        mATControl = AiTranslateHandleControl.getInstance(context);
        mATControl.addATWindowsStatusCallback("AiTranslateSettingWindow", this);

        mModule = AiTranslateModule.getInstance(context);
        mSettingRecord = mModule.getSettingRecord();

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new LayoutParams();
        // An application overlay with FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCH_MODAL does not take
        // input focus and lets touches outside its bounds reach the windows below.
        layoutParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                | LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | LayoutParams.FLAG_NOT_TOUCH_MODAL
                | LayoutParams.FLAG_NOT_FOCUSABLE;


        screenlayoutParams = new LayoutParams();
        // Get the screen size
        DisplayMetrics metrics = new DisplayMetrics();
        // The display metrics are read once here; updateLandscapeOrPortraitParmas reads them again
        // on each show because the device may have rotated in between.
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        // In portrait the panel spans the full width and rises from the bottom. In landscape it is
        // a fixed-width column on the left edge whose height is the screen height plus the status
        // bar height. With a 1080 px screen and an 80 px status bar, for example, the column is
        // 1160 px tall.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.x = 0;
            layoutParams.width = screenWidth;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            layoutParams.windowAnimations = R.style.BottomDialog_Animation;
            layoutParams.gravity = Gravity.BOTTOM;
        } else {
            layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.px_856);
            layoutParams.height = screenHeight + DeviceUtil.getStatusBarHeight(context);
            layoutParams.windowAnimations = R.style.aitranslate_anim_view_left;
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        }

        // Inflating through a theme wrapper lets the layouts resolve theme attributes even when
        // the given context has no theme of its own.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(context, R.style.Theme_DayNight));
        settingView = inflater.inflate(R.layout.ai_translate_setting, null);
        screenView = inflater.inflate(R.layout.floatwindow_onscreen, null);
        screenlayoutParams.flags = LayoutParams.FLAG_FULLSCREEN
                | LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | LayoutParams.FLAG_NOT_TOUCH_MODAL
                | LayoutParams.FLAG_NOT_FOCUSABLE;


        // Seamless rotation keeps the backdrop from animating when the display rotates.
        screenlayoutParams.rotationAnimation = LayoutParams.ROTATION_ANIMATION_SEAMLESS;
        screenlayoutParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        screenlayoutParams.format = PixelFormat.RGBA_8888;
        screenlayoutParams.flags = LayoutParams.FLAG_FULLSCREEN
                | LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | LayoutParams.FLAG_NOT_TOUCH_MODAL
                | LayoutParams.FLAG_NOT_FOCUSABLE;

        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            settingView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.play_setting_corner));
            screenlayoutParams.width = screenWidth;
            screenlayoutParams.height = screenHeight;
        } else {
            settingView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.play_setting_corner_landscape));
            screenlayoutParams.width = screenWidth;
            screenlayoutParams.height = screenHeight;
        }

        // create message handler task for update UI
        mMainHandler = new UpdateHandler(Looper.getMainLooper());
        // 添加listener去监听当前屏幕点击
        screenView.setOnTouchListener(new FloatingOnTouchListener());

        // Each option pair or trio below follows the same pattern: look up the button, attach a
        // handler that saves the value and posts an update message, then highlight the saved value
        // once.
        subtitlesStyleGroupView = settingView.findViewById(R.id.subtitles_style_group_view);
        backGroundButton = settingView.findViewById(R.id.btn_background);
        backGroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The background choice saves alpha 70 and the no-background choice saves 0; arg1
                // 1 and 2 tell the handler which of the two to highlight.
                mSettingRecord.setDisplayAlpha(70);
                Message msg = new Message();
                msg.what = MSG_EVENT_UPDATE_DISPLAY_ALPHA;
                msg.arg1 = 1;
                mMainHandler.sendMessage(msg);
            }
        });
        noBackGroundButton = settingView.findViewById(R.id.btn_no_background);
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
        // Only an alpha of exactly 0 selects "no background". Any other saved value, for example
        // 70 or 30, highlights the background button.
        if (mSettingRecord.getDisplayAlpha() == 0) {
            updateButtonState(noBackGroundButton, backGroundButton, null);
        } else {
            updateButtonState(backGroundButton, noBackGroundButton, null);
        }

        sysButton = settingView.findViewById(R.id.btn_sys);
        sysButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sound source is saved to the record; arg1 1 means system sound and 2 means
                // microphone.
                mSettingRecord.setSoundType(AiTranslateSettingRecord.SoundType.SOUND_TYPE_SYSTEM);
                Message msg = new Message();
                msg.what = MSG_EVENT_UPDATE_SOUND_TYPE;
                msg.arg1 = 1;
                mMainHandler.sendMessage(msg);
            }
        });
        micButton = settingView.findViewById(R.id.btn_mic);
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
        // Any saved sound type other than system, including microphone, highlights the microphone
        // button.
        if (mSettingRecord.getSoundType() == AiTranslateSettingRecord.SoundType.SOUND_TYPE_SYSTEM) {
            updateButtonState(sysButton, micButton, null);
        } else {
            updateButtonState(micButton, sysButton, null);
        }

        cnButton = settingView.findViewById(R.id.btn_cn);
        cnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The language buttons only post a highlight message: arg1 1 for the first button
                // and 2 for the second. No record value is written, and neither button is
                // highlighted when the panel is built.
                Message msg = new Message();
                msg.what = MSG_EVENT_UPDATE_INPUT_LANG;
                msg.arg1 = 1;
                mMainHandler.sendMessage(msg);
            }
        });
        usButton = settingView.findViewById(R.id.btn_us);
        usButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = MSG_EVENT_UPDATE_INPUT_LANG;
                msg.arg1 = 2;
                mMainHandler.sendMessage(msg);
            }
        });

        singleButton = settingView.findViewById(R.id.btn_single);
        singleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three display-line choices map to arg1 1 for single translated line, 2 for
                // both lines and 3 for source only.
                mSettingRecord.setTranslateShowType(AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_SINGLE_DEST);
                Message msg = new Message();
                msg.what = MSG_EVENT_UPDATE_DISPLAY_LINE;
                msg.arg1 = 1;
                mMainHandler.sendMessage(msg);
            }
        });
        doubleButton = settingView.findViewById(R.id.btn_double);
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

        srcButton = settingView.findViewById(R.id.btn_src);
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

        // Any show type other than single-destination or double, including source-only, falls to
        // the last branch and highlights the source button.
        AiTranslateSettingRecord.TranslateShowType type = mSettingRecord.getTranslateShowType();
        if (type == AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_SINGLE_DEST) {
            //类型为单语言显示
            updateButtonState(singleButton, doubleButton, srcButton);
        } else if (type == AiTranslateSettingRecord.TranslateShowType.TRANSLATE_SHOW_TYPE_DOUBLE) {
            //类型为双语言显示
            updateButtonState(doubleButton, singleButton, srcButton);
        } else {
            //类型为原文显示
            updateButtonState(srcButton, singleButton, doubleButton);
        }

        smallButton = settingView.findViewById(R.id.btn_small);
        smallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text sizes map to arg1 1 for small, 2 for standard and 3 for big; the
                // handler treats any value other than 1 or 2 as big.
                mSettingRecord.setTranslateTextSize(AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_SMALL);
                Message msg = new Message();
                msg.what = MSG_EVENT_UPDATE_TRANSLATE_TEXT_SIZE;
                msg.arg1 = 1;
                mMainHandler.sendMessage(msg);
            }
        });
        standardButton = settingView.findViewById(R.id.btn_standerd);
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
        bigButton = settingView.findViewById(R.id.btn_big);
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
        // The order of the two buttons to disable does not matter, because updateButtonState
        // styles both the same way.
        AiTranslateSettingRecord.TranslateTextSize translateTextSize = mSettingRecord.getTranslateTextSize();
        if (translateTextSize == AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_SMALL) {
            //小字体
            updateButtonState(smallButton, bigButton, standardButton);
        } else if (translateTextSize == AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_STANDARD) {
            //标准字体
            updateButtonState(standardButton, bigButton, smallButton);
        } else {
            //大字体
            updateButtonState(bigButton, smallButton, standardButton);
        }

        // Runs only here, so the title margin follows the orientation the panel was built in and
        // is not updated on later shows.
        updateLayoutByOrientation();
    }

    /**
     * Sets the title's top margin from a dimension resource chosen by orientation.
     */
    private void updateLayoutByOrientation() {
        View titleView = settingView.findViewById(R.id.setting_title);
        LinearLayout.LayoutParams titleMargin = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        LinearLayout.LayoutParams bottomContentParam = (LinearLayout.LayoutParams) titleView.getLayoutParams();

        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            titleMargin.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.px_50), 0, 0);
            bottomContentParam.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.px_41), 0, 0);
        } else {
            titleMargin.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.px_60), 0, 0);
            bottomContentParam.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.px_60), 0, 0);
        }
    }

    /**
     * 传入的两个 disableBtn1, disableBtn2 与 enableBtn 不能为同一个
     *
     * @param enableBtn   enable: true -> 可用
     * @param disableBtn1 disable: false -> 不可用
     * @param disableBtn2 disable: false -> 不可用
     */
    private void updateButtonState(Button enableBtn, Button disableBtn1, Button disableBtn2) {
        // Styles the selected button in the enabled look for the current orientation, and the
        // other one or two buttons in a shared disabled look. A null argument is skipped, which
        // lets two-option groups pass null as the third button.
        if (enableBtn != null) {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                enableBtn.setTextColor(context.getResources().getColor(R.color.setting_enable_textcolor));
                enableBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_setting_enable));
            } else {
                enableBtn.setTextColor(context.getResources().getColor(R.color.setting_landscape_enable_textcolor));
                enableBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_setting_enable_landscape));
            }
        }

        if (disableBtn1 != null) {
            disableBtn1.setTextColor(context.getResources().getColor(R.color.setting_disable_textcolor));
            disableBtn1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_setting_disenable));
        }

        if (disableBtn2 != null) {
            disableBtn2.setTextColor(context.getResources().getColor(R.color.setting_disable_textcolor));
            disableBtn2.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_setting_disenable));
        }
    }

    /**
     * Re-colors buttons that are already selected when the orientation has changed since they were
     * styled. A button is treated as selected if its text color equals the enabled color of the
     * other orientation. Disabled buttons keep their color, because the disabled style is the same
     * in both orientations, and they fail both checks.
     */
    private void updateButtonStyle(int screenOrientation, Button... btnViews) {
        int colorDisablePortrait = context.getResources().getColor(R.color.setting_enable_textcolor);
        int colorDisableLandscape = context.getResources().getColor(R.color.setting_landscape_enable_textcolor);

        for (Button btnView : btnViews) {
            // 如果当前横屏幕，按钮颜色布局是竖屏幕
            if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE
                    && btnView.getCurrentTextColor() == colorDisablePortrait) {
                // Example: the panel was styled in portrait, so the selected button has the
                // portrait enabled color; now in landscape it gets the landscape color and
                // background, and the second check is skipped.
                btnView.setTextColor(colorDisableLandscape);
                btnView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_setting_enable_landscape));
                continue;
            }
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT
                    && btnView.getCurrentTextColor() == colorDisableLandscape) {
                btnView.setTextColor(colorDisablePortrait);
                btnView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_setting_enable));
            }
        }
    }

    /**
     * Recomputes the panel and backdrop parameters and the panel background for the current
     * orientation, matching the constructor's branches, and moves selection styling to that
     * orientation. It must run before addView, because the parameters are read when the views are
     * added.
     */
    private void updateLandscapeOrPortraitParmas() {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait
            updateButtonStyle(Configuration.ORIENTATION_PORTRAIT
                    , sysButton, micButton
                    , cnButton, usButton
                    , smallButton, standardButton, bigButton
                    , singleButton, doubleButton
                    , backGroundButton, noBackGroundButton, srcButton);

            // x is reset to 0 here only in portrait; the landscape branch leaves x as it was.
            layoutParams.x = 0;
            layoutParams.width = screenWidth;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            layoutParams.windowAnimations = R.style.BottomDialog_Animation;
            layoutParams.gravity = Gravity.BOTTOM;

            settingView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.play_setting_corner));
            screenlayoutParams.width = screenWidth;
            screenlayoutParams.height = screenHeight;
        } else {
            // Landspace
            updateButtonStyle(Configuration.ORIENTATION_LANDSCAPE
                    , sysButton, micButton
                    , cnButton, usButton
                    , smallButton, standardButton, bigButton
                    , singleButton, doubleButton
                    , backGroundButton, noBackGroundButton, srcButton);

            layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.px_856);
            layoutParams.height = screenHeight + DeviceUtil.getStatusBarHeight(context);
            layoutParams.windowAnimations = R.style.aitranslate_anim_view_left;
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

            settingView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.play_setting_corner_landscape));
            screenlayoutParams.width = screenWidth;
            screenlayoutParams.height = screenHeight;
        }

    }

    /**
     * Shows the panel unless the flag says it is already showing. It refreshes the
     * orientation-dependent layout, connects the key callback, sets the bottom margin, and adds
     * the backdrop before the panel so the panel is layered above it.
     */
    public void showAiTranslateSettingWindow() {
        if (!isShowSettingWindow) {
            isShowSettingWindow = true;

            updateLandscapeOrPortraitParmas();
            OnTouchLinearLayout settingMain = settingView.findViewById(R.id.setting_main);
            settingMain.setKeyCallback(this);
            ViewGroup.MarginLayoutParams styleGroupViewLayout = (ViewGroup.MarginLayoutParams) subtitlesStyleGroupView.getLayoutParams();
            // For example, a 36 px dimension and a 120 px navigation bar give a 156 px bottom
            // margin.
            int bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.px_36) + DeviceUtil.getNavigationBarHeight(context);
            styleGroupViewLayout.bottomMargin = bottomMargin;

            windowManager.addView(screenView, screenlayoutParams);
            windowManager.addView(settingView, layoutParams);
        }
    }

    /**
     * Hides the panel and can be called at any time. The flag is cleared first so status callbacks
     * stop acting, and each view is removed only if isShown reports it visible, so an extra call
     * or a call while hidden does not try to remove a view that is not attached.
     */
    public void closeAiTranslateSettingWindow() {
        isShowSettingWindow = false;

        OnTouchLinearLayout settingMain = settingView.findViewById(R.id.setting_main);
        settingMain.setKeyCallback(null);
        if (screenView.isShown()) {
            windowManager.removeView(screenView);
        }
        if (settingView.isShown()) {
            windowManager.removeView(settingView);
        }
        // Drops pending restyle messages so none runs after the views are gone.
        mMainHandler.removeCallbacksAndMessages(null);
    }

    // 监听当前view的屏幕点击事件
    private class FloatingOnTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only a release counts; down and move events pass through. The listener is attached
            // to the backdrop, so a release on it closes both windows. It always returns false, so
            // the touch is never consumed.
            if (event.getAction() == MotionEvent.ACTION_UP){
                if(v.getId() == R.id.setting_main){
                    return false;
                }else{
                    if(v.getId() == R.id.screen_window){
                        closeAiTranslateSettingWindow();
                    }
                }
            }
            return false;
        }
    }

    /**
     * Turns the messages posted by the click handlers into button restyling on the looper it is
     * built with.
     */
    class UpdateHandler extends Handler {
        public UpdateHandler() {
            super();
        }

        public UpdateHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_EVENT_UPDATE_SOUND_TYPE:
                    // For the two-option groups, arg1 1 selects the first button and any other
                    // value selects the second.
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
                case MSG_EVENT_UPDATE_TRANSLATE_TEXT_SIZE:
                    if (msg.arg1 == 1) {
                        updateButtonState(smallButton, standardButton, bigButton);
                    } else if (msg.arg1 == 2) {
                        updateButtonState(standardButton, smallButton, bigButton);
                    } else {
                        updateButtonState(bigButton, smallButton, standardButton);
                    }
                    break;
                case MSG_EVENT_UPDATE_DISPLAY_ALPHA:
                    if (msg.arg1 == 1) {
                        updateButtonState(backGroundButton, noBackGroundButton, null);
                    } else {
                        updateButtonState(noBackGroundButton, backGroundButton, null);
                    }
                    break;
                case MSG_EVENT_UPDATE_DISPLAY_LINE:
                    // Unlike the other groups, this one acts only for arg1 1, 2 or 3; any other
                    // value leaves the buttons as they are.
                    if (msg.arg1 == 1) {
                        //类型为单语言显示
                        updateButtonState(singleButton, doubleButton, srcButton);
                    } else if (msg.arg1 == 2) {
                        //类型为双语言显示
                        updateButtonState(doubleButton, singleButton, srcButton);
                    } else if (msg.arg1 == 3) {
                        //类型为原文显示
                        updateButtonState(srcButton, singleButton, doubleButton);
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        // Any non-null key event, whatever its code or action, closes the panel and is reported as
        // consumed; a null event is not handled.
        if (event != null) {
            SmartLog.i(TAG, "onKeyEvent event code = " + event.getKeyCode());
            closeAiTranslateSettingWindow();
            return true;
        }
        return false;
    }

    @Override
    public void onATWindowStatusChanged(int eventId, int type, Object obj) {
        // Ignored while the panel is hidden. Among status changes, only event id 2 with type 3 or
        // type 4 closes it.
        if (!isShowSettingWindow) {
            return;
        }
        if (eventId == 2) {
            if (type == 3) {
                closeAiTranslateSettingWindow();
            } else if (type == 4) {
                closeAiTranslateSettingWindow();
            }
        }
    }

    /**
     * Reports whether the panel view is currently shown on screen, which can differ from the
     * isShowSettingWindow flag; it returns false if the view was never created.
     */
    public boolean isShowing() {
        if (settingView != null) {
            return settingView.isShown();
        }
        return false;
    }
}
