/*
 * A ConstraintLayout whose background comes from a ContrastHelper instead of straight from a
 * resource id. The helper is created on first use, and the constructor loads its attributes.
 * setContrast and setBackgroundResource each update the helper first. They then apply the
 * background resource that the helper reports, so callers never set the raw id themselves.
 */
package com.jaltatia.design.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.theme.ContrastAware;
import app.theme.ContrastHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public class TPContrastLayout extends ConstraintLayout implements ContrastAware {
    /**
     * This is a Kotlin lazy holder: the helper is built on the first getHelper call and then
     * reused.
     */
    private final Lazy helperLazy = LazyKt.lazy(new Function0<ContrastHelper>() {
        @Override
        public final ContrastHelper invoke() {
            return new ContrastHelper(TPContrastLayout.this);
        }
    });

    public TPContrastLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    private final ContrastHelper getHelper() {
        return (ContrastHelper) this.helperLazy.getValue();
    }

    @Override
    public void setContrast(int mode) {
        getHelper().updateContrast(mode);
        // This calls super directly, because this class's override would pass the helper's own
        // result back into updateBackground.
        super.setBackgroundResource(getHelper().getBackgroundRes());
    }

    @Override
    public void setBackgroundResource(int resId) {
        getHelper().updateBackground(resId);
        super.setBackgroundResource(getHelper().getBackgroundRes());
    }

    // Kotlin default-arguments constructor: bits 2, 4 and 8 of mask select the defaults.
    public TPContrastLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr, (mask & 8) != 0 ? 0 : defStyleRes);
    }

    public TPContrastLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // attrs may be null here, because the mask constructor passes null when bit 2 is set.
        getHelper().loadAttributes(attrs, defStyleAttr, defStyleRes);
    }
}
