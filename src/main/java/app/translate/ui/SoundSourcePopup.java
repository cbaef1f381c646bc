/*
 * Offers three mutually exclusive audio sources for translation: system sound, microphone and
 * meeting. They appear as checkbox rows that accessibility services announce as radio buttons.
 * Views are looked up and row clicks wired in inflateContentView. initOptions then collects each
 * row's layout, title, summary and checkbox into four parallel lists in that fixed order and
 * highlights the row matching the stored sound type. A row tap stores the new type in
 * settingRecord, passes it to the callback, redraws the highlight, closes the popup and sends a
 * tracking event.
 */
package app.translate.ui;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;
import com.xiaomi.aiasst.vision.view.AccessibilitySingleConstraintLayout;

import java.util.ArrayList;
import java.util.List;

import app.track.TrackEvents;
import app.track2.TranslateFeature;
import app.track2.TrackingEvent;
import app.util.AccessibilityUtils;
import audio.AudioSceneObserver;
import app.vision.log.Logger;

/**
 * 语音源选择
 */
public class SoundSourcePopup extends BasePopWindow {
    /**
     * Title and summary colour for the highlighted row, plus the normal title and summary colours
     * that clearSelection restores.
     */
    private int selectedTextColor;
    private int normalTextColor;
    private int summaryTextColor;
    private AccessibilitySingleConstraintLayout systemSoundLayout;
    private TextView systemSoundTitle;
    private TextView systemSoundContent;
    private CheckBox systemSoundCheck;
    private AccessibilitySingleConstraintLayout micSoundLayout;
    private TextView micSoundTitle;
    private TextView micSoundContent;
    private CheckBox micSoundCheck;
    private AccessibilitySingleConstraintLayout meetingSoundLayout;
    private TextView meetingSoundTitle;
    private TextView meetingSoundContent;
    private CheckBox meetingSoundCheck;
    /**
     * Parallel lists indexed by row, in the order system, microphone, meeting; index i of every
     * list belongs to the same row.
     */
    private final List<TextView> contentViews = new ArrayList<>();
    private final List<ConstraintLayout> layouts = new ArrayList<>();
    private final List<TextView> titleViews = new ArrayList<>();
    private final List<CheckBox> checkBoxes = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.ai_translate_setting_sound_source_v2;
    }

    @Override
    protected void inflateContentView(Context context) {
        super.inflateContentView(context);
        systemSoundLayout = getContentView().findViewById(R.id.sys_sound);
        systemSoundTitle = getContentView().findViewById(R.id.tv_sys_sound_title);
        systemSoundContent = getContentView().findViewById(R.id.tv_sys_sound_content);
        systemSoundCheck = getContentView().findViewById(R.id.sys_sound_checkbox);
        systemSoundLayout.setOnClickListener((view) -> onSystemSoundClick(view));
        micSoundLayout = getContentView().findViewById(R.id.mic_sound);
        micSoundTitle = getContentView().findViewById(R.id.tv_mic_sound_title);
        micSoundContent = getContentView().findViewById(R.id.tv_mic_sound_content);
        micSoundCheck = getContentView().findViewById(R.id.mic_sound_checkbox);
        micSoundLayout.setOnClickListener((view) -> onMicSoundClick(view));
        meetingSoundLayout = getContentView().findViewById(R.id.meeting_sound);
        meetingSoundTitle = getContentView().findViewById(R.id.tv_meeting_sound_title);
        meetingSoundContent = getContentView().findViewById(R.id.tv_meeting_sound_content);
        meetingSoundCheck = getContentView().findViewById(R.id.meeting_sound_checkbox);
        meetingSoundLayout.setOnClickListener((view) -> onMeetingSoundClick(view));
        selectedTextColor = this.context.getColor(R.color.blue);
        normalTextColor = this.context.getColor(R.color.dialog_content_color_2);
        summaryTextColor = this.context.getColor(R.color.sound_type_summary_text_color);
        styleRadioButtons();
    }

    /**
     * Each checkbox is announced as a radio button, matching the single-choice behaviour of the
     * rows.
     */
    private void styleRadioButtons()
    {
        AccessibilityUtils.setClassNameForAccessibility(systemSoundCheck, RadioButton.class);
        AccessibilityUtils.setClassNameForAccessibility(micSoundCheck, RadioButton.class);
        AccessibilityUtils.setClassNameForAccessibility(meetingSoundCheck, RadioButton.class);
    }

    public SoundSourcePopup(Context context) {
        super(context);
        initOptions();
    }

    private void registerStateListeners() {
        // Unregisters before registering, so each call starts from a fresh registration for this
        // context.
        AudioSceneObserver.getInstance().unregisterSceneListener(context);
        AudioSceneObserver.getInstance().registerSceneListener(context);
    }

    /**
     * Marks one row as chosen with a blue title and summary and a checked box. Callers run
     * clearSelection first, so only one row stays checked.
     */
    private void highlightOption(ConstraintLayout layout, TextView titleView, TextView summaryView, CheckBox checkBox) {
        titleView.setTextColor(selectedTextColor);
        summaryView.setTextColor(selectedTextColor);
        checkBox.setChecked(true);
    }

    private void clearSelection() {
        Logger.log("AiTranslateSoundSourcePopWindow", "clearUiStyle");
        // Loops over layouts.size(), so the title, content and checkbox lists must be at least as
        // long.
        for (int i = 0; i < layouts.size(); i++) {
            titleViews.get(i).setTextColor(normalTextColor);
            contentViews.get(i).setTextColor(summaryTextColor);
            checkBoxes.get(i).setChecked(false);
        }
    }

    private AiTranslateSettingRecord.SoundType getCurrentSoundType() {
        return settingRecord.getSoundType();
    }

    private void initOptions() {
        layouts.add(systemSoundLayout);
        titleViews.add(systemSoundTitle);
        contentViews.add(systemSoundContent);
        checkBoxes.add(systemSoundCheck);
        layouts.add(micSoundLayout);
        titleViews.add(micSoundTitle);
        contentViews.add(micSoundContent);
        checkBoxes.add(micSoundCheck);
        layouts.add(meetingSoundLayout);
        titleViews.add(meetingSoundTitle);
        contentViews.add(meetingSoundContent);
        checkBoxes.add(meetingSoundCheck);
        clearSelection();
        // If the stored type is meeting but the meeting row is hidden, the system row is shown as
        // chosen instead; the stored type itself is not changed here.
        if (settingRecord.getSoundType() == AiTranslateSettingRecord.SoundType.SOUND_TYPE_MEETING &&
                meetingSoundLayout.getVisibility() == View.GONE) {
            highlightOption(systemSoundLayout, systemSoundTitle, systemSoundContent, systemSoundCheck);
        } else {
            // Uses the SoundType ordinal as the list index, so the enum order must match the row
            // order added above.
            int index = getCurrentSoundType().ordinal();
            highlightOption(layouts.get(index), titleViews.get(index), contentViews.get(index), checkBoxes.get(index));
        }
    }

    /**
     * True when the tapped type differs from the stored one; this flag is passed to setSoundType
     * together with the type.
     */
    private boolean isTypeChanged(AiTranslateSettingRecord.SoundType type) {
        return type != getCurrentSoundType();
    }

    private void onSystemSoundClick(View view) {
        view.performHapticFeedback(268435462);
        AiTranslateSettingRecord.SoundType sound = AiTranslateSettingRecord.SoundType.SOUND_TYPE_SYSTEM;
        // isTypeChanged is evaluated as an argument before setSoundType runs, so it compares
        // against the previously stored type.
        settingRecord.setSoundType(sound, isTypeChanged(sound));
        notifyCallback(sound);
        // Only the system-sound choice re-registers the audio scene listener.
        registerStateListeners();
        clearSelection();
        highlightOption(systemSoundLayout, systemSoundTitle, systemSoundContent, systemSoundCheck);
        dismiss();
        reportSoundType(sound);
    }

    private void onMicSoundClick(View view) {
        view.performHapticFeedback(268435462);
        AiTranslateSettingRecord.SoundType sound = AiTranslateSettingRecord.SoundType.SOUND_TYPE_MIC;
        // Same sequence as the system row, except that the scene listener is not re-registered.
        settingRecord.setSoundType(sound, isTypeChanged(sound));
        notifyCallback(sound);
        clearSelection();
        highlightOption(micSoundLayout, micSoundTitle, micSoundContent, micSoundCheck);
        dismiss();
        reportSoundType(sound);
    }

    private void onMeetingSoundClick(View view) {
        view.performHapticFeedback(268435462);
        AiTranslateSettingRecord.SoundType sound = AiTranslateSettingRecord.SoundType.SOUND_TYPE_MEETING;
        settingRecord.setSoundType(sound, isTypeChanged(sound));
        notifyCallback(sound);
        clearSelection();
        highlightOption(meetingSoundLayout, meetingSoundTitle, meetingSoundContent, meetingSoundCheck);
        dismiss();
        reportSoundType(sound);
    }

    /**
     * Sends a setting-click tracking event tagged with the voice channel feature and the chosen
     * type, after the popup has closed.
     */
    private void reportSoundType(AiTranslateSettingRecord.SoundType sound) {
        TrackEvents.clickTipWithType(
                TrackingEvent.TIP_FLOATING_WINDOW_SETTING_CLICK,
                TranslateFeature.VOICE_CHANNEL,
                sound
        );
    }
}
