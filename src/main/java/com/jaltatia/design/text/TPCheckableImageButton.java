/*
 * CheckableImageButton whose accessibility delegate is replaced in the constructor, so its node
 * info reports it as not checkable. The checkable and checked overrides only forward to the
 * superclass.
 */
package com.jaltatia.design.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.core.view.ViewCompat;

import com.google.android.material.internal.CheckableImageButton;

@SuppressLint({"RestrictedApi"})
public final class TPCheckableImageButton extends CheckableImageButton {

    public TPCheckableImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Installed after super, so it replaces any delegate set during superclass construction.
        setupAccessibilityDelegate();
    }

    private final void setupAccessibilityDelegate(){
        ViewCompat.setAccessibilityDelegate(this, new com.jaltatia.design.text.AccessibilityDelegate());
    }

    @Override
    public void setCheckable(boolean z) {
        super.setCheckable(z);
    }

    @Override
    public boolean isChecked() {
        return super.isChecked();
    }

    @Override
    public void setChecked(boolean z) {
        super.setChecked(z);
    }

}
