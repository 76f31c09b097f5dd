/*
 * Builds a checkbox whose context is wrapped in a theme overlay. It reads an explicit button tint
 * and a theme-colour flag from styled attributes. When the flag is on, a tint built from three
 * theme colours is created once and cached. It is applied at once through setTintEnabled, or on
 * attach if the button still has no tint list. An explicit buttonTint therefore takes precedence
 * over the theme tint.
 */
package app.widget2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.material.internal.ThemeEnforcement;

import app.resources.Attrs;
import app.resources.ResourceIds;
import app.resources.Styles;
import app.theme.ThemeOverlayUtils;
import app.widget.TintResourceUtils;
import ui.colors.ThemeColors;

public class ThemedCheckBox extends AppCompatCheckBox {
    private static final int defaultStyle = Styles.defaultCheckBox;
    /**
     * Each row is matched to the stateColors entry at the same index: enabled+checked,
     * enabled+unchecked, disabled+checked, disabled+unchecked. The rows must keep that order.
     */
    private static final int[][] colorStates = new int[][]{
            {android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked},
    };

    private ColorStateList tintList;
    /**
     * Records whether the theme-colour tint is wanted, not the checkbox's checked state.
     */
    private boolean checked;

    public ThemedCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, Attrs.checkBoxStyle);
    }

    private ColorStateList createTintList() {
        // Built only on the first call and reused afterwards, so theme changes after that call do
        // not update the colours.
        if (tintList == null) {
            int textColorEnabled =
                    ThemeColors.resolveViewColor(this, Attrs.colorChecked);
            int textColorDisabled =
                    ThemeColors.resolveViewColor(this, Attrs.colorUnchecked);
            int colorAccent =
                    ThemeColors.resolveViewColor(this, Attrs.colorBackground);
            int[] stateColors = new int[colorStates.length];
            // Ratios 1, 0.54 and 0.38 give the enabled-checked state the full colour,
            // enabled-unchecked a weaker one, and both disabled states the same weakest one.
            stateColors[0] = ThemeColors.blendColors(colorAccent, textColorEnabled, 1f /* 100% */);
            stateColors[1] = ThemeColors.blendColors(colorAccent, textColorDisabled, 0.54f /* 54% */);
            stateColors[2] = ThemeColors.blendColors(colorAccent, textColorDisabled, 0.38f /* 38% */);
            stateColors[3] = ThemeColors.blendColors(colorAccent, textColorDisabled, 0.38f /* 38% */);
            tintList = new ColorStateList(colorStates, stateColors);
        }
        return tintList;
    }

    public void setTintEnabled(boolean tinted) {
        checked = tinted;
        if (tinted) {
            androidx.core.widget.CompoundButtonCompat.setButtonTintList(this, createTintList());
        } else {
            // Passing null removes any button tint, including one set from the buttonTint
            // attribute.
            androidx.core.widget.CompoundButtonCompat.setButtonTintList(this, null);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reapplied on attach only when tinting is wanted and
        // CompoundButtonCompat.getButtonTintList(this) returns null.
        if (checked && androidx.core.widget.CompoundButtonCompat.getButtonTintList(this) == null) {
            setTintEnabled(true);
        }
    }

    public ThemedCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(
                ThemeOverlayUtils.wrapWithThemeOverlay(
                        context, attrs, defStyleAttr, defaultStyle),
                attrs,
                defStyleAttr);
        // Reads the wrapped context back from the view, so attributes resolve against the overlay
        // theme and not the caller's theme.
        context = getContext();
        TypedArray attributes =
                ThemeEnforcement.obtainStyledAttributes(
                        context,
                        attrs,
                        ResourceIds.CheckBox,
                        defStyleAttr,
                        defaultStyle);
        if (attributes.hasValue(ResourceIds.CheckBox_buttonTint)) {
            androidx.core.widget.CompoundButtonCompat.setButtonTintList(this,
                    TintResourceUtils.loadColorStateList(context, attributes, ResourceIds.CheckBox_buttonTint));
        }
        // Only stored here; the tint is applied later in onAttachedToWindow.
        checked = attributes.getBoolean(ResourceIds.CheckBox_useThemeColors, false);
        // The TypedArray is recycled only after every attribute has been read.
        attributes.recycle();
    }
}
