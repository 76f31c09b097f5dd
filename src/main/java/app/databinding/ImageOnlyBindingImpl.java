/*
 * Keeps the row's image view in step with the drawable held by an ImageSource. Setting the source,
 * or a change to its icon field, marks the binding dirty and requests a rebind. executeBindings
 * then reads the icon and puts it in the image view. Observation of the icon follows whichever
 * source is current, through observable slot 0.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import app.viewmodel.ImageSource;
import util.BR;

/**
 * Binds the picture of one onboarding step row (layout onboarding_type_item). Bit 1 is the icon
 * field, 2 the image source and 4 a full rebind.
 */
public class ImageOnlyBindingImpl extends ImageOnlyBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public ImageOnlyBindingImpl(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 2, includes, sViewsWithIds));
    }

    private ImageOnlyBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // One observable slot; slot 1 holds the image and slot 0 the root.
        super(component, view, 1, (ImageView) bindings[1]);
        // The all-ones value is overwritten by invalidateAll below, which leaves only the
        // full-rebind bit, so the first pass pushes the image.
        mDirtyFlags = -1L;
        imageView.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setImageSource(ImageSource imageSource) {
        this.imageSource = imageSource;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.imageSource);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object obj) {
        // Only the image source variable is known here; returning false for any other id tells the
        // caller that this layout has no such variable.
        if (BR.imageSource == variableId) {
            setImageSource((ImageSource) obj);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Slot 0 is the icon field registered in executeBindings; only a change reported with
        // field id 0 marks the icon dirty.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Every dirty bit leads to the same work, because the icon depends on both the source and
        // its field. updateRegistration moves slot 0 to the new icon, or drops it when the source
        // or icon is null, and in that case the image is cleared.
        if ((dirtyFlags & 7L) != 0L) {
            ObservableField<Drawable> icon = imageSource != null ? imageSource.icon : null;
            updateRegistration(0, icon);
            ImageViewBindingAdapter.setImageDrawable(imageView, icon != null ? icon.get() : null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }
}
