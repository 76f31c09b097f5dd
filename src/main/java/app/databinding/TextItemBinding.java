/*
 * Holds the nine views of a list item, bound to a HomeViewModel and a click listener, and leaves
 * both setters to a subclass. The constructor forwards the binding component, root and local field
 * count to ViewDataBinding, then stores each view as a non-null final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.home.HomeViewModel;

import com.jaltatia.design.text.TPTextView;

public abstract class TextItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView signalIconView;
    @NonNull
    public final ImageView arrowIcon;
    @NonNull
    public final ImageView badgeIcon;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TPTextView description;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final LinearLayout signalItemView;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;
    protected HomeViewModel mViewModel;
    protected View.OnClickListener clickListener;

    /**
     * The views arrive in a different order from the field declarations, and several share a type:
     * four ImageViews, two LinearLayouts and two TextViews. A swapped argument therefore compiles
     * silently. The assignments below pair each argument with its field by name.
     */
    protected TextItemBinding(Object _bindingComponent, @NonNull View _root, int _localFieldCount, @NonNull
          ImageView signalIconView, @NonNull TextView subtitle, @NonNull LinearLayout container,
                              @NonNull LinearLayout signalItemView, @NonNull TextView title, @NonNull TPTextView description,
                              @NonNull ImageView arrowIcon, @NonNull ImageView badgeIcon, @NonNull
                                        ImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.signalIconView = signalIconView;
        this.subtitle = subtitle;
        this.container = container;
        this.signalItemView = signalItemView;
        this.title = title;
        this.description = description;
        this.arrowIcon = arrowIcon;
        this.badgeIcon = badgeIcon;
        this.icon = icon;
    }

    public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

    public abstract void setViewModel(@Nullable HomeViewModel viewModel);
}
