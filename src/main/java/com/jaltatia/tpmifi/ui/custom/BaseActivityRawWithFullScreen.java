/*
 * Variant of BaseActivityRaw that switches the window to full screen right after the base
 * onCreate.
 */
package com.jaltatia.tpmifi.ui.custom;

import android.os.Bundle;

import app.util2.ScreenUtils;

public class BaseActivityRawWithFullScreen extends BaseActivityRaw {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.setFullScreen(this);
    }
}
