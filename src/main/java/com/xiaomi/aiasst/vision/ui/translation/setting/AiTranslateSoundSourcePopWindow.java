/*
 * Shows a pop-up list of three sound sources (system, microphone and meeting) and keeps exactly
 * one row highlighted to match the sound type stored in mSettingRecord. initContentView looks up
 * each row's container, title, content text and checkbox, attaches the click handlers and loads
 * the colors. initData then puts those views into four parallel lists, so that index i in every
 * list is the same row, and styles the rows from the stored type. A click writes the new type to
 * the record, passes it to notifyDataChanged, clears every row through clearUiStyle, highlights
 * the clicked row with selectItem and closes the window.
 */
package com.xiaomi.aiasst.vision.ui.translation.setting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.ai.capability.log.SmartLog;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord.SoundType;
import com.xiaomi.aiasst.vision.engine.audio.AudioMediaSceneObserveManager;
import com.xiaomi.aiasst.vision.utils.SoundTypeUtils;

import java.util.ArrayList;
import java.util.List;

public class AiTranslateSoundSourcePopWindow extends BasePopWindow<AiTranslateSettingRecord.SoundType> {
    private static final String TAG = "AiVision_" + AiTranslateSoundSourcePopWindow.class.getSimpleName();
    private ConstraintLayout sysSound, micSound, meetingSound;
    private CheckBox cb_sys_sound_checkbox, cb_mic_sound_checkbox, cb_meeting_sound_checkbox;
    private TextView tv_sys_sound_title, tv_sys_sound_content,
            tv_mic_sound_title, tv_mic_sound_content,
            tv_meeting_sound_title, tv_meeting_sound_content;
    private int mTextSelectColor, mTextTitleColor, mTextContentColor;
    private Drawable mSelectDrawable;
    /**
     * These four lists are filled by initData in the order system, mic, meeting. clearUiStyle
     * walks them by a shared index, and initData picks from them by the sound type's ordinal, so
     * the add order must match the enum order.
     */
    private final List<ConstraintLayout> mSoundList = new ArrayList<>();
    private final List<TextView> mSoundTitleList = new ArrayList<>();
    private final List<TextView> mSoundContentList = new ArrayList<>();
    private final List<CheckBox> mSoundCheckBoxList = new ArrayList<>();

    /**
     * initData reads the view fields, so it must run after initContentView has assigned them;
     * otherwise the lists would hold nulls and clearUiStyle would throw when it styles them.
     */
    public AiTranslateSoundSourcePopWindow(Context context) {
        super(context);
        initData();
    }

