/*
 * Android animation easing: computeFluid rises then saturates exponentially, and the static block
 * rescales it so input 1 maps to 1.
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 * Viscous fluid easing curve
 */
public class ViscousFluidInterpolator implements Interpolator{
    private static final float tension = 8.0f;
    private static final float normalizer;
    private static final float offset;

    static {
        float f = 1.0f / computeFluid(1.0f);
        normalizer = f;
        offset = 1.0f - f * computeFluid(1.0f);
    }

    private static float computeFluid(float input) {
        float position = input * tension;
        // At position 1 both branches equal 1/e, so the curve is continuous.
        if (position < 1.0f) {
            return position - (1.0f-(float)Math.exp(-position));
        }
        float start = 0.36787945f; //1/e
        return start + (1.0f-start)*(1.0f-(float)Math.exp(1.0f-position));
    }

    @Override
    public float getInterpolation(float input) {
        float f = normalizer*computeFluid(input);
        // Input 0 gives 0, so offset is skipped there.
        return f>0 ? f+offset : f;
    }
}
