/*
 * Wave states, each with a target amplitude and a base speed; getSpeed scales the speed, so WAVE
 * at scale 2 gives 90.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.customview.voive;

// 各个状态
public enum State {
    LINE(0f, 0f), WAVE_MINI(0.2f, 25), WAVE(0.5f, 45);
    public float amplitude;
    private float speed;

    State(float amplitude, float speed) {
        this.amplitude = amplitude;
        this.speed = speed;
    }

    public float getAmplitude() {
        return amplitude;
    }

    public float getSpeed(float scale) {
        return speed * scale;
    }
}
