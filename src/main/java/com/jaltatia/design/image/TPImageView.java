/*
 * Makes an AppCompat image view whose background and image resources each pass through their own
 * lazily created style helper before being applied. The constructor initialises both helpers from
 * the XML attributes. The setters store the requested id in the helper and then apply whatever id
 * the helper returns.
 */
package com.jaltatia.design.image;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import theme.BackgroundStyleHelper;
import theme.BackgroundThemeable;
import theme.ImageStyleHelper;
import theme.ImageThemeable;

public class TPImageView extends AppCompatImageView implements BackgroundThemeable, ImageThemeable {

    private final Lazy styleHelper = LazyKt.lazy(new Function0<BackgroundStyleHelper>() {
        @Override
        public final BackgroundStyleHelper invoke() {
            return new BackgroundStyleHelper(TPImageView.this);
        }
    });
    private final Lazy imageHelper = LazyKt.lazy(new Function0<ImageStyleHelper>() {
        @Override
        public final ImageStyleHelper invoke() {
            return new ImageStyleHelper(TPImageView.this);
        }
    });

    private final BackgroundStyleHelper getStyleHelper() {
        return (BackgroundStyleHelper) this.styleHelper.getValue();
    }

    private final ImageStyleHelper getImageHelper() {
        return (ImageStyleHelper) this.imageHelper.getValue();
    }

    @Override
    public void setBackgroundTheme(int resId) {
        getStyleHelper().setBackgroundAttr(resId);
        // Calls super, not the override below, so the theme attribute is not stored again as a
        // plain background resource.
        super.setBackgroundResource(getStyleHelper().getBackgroundResId());
    }

    @Override
    public void setBackgroundResource(int resId) {
        getStyleHelper().setBackgroundResId(resId);
        // The applied id comes back from the helper and need not equal resId.
        super.setBackgroundResource(getStyleHelper().getBackgroundResId());
    }

    @Override
    public void setImageResource(int resId) {
        getImageHelper().setImageResId(resId);
        // The image shown is the helper's resolved id, read back after it stores resId.
        super.setImageResource(getImageHelper().getImageResId());
    }

    public TPImageView(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the default style attribute at 0.
        this(context, attributeSet, 0, 4, (DefaultConstructorMarker) null);
    }

    public TPImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // The background helper is initialised before the image helper, both from the same
        // attributes and style attribute.
        BackgroundStyleHelper.init$default(getStyleHelper(), attributeSet, defStyleAttr, 0, 4, null);
        ImageStyleHelper.init$default(getImageHelper(), attributeSet, defStyleAttr, 0, 4, null);
    }

    public /* synthetic */ TPImageView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 drops the attribute set and bit 4 forces the style attribute to 0.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
