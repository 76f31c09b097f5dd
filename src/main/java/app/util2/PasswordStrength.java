package app.util2;

/**
 * Strength of a new password as 1 (low), 2 (medium) or 3 (high); 0 for an empty one.
 */
public class PasswordStrength {

    /**
     * Counts the kinds of characters used: digits, letters and other visible characters.
     */
    public static int getComplexityLevel(String password) {
        if (password == null || password.isEmpty()) {
            return 0;
        }
        boolean digit = false;
        boolean letter = false;
        boolean other = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            // Only ASCII letters count as letters; accented letters, spaces and symbols all count
            // as other.
            if (c >= '0' && c <= '9') {
                digit = true;
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                letter = true;
            } else {
                other = true;
            }
        }
        // Example: "abc123" gives 2 and "abc 12" gives 3.
        return (digit ? 1 : 0) + (letter ? 1 : 0) + (other ? 1 : 0);
    }

    /**
     * Like getComplexityLevel, but lower and upper case letters count as two kinds and a password
     * of ten or more characters scores one more; the score is capped at 3.
     */
    public static int getStrengthScore(String password) {
        if (password == null || password.isEmpty()) {
            return 0;
        }
        boolean lower = false;
        boolean upper = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (c >= 'a' && c <= 'z') {
                lower = true;
            } else if (c >= 'A' && c <= 'Z') {
                upper = true;
            }
        }
        // Example: "Abc123!xyz" gives 3 + 1 + 1 = 5, which the cap makes 3.
        int score = getComplexityLevel(password) + (lower && upper ? 1 : 0) + (password.length() >= 10 ? 1 : 0);
        // A non-empty password scores at least 1, so 0 only ever comes from an empty one.
        return Math.max(1, Math.min(3, score));
    }
}
