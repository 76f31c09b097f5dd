/*
 * Holds the view handles for a layout made of a container and two text views, plus a
 * click-listener variable that a subclass applies through setClickListener.
 */
package app.databinding;

import android.view.View;

public abstract class DualTextBinding extends androidx.databinding.ViewDataBinding {

    // listeners
    protected android.view.View.OnClickListener clickListener;
    // views
    public final android.widget.LinearLayout container;
    public final android.widget.TextView sub;
    public final android.widget.TextView title;

    /**
     * Parameters arrive as sub, container, title, which is not the field order, so a subclass must
     * pass its views in this order.
     */
    protected DualTextBinding(java.lang.Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView sub, android.widget.LinearLayout container,
            android.widget.TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.sub = sub;
        this.title = title;
    }

    public abstract void setClickListener(android.view.View.OnClickListener clickListener);
}
