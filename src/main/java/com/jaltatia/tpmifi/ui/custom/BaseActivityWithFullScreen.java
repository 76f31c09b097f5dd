/*
 * Variant of BaseActivity, typed with the plain ViewBinding interface, that sets full screen once
 * the base onCreate has run.
 */
package com.jaltatia.tpmifi.ui.custom;

import android.os.Bundle;

import app.util2.ScreenUtils;

public class BaseActivityWithFullScreen extends BaseActivity<androidx.viewbinding.ViewBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.setFullScreen(this);
    }
}
