/*
 * Supplies a text key listener, without capitalization control of its own, that reports the phone
 * input class so editors using it request a phone-style keyboard.
 */
package com.jaltatia.tpmifi.viewmodel;

import android.text.InputType;
import android.text.method.TextKeyListener;

public final class PhoneInputListener extends TextKeyListener {
    PhoneInputListener(Capitalize cap) {
        super(cap, true);
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_PHONE;
    }
}
