/*
 * Holds the single image view of an image-only layout, along with an image source variable that a
 * subclass applies through setImageSource.
 */
package app.databinding;

import android.view.View;

public abstract class ImageOnlyBinding extends androidx.databinding.ViewDataBinding {

    protected app.viewmodel.ImageSource imageSource;
    // views
    public final android.widget.ImageView imageView;

    protected ImageOnlyBinding(java.lang.Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }

    public abstract void setImageSource(app.viewmodel.ImageSource ImageSource);
}
