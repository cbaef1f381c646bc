/*
 * Works out and stores where the floating subtitle window sits and how large it is, and supplies
 * its text. The window code calls setWindowSize and setWindowPosition to fill in
 * WindowManager.LayoutParams from per-orientation values in AiPrefs, and calls saveWindowSize and
 * saveWindowPosition to write them back. UiUtils.isPortrait picks which of the two key sets is
 * read or written. The value -9999 marks a missing record, so a stored value equal to it counts as
 * absent. The object also holds a 500 ms click debounce and the fold-switch flag that
 * setWindowPosition uses once and then clears.
 */
package com.xiaomi.aiasst.vision.ui.translation.presenter;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.control.translation.bean.SubtitleLanguage;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord.SoundType;
import com.xiaomi.aiasst.vision.ui.translation.model.TranslateWaitingNoteModel;
import com.xiaomi.aiasst.vision.ui.translation.view.ITranslateFloatWindowView;
import com.xiaomi.aiasst.vision.utils.ConfigurationUtil;
import app.util.AiPrefs;
import com.xiaomi.aiasst.vision.utils.UiUtils;

public class TranslateFloatWindowPresenter {


    private static final String TAG = "AiVision_TranslateFloatWindowPresenter";

    //在进行保存的时候存入的键值对，为了区分横竖屏记录，横竖屏切换后，窗口根据横竖屏记录窗口
    public static final int KEY_SUBTITLE_TRANSCRIPTION_DEFAULT_VALUE = -9999;
    //横屏保存字幕窗口宽度变量
    private static final String KEY_SUBTITLE_TRANSCRIPTION_HORIZONTAL_SCREEN_WIDTH = "key_subtitle_transcription_horizontal_screen_width";
    //横屏保存字幕窗口高度变量
    private static final String KEY_SUBTITLE_TRANSCRIPTION_HORIZONTAL_SCREEN_HEIGHT = "key_subtitle_transcription_horizontal_screen_height";
    //横屏保存字幕窗口x轴变量
    private static final String KEY_SUBTITLE_TRANSCRIPTION_HORIZONTAL_SCREEN_POSITION_X = "key_subtitle_transcription_horizontal_screen_position_x";
    //横屏保存字幕窗口y轴变量
    private static final String KEY_SUBTITLE_TRANSCRIPTION_HORIZONTAL_SCREEN_POSITION_Y = "key_subtitle_transcription_horizontal_screen_position_y";

    //竖屏保存字幕窗口宽度变量
    private static final String KEY_SUBTITLE_TRANSCRIPTION_VERTICAL_SCREEN_WIDTH = "key_subtitle_transcription_vertical_screen_width";
    //竖屏保存字幕窗口高度变量
    private static final String KEY_SUBTITLE_TRANSCRIPTION_VERTICAL_SCREEN_HEIGHT = "key_subtitle_transcription_vertical_screen_height";
    //竖屏保存字幕窗口x轴变量
    private static final String KEY_SUBTITLE_TRANSCRIPTION_VERTICAL_SCREEN_POSITION_X = "key_subtitle_transcription_vertical_screen_position_x";
    //竖屏保存字幕窗口y轴变量
    private static final String KEY_SUBTITLE_TRANSCRIPTION_VERTICAL_SCREEN_POSITION_Y = "key_subtitle_transcription_vertical_screen_position_y";

    private Context mContext;
    private ITranslateFloatWindowView mIView;
    private TranslateWaitingNoteModel mTranslateWaitingNoteModel;

    /**
     * Reused buffer that getRealSize fills on every size or position call, so it only holds the
     * latest reading and is not safe to share across threads.
     */
    private final Point mScreenSizePoint = new Point();
    private UiUtils.Size mScreenSize;

    /**
     * Time of the previous isClickToFast call in milliseconds; starting at 0 means the first call
     * always returns false.
     */
    private long mLastClickTime = 0;
    /**
     * When true, the next portrait setWindowPosition call ignores the saved position and uses the
     * defaults, then clears this flag.
     */
    private boolean mIsSwitchFoldScreen = false;

    public TranslateFloatWindowPresenter(Context context, ITranslateFloatWindowView iTranslateFloatWindowView) {
        mContext = context;
        mIView = iTranslateFloatWindowView;
    }

    public void setIsSwitchFoldScreen(boolean isSwitchScreen) {
        mIsSwitchFoldScreen = isSwitchScreen;
    }

