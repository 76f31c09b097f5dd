package app.util2;

/**
 * Characters that number-only key listeners accept.
 */
public class AcceptedDigits {

    /**
     * The digits 0 to 9, as for a PIN or PUK.
     */
    public static final char[] CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

    /**
     * The digits 0 to 9, for whole numbers typed with a unit.
     */
    public static final char[] acceptedChars = CHARS;

    /**
     * The digits 0 to 9 and the decimal point.
     */
    public static final char[] NUMBER_DECIMAL_CHARS_ARRAY = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
}
