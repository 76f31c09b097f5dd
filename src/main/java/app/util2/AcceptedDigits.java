package app.util2;

/**
 * Characters that number-only key listeners accept.
 */
public class AcceptedDigits {

    /**
     * The digits 0 to 9, as for a PIN or PUK.
     */
    public static final char[] CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
}
