/*
 * Shows one ItemState in a folder row: its title and subtitle strings in two text views, and its
 * checked flag as the visibility of a badge image. setViewModel, directly or through setVariable,
 * stores the model and marks it dirty. executeBindings then reads the model's three observables,
 * registers a listener on each in slots 0 to 2, and writes the views. When one of those
 * observables later changes, onFieldChange sets that slot's bit, and the next pass rewrites only
 * the view that depends on it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import com.jaltatia.tpmifi.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.velrero.ItemState;

public class FolderItemBinding extends ImageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 4 of the bindings array is the folder image, found by id and handed to the
        // superclass; slots 0 to 3 hold the row's own views.
        sViewsWithIds.put(R.id.folder_image, 4);
    }

    private final LinearLayout rootLayout;
    private final TextView nameText;
    private final TextView detailText;
    private final ImageView badgeImage;

    /**
     * Bits: 0x1 title, 0x2 subtitle, 0x4 checked (set by the observable callbacks), 0x8 view model
     * replaced, 0x10 full rebind.
     */
    private long dirtyFlags = -1L;

    public FolderItemBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FolderItemBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 3 is the count of observable slots, matching cases 0 to 2 in onFieldChange and the
        // slots passed to updateRegistration.
        super(bindingComponent, root, 3
                , (android.widget.ImageView) bindings[4]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[1];
        this.nameText.setTag(null);
        this.detailText = (android.widget.TextView) bindings[2];
        this.detailText.setTag(null);
        this.badgeImage = (android.widget.ImageView) bindings[3];
        this.badgeImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 appears in every mask in executeBindings (0x19, 0x1a, 0x1c), so a full rebind
            // refreshes all three views.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // 46 is the id that setViewModel passes to notifyPropertyChanged; any other id is ignored
        // and returns false.
        if (46 == variableId) {
            setViewModel((ItemState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(final ItemState ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId is the slot given to updateRegistration. A true result means a bit was set
        // and a rebind is wanted; false means the change is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeObservableString0((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeObservableString1((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeObservableBool2((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeObservableString0(ObservableField<String> ObservableField0, int fieldId) {
        // Only fieldId 0, the id reported for a whole-value set(), marks the title dirty; the
        // other two handlers use the same test.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeObservableString1(ObservableField<String> ObservableField1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeObservableBool2(ObservableBoolean ObservableBoolVar2, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelSubtitleGet = null;
        String viewModelTitleGet = null;
        int badgeImageViewVISIBLEViewGONE = 0;
        final ItemState viewModel = this.mViewModel;
        // 0x1f covers every input bit, so any pending change enters this block, and each inner
        // block then checks its own mask.
        if ((dirtyFlags & 0x1fL) != 0) {
            // read viewModel.title
            ObservableField<String> viewModelTitle = null;
            if ((dirtyFlags & 0x19L) != 0) {

                // With a null model the observable stays null, and updateRegistration with null
                // drops the slot's listener, so the name text is cleared instead of keeping an old
                // model's title.
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                }
                // Registering before calling get() means later set() calls on this field reach
                // onFieldChange through slot 0.
                updateRegistration(0, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            // read viewModel.subtitle.get()
            if ((dirtyFlags & 0x1aL) != 0) {
                // read viewModel.subtitle
                ObservableField<String> viewModelSubtitle = null;
                if (viewModel != null) {
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModel.subtitle;
                }
                updateRegistration(1, viewModelSubtitle);


                if (viewModelSubtitle != null) {
                    // read viewModel.subtitle.get()
                    viewModelSubtitleGet = viewModelSubtitle.get();
                }
            }
            // read viewModel.checked
            ObservableBoolean viewModelChecked = null;
            // read viewModel.checked.get()
            boolean viewModelCheckedGet = false;
            // Example: viewModel.checked.set(true) sets 0x4. 0x4 & 0x1c is non-zero, so the badge
            // becomes VISIBLE, while 0x4 & 0x19 and 0x4 & 0x1a are zero, so both texts stay as
            // they are.
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.checked
                    viewModelChecked = viewModel.checked;
                }
                updateRegistration(2, viewModelChecked);


                if (viewModelChecked != null) {
                    // read viewModel.checked.get()
                    viewModelCheckedGet = viewModelChecked.get();
                }
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModelCheckedGet) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }


                // read viewModelCheckedGet ? View.VISIBLE : View.GONE
                badgeImageViewVISIBLEViewGONE = ((viewModelCheckedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // When the model bit 0x8 or the full-rebind bit 0x10 is set, all three writes below run,
        // because each mask contains both bits.
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.nameText, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.detailText, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.badgeImage.setVisibility(badgeImageViewVISIBLEViewGONE);
        }
    }
}
