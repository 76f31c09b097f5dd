package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;
import androidx.databinding.j_2;

import com.jaltatia.tpmifi.R;

import d0.e_2;
import app.velrero.ItemState;

/**
 * List item binding for an ItemState. Bits 0x1 to 0x4 track title, subtitle and checked, 0x8 the
 * view model, and 0x10 a full rebind.
 */
public class FolderItemBinding extends ImageBinding {

    private static final ViewDataBinding.i_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.folder_image, 4);
    }

    private final LinearLayout rootLayout;
    private final TextView nameText;
    private final TextView detailText;
    private final ImageView badgeImage;

    private long dirtyFlags = -1L;

    public FolderItemBinding(final f_2 bindingComponent, final View root) {
        // Five slots: the root, three bound views at 1 to 3, and folder_image at 4, which has no
        // expression.
        this(bindingComponent, root, ViewDataBinding.S(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FolderItemBinding(final f_2 bindingComponent, final View root, final Object[] bindings) {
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
        d0(root);
        P();
    }

    @Override
    public void P() {
        synchronized (this) {
            // 0x10 appears in every mask in C (0x19, 0x1a, 0x1c), so a full rebind refreshes all
            // three views.
            dirtyFlags = 0x10L;
        }
        X();
    }

    @Override
    public boolean N() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean e0(final int variableId, final Object variable) {
        boolean variableSet = true;
        if (46 == variableId) {
            setViewModel((ItemState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(final ItemState ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // A new item sets 0x8, which all three masks include, so a recycled row rereads every
            // field and moves its listeners to the new item.
            dirtyFlags |= 0x8L;
        }
        u(46);
        super.X();
    }

    @Override
    protected boolean T(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeObservableString0((j_2<String>) object, fieldId);
            case 1:
                return onChangeObservableString1((j_2<String>) object, fieldId);
            case 2:
                return onChangeObservableBool2((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeObservableString0(j_2<String> ObservableField0, int fieldId) {
        // Only whole-value changes (fieldId 0) dirty the row. Returning false means nothing is
        // queued.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeObservableString1(j_2<String> ObservableField1, int fieldId) {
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
    protected void C() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelSubtitleGet = null;
        String viewModelTitleGet = null;
        int badgeImageViewVISIBLEViewGONE = 0;
        final ItemState viewModel = this.viewModel;
        // 0x1f covers every state bit. This block is skipped only when the flags are already
        // clear.
        if ((dirtyFlags & 0x1fL) != 0) {
            // read viewModel.title
            j_2<String> viewModelTitle = null;
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                }
                h0(0, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle.v();
                }
            }
            // read viewModel.subtitle.get()
            if ((dirtyFlags & 0x1aL) != 0) {
                // read viewModel.subtitle
                j_2<String> viewModelSubtitle = null;
                if (viewModel != null) {
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModel.subtitle;
                }
                // Slot 1 is re-registered even for null, so a recycled row stops hearing the
                // previous item's subtitle.
                h0(1, viewModelSubtitle);


                if (viewModelSubtitle != null) {
                    // read viewModel.subtitle.get()
                    viewModelSubtitleGet = viewModelSubtitle.v();
                }
            }
            // read viewModel.checked
            ObservableBoolean viewModelChecked = null;
            // read viewModel.checked.get()
            boolean viewModelCheckedGet = false;
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.checked
                    viewModelChecked = viewModel.checked;
                }
                h0(2, viewModelChecked);


                if (viewModelChecked != null) {
                    // read viewModel.checked.get()
                    viewModelCheckedGet = viewModelChecked.v();
                }
                // The bits 0x40 and 0x20 are set but not tested anywhere later.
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
        if ((dirtyFlags & 0x19L) != 0) {

            e_2.d(this.nameText, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            e_2.d(this.detailText, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.badgeImage.setVisibility(badgeImageViewVISIBLEViewGONE);
        }
    }
}
