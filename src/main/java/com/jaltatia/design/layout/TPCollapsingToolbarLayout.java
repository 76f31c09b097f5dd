/*
 * A Material collapsing toolbar layout that binds itself through ClickBinder once it has been
 * built. The two shorter constructors both lead to the three-argument one, which uses the
 * collapsingToolbarLayoutStyle attribute when no style is given.
 */
package com.jaltatia.design.layout;

import accessibility.ClickBinder;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.AttrIds;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class TPCollapsingToolbarLayout extends CollapsingToolbarLayout {
    public TPCollapsingToolbarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, AttrIds.collapsingToolbarLayoutStyle);
    }

    private void initialize() {
        ClickBinder.of(this).bind();
    }

    // Kotlin default-arguments constructor: bits 2 and 4 of mask select the defaults.
    public TPCollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? AttrIds.collapsingToolbarLayoutStyle : defStyleAttr);
    }

    public TPCollapsingToolbarLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The binding runs only after super has returned, so ClickBinder gets the view with its
        // attributes already applied.
        initialize();
    }
}
