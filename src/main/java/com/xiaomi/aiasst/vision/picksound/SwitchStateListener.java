package com.xiaomi.aiasst.vision.picksound;

import com.xiaomi.aiasst.vision.AiVisionApplication;

import app.translation2.TranslationRecordRepository;

import app.util.NotesUtil;

import app.capture.ScreenCaptureHelper;

/**
 * Relays the capture switch state to the fragment's screen capture helper.
 */
class SwitchStateListener extends ScreenCaptureHelper.StateListener {
    final MessageFragment fragment;

    SwitchStateListener(MessageFragment messageFragment) {
        this.fragment = messageFragment;
    }

    @Override
    public void onToggled(boolean enabled) {
        super.onToggled(enabled);
        // On while the export question shows: the engine pauses. Off when the user exports: the
        // translation records are exported as text, then the engine resumes.
        if (enabled) {
            MessageFragment.getScreenCaptureHelper(this.fragment).pause(false);
            return;
        }
        NotesUtil.exportNotesAsText(AiVisionApplication.getAppContext(), TranslationRecordRepository.getInstance().getRecordsForExport(), false);
        MessageFragment.getScreenCaptureHelper(this.fragment).resume();
    }
}