    /**
     * 按横竖屏读取本地保存的窗口大小，存在记录时应用到layoutParams并返回true，否则返回false
     *
     * @param layoutParams
     * @param windowManager
     * @param defaultWidth
     */
    public boolean setWindowSize(WindowManager.LayoutParams layoutParams, WindowManager windowManager, int defaultWidth) {
        // getRealSize gives the full display size, including system bars, and this is used to cap
        // the saved size.
        windowManager.getDefaultDisplay().getRealSize(mScreenSizePoint);
        int screenWidth = mScreenSizePoint.x;
        int screenHeight = mScreenSizePoint.y;
        if (UiUtils.isPortrait()) {//竖屏
            int windowVerticalScreenWidth = AiPrefs.getIntPref(mContext, KEY_SUBTITLE_TRANSCRIPTION_VERTICAL_SCREEN_WIDTH, KEY_SUBTITLE_TRANSCRIPTION_DEFAULT_VALUE);
            int windowVerticalScreenHeight = AiPrefs.getIntPref(mContext, KEY_SUBTITLE_TRANSCRIPTION_VERTICAL_SCREEN_HEIGHT, KEY_SUBTITLE_TRANSCRIPTION_DEFAULT_VALUE);
            if (windowVerticalScreenWidth != KEY_SUBTITLE_TRANSCRIPTION_DEFAULT_VALUE && windowVerticalScreenHeight != KEY_SUBTITLE_TRANSCRIPTION_DEFAULT_VALUE) {

                // Height is capped to the screen height. For example, a saved 900 on a 2400-tall
                // screen stays 900, while a saved 2600 becomes 2400.
                int layoutHeight = windowVerticalScreenHeight <= screenHeight ? windowVerticalScreenHeight : screenHeight;

                // In portrait, a saved width wider than the screen is replaced by defaultWidth,
                // not by the screen width. For example, a saved 1200 on a 1080-wide screen gives
                // defaultWidth.
                int layoutWidth = windowVerticalScreenWidth <= screenWidth ? windowVerticalScreenWidth : defaultWidth;
                layoutParams.width = layoutWidth;
                layoutParams.height = layoutHeight;
                SmartLog.i(TAG, "setWindowSize：layoutParams.width：" + layoutParams.width + "  layoutParams.height：" + layoutParams.height);
                return true;
            }

        } else {
            int windowHorizontalScreenWidth = AiPrefs.getIntPref(mContext, KEY_SUBTITLE_TRANSCRIPTION_HORIZONTAL_SCREEN_WIDTH, KEY_SUBTITLE_TRANSCRIPTION_DEFAULT_VALUE);
            int windowHorizontalScreenHeight = AiPrefs.getIntPref(mContext, KEY_SUBTITLE_TRANSCRIPTION_HORIZONTAL_SCREEN_HEIGHT, KEY_SUBTITLE_TRANSCRIPTION_DEFAULT_VALUE);
            if (windowHorizontalScreenWidth != KEY_SUBTITLE_TRANSCRIPTION_DEFAULT_VALUE && windowHorizontalScreenHeight != KEY_SUBTITLE_TRANSCRIPTION_DEFAULT_VALUE) {

                int layoutHeight = windowHorizontalScreenHeight <= screenHeight ? windowHorizontalScreenHeight : screenHeight;

                // In landscape, a saved width wider than the screen is capped to the screen width
                // instead.
                int layoutWidth = windowHorizontalScreenWidth <= screenWidth ? windowHorizontalScreenWidth : screenWidth;
                layoutParams.width = layoutWidth;
                layoutParams.height = layoutHeight;
                SmartLog.i(TAG, "setWindowSize：layoutParams.width：" + layoutParams.width + "  layoutParams.height：" + layoutParams.height);
                return true;
            }
        }

        SmartLog.i(TAG, "setWindowSize：layoutParams.width：" + layoutParams.width + "  layoutParams.height：" + layoutParams.height);
        // Without a complete record for this orientation, layoutParams is left as the caller set
        // it and false tells the caller to keep its own size.
        return false;
    }

