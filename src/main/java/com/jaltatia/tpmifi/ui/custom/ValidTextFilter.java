/*
 * An input filter that rejects a whole edit unless every inserted character is in the allowed
 * string, which setValidChars can replace.
 */
package com.jaltatia.tpmifi.ui.custom;

import android.text.InputFilter;
import android.text.Spanned;

public class ValidTextFilter implements InputFilter {

    private String mValidChars;

    public ValidTextFilter(String validChars) {
        this.mValidChars = validChars;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning null accepts the edit unchanged. Deletions have an empty source, so they
        // always pass.
        if ((source == null) || (source.length() == 0)) {
            return null;
        }

        if ((mValidChars == null) || (mValidChars.length() == 0)) {
            return "";
        }

        // A single bad character drops the whole inserted range. With "0123456789" allowed,
        // pasting "12a" inserts nothing.
        for (int i = start; i < end; i++) {
            if (mValidChars.indexOf(source.charAt(i)) == -1) {
                return "";
            }
        }

        return null;
    }

    public void setValidChars(String validChars) {
        this.mValidChars = validChars;
    }
}
