package com.xiaomi.aiasst.vision.picksound;

import com.xiaomi.aiasst.vision.AiVisionApplication;

import app.translation2.TranslationRecordRepository;

import app.util.NotesUtil;

import z4.ScreenCaptureHelper;

/**
 * Relays the capture switch state to the fragment's screen capture helper.
 */
class SwitchStateListener extends ScreenCaptureHelper.StateListener {
    final MessageFragment fragment;

    SwitchStateListener(MessageFragment messageFragment) {
        this.fragment = messageFragment;
    }

    @Override
    public void onStateChanged(boolean z) {
        super.onStateChanged(z);
        // Turning the switch off first exports the translation records as text, then stops the
        // helper; turning it on only starts the helper.
        if (z) {
            MessageFragment.getScreenCaptureHelper(this.fragment).onSwitchOn(false);
            return;
        }
        NotesUtil.exportNotesAsText(AiVisionApplication.getAppContext(), TranslationRecordRepository.getInstance().getRecordsForExport(), false);
        MessageFragment.getScreenCaptureHelper(this.fragment).onSwitchOff();
    }
}
