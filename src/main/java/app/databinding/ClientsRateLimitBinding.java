/*
 * Concrete binding for a rate limit form that shows or hides a download section and an upload
 * section from two ObservableBoolean flags on a RateLimitViewModel. Three paths set bits in
 * mDirtyFlags: setViewModel sets 0x4, the two flag handlers set 0x1 and 0x2, and invalidateAll
 * resets the word to 0x8. executeBindings then takes and clears the bits under the instance lock,
 * re-registers each flag from the current view model, reads it, and sets the matching LinearLayout
 * to VISIBLE or GONE. Each access to mDirtyFlags after construction is synchronized on the
 * instance.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.jaltatia.tpmifi.viewmodel.clients.RateLimitViewModel;

import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.design.text.TPTextField;
import com.jaltatia.tpmifi.R;

public class ClientsRateLimitBinding extends SingleLineFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The ids listed here go to slots 5 to 8, which the constructor passes to the superclass
        // as the two limit rows and the two limit text fields.
        sViewsWithIds.put(R.id.limit_download_rate_lv, 5);
        sViewsWithIds.put(R.id.download_limit_tf, 6);
        sViewsWithIds.put(R.id.limit_upload_rate_lv, 7);
        sViewsWithIds.put(R.id.upload_limit_tf, 8);
    }

    private final ArrowItemBinding mboundView4;

    private final IncludedHeaderBinding mboundView6;

    private final LinearLayout mboundView1;

    private final LinearLayout mboundView2;

    private final LinearLayout mboundView0;

    /**
     * Starts at -1, so hasPendingBindings reports work from the moment of construction, before
     * invalidateAll narrows the flags to 0x8.
     */
    private long mDirtyFlags = -1L;

    public ClientsRateLimitBinding(@NonNull DataBindingComponent bindingComponent,
                                   @NonNull View root) {
        // 9 is the size of the bindings array, which covers the slots 0 to 8 that the private
        // constructor indexes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ClientsRateLimitBinding(DataBindingComponent bindingComponent, View root,
                                    Object[] bindings) {
        // 2 observed fields: the download flag in slot 0 and the upload flag in slot 1, matching
        // the cases in onFieldChange.
        super(bindingComponent, root, 2
                , (TPTextField) bindings[6]
                , (TPSingleLineItemView) bindings[5]
                , (TPSingleLineItemView) bindings[7]
                , (TPTextField) bindings[8]
        );
        // Slots 3 and 4 may be null, and then the include bindings are null too, so any code using
        // mboundView6 or mboundView4 must check for null. mboundView6 is built from slot 3, while
        // slot 6 holds the download text field.
        this.mboundView6 = (bindings[3] != null) ? IncludedHeaderBinding.bind((View) bindings[3]) : null;
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tags on the root layout and the two section layouts once they are mapped, and
        // setRootTag then tags the root with this binding.
        this.mboundView0.setTag(null);
        this.mboundView4 = (bindings[4] != null) ? ArrowItemBinding.bind((View) bindings[4]) : null;
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Schedules the first full pass. With no view model yet, both flags read as false, so both
        // sections start as GONE.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Assigns 0x8 rather than OR-ing it, since every mask tested in executeBindings already
     * includes 0x8.
     */
    @Override

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells ViewDataBinding that a rebind is needed. Each handler does that
        // only for fieldId 0 and leaves other ids unmarked.
        switch (localFieldId) {
            case 0: {
                return onLimitEnabledChanged((ObservableBoolean) object, fieldId);
            }
            case 1: {
                return onLimitStateChanged((ObservableBoolean) object, fieldId);
            }
        }
        return false;
    }

    private boolean onLimitEnabledChanged(ObservableBoolean diField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onLimitStateChanged(ObservableBoolean diField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means that a change arriving during this
        // pass sets fresh bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RateLimitViewModel viewModel = this.mViewModel;

        int downloadLimitLayoutVisibility = 0;
        int uploadLimitLayoutVisibility = 0;

        // 0x1 and 0x2: observed fields changed, 0x4: view model set, 0x8: full rebind
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1, 0x4 and 0x8, so the download flag is re-read when it changed, when the
            // view model changed, or on a full rebind. 0xe does the same for upload, with 0x2 in
            // place of 0x1.
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableBoolean downloadLimitLiveEnabled = null;
                if (viewModel != null) {
                    downloadLimitLiveEnabled = viewModel.downloadLimitEnabled;
                }
                // Moves the slot-0 listener onto the current flag object, so a new view model
                // detaches the old flag. With null, the slot is left with no listener.
                updateRegistration(0, downloadLimitLiveEnabled);
                boolean downloadLimitEnabled = false;
                if (downloadLimitLiveEnabled != null) {
                    downloadLimitEnabled = downloadLimitLiveEnabled.get();
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if (downloadLimitEnabled) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
                // A missing view model or flag reads as false, so the section is GONE. A flag that
                // is true gives VISIBLE.
                downloadLimitLayoutVisibility = downloadLimitEnabled ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableBoolean uploadLimitLiveEnabled = null;
                if (viewModel != null) {
                    uploadLimitLiveEnabled = viewModel.uploadLimitEnabled;
                }
                updateRegistration(1, uploadLimitLiveEnabled);
                boolean uploadLimitEnabled = false;
                if (uploadLimitLiveEnabled != null) {
                    uploadLimitEnabled = uploadLimitLiveEnabled.get();
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    if (uploadLimitEnabled) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                uploadLimitLayoutVisibility = uploadLimitEnabled ? View.VISIBLE : View.GONE;
            }
        }
        // Each setter runs only when its mask matched, so a change to the upload flag alone (0x2)
        // leaves the download layout untouched.
        if ((dirtyFlags & 0xdL) != 0) {
            this.mboundView1.setVisibility(downloadLimitLayoutVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.mboundView2.setVisibility(uploadLimitLayoutVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 46 is the only variable id this binding accepts. Any other id changes nothing and
        // returns false.
        if (46 == variableId) {
            setViewModel((RateLimitViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RateLimitViewModel viewModel) {
        // Marks 0x4 so the next executeBindings re-reads both flags from the new model, then
        // notifies observers of id 46 and requests a rebind.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
}
