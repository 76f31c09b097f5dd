package util;

/**
 * Indexes into a battery icon table of two rows (0 normal, 1 charging) of eleven icons, one for
 * each 10% step from 0% to 100%.
 */
public class BatteryIconIndex {

    public static int getStateIndex(boolean charging, int level) {
        return charging ? 1 : 0;
    }

    /**
     * The steps are those of the home page's battery bar: 0 gives 0, 1 to 10 give 1, ..., 91 to
     * 100 give 10; levels outside 0..100 are clamped.
     */
    public static int getLevelIndex(int level) {
        if (level <= 0) {
            return 0;
        }
        if (level >= 100) {
            return 10;
        }
        // Rounds up: 1 and 10 give 1, 11 gives 2, 99 gives 10.
        return (level + 9) / 10;
    }
}
