/*
 * Abstract data-binding base that keeps three ImageView references plus protected slots for a
 * badge count, a label, an icon, a checked flag and a click listener; it declares no setters for
 * those slots.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding extends ViewDataBinding {

    public final ImageView startImage;
    protected Integer mBadgeCount;
    protected String mLabel;
    public final ImageView centerImage;
    protected Drawable mIcon;
    protected Boolean mChecked;
    protected android.view.View.OnClickListener mClickListener;
    public final ImageView endImage;

    /**
     * Forwards the first three arguments unchanged to ViewDataBinding and stores the three views
     * in parameter order.
     */
    protected IconTextBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView startImage, ImageView centerImage, ImageView endImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.startImage = startImage;
        this.centerImage = centerImage;
        this.endImage = endImage;
    }
}