    @Override
    protected void initContentView(Context context) {
        super.initContentView(context);

        // 系统声
        sysSound = (ConstraintLayout) getContentView().findViewById(R.id.sys_sound);
        tv_sys_sound_title = (TextView) getContentView().findViewById(R.id.tv_sys_sound_title);
        tv_sys_sound_content = (TextView) getContentView().findViewById(R.id.tv_sys_sound_content);
        cb_sys_sound_checkbox = (CheckBox) getContentView().findViewById(R.id.sys_sound_checkbox);
        // The record is updated before notifyDataChanged, so it already holds the new type when
        // that call runs. Clearing before selecting keeps only one row highlighted.
        sysSound.setOnClickListener(view -> {
            mSettingRecord.setSoundType(SoundType.SOUND_TYPE_SYSTEM);
            notifyDataChanged(SoundType.SOUND_TYPE_SYSTEM);
            // Only the system choice does this: the audio scene receiver is unregistered and then
            // registered again on mContext, after the record already holds SOUND_TYPE_SYSTEM. The
            // mic and meeting handlers leave the receiver as it is.
            resetSoundModeAdaptiveAudioScene();
            clearUiStyle();
            selectItem(sysSound, tv_sys_sound_title, tv_sys_sound_content, cb_sys_sound_checkbox);
            close();
        });

        // MIC
        micSound = (ConstraintLayout) getContentView().findViewById(R.id.mic_sound);
        tv_mic_sound_title = (TextView) getContentView().findViewById(R.id.tv_mic_sound_title);
        tv_mic_sound_content = (TextView) getContentView().findViewById(R.id.tv_mic_sound_content);
        cb_mic_sound_checkbox = (CheckBox) getContentView().findViewById(R.id.mic_sound_checkbox);
        // Same order of steps as the system handler, but without touching the audio scene
        // receiver.
        micSound.setOnClickListener(view -> {
            mSettingRecord.setSoundType(SoundType.SOUND_TYPE_MIC);
            notifyDataChanged(SoundType.SOUND_TYPE_MIC);
            clearUiStyle();
            selectItem(micSound, tv_mic_sound_title, tv_mic_sound_content, cb_mic_sound_checkbox);
            close();

        });

        // 视频会议
        meetingSound = (ConstraintLayout) getContentView().findViewById(R.id.meeting_sound);
        tv_meeting_sound_title = (TextView) getContentView().findViewById(R.id.tv_meeting_sound_title);
        tv_meeting_sound_content = (TextView) getContentView().findViewById(R.id.tv_meeting_sound_content);
        cb_meeting_sound_checkbox = (CheckBox) getContentView().findViewById(R.id.meeting_sound_checkbox);

        // This row can only be clicked while it is visible; initData sets it to View.GONE when
        // SoundTypeUtils.hideMeetingMode() returns true.
        meetingSound.setOnClickListener(view -> {
            mSettingRecord.setSoundType(SoundType.SOUND_TYPE_MEETING);
            notifyDataChanged(SoundType.SOUND_TYPE_MEETING);
            clearUiStyle();
            selectItem(meetingSound, tv_meeting_sound_title, tv_meeting_sound_content, cb_meeting_sound_checkbox);
            close();
        });

        // Loaded here because clearUiStyle and selectItem, both called from initData and from the
        // click handlers, read these values. getDrawable on a color resource yields a drawable of
        // that color, which becomes the selected row's background. Unselected titles and contents
        // use different colors, but a selected row uses the same blue for both.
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

        // 按需隐藏会议模式
        if (SoundTypeUtils.hideMeetingMode()) {
            meetingSound.setVisibility(View.GONE);
        }

        // 根据mode模式,自适应不同设置模式样式
        clearUiStyle();

        // Highlights the row at the stored type's ordinal unless the stored type is meeting and
        // that row is hidden. In that case the system row is highlighted instead, while the record
        // still holds SOUND_TYPE_MEETING. For example, a stored SOUND_TYPE_MIC picks index 1, the
        // mic row.
        if (mSettingRecord.getSoundType() != SoundType.SOUND_TYPE_MEETING
                || meetingSound.getVisibility() != View.GONE) {
            int currentSoundFrom = getCurrentSoundFrom();
            selectItem(mSoundList.get(currentSoundFrom), mSoundTitleList.get(currentSoundFrom),
                    mSoundContentList.get(currentSoundFrom), mSoundCheckBoxList.get(currentSoundFrom));
        } else {
            selectItem(sysSound, tv_sys_sound_title, tv_sys_sound_content, cb_sys_sound_checkbox);
        }
    }

    /**
     * The result indexes the parallel lists, which relies on SoundType's ordinals being system 0,
     * mic 1, meeting 2, the order in which initData adds the rows.
     */
    private int getCurrentSoundFrom() {
        return mSettingRecord.getSoundType().ordinal();
    }

    /**
     * Styles only the given row; callers run clearUiStyle first so that the previously selected
     * row loses its highlight.
     */
    private void selectItem(ConstraintLayout sound, TextView titleView, TextView contentView, CheckBox cbView) {
        sound.setBackground(mSelectDrawable);
        titleView.setTextColor(mTextSelectColor);
        contentView.setTextColor(mTextSelectColor);
        cbView.setChecked(true);
    }

    /**
     * Puts every row back to the unselected look: no background, separate title and content
     * colors, and an unchecked box.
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

    private void resetSoundModeAdaptiveAudioScene() {
        AudioMediaSceneObserveManager.getInstance().unRegisterAudioSceneChangeReceiver(mContext);
        AudioMediaSceneObserveManager.getInstance().registerAudioSceneChangeReceiver(mContext);
    }

    /**
     * Must name a layout that contains every id looked up in initContentView, because findViewById
     * returns null for a missing id and the listener calls there would then throw.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.ai_translate_setting_sound_source_v2;
    }
}
