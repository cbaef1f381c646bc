/*
 * Shows a sound source settings dialog with system, microphone and meeting rows plus an exit
 * button, keeping one row highlighted to match the sound type in mSettingRecord. initContentView
 * finds the views, wires the exit button and the three row clicks, and loads the colors. initData,
 * which the constructor runs afterwards, fills four parallel lists indexed system, mic, meeting,
 * decides whether the meeting row is shown, and highlights the stored type. A row click updates
 * the record, restyles the rows and closes the dialog. Leaving through the exit button or
 * afterKeyEventBack opens an AiTranslateWindowDialogNew that is created once and reused.
 */
package com.xiaomi.aiasst.vision.ui.translation.setting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.control.translation.AiTranslateService;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord.SoundType;
import com.xiaomi.aiasst.vision.ui.translation.OnTouchLinearLayout;
import com.xiaomi.aiasst.vision.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class AiTranslateSoundSourceWindowDialog extends BaseWindowDialog {
    private static final String TAG = "AiVision_" + AiTranslateSoundSourceWindowDialog.class.getSimpleName();
    private ImageView mExit;
    private ConstraintLayout sysSound, micSound, meetingSound;
    private CheckBox cb_sys_sound_checkbox, cb_mic_sound_checkbox, cb_meeting_sound_checkbox;
    private TextView tv_sys_sound_title, tv_sys_sound_content,
            tv_mic_sound_title, tv_mic_sound_content,
            tv_meeting_sound_title, tv_meeting_sound_content;
    private int mTextSelectColor, mTextTitleColor, mTextContentColor;
    private Drawable mSelectDrawable;
    private final List<ConstraintLayout> mSoundList = new ArrayList<>();
    private final List<TextView> mSoundTitleList = new ArrayList<>();
    private final List<TextView> mSoundContentList = new ArrayList<>();
    private final List<CheckBox> mSoundCheckBoxList = new ArrayList<>();
    /**
     * Created lazily by afterKeyEventBack and kept for the lifetime of this dialog, so repeated
     * exits show the same instance.
     */
    private AiTranslateWindowDialogNew aiTranslateSettingWindowNew;

    /**
     * initData reads the view fields and colors, so initContentView must already have assigned
     * them by the time this call runs.
     */
    public AiTranslateSoundSourceWindowDialog(Context context) {
        super(context);
        initData();
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // touchLinearLayout is a field of the base class; here it is bound to the sound source
        // container and this dialog is registered as its key callback.
        touchLinearLayout = (OnTouchLinearLayout) getContentView().findViewById(R.id.level_two_sound_source);
        touchLinearLayout.setKeyCallback(this);

        mExit = getContentView().findViewById(R.id.setting_exit);
        // Closes this dialog first, then afterKeyEventBack shows AiTranslateWindowDialogNew, so
        // the exit button and the back path end in the same place.
        mExit.setOnClickListener(view -> {
            closeDialog();
            afterKeyEventBack();
        });
        TextView mTitle = getContentView().findViewById(R.id.setting_title);
        mTitle.setText(R.string.sound_mode);

        // 系统声
        sysSound = (ConstraintLayout) getContentView().findViewById(R.id.sys_sound);
        tv_sys_sound_title = (TextView) getContentView().findViewById(R.id.tv_sys_sound_title);
        tv_sys_sound_content = (TextView) getContentView().findViewById(R.id.tv_sys_sound_content);
        cb_sys_sound_checkbox = (CheckBox) getContentView().findViewById(R.id.sys_sound_checkbox);
        // Unlike the pop-up version, no change notification is sent and the audio scene receiver
        // is not touched; writing the record is the only effect beyond the UI.
        sysSound.setOnClickListener(view -> {
            mSettingRecord.setSoundType(SoundType.SOUND_TYPE_SYSTEM);
            clearUiStyle();
            selectItem(sysSound, tv_sys_sound_title, tv_sys_sound_content, cb_sys_sound_checkbox);
            closeDialog();
        });

        // MIC
        micSound = (ConstraintLayout) getContentView().findViewById(R.id.mic_sound);
        tv_mic_sound_title = (TextView) getContentView().findViewById(R.id.tv_mic_sound_title);
        tv_mic_sound_content = (TextView) getContentView().findViewById(R.id.tv_mic_sound_content);
        cb_mic_sound_checkbox = (CheckBox) getContentView().findViewById(R.id.mic_sound_checkbox);
        // Writes SOUND_TYPE_MIC, then clears every row before highlighting this one so that only
        // one checkbox stays checked.
        micSound.setOnClickListener(view -> {
            mSettingRecord.setSoundType(SoundType.SOUND_TYPE_MIC);
            clearUiStyle();
            selectItem(micSound, tv_mic_sound_title, tv_mic_sound_content, cb_mic_sound_checkbox);
            closeDialog();
        });

        // 视频会议
        meetingSound = (ConstraintLayout) getContentView().findViewById(R.id.meeting_sound);
        tv_meeting_sound_title = (TextView) getContentView().findViewById(R.id.tv_meeting_sound_title);
        tv_meeting_sound_content = (TextView) getContentView().findViewById(R.id.tv_meeting_sound_content);
        cb_meeting_sound_checkbox = (CheckBox) getContentView().findViewById(R.id.meeting_sound_checkbox);
        // Reachable only while initData has left the meeting row visible.
        meetingSound.setOnClickListener(view -> {
            mSettingRecord.setSoundType(SoundType.SOUND_TYPE_MEETING);
            clearUiStyle();
            selectItem(meetingSound, tv_meeting_sound_title, tv_meeting_sound_content, cb_meeting_sound_checkbox);
            closeDialog();
        });

        // Loaded here because clearUiStyle and selectItem read these values from both initData and
        // the click handlers; a selected row shows the same blue for its title and content.
        mSelectDrawable = mContext.getDrawable(R.color.blue_20_transparent);
        mTextSelectColor = mContext.getColor(R.color.blue);
        mTextTitleColor = mContext.getColor(R.color.dialog_content_color_2);
        mTextContentColor = mContext.getColor(R.color.dialog_content_color);
    }

    private void initData() {
        // 初始化
        mSoundList.add(sysSound);
        mSoundTitleList.add(tv_sys_sound_title);
        mSoundContentList.add(tv_sys_sound_content);
        mSoundCheckBoxList.add(cb_sys_sound_checkbox);

        mSoundList.add(micSound);
        mSoundTitleList.add(tv_mic_sound_title);
        mSoundContentList.add(tv_mic_sound_content);
        mSoundCheckBoxList.add(cb_mic_sound_checkbox);

        mSoundList.add(meetingSound);
        mSoundTitleList.add(tv_meeting_sound_title);
        mSoundContentList.add(tv_meeting_sound_content);
        mSoundCheckBoxList.add(cb_meeting_sound_checkbox);

        // 仅从悬浮控制窗或会议工具箱进入且支持新VoIP时显示会议模式
        if (AiTranslateService.isFromFloatControlWindow() || AiTranslateService.isFromConferenceToolBox()) {
            if (!SystemUtils.isSupportNewVoip()) {
                meetingSound.setVisibility(View.GONE);
            }
        } else {
            meetingSound.setVisibility(View.GONE);
        }

        // 根据mode模式,自适应不同设置模式样式
        int currentSoundFrom = getCurrentSoundFrom();
        selectItem(mSoundList.get(currentSoundFrom), mSoundTitleList.get(currentSoundFrom),
                mSoundContentList.get(currentSoundFrom), mSoundCheckBoxList.get(currentSoundFrom));
    }

    /**
     * Returns the index into the parallel lists, which are ordered system, mic, meeting.
     */
    private int getCurrentSoundFrom() {
        return mSettingRecord.getSoundType().ordinal();
    }

    private void selectItem(ConstraintLayout sound, TextView titleView, TextView contentView, CheckBox cbView) {
        sound.setBackground(mSelectDrawable);
        titleView.setTextColor(mTextSelectColor);
        contentView.setTextColor(mTextSelectColor);
        cbView.setChecked(true);
    }

    /**
     * Resets every row to the unselected look: no background, separate title and content colors,
     * and an unchecked box.
     */
    private void clearUiStyle() {
        SmartLog.d(TAG, "clearUiStyle");
        for (int i = 0; i < mSoundList.size(); i++) {
            mSoundList.get(i).setBackground(null);
            mSoundTitleList.get(i).setTextColor(mTextTitleColor);
            mSoundContentList.get(i).setTextColor(mTextContentColor);
            mSoundCheckBoxList.get(i).setChecked(false);
        }
    }

    /**
     * Creates the AiTranslateWindowDialogNew on the first exit or back event and shows that same
     * instance each time afterwards.
     */
    @Override
    protected void afterKeyEventBack() {
        if (aiTranslateSettingWindowNew == null) {
            aiTranslateSettingWindowNew = new AiTranslateWindowDialogNew(mContext);
        }
        aiTranslateSettingWindowNew.showDialog();
    }

    /**
     * mExit is assigned only in initContentView, so the null check makes this call do nothing
     * before then. Pass View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setExitBtnVisible(int visible) {
        if (mExit != null) {
            mExit.setVisibility(visible);
        }
    }

    /**
     * Must contain every id looked up in initContentView, including the level_two_sound_source
     * container, the exit button and the title.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.ai_translate_setting_sound_source;
    }
}
