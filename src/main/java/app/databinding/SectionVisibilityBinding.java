/*
 * Binds an ItemViewModel to a row with an icon, a title and two panels that swap visibility. Three
 * observables on the model, selectedFlag, title and defaultFlag, register under local ids 0 to 2.
 * A change to any of them, a new model or invalidateAll sets bits in mDirtyFlags and requests a
 * rebind. executeBindings takes and clears those bits, rereads only the observables whose masks
 * hit, and then updates the matching views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import viewmodel.ItemViewModel;

public class SectionVisibilityBinding extends CommonButtonBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, all five slots of the bindings array are found through view tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final View primaryPanel;
    private final View secondaryPanel;
    private final ImageView icon;

    // Bits 0x1-0x4: observed fields, 0x10: view model, 0x20: full rebind
    private long mDirtyFlags = -1L;

    public SectionVisibilityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SectionVisibilityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields, ids 0 to 2, match the branches in onFieldChange.
        super(bindingComponent, root, 3, (LinearLayout) bindings[0], (TextView) bindings[1]);
        // The superclass stored slots 0 and 1 as apnItem and apnName, and their binding tags are
        // cleared here along with those of the three local views.
        this.apnItem.setTag(null);
        this.apnName.setTag(null);
        this.icon = (ImageView) bindings[2];
        this.icon.setTag(null);
        this.primaryPanel = (View) bindings[3];
        this.primaryPanel.setTag(null);
        this.secondaryPanel = (View) bindings[4];
        this.secondaryPanel.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ItemViewModel viewModel = this.viewModel;
        boolean iconVisible = false;
        int secondaryPanelVisibility = 0;
        int primaryPanelVisibility = 0;
        androidx.databinding.ObservableField<String> title = null;
        ObservableBoolean dataEnabled = null;
        // 0x37 covers the three observed bits, the view model bit 0x10 and the full rebind bit
        // 0x20.
        if ((0x37L & dirtyFlags) != 0L) {
            // 0x31 combines selectedFlag's bit 0x1 with 0x10 and 0x20. For example, a title change
            // alone sets 0x2, and since 0x2 & 0x31 = 0 the panels are left alone.
            if ((dirtyFlags & 0x31L) != 0L) {
                if (viewModel != null) {
                    dataEnabled = viewModel.selectedFlag;
                }
                updateRegistration(0, dataEnabled);
                final boolean expanded = dataEnabled != null && dataEnabled.get();
                if ((dirtyFlags & 0x31L) != 0L) {
                    dirtyFlags = dirtyFlags | (expanded ? 0xa00L : 0x500L);
                }
                // 8 is View.GONE and 0 is View.VISIBLE, so exactly one panel shows. When selected,
                // primaryPanel hides and secondaryPanel shows; when unselected or when the model
                // is null, the reverse happens.
                primaryPanelVisibility = (expanded ? 8 : 0);
                secondaryPanelVisibility = (expanded ? 0 : 8);
            }
            if ((dirtyFlags & 0x32L) != 0L) {
                if (viewModel != null) {
                    title = viewModel.title;
                }
                updateRegistration(1, title);
            }
            if ((dirtyFlags & 0x34L) != 0L) {
                ObservableBoolean isHighlight = null;
                if (viewModel != null) {
                    isHighlight = viewModel.defaultFlag;
                }
                updateRegistration(2, isHighlight);
                // A null model or null defaultFlag reads as false, which hides the icon.
                final boolean highlighted = isHighlight != null && isHighlight.get();
                if ((dirtyFlags & 0x34L) != 0L) {
                    dirtyFlags = dirtyFlags | (highlighted ? 0x80L : 0x40L);
                }
                iconVisible = highlighted;
            }
        }
        if ((0x32L & dirtyFlags) != 0L) {
            // apnName shows the model's title, and a null observable sets null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.apnName, title != null ? title.get() : null);
        }
        if ((0x34L & dirtyFlags) != 0L) {
            // GONE rather than INVISIBLE, so the hidden icon takes no layout space.
            this.icon.setVisibility((iconVisible ? View.VISIBLE : View.GONE));
        }
        if ((dirtyFlags & 0x31L) != 0L) {
            // Both panels are set in the same step, so after a pass they never show together.
            this.primaryPanel.setVisibility(primaryPanelVisibility);
            this.secondaryPanel.setVisibility(secondaryPanelVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 is 0x20, the full rebind bit, which every mask in executeBindings includes.
            this.mDirtyFlags = 32L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true asks the base class for a rebind, while an unknown id returns false.
        if (localFieldId == 0) {
            return onVisibleChanged((ObservableBoolean) object, fieldId);
        }
        if (localFieldId == 1) {
            return onTitleChanged((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        if (localFieldId == 2) {
            return onEnabledChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onVisibleChanged(ObservableBoolean expanded, int fieldId) {
        // Only fieldId 0, the whole-object change reported when the value is set, marks bit 0x1.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleChanged(androidx.databinding.ObservableField<String> title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onEnabledChanged(ObservableBoolean highlighted, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts only ids 1 and 46, and anything else returns false. A value of the wrong type
        // fails at the cast.
        if (1 == variableId) {
            this.setClickListener((View.OnClickListener) variable);
        } else if (46 == variableId) {
            this.setViewModel((ItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ItemViewModel viewModel) {
        // Assigning the field before setting 0x10 lets the requested pass register the three
        // observables of the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    public void setClickListener(View.OnClickListener clickListener) {
        // Stores the listener without setting a dirty bit or requesting a rebind.
        this.clickListener = clickListener;
    }
}
