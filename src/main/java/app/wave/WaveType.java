/*
 * Wave shapes, each pairing a fraction with an amplitude that scaleAmplitude multiplies by its
 * argument.
 */
package app.wave;

/**
 *   波浪类型
 */
public enum WaveType {
    /**
     * 直线
     */
    LINE(0f,0f),
    /**
     * 小波浪
     */
    WAVE_MINI(.2f,25f),
    /**
     * 正常大小波浪
     */
    WAVE(.5f,45f);
    public float fraction;
    private float amplitude;
    WaveType(float fraction,float amplitude){
        this.fraction = fraction;
        this.amplitude = amplitude;
    }

    public float getFraction() {
        return fraction;
    }
    /**
     * For example, WAVE with p = 2 gives 90, while LINE gives 0 for any p.
     */
    public float scaleAmplitude(float p){
        return p*amplitude;
    }
}
