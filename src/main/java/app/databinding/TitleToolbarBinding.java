/*
 * Abstract binding for a toolbar layout that exposes six views: title, icon, action button,
 * subtitle, description and toolbar. It keeps a click listener and an ActionHandler slot that the
 * subclass fills through the two abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.text.TPTextView;
import com.jaltatia.tpmifi.ui.custom.TPToolbar;

import app.viewmodel.ActionHandler;

public abstract class TitleToolbarBinding extends ViewDataBinding {

    protected View.OnClickListener clickListener;

    protected ActionHandler actionHandler;

    public final TextView title;

    public final ImageView icon;

    public final Button actionButton;

    public final TextView subtitle;

    public final TPTextView description;

    public final TPToolbar toolbar;

    /**
     * Views are stored in parameter order. title and subtitle share a type, so swapping them would
     * compile but bind the wrong widget.
     */
    protected TitleToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView title, ImageView icon, Button actionButton, TextView subtitle,
            TPTextView description, TPToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.icon = icon;
        this.actionButton = actionButton;
        this.subtitle = subtitle;
        this.description = description;
        this.toolbar = toolbar;
    }

    public abstract void setClickListener(android.view.View.OnClickListener clickListener);

    public abstract void setActionHandler(ActionHandler actionHandler);
}
