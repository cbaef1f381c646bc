package subtitle.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord.SoundType;

import app.databinding.SoundSourceBinding;
import dialog.BaseAlertDialog;

/**
 * The subtitle window's sound source dialog (voice channel): the system's sound, the microphone
 * or a meeting. A tap saves the choice in the setting record and closes the dialog.
 */
public class VoiceDialog extends BaseAlertDialog {
    private final SoundSourceBinding binding;
    private final AiTranslateSettingRecord settingRecord;

    public VoiceDialog(Context context) {
        super(context);
        getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        settingRecord = AiTranslateModule.getInstance(context).getSettingRecord();
        binding = SoundSourceBinding.inflate(LayoutInflater.from(context));
        setDialogView(binding.getRoot());
        binding.sysSoundLayout.setOnClickListener(v -> choose(SoundType.SOUND_TYPE_SYSTEM));
        binding.micSoundLayout.setOnClickListener(v -> choose(SoundType.SOUND_TYPE_MIC));
        binding.meetingSoundLayout.setOnClickListener(v -> choose(SoundType.SOUND_TYPE_MEETING));
    }

    @Override
    public void show() {
        SoundType current = settingRecord.getSoundType();
        binding.sysSoundCheckbox.setChecked(current == SoundType.SOUND_TYPE_SYSTEM);
        binding.micSoundCheckbox.setChecked(current == SoundType.SOUND_TYPE_MIC);
        binding.meetingSoundCheckbox.setChecked(current == SoundType.SOUND_TYPE_MEETING);
        super.show();
    }

    private void choose(SoundType type) {
        settingRecord.setSoundType(type, type != settingRecord.getSoundType());
        dismiss();
    }
}
