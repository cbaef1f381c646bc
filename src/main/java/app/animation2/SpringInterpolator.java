/*
 * Maps animation progress onto a damped spring curve that starts at 0 and settles toward 1. The
 * private constructor is reached only through Builder. It turns a damping ratio and a response
 * time into stiffness, damping, frequency and decay terms once. getInterpolation then evaluates
 * the closed-form spring position from those terms for each input, using the input directly as
 * time.
 */
package app.animation2;

import android.view.animation.Interpolator;

public class SpringInterpolator implements Interpolator {

    private float stiffness;

    private float dampedFrequency;

    private float damping;

    private float decayRate;

    private float amplitude;

    private boolean overdamped;

    private float mass = 1.0F;

    private float startOffset = -1.0F;

    private float initialVelocity = -1.0F;

    private SpringInterpolator(float dampingRatio, float response) {
        // Stiffness is (2π/response)² times mass; with the default response 0.6 and mass 1 this is
        // about 109.7.
        this.stiffness = (float) ((Math.pow(6.283185307179586d / response, 2.0d)) * this.mass);
        // Damping is dampingRatio·4π·mass/response, about 19.9 for the defaults 0.95 and 0.6.
        this.damping = (float) ((dampingRatio * 12.566370614359172d) * this.mass / response);
        // Damping ratios of 1 or more make this radicand zero or negative, so its magnitude is used
        // and the curve does not oscillate.
        float radicand = (this.mass * 4.0f * this.stiffness) - (this.damping * this.damping);
        this.overdamped = radicand < 0.0f;
        float sqrt = (float) Math.sqrt(Math.abs(radicand));
        float massValue = this.mass;
        // For the defaults the radicand is about 438.7 − 395.9 = 42.8, which gives a frequency
        // near 3.27 and a decay rate near −9.95.
        this.dampedFrequency = sqrt / (massValue * 2.0f);
        this.decayRate = -(this.damping / 2.0f * massValue);
        // Because initialVelocity is −1, amplitude works out to decayRate/ω, about −3.04 for the
        // defaults. The divisor is 1 when the radicand is exactly zero, which matches the t and 1
        // terms used in that case.
        this.amplitude = (0.0f - (this.decayRate * this.initialVelocity)) / (sqrt == 0.0f ? 1.0f : this.dampedFrequency);
    }

    @Override
    public float getInterpolation(float input) {
        // Evaluates 1 + e^(decayRate·t) · (amplitude·sin(ωt) + startOffset·cos(ωt)), using sinh/cosh
        // when overdamped and t/1 when critically damped; at t = 0 this gives 1 + (-1) = 0.
        double w = this.dampedFrequency * input;
        double s = this.dampedFrequency == 0.0f ? input : (this.overdamped ? Math.sinh(w) : Math.sin(w));
        double c = this.dampedFrequency == 0.0f ? 1.0d : (this.overdamped ? Math.cosh(w) : Math.cos(w));
        return (float) ((Math.pow(2.718281828459045d, this.decayRate * input) * ((this.amplitude * s) + (this.startOffset * c))) + 1.0d);
    }

    public static final class Builder {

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
