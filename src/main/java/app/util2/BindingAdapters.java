/*
 * Static data-binding adapters that push bound values into views. Most forward a value to a child
 * view or to layout parameters, and they skip the call when the inner EditText is missing or the
 * number is null, so that binding pass leaves the view unchanged. The text-field helpers reach
 * through getEditText() to the wrapped field. The layout helpers edit the view's existing layout
 * parameters in place. No state is kept between calls, so each adapter can run in any order
 * whenever its bound value changes.
 */
package app.util2;

import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;
import app.ui.selection.SelectableItemView;
import com.locale.materialedittext.Density;
import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.design.text.TPInnerErrorTextField;
import com.jaltatia.design.text.TPTextField;
import com.jaltatia.tpmifi.ui.custom.SlideRecyclerView;

/**
 * Data binding helpers for views.
 */

public class BindingAdapters {

    /* ------------------------------------------------------------------- */
    //region TPInnerErrorTextField bind methods
    public static void setErrorEnabled(TPInnerErrorTextField
                                               view, Boolean enabled) {
    }

    public static void setEditTextFilters(TPInnerErrorTextField view, InputFilter[] filters) {
        // A null filter array leaves the field's current filters in place rather than clearing
        // them.
        if (filters != null && view.getEditText() != null) {
            view.getEditText().setFilters(filters);
        }
    }

    public static void setFocusChangeListener(TPInnerErrorTextField view, InverseBindingListener listener) {
        if (view.getEditText() != null) {
            // Fires the inverse-binding listener both when focus is gained and when it is lost, so
            // two-way bound data is re-read at each focus change. It replaces any focus listener
            // already set on the inner field.
            view.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    listener.onChange();
                }
            });
        }
    }


    /**
     * to control EditText<br>
     * change its password style
     *
     * @param view
     * @param passwordVisible
     */
    public static void setPasswordVisible(TPInnerErrorTextField view, boolean passwordVisible) {
        if (view != null && view.getEditText() != null) {
            // Visible uses plain text. Hidden adds the password variation, which masks the
            // characters.
            if (passwordVisible) {
                view.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                view.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Changing the input type can move the cursor, so the selection is placed after the
            // last character. For "abc" the cursor ends at index 3.
            Selection.setSelection(view.getEditText().getText(), view.getEditText().getText().length());
        }
    }


    public static void setEditorActionListener(TPInnerErrorTextField view, TextView.OnEditorActionListener listener) {
        if (view.getEditText() != null) {
            view.getEditText().setOnEditorActionListener(listener);
        }
    }

    public static void setImeOptions(TPInnerErrorTextField view, int ime) {
        if (view.getEditText() != null) {
            view.getEditText().setImeOptions(ime);
        }
    }

    public static boolean isEditTextFocused(TPInnerErrorTextField view) {
        if (view.getEditText() != null) {
            return view.getEditText().isFocused();
        }
        // Reports false when the wrapper has no inner field, the same as an unfocused field.
        return false;
    }
    //endregion

    /* ------------------------------------------------------------------- */
    //region TPTwoLineItemView bind methods
    public static void setItemTitle(TPTwoLineItemView view, String title) {
        view.setFirstLineText(title);
    }

    public static void setItemDescription(TPTwoLineItemView view, String description) {
        // Description text and visibility act on the second-line view directly, while title and
        // value go through the wrapper's setters.
        view.getSecondLineView().setText(description);
    }

    public static void setItemValue(TPTwoLineItemView view, String value) {
        view.setThirdLineText(value);
    }

    public static void setItemDescriptionVisible(TPTwoLineItemView view, Boolean visible) {
        if (visible) {
            view.getSecondLineView().setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a hidden description takes no space in the row.
            view.getSecondLineView().setVisibility(View.GONE);
        }
    }
    //endregion

    /* ------------------------------------------------------------------- */
    public static void setHeightDp(View view, Number height) {
        // The dp value is converted to pixels, and null becomes 0. The existing layout params are
        // edited in place, so the view must already have them.
        view.getLayoutParams().height = Density.dp2px(view.getContext(), height == null ? 0 : height.floatValue());
    }


    /**
     * Shows or hides the trailing icon
     */
    public static void setActionViewVisible(SelectableItemView view, Boolean visible) {
        if (visible) {
            view.getTrailingIcon().setVisibility(View.VISIBLE);
        } else {
            view.getTrailingIcon().setVisibility(View.GONE);
        }
    }

    public static void setActionViewText(SelectableItemView view, String text) {
        view.setText(text);
    }

    public static void setScrollEnabled(SlideRecyclerView recyclerView, boolean enabled) {
        recyclerView.setCanScroll(enabled);
    }

    public static void closeMenuWhen(SlideRecyclerView recyclerView, boolean close) {
        // Only true acts. False leaves an open menu as it is.
        if (close) {
            recyclerView.closeMenu();
        }
    }

    public static void setImageAlpha(ImageView imageView, float alpha) {
        imageView.setAlpha(alpha);
    }

    public static void setTouchListener(View v, View.OnTouchListener onTouchListener) {
        v.setOnTouchListener(onTouchListener);
    }

    public static void setMinWidth(View view, Number tap) {
        // The number is used as raw pixels and truncated by intValue, so 48.7 gives 48.
        view.setMinimumWidth(tap.intValue());
    }

    /**
     * Fast show or dismiss
     */
    public static void setVisible(View view, boolean visible) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            // Hidden views are GONE, so they also drop out of layout.
            view.setVisibility(View.GONE);
        }
    }

    public static void setProgressValue(ProgressBar pb, int value) {
        // A null bar is ignored.
        if (pb != null) pb.setProgress(value);
    }

    public static void setTextFieldFilters(TPTextField view, InputFilter[] filters) {
        if (filters != null && view.getEditText() != null) {
            view.getEditText().setFilters(filters);
        }
    }

    public static void setBottomMargin(LinearLayout target, Number margin) {
        if (margin == null) {
            return;
        }
        // The cast expects the target's params to be margin params. The margin is taken as raw
        // pixels, and reapplying the params makes the parent lay the view out again.
        LinearLayout.MarginLayoutParams marginParams = (LinearLayout.MarginLayoutParams) target.getLayoutParams();
        marginParams.bottomMargin = margin.intValue();
        target.setLayoutParams(marginParams);
    }

    public static void setTopMargin(ViewGroup target, Number margin) {
        if (margin == null) {
            return;
        }
        // Same pattern as the bottom margin: a null margin is skipped, pixels are truncated by
        // intValue, and the params are reapplied.
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) target.getLayoutParams();
        marginParams.topMargin = margin.intValue();
        target.setLayoutParams(marginParams);
    }

    /**
     * Weight value of linearLayout param
     */
    public static void setLinearWeight(View view, int weight) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
            // Only a changed weight triggers requestLayout, so binding the same value again costs
            // no layout pass. Views whose params are not LinearLayout params are left alone.
            if (linearLayoutParams.weight != weight) {
                linearLayoutParams.weight = weight;
                view.requestLayout();
            }
        }
    }

    public static void setPaddingBottom(View view, Number paddingBottom) {
        if (paddingBottom == null) {
            return;
        }
        // Left, top and right padding are kept, and only the bottom is replaced, in pixels.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), paddingBottom.intValue());
    }

}
