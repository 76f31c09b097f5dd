/*
 * Subclasses the Material divider and passes context and attributes straight to its constructor.
 */
package com.jaltatia.design.divider;

import android.content.Context;
import android.util.AttributeSet;

public class MaterialDivider extends com.google.android.material.divider.MaterialDivider {

    public MaterialDivider(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
