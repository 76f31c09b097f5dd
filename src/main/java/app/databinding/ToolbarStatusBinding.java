/*
 * Holds the views of a status screen bound to a PowerSavingViewModel2 and leaves setViewModel to a
 * subclass. These are an included TitleBarBinding, five button views, two icon views and three
 * text views. The constructor passes the base arguments to ViewDataBinding and stores each
 * reference as a non-null final field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.tpmifi.viewmodel.PowerSavingViewModel2;

public abstract class ToolbarStatusBinding extends ViewDataBinding {

    @NonNull
    public final TitleBarBinding includedToolbar;
    @NonNull
    public final View buttonFifth;
    @NonNull
    public final View buttonFirst;
    @NonNull
    public final View buttonFourth;
    @NonNull
    public final View buttonSecond;
    @NonNull
    public final View buttonThird;
    @NonNull
    public final View iconLeft;
    @NonNull
    public final View iconRight;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    protected PowerSavingViewModel2 mViewModel;

    /**
     * Seven parameters are plain View, so callers must keep this order exactly: fifth, first,
     * fourth, second, third, then the left and right icons. A swap compiles but wires the wrong
     * view.
     */
    protected ToolbarStatusBinding(Object _bindingComponent, @NonNull View _root, int _localFieldCount, @NonNull
          TitleBarBinding includedToolbar, @NonNull View buttonFifth,
                                   @NonNull View buttonFirst, @NonNull View buttonFourth, @NonNull View buttonSecond, @NonNull View buttonThird, @NonNull
                                   View iconLeft, @NonNull View iconRight, @NonNull TextView statusText, @NonNull TextView subtitleText,
                                   @NonNull TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includedToolbar = includedToolbar;
        this.buttonFifth = buttonFifth;
        this.buttonFirst = buttonFirst;
        this.buttonFourth = buttonFourth;
        this.buttonSecond = buttonSecond;
        this.buttonThird = buttonThird;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.statusText = statusText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    public abstract void setViewModel(@Nullable PowerSavingViewModel2 viewModel);
}
