package animation;

/**
 * Interpolation helpers of the tab indicator transitions.
 */
public final class MathUtils {
    private MathUtils() {
    }

    public static int lerp(int start, int end, float fraction) {
        // Rounds to the nearest integer: lerp(10, 20, 0.25f) is 10 + round(2.5) = 13.
        return start + Math.round(fraction * (end - start));
    }

    // Maps value from [fromStart, fromEnd] onto [outStart, outEnd].
    public static float interpolateRange(float outStart, float outEnd, float fromStart, float fromEnd, float value) {
        // Clamping at both ends also means equal fromStart and fromEnd never divide by zero.
        if (value <= fromStart) {
            return outStart;
        }
        if (value >= fromEnd) {
            return outEnd;
        }
        return outStart + (outEnd - outStart) * ((value - fromStart) / (fromEnd - fromStart));
    }
}
