/*
 * Static helpers that turn numeric sizes and time strings into display text; each method stands
 * alone and none shares state. The size formatters use DecimalFormat with US symbols, so the
 * decimal separator is always a dot, and they round HALF_UP. The array-returning methods put the
 * number in slot 0 and the unit label in slot 1, while the Context-taking methods go through
 * string resources for localized or spoken wording.
 */
package app.util2;

import android.content.Context;

import com.jaltatia.tpmifi.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Objects;

public class DataFormatter {

    /**
     * Drops leading '0' characters but keeps one when the string is all zeros: "007" gives "7",
     * "000" gives "0", and null or "" give "".
     */
    public static String stripLeadingZeros( String value ) {
        if ( value == null ) {
            return "";
        }

        int count = 0;
        while ( value.length() > count && value.charAt( count ) == '0' ) {
            ++count;
        }

        // Steps back one place only for a non-empty, all-zero input, so substring keeps the last
        // zero instead of returning an empty string.
        if ( count == value.length() && count > 0 ) {
            --count;
        }

        return value.substring( count );
    }

    /**
     * The value is taken as megabytes. Below 0.01, negatives included, it prints "0MB"; below 1024
     * it prints MB; from 1024 up it divides into GB. "#.##" drops trailing zeros, so 2.5 gives
     * "2.5MB" and 1536 gives "1.5GB".
     */
    public static String formatMegabytes( double value ) {
        DecimalFormat dec = new DecimalFormat( "#.##", new DecimalFormatSymbols( Locale.US ) );
        dec.setRoundingMode( RoundingMode.HALF_UP );
        if ( value < 0.01 ) {
            return "0MB";
        } else {
            if ( value < 1024.0 ) {
                return dec.format( value ) + "MB";
            } else {
                return dec.format( value / 1024.0 ) + "GB";
            }
        }
    }

    /**
     * Zero-pads each side of an "H:M" string to two digits, so "9:5" becomes "09:05" and longer
     * sides stay as they are. Null input, input under three characters, and input that does not
     * split into exactly two parts all yield "". "12:" also yields "" because split drops the
     * trailing empty part.
     */
    public static String formatTime( String value ) {
        String result = "";
        if ( value != null && value.length() >= 3 ) {
            String[] times = value.split( ":" );
            if ( times.length == 2 ) {
                String hour = times[ 0 ];
                if ( times[ 0 ].length() == 1 ) {
                    hour = "0" + times[ 0 ] ;
                }

                result = hour + ":";
                if ( times[ 1 ].length() == 1 ) {
                    result = result + "0" + times[ 1 ];
                } else {
                    result = result + times[ 1 ];
                }
            }
        }
        return result;
    }

    /**
     * Pads only one-character strings: "7" gives "07", while "" and "123" come back unchanged.
     */
    public static String padTwoDigits( String value ) {
        if ( value == null ) {
            return "";
        }

        if ( value.length() == 1 ) {
            value = "0" + value;
        }
        return value;
    }

    /**
     * Divides by 1024 until the value is at most 999.999 and counts the steps to pick B, KB, MB,
     * GB or TB. 1500 takes one step to 1.46484375 and returns {"1.46", "KB"}. 1000 also takes a
     * step and gives {"0.98", "KB"}. Five or more steps give {"Infinite", "NA"}.
     */
    public static String[] formatBytesAuto( double size ) {
        String[] results = new String[2];
        results[0] = null;
        results[1] = null;
        // Exact zero is answered here as "0.00" KB, not B, before the loop runs. Negative values
        // skip the loop and come out in B.
        if (Double.compare( size, 0.0) == 0) {
            results[0] = "0.00";
            results[1] = "KB";
            return results;
        }

        int unit = 0;
        while (Double.compare( size, 999.999) > 0) {
            ++unit;
            size /= 1024;
        }

        DecimalFormat dec = new DecimalFormat( "#0.00", new DecimalFormatSymbols( Locale.US ) );
        dec.setRoundingMode( RoundingMode.HALF_UP );

        results[0] = dec.format( size );

        if (unit == 0) {
            results[1] = "B";
        } else if (unit == 1) {
            results[1] = "KB";
        } else if (unit == 2) {
            results[1] = "MB";
        } else if (unit == 3) {
            results[1] = "GB";
        } else if (unit == 4) {
            results[1] = "TB";
        } else {
            results[0] = "Infinite";
            results[1] = "NA";
        }
        return results;
    }

    /**
     * Scales the same way as formatBytesAuto but folds the first three steps into MB, so MB is the
     * smallest unit shown. 500000 bytes takes one step to 488.28125, is divided once more, and
     * returns {"0.48", "MB"}. 2000000 bytes takes two steps to about 1.907 and returns {"1.91",
     * "MB"}.
     */
    public static String[] formatBytesInMb( double size ) {
        String[] results = new String[2];
        results[0] = null;
        results[1] = null;
        if (Double.compare( size, 0.0) == 0) {
            results[0] = "0.00";
            results[1] = "MB";
            return results;
        }

        int unit = 0;
        while (Double.compare( size, 999.999) > 0) {
            ++unit;
            size /= 1024;
        }

        // Makes up the 1024 divisions the loop did not do for zero or one step, so the number
        // matches the MB label set below.
        if ( unit == 0 ) {
            size /= 1024.0;
            size /= 1024.0;
        } else if ( unit == 1 ) {
            size /= 1024.0;
        }

        DecimalFormat dec = new DecimalFormat( "#0.00", new DecimalFormatSymbols( Locale.US ) );
        dec.setRoundingMode( RoundingMode.HALF_UP );

        results[0] = dec.format( size );

        if (unit == 0) {
            results[1] = "MB";
        } else if (unit == 1) {
            results[1] = "MB";
        } else if (unit == 2) {
            results[1] = "MB";
        } else if (unit == 3) {
            results[1] = "GB";
        } else if (unit == 4) {
            results[1] = "TB";
        } else {
            results[0] = "Infinite";
            results[1] = "NA";
        }
        return results;
    }

