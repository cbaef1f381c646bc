package app.animation2;

import android.view.animation.Interpolator;

public class SpringInterpolator implements Interpolator {

    private float stiffness;

    private float dampedFrequency;

    private float damping;

    private float decayRate;

    private float amplitude;

    private float mass = 1.0F;

    private float startOffset = -1.0F;

    private float initialVelocity = -1.0F;

    private SpringInterpolator(float dampingRatio, float response) {
        // Stiffness is (2π / response)² · mass; with the default response 0.6 and mass 1 that is
        // about 109.7.
        this.stiffness = (float) ((Math.pow(6.283185307179586d / response, 2.0d)) * this.mass);
        // Damping is dampingRatio · 4π · mass / response; with the defaults 0.95 and 0.6 that is
        // about 19.9.
        this.damping = (float) ((dampingRatio * 12.566370614359172d) * this.mass / response);
        // Damping ratios of 1 or more make this radicand negative, so sqrt yields NaN.
        float sqrt = (float) Math.sqrt((this.mass * 4.0f * this.stiffness) - (this.damping * this.damping));
        float massValue = this.mass;
        this.dampedFrequency = sqrt / (massValue * 2.0f);
        this.decayRate = -(this.damping / 2.0f * massValue);
        // startOffset and initialVelocity are both -1, so the curve starts at 0 and settles toward
        // 1.
        this.amplitude = (0.0f - (this.decayRate * this.initialVelocity)) / this.dampedFrequency;
    }

    @Override
    public float getInterpolation(float input) {
        // Evaluates 1 + e^(decayRate·t) · (amplitude·sin(ωt) + startOffset·cos(ωt)); at t = 0 this
        // gives 1 + (-1) = 0.
        return (float) ((Math.pow(2.718281828459045d, this.decayRate * input) * ((this.amplitude * Math.sin(this.dampedFrequency * input)) + (this.startOffset * Math.cos(this.dampedFrequency * input)))) + 1.0d);
    }

    public static final class Builder {

        /**
         * The defaults apply when the setters are not called.
         */
        private float dampingRatio = 0.95F;

        private float response = 0.6F;

        public SpringInterpolator build() {
            return new SpringInterpolator(this.dampingRatio, this.response);
        }

        public Builder setDampingRatio(float dampingRatio) {
            this.dampingRatio = dampingRatio;
            return this;
        }

        public Builder setResponse(float response) {
            this.response = response;
            return this;
        }
    }
}
