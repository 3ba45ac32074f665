package app.animation;

import androidx.appcompat.graphics.drawable.DrawableWrapper;

/**
 * Math helpers that add the extra (1 - cos 45°) corner offset to a value.
 */
public class EffectMath extends DrawableWrapper {

    public static final double cos45 = Math.cos(Math.toRadians(45));

    /**
     * Softening adds about 0.293 of the offset: value 10, offset 20 gives about 15.86. Without
     * softening, value is returned unchanged.
     */
    public static float softenValue(float value, float offsetForSoftening, boolean softenEdges) {
        return softenEdges ? (float) ((1.0 - cos45) * offsetForSoftening + value) : value;
    }

    // Scales the value by 1.5 and, when softening, adds the corner offset on top.
    public static float boostValue(float x, float offsetForSoftening, boolean softenEdges) {
        if (softenEdges) {
            return (float) ((1.0 - cos45) * offsetForSoftening + x * 1.5f);
        }
        return x * 1.5f;
    }

    protected EffectMath() {
        super(null);
    }

}
