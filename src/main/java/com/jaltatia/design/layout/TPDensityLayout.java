/*
 * Provides a dp-to-pixel conversion on a static companion. The layout class itself is a shell with
 * only a protected no-argument constructor.
 */
package com.jaltatia.design.layout;

import android.content.res.Resources;
import android.util.TypedValue;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TPDensityLayout extends ConstraintLayout {
    public static final DensityCompanion Companion = new DensityCompanion(null);

    protected TPDensityLayout() {
        super(null, null);
    }

    public static final class DensityCompanion {
        private DensityCompanion() {
        }

        public /* synthetic */ DensityCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final float dpToPx(float value) {
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP. It uses the system display metrics, so no
            // Context is needed. For example, at density 2.0, 2 dp becomes 4 px.
            float applyDimension = TypedValue.applyDimension(1, value, Resources.getSystem().getDisplayMetrics());
            return applyDimension;
        }
    }
}
