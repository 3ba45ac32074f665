/*
 * Checks EffectMath's soften and boost values for 10 and 20, with the flag off and on.
 */
package app.animation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EffectMathTest {
    @Test
    public void softeningAddsCornerOffset() {
        // With the flag on, each result is about 5.858 higher: 10 becomes 15.858 and 15 becomes
        // 20.858.
        assertEquals(15.858f, EffectMath.softenValue(10, 20, true), 0.001f);
        assertEquals(10f, EffectMath.softenValue(10, 20, false), 0f);
        assertEquals(20.858f, EffectMath.boostValue(10, 20, true), 0.001f);
        assertEquals(15f, EffectMath.boostValue(10, 20, false), 0f);
    }
}