    /**
     * The input is bytes and the thresholds are compared in bytes. The number is printed with
     * String.valueOf, so it is not rounded and can carry many digits. 1572864 bytes gives {"1.5",
     * "MB"}, and 3 times 1024 cubed gives {"3.0", "GB"}.
     */
    public static String[] formatDataSizeDisplay(double dataSize) {
        /*
         * mb = 1024*1024, gb = 1024*mb, tb = 1024*gb
         */
        String[] returnTuple = new String[2];
        returnTuple[0] = null;
        returnTuple[1] = null;

        // Below 10485.76 bytes, which is 0.01 MB, the number is the literal "0".
        if (Double.compare( dataSize, 0.01*1024*1024) < 0) {
            returnTuple[1] = "MB";
            returnTuple[0] = "0";
        } else if (Double.compare( dataSize, 999.999*1024) < 0) {
            returnTuple[1] = "MB";
            returnTuple[0] = String.valueOf(dataSize / (1024.0 * 1024));
        } else if (Double.compare( dataSize, 999.999*1024*1024) < 0) {
            returnTuple[1] = "MB";
            returnTuple[0] = String.valueOf(dataSize / (1024.0 * 1024));
        } else if (Double.compare( dataSize, 999.999*1024*1024*1024) < 0) {
            returnTuple[1] = "GB";
            returnTuple[0] = String.valueOf(dataSize / (1024.0 * 1024 * 1024));
        } else if (Double.compare( dataSize, 999.999*1024*1024*1024*1024) < 0) {
            returnTuple[1] = "TB";
            returnTuple[0] = String.valueOf(dataSize / (1024.0 * 1024 * 1024 * 1024));
        } else {
            returnTuple[0] = "Infinite";
            returnTuple[1] = "NA";
        }
        return returnTuple;
    }

    /**
     * units must hold exactly two labels, the small one first and then the one 1024 times larger;
     * otherwise the method returns null. A size of -1.0 gives an empty number with the small
     * label, and 2048 gives {"2", units[1]}. Rounding happens after the branch is chosen, so
     * 1023.999 prints "1024" with units[0].
     */
    public static String[] formatWithUnit(double size, String[] units ) {
        if ( units.length != 2 ) {
            return null;
        }

        String[] results = new String[2];
        results[0] = null;
        results[1] = null;
        if ( size == -1.0 ) {
            results[0] = "";
            results[1] = units[0];
        } else {
            DecimalFormat dec = new DecimalFormat( "#.##", new DecimalFormatSymbols( Locale.US ) );
            dec.setRoundingMode( RoundingMode.HALF_UP );
            if (Double.compare( size, 0.01) < 0) {
                results[0] = "0";
                results[1] = units[0];
            } else if (Double.compare( size, 1024.0) < 0) {
                results[0] = dec.format( size );
                results[1] = units[0];
            } else {
                results[0] = dec.format( ( size / 1024.0 ) );
                results[1] = units[1];
            }
        }
        return results;
    }

    /**
     * Uses the same thresholds and rounding as formatMegabytes, but passes the number as a format
     * argument to the MB or GB string resource.
     */
    public static String formatMbGbLocalized(double size, Context context) {
        DecimalFormat dec = new DecimalFormat( "#.##", new DecimalFormatSymbols( Locale.US ) );
        dec.setRoundingMode( RoundingMode.HALF_UP );

        if (Double.compare( size, 0.01) < 0) {
            return context.getString(R.string.common_complete_unit_mb, "0");
        } else if (Double.compare( size, 1024.0) < 0) {
            return context.getString(R.string.common_complete_unit_mb, dec.format( size ));
        } else {
            return context.getString(R.string.common_complete_unit_gb, dec.format( ( size / 1024.0 ) ));
        }
    }

    /**
     * Maps a unit as shown on screen, compared against the current localized strings, to the
     * wording used for spoken accessibility output. Units it does not match, null included, are
     * returned unchanged.
     */
    public static String toTalkbackUnit(String rawUnit, Context context) {
        if (Objects.equals(rawUnit, context.getString(R.string.common_mb))){
            return context.getString(R.string.common_complete_unit_mb_talkback);
        } else if (Objects.equals(rawUnit, context.getString(R.string.common_gb))) {
            return context.getString(R.string.common_complete_unit_gb_talkback);
        } else if (Objects.equals(rawUnit, context.getString(R.string.common_kb_per_second))) {
            return context.getString(R.string.common_complete_unit_kbps_talkback);
        } else if (Objects.equals(rawUnit, context.getString(R.string.common_mb_per_second))) {
            return context.getString(R.string.common_complete_unit_mbps_talkback);
        } else {
            return rawUnit;
        }
    }

    /**
     * Expects the raw labels produced above. Any other value, such as "KB", "B" or "NA", falls to
     * the KB resource, and a null unit throws NullPointerException from the string switch.
     */
    public static int getUnitStringRes(String unit) {
        switch (unit) {
            case "GB":
                return R.string.common_complete_unit_gb;
            case "MB":
                return R.string.common_complete_unit_mb;
            case "TB":
                return R.string.common_complete_unit_tb;
            default:
                return R.string.common_complete_unit_kb;
        }
    }
}
