/*
 * Keeps an APN edit screen's views in step with an ApnEditViewModel and a shared click listener by
 * tracking pending work as a bitmask. The five onChange handlers, the two setters and
 * invalidateAll each OR a bit into mDirtyFlags and ask for a rebind. executeBindings then takes
 * and clears that mask under the object lock, reads only the view-model fields whose bits are set,
 * and pushes text, visibility and listeners to the views. Each observed field is registered under
 * a fixed local id, and onFieldChange maps that id back to the handler that sets the field's bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jaltatia.design.text.TPTextField;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.viewmodel.internetsetting.ApnEditViewModel;

public class ApnSettingsBinding extends InternetSettingBinding {
    /**
     * No included layouts are passed to mapBindings; the two included views in slots 9 and 10 are
     * bound by hand in the constructor.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps layout view ids to slots that mapBindings fills; the four text fields land in slots 11
     * to 14, which the constructor passes to the superclass.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Null when slot 9 of the bindings array is empty.
     */
    private final StatusBarBinding includedStatusBar;
    private final ToolbarBinding includedCard;
    private final LinearLayout advancedLayout;
    private final LinearLayout rootLayout;
    private final LinearLayout secondaryLayout;
    /**
     * Pending-work bits: 0x1 pdpTypeText, 0x2 authEnabled, 0x4 authTypeText, 0x8 apnTypeText, 0x10
     * credentialsEnabled, 0x20 click listener, 0x40 view model, 0x80 full invalidation. Outside
     * the constructor it is read and written only while holding this object's lock.
     */
    private long mDirtyFlags;

    static {
        includes = null;
        SparseIntArray sparsearray = new SparseIntArray();
        sViewsWithIds = sparsearray;
        sparsearray.put(R.id.apn_profile_name_edit, 11);
        sparsearray.put(R.id.apn_name_edit, 12);
        sparsearray.put(R.id.auth_username, 13);
        sparsearray.put(R.id.auth_password, 14);
    }

    /**
     * Hands the row, label and text-field views to the superclass and declares 5 observable
     * fields, matching registration ids 0 to 4 in executeBindings.
     */
    private ApnSettingsBinding(DataBindingComponent component, View view, Object bindings[]) {
        super(component, view, 5, (TextView)bindings[4], (LinearLayout)bindings[3], (TextView)bindings[7], (LinearLayout)bindings[6], (TPTextField)bindings[12], (TextView)bindings[2], (LinearLayout)bindings[1], (TPTextField)bindings[11], (TPTextField)bindings[14], (TPTextField)bindings[13]);
        // Starts with every bit set; invalidateAll at the end then replaces this with 0x80 alone.
        mDirtyFlags = -1L;
        // The tags on the bound views are cleared to null once the views are held in fields.
        firstLabel.setTag(null);
        firstRow.setTag(null);
        secondLabel.setTag(null);
        secondRow.setTag(null);
        thirdLabel.setTag(null);
        thirdRow.setTag(null);
        Object includedView = bindings[9];
        StatusBarBinding statusbarbinding;
        // The status bar include is optional: an empty slot leaves includedStatusBar null, while a
        // present view without an R.id.status_bar child makes StatusBarBinding.bind throw.
        if(includedView != null)
            statusbarbinding = StatusBarBinding.bind((View)includedView);
        else
            statusbarbinding = null;
        includedStatusBar = statusbarbinding;
        rootLayout = (LinearLayout)bindings[0];
        rootLayout.setTag(null);
        includedView = bindings[10];
        ToolbarBinding toolbarbinding;
        // Same optional handling for the included toolbar in slot 10.
        if(includedView != null)
            toolbarbinding = ToolbarBinding.bind((View)includedView);
        else
            toolbarbinding = null;
        includedCard = toolbarbinding;
        advancedLayout = (LinearLayout)bindings[5];
        advancedLayout.setTag(null);
        secondaryLayout = (LinearLayout)bindings[8];
        secondaryLayout.setTag(null);
        setRootTag(view);
        // Queues the first full pass so every view gets its initial value.
        invalidateAll();
    }

    public ApnSettingsBinding(DataBindingComponent component, View view) {
        // Reserves 15 slots: 0 to 10 for the views and includes used above, and 11 to 14 for the
        // text fields listed in sViewsWithIds.
        this(component, view, mapBindings(component, view, 15, includes, sViewsWithIds));
    }

    /**
     * Runs for local field 3, which executeBindings registers to apnTypeText, so bit 0x8 rebinds
     * firstLabel. Only fieldId 0 counts as a change; other ids return false and leave the mask as
     * is.
     */
    private boolean onChangeProfileNameModel(ObservableField<String> observableField, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 8L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Local field 1 is authEnabled; bit 0x2 drives the visibility of secondaryLayout.
     */
    private boolean onChangeEnabledModel(ObservableBoolean observableboolean, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 2L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Local field 2 is authTypeText; bit 0x4 refreshes secondLabel.
     */
    private boolean onChangeApnNameModel(ObservableField<String> observableField, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 4L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Local field 4 is credentialsEnabled; bit 0x10 drives the visibility of advancedLayout.
     */
    private boolean onChangeAdvancedModel(ObservableBoolean observableboolean, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Local field 0 is pdpTypeText; bit 0x1 refreshes thirdLabel.
     */
    private boolean onChangeUsernameModel(ObservableField<String> observableField, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Snapshotting and clearing the mask under the lock means changes that arrive during the pass
     * set fresh bits for the next one instead of being lost. A value computed here reaches a view
     * only in the update block that tests the same mask, so the null and 0 defaults of skipped
     * branches are never written.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        View.OnClickListener onClickListener = mClickListener;
        ApnEditViewModel apneditviewmodel = mViewModel;
        String pdpTypeValue;
        int secondaryVisibility;
        String authTypeValue;
        String apnTypeValue;
        int advancedVisibility;
        // 0xdf is every bit except 0x20, so a pass triggered only by a new click listener skips
        // the view model entirely.
        if ((0xdfL & dirtyFlags) != 0L) {
            // 0xc1 means a full invalidation, a new view model, or a pdpTypeText change.
            if ((dirtyFlags & 0xc1L) != 0L) {
                ObservableField<String> pdpTypeField = null;
                if (apneditviewmodel != null) {
                    pdpTypeField = apneditviewmodel.pdpTypeText;
                }
                // Points local field 0 at the current model's field, so later changes come back
                // through onFieldChange with id 0 even after the view model is swapped.
                updateRegistration(0, pdpTypeField);

                if (pdpTypeField != null) {
                    pdpTypeValue = pdpTypeField.get();
                } else {
                    pdpTypeValue = null;
                }
            } else {
                pdpTypeValue = null;
            }

            // Example: with authEnabled false, authFlags is nonzero, flag stays false and
            // secondaryVisibility becomes 8 (View.GONE); true gives 0 (View.VISIBLE). A null view
            // model also reads as false and hides the layout.
            long authFlags = dirtyFlags & 0xc2L;
            if (authFlags != 0L) {
                ObservableBoolean observableboolean = null;
                boolean flag = false;
                if (apneditviewmodel != null) {
                    observableboolean = apneditviewmodel.authEnabled;
                }
                updateRegistration(1, observableboolean);

                if (observableboolean != null) {
                    flag = observableboolean.get();
                }
                if (authFlags != 0L) {
                    dirtyFlags |= flag ? 512L : 256L;
                }
                if (!flag) {
                    secondaryVisibility = 8;
                } else {
                    secondaryVisibility = 0;
                }
            } else {
                secondaryVisibility = 0;
            }

            if ((dirtyFlags & 0xc4L) != 0L) {
                ObservableField<String> authTypeField = null;
                if (apneditviewmodel != null) {
                    authTypeField = apneditviewmodel.authTypeText;
                }
                updateRegistration(2, authTypeField);

                if (authTypeField != null) {
                    authTypeValue = authTypeField.get();
                } else {
                    authTypeValue = null;
                }
            } else {
                authTypeValue = null;
            }

            if ((dirtyFlags & 0xc8L) != 0L) {
                ObservableField<String> apnTypeField = null;
                if (apneditviewmodel != null) {
                    apnTypeField = apneditviewmodel.apnTypeText;
                }
                updateRegistration(3, apnTypeField);
                if (apnTypeField != null) {
                    apnTypeValue = apnTypeField.get();
                } else {
                    apnTypeValue = null;
                }
            } else {
                apnTypeValue = null;
            }

            // Same rule for credentialsEnabled: true gives 0 and shows advancedLayout, while false
            // or a null model gives 8 and hides it.
            long credentialsFlags = dirtyFlags & 0xd0L;
            if (credentialsFlags != 0L) {
                ObservableBoolean observableboolean1 = null;
                boolean flag = false;
                if (apneditviewmodel != null) {
                    observableboolean1 = apneditviewmodel.credentialsEnabled;
                }

                updateRegistration(4, observableboolean1);

                if (observableboolean1 != null) {
                    flag = observableboolean1.get();
                }

                if (credentialsFlags != 0L) {
                    dirtyFlags |= flag ? 2048L : 1024L;
                }

                if (flag) {
                    advancedVisibility = 0;
                } else {
                    advancedVisibility = 8;
                }
            } else {
                advancedVisibility = 0;
            }
        } else {
            // Only bit 0x20 or nothing is set here, so of the update blocks below only the
            // listener block can run and these defaults are never applied.
            secondaryVisibility = 0;
            authTypeValue = null;
            advancedVisibility = 0;
            apnTypeValue = null;
            pdpTypeValue = null;
        }

        if ((0xc8L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(firstLabel, apnTypeValue);
        }
        // Listeners are reattached only on a new listener or a full invalidation; one listener
        // serves all three rows, so it must tell them apart by the clicked view.
        if ((0xa0L & dirtyFlags) != 0L) {
            firstRow.setOnClickListener(onClickListener);
            secondRow.setOnClickListener(onClickListener);
            thirdRow.setOnClickListener(onClickListener);
        }
        if ((0xc4L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(secondLabel, authTypeValue);
        }
        if ((dirtyFlags & 0xc1L) != 0L) {
            TextViewBindingAdapter.setText(thirdLabel, pdpTypeValue);
        }
        if ((0xd0L & dirtyFlags) != 0L) {
            advancedLayout.setVisibility(advancedVisibility);
        }
        if ((dirtyFlags & 0xc2L) != 0L) {
            secondaryLayout.setVisibility(secondaryVisibility);
        }
    }

    /**
     * Any set bit means an executeBindings pass still has work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L)
                return false;
            return true;
        }
    }

    /**
     * Replaces the mask rather than OR-ing into it; 0x80 is in every mask executeBindings tests,
     * so the next pass rereads all five fields and reattaches the listener.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Handler n watches the field registered with id n in executeBindings: 0 pdpTypeText, 1
     * authEnabled, 2 authTypeText, 3 apnTypeText, 4 credentialsEnabled. Ids outside 0 to 4 return
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
            case 0:
                return onChangeUsernameModel((ObservableField)obj, fieldId);
            case 1:
                return onChangeEnabledModel((ObservableBoolean)obj, fieldId);
            case 2:
                return onChangeApnNameModel((ObservableField)obj, fieldId);
            case 3:
                return onChangeProfileNameModel((ObservableField)obj, fieldId);
            case 4:
                return onChangeAdvancedModel((ObservableBoolean)obj, fieldId);
        }
    }

    /**
     * Returns true only for variable ids 1 and 46; any other id returns false. A wrongly typed obj
     * makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object obj) {
        boolean flag = true;
        if(1 == variableId)
            setClickListener((View.OnClickListener)obj);
        else
        if(46 == variableId)
            setViewModel((ApnEditViewModel)obj);
        else
            flag = false;
        return flag;
    }

    /**
     * Marks 0x20 so only the listener block reruns, notifies observers of variable 1 and schedules
     * a rebind.
     */
    @Override
    public void setClickListener(View.OnClickListener onclicklistener) {
        mClickListener = onclicklistener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Marks 0x40, which every value mask includes, so the next pass rereads and re-registers all
     * five fields against the new model. A null model clears the three labels and hides both
     * optional layouts.
     */
    @Override
    public void setViewModel(ApnEditViewModel apneditviewmodel) {
        mViewModel = apneditviewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
}
