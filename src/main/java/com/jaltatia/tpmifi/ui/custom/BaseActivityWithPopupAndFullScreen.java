/*
 * Combines the popup helpers of BaseActivityWithPopup with a full-screen window set after the base
 * onCreate.
 */
package com.jaltatia.tpmifi.ui.custom;

import android.os.Bundle;

import app.util2.ScreenUtils;

public class BaseActivityWithPopupAndFullScreen extends BaseActivityWithPopup {

    @Override
    protected void onCreate(Bundle be) {
        super.onCreate(be);
        ScreenUtils.setFullScreen(this);
    }
}
