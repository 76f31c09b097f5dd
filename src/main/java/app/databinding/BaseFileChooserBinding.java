/*
 * Binds one row that has a check box, an icon, a title and a subtitle inside a LinearLayout
 * container, and exposes each of them as a public final field. The ItemBindings variable is set
 * through setViewModel, despite that name, and sits in the protected item field next to a click
 * listener that has no setter here. A concrete subclass implements the setter.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.velrero.ItemBindings;

public abstract class BaseFileChooserBinding extends ViewDataBinding {

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @Nullable
    protected ItemBindings item;
    @Nullable
    protected android.view.View.OnClickListener clickListener;

    /**
     * The title comes before the subtitle in the parameters, and both are TextViews, so swapping
     * them compiles without error.
     */
    protected BaseFileChooserBinding(@NonNull Object _bindingComponent, @NonNull View _root,
                                     int _localFieldCount, @NonNull CheckBox checkBox,
                                     @NonNull LinearLayout container, @NonNull ImageView icon,
                                     @NonNull TextView titleText, @NonNull TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.container = container;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setViewModel(@Nullable ItemBindings item);
}
