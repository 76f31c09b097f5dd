/*
 * An abstract ConstraintLayout row whose subclasses supply an ItemViewHolder and a description;
 * the control accessors and setters forward to that holder. The constructor wraps the context in a
 * Material theme overlay and then registers two suppliers with ClickBinder. The description
 * supplier is withheld while the switch is visible. The checked supplier reads whichever of
 * checkbox or radio button is visible, and falls back to isSelected. Accessibility class name and
 * content description are overridden so they follow the visible control and the latest
 * description.
 */
package app.ui.selection;

import accessibility.ClickBinder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import com.jaltatia.design.checkbox.TPCheckbox;
import com.jaltatia.design.indicator.TPLoadingIndicator;
import com.jaltatia.design.radio.TPRadioButton;
import com.jaltatia.design.switchmaterial.TPSwitch;

import app.resources2.DefaultIds;
import app.resources2.DefaultStyles;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

// 可选择列表项的抽象基类
public abstract class SelectableItemView extends ConstraintLayout {

    public SelectableItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0, 12, null);
    }

    // 按掩码填入默认参数
    public SelectableItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 drops attrs, bit 4 substitutes itemViewStyle and bit 8 substitutes
        // Widget_ItemView. The two-argument constructor passes 12 (4 | 8), so it keeps attrs and
        // takes both style defaults.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? DefaultStyles.itemViewStyle : defStyleAttr, (mask & 8) != 0 ? DefaultIds.Widget_ItemView : defStyleRes);
    }

    public SelectableItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The wrapped context is the one getContext returns, so later inflation and resource
        // lookups through this view see the overlay.
        super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, defStyleRes), attrs, defStyleAttr, defStyleRes);
        bindStateSources();
    }

    private final void bindStateSources() {
        // Each supplier reads the holder's controls at the moment it is invoked, so it follows
        // later changes of selection type.
        ClickBinder.from(this)
                .withDescription(new Function0<String>() {
                    public final String invoke() {
                        // 开关可见时不提供描述
                        if (getSwitchButton().getVisibility() == View.VISIBLE) {
                            return null;
                        }
                        return getDescription();
                    }
                })
                .withChecked(new Function0<Boolean>() {
                    public final Boolean invoke() {
                        // The checkbox is checked before the radio button; when neither is
                        // visible, as with a switch or no control, the row's selected state is
                        // reported.
                        if (getCheckBox().getVisibility() == View.VISIBLE) {
                            return getCheckBox().isChecked();
                        }
                        if (getRadioButton().getVisibility() == View.VISIBLE) {
                            return getRadioButton().isChecked();
                        }
                        return isSelected();
                    }
                });
    }

    public final TPCheckbox getCheckBox() {
        return getItemHolder().getCheckBox();
    }

    public final TPLoadingIndicator getLoadingIndicator() {
        return getItemHolder().getLoadingIndicator();
    }

    public abstract String getDescription();

    public abstract ItemViewHolder getItemHolder();

    public final TPRadioButton getRadioButton() {
        return getItemHolder().getRadioButton();
    }

    public final TPSwitch getSwitchButton() {
        return getItemHolder().getSwitchButton();
    }

    protected final CharSequence getTextOrDescription(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        // Prefers the content description over the visible text; the result is null only when both
        // are null.
        CharSequence contentDescription = textView.getContentDescription();
        if (contentDescription == null) {
            contentDescription = textView.getText();
        }
        if (contentDescription == null) {
            return null;
        }
        return contentDescription;
    }

    public final ImageView getTrailingIcon() {
        return getItemHolder().getTrailingIcon();
    }

    public final TextView getTextView() {
        return getItemHolder().getTextView();
    }

    public final boolean isTintEnabled() {
        return getItemHolder().isTintEnabled();
    }

    public final void setChecked(boolean checked) {
        getItemHolder().setChecked(checked);
    }

    public final void setSelectionType(int type) {
        getItemHolder().setSelectionType(type);
    }


    public void setTrailingIconRes(int resId) {
        getItemHolder().setTrailingIconRes(resId);
    }

    public void setLeadingIcon(Drawable drawable) {
        getItemHolder().setLeadingIconRes(drawable);
    }

    public final void setTextRes(int resId) {
        getItemHolder().setTextRes(resId);
    }

    public final void setText(String text) {
        getItemHolder().setText(text);
    }

    public final void setDividerVisible(boolean visible) {
        getItemHolder().setDividerVisible(visible);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // 0 is VISIBLE. A row with a visible switch, or one that is neither clickable nor
        // long-clickable, keeps the base class name; every other row reports Button.
        if (getItemHolder().getSwitchButton().getVisibility() == 0) {
            CharSequence accessibilityClassName = super.getAccessibilityClassName();
            Intrinsics.checkNotNullExpressionValue(accessibilityClassName, "getAccessibilityClassName(...)");
            return accessibilityClassName;
        } else if (!isClickable() && !isLongClickable()) {
            CharSequence accessibilityClassName2 = super.getAccessibilityClassName();
            Intrinsics.checkNotNullExpressionValue(accessibilityClassName2, "getAccessibilityClassName(...)");
            return accessibilityClassName2;
        } else {
            String name = Button.class.getName();
            Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
            return name;
        }
    }

    @Override
    public void setContentDescription(CharSequence contentDescription) {
        // Also registers with ClickBinder a description supplier that returns this text, or an
        // empty string when it is null.
        super.setContentDescription(contentDescription);
        ClickBinder.from(this).withDescription(new ContentDescriptionSupplier(contentDescription));
    }


}