    public boolean setWindowPosition(WindowManager.LayoutParams layoutParams, int defaultX, int defaultY) {

        if (UiUtils.isPortrait()) {//竖屏

            int windowVerticalScreenPositionX = AiPrefs.getIntPref(mContext, KEY_SUBTITLE_TRANSCRIPTION_VERTICAL_SCREEN_POSITION_X, KEY_SUBTITLE_TRANSCRIPTION_DEFAULT_VALUE);
            int windowVerticalScreenPositionY = AiPrefs.getIntPref(mContext, KEY_SUBTITLE_TRANSCRIPTION_VERTICAL_SCREEN_POSITION_Y, KEY_SUBTITLE_TRANSCRIPTION_DEFAULT_VALUE);

            // The saved position is used only when both coordinates were stored and no fold switch
            // is pending.
            if (windowVerticalScreenPositionX != KEY_SUBTITLE_TRANSCRIPTION_DEFAULT_VALUE && windowVerticalScreenPositionY != KEY_SUBTITLE_TRANSCRIPTION_DEFAULT_VALUE && !mIsSwitchFoldScreen) {
                layoutParams.x = windowVerticalScreenPositionX;
                layoutParams.y = windowVerticalScreenPositionY;
                // Tablets and large fold screens keep the saved x with START gravity. Phones and
                // small fold screens drop x and centre the window horizontally, so only the saved
                // y is kept.
                if (ConfigurationUtil.isTabletEquipment(mContext.getResources().getConfiguration()) || ConfigurationUtil.isFoldingScreenMaxScreen(mContext.getResources().getConfiguration())) {//平板,键盘，大屏幕的折叠屏
                    layoutParams.gravity = Gravity.START | Gravity.TOP;
                } else {//手机,小屏幕的折叠屏
                    layoutParams.x=0;
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                }
                SmartLog.i(TAG, "setWindowPosition：layoutParams.x：" + layoutParams.x + "  layoutParams.y：" + layoutParams.y);
                return true;
            } else {
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                layoutParams.x = defaultX;
                layoutParams.y = defaultY;
                // Clearing the flag here means a fold switch suppresses the saved position for
                // exactly one portrait call.
                if(mIsSwitchFoldScreen){
                    mIsSwitchFoldScreen=false;
                }
                SmartLog.i(TAG, "setWindowPosition：layoutParams.x：" + layoutParams.x + "  layoutParams.y：" + layoutParams.y);
                return false;
            }
        } else {
            int windowHorizontalScreenPositionX = AiPrefs.getIntPref(mContext, KEY_SUBTITLE_TRANSCRIPTION_HORIZONTAL_SCREEN_POSITION_X, KEY_SUBTITLE_TRANSCRIPTION_DEFAULT_VALUE);
            int windowHorizontalScreenPositionY = AiPrefs.getIntPref(mContext, KEY_SUBTITLE_TRANSCRIPTION_HORIZONTAL_SCREEN_POSITION_Y, KEY_SUBTITLE_TRANSCRIPTION_DEFAULT_VALUE);

            if (windowHorizontalScreenPositionX != KEY_SUBTITLE_TRANSCRIPTION_DEFAULT_VALUE || windowHorizontalScreenPositionY != KEY_SUBTITLE_TRANSCRIPTION_DEFAULT_VALUE) {
                layoutParams.gravity = Gravity.START | Gravity.TOP;
                layoutParams.x = windowHorizontalScreenPositionX;
                layoutParams.y = windowHorizontalScreenPositionY;
            } else {
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                layoutParams.x = defaultX;
                layoutParams.y = defaultY;
                SmartLog.i(TAG, "setWindowPosition：layoutParams.x：" + layoutParams.x + "  layoutParams.y：" + layoutParams.y);
                return false;
            }
        }

        SmartLog.i(TAG, "setWindowPosition：layoutParams.x：" + layoutParams.x + "  layoutParams.y：" + layoutParams.y);
        // Reached only on the landscape path that applies saved coordinates.
        return true;
    }

    /**
     * 保存窗口大小
     *
     * @param width
     * @param height
     */
    public void saveWindowSize(int width, int height) {
        // The size goes under the keys for the current orientation, so portrait and landscape
        // sizes are kept separately and each one overwrites only its own keys.
        if (UiUtils.isPortrait()) {//竖屏
            AiPrefs.putIntPref(mContext, KEY_SUBTITLE_TRANSCRIPTION_VERTICAL_SCREEN_WIDTH, width);
            AiPrefs.putIntPref(mContext, KEY_SUBTITLE_TRANSCRIPTION_VERTICAL_SCREEN_HEIGHT, height);
        } else {
            AiPrefs.putIntPref(mContext, KEY_SUBTITLE_TRANSCRIPTION_HORIZONTAL_SCREEN_WIDTH, width);
            AiPrefs.putIntPref(mContext, KEY_SUBTITLE_TRANSCRIPTION_HORIZONTAL_SCREEN_HEIGHT, height);
        }

        SmartLog.i(TAG, "saveWindowSize：layoutParams.width：" + width + "  layoutParams.height：" + height);
    }

