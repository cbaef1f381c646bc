/*
 * Reacts to the screen-capture toggle reported by ScreenCaptureHelper. Turning it on pauses the
 * float window's model controller. Turning it off first exports the translation records as text
 * notes, then resumes the controller.
 */
package com.xiaomi.aiasst.vision.ui.translation;

import app.capture.ScreenCaptureHelper;
import app.util.NotesUtil;

class ToggleListener extends ScreenCaptureHelper.StateListener {

    final AiTranslateFloatWindow floatWindow;

    ToggleListener(AiTranslateFloatWindow floatWindow) {
        super();
        this.floatWindow = floatWindow;
    }

    @Override
    public void onToggled(boolean enabled) {
        super.onToggled(enabled);
        if (enabled) {
            AiTranslateFloatWindow.getModelController(this.floatWindow).pause(false);
        } else {
            NotesUtil.exportNotesAsText(AiTranslateFloatWindow.getContext(this.floatWindow), this.floatWindow.translateController.getRecords(), false);
            AiTranslateFloatWindow.getModelController(this.floatWindow).resume();
        }
    }
}
