/*
 * Commands a voice wave accepts: stop, or switch to silence, talking, loading or dismiss after a
 * delay.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.voive;

public interface IVoiceWave {

    void stopWave();

    void goSilence(boolean immediately, long delayMs);

    void goTalking(boolean immediately, long delayMs);

    void goDismiss(int type, long delay);

    void goLoading(boolean immediately, long delayMs);
}