    /**
     * 保存窗口位置
     *
     * @param windowManager
     * @param mLayer
     * @param x
     * @param y
     */
    public void saveWindowPosition(WindowManager windowManager, View mLayer, int x, int y) {
        // Coordinates are clamped so the window stays fully on the display. With a 1080-wide
        // screen and an 800-wide layer, x=500 becomes 280 and x=-20 becomes 0. The same is done
        // for y with the heights.
        windowManager.getDefaultDisplay().getRealSize(mScreenSizePoint);
        int screenWidth = mScreenSizePoint.x;
        int screenHeight = mScreenSizePoint.y;
        //计算x,y轴的范围，避免超屏
        if (x <= 0) {
            x = 0;
        } else if (x >= screenWidth - mLayer.getWidth()) {
            x = screenWidth - mLayer.getWidth();
        }

        if (y <= 0) {
            y = 0;
        } else if (y >= screenHeight - mLayer.getHeight()) {
            y = screenHeight - mLayer.getHeight();
        }

        if (UiUtils.isPortrait()) {//竖屏

            AiPrefs.putIntPref(mContext, KEY_SUBTITLE_TRANSCRIPTION_VERTICAL_SCREEN_POSITION_X, x);
            AiPrefs.putIntPref(mContext, KEY_SUBTITLE_TRANSCRIPTION_VERTICAL_SCREEN_POSITION_Y, y);

        } else {
            AiPrefs.putIntPref(mContext, KEY_SUBTITLE_TRANSCRIPTION_HORIZONTAL_SCREEN_POSITION_X, x);
            AiPrefs.putIntPref(mContext, KEY_SUBTITLE_TRANSCRIPTION_HORIZONTAL_SCREEN_POSITION_Y, y);
        }

        SmartLog.i(TAG, "saveWindowPosition：x：" + x + "  y：" + y);
    }

    /**
     * Maps the module's current sound type to a label string. A null type, or any type other than
     * the three listed, falls back to the system sound label.
     */
    public String getSoundFromText(AiTranslateModule mModule) {
        String soundText;
        AiTranslateSettingRecord aiTranslateSettingRecord = mModule.getSettingRecord();
        SoundType soundType = aiTranslateSettingRecord.getSoundType();

        if (soundType == SoundType.SOUND_TYPE_SYSTEM) {
            soundText = mContext.getString(R.string.sys_sound);
        } else if (soundType == SoundType.SOUND_TYPE_MIC) {
            soundText = mContext.getString(R.string.mic_sound);
        } else if (soundType == SoundType.SOUND_TYPE_MEETING) {
            soundText = mContext.getString(R.string.meeting_sound);
        } else {
            soundText = mContext.getString(R.string.sys_sound);
        }

        SmartLog.d(TAG, "soundText == " + soundText);
        return soundText;
    }

    /**
     * Returns true when less than 500 ms have passed since the previous call. The time is updated
     * even on a rejected click, so taps at 0, 400 and 800 ms are all reported as too fast, because
     * each one is measured from the tap before it.
     */
    public boolean isClickToFast() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - mLastClickTime < 500) {
            mLastClickTime = currentTime;
            return true;
        }

        mLastClickTime = currentTime;
        return false;
    }

    /**
     * 监听到根据不同的准备文案更新不同的提示语句
     *
     * @param soundType 音频类型
     */
    public void requestLangText(SubtitleLanguage soureLang, SubtitleLanguage desLang, SoundType soundType) {
        // The model is created lazily, at most once per presenter.
        if (mTranslateWaitingNoteModel == null) {
            mTranslateWaitingNoteModel = new TranslateWaitingNoteModel();
        }

        // The hint texts come from the two SubtitleLanguage objects for the given sound type, and
        // the update is skipped while no view is attached.
        if (mIView != null) {
            mIView.updateNoteText(soureLang.getWaitingSoundHint(soundType), desLang.getWaitingSoundHint(soundType));
        }
    }

}
