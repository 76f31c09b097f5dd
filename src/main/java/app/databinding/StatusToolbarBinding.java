/*
 * Binds an EmptyViewModel presenter, a click listener and a checked-change listener to a
 * toolbar-and-pager layout whose views the ToolbarPagerBinding superclass holds. Each setter or
 * observable change ORs a bit into dirtyFlags and requests a rebind. executeBindings then
 * snapshots and clears the flags, reads only the presenter fields whose bits are set, re-registers
 * those observables under local ids 0 to 5, and pushes the values into the views. The checkbox is
 * two-way: presenter.clickable drives its checked state, and toggleListener writes user toggles
 * back into it. Bits: 0x1 enabled, 0x2 emptyMessage, 0x4 emptyVisible, 0x8 backgroundColor, 0x10
 * emptyTitle, 0x20 clickable, 0x40 click listener, 0x80 checked listener, 0x100 presenter, 0x200
 * full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.velrero.EmptyViewModel;

import com.jaltatia.tpmifi.R;

public class StatusToolbarBinding extends ToolbarPagerBinding {
    /**
     * This layout has no included layouts, so mapBindings resolves only plain views.
     */
    @Nullable
    private static final IncludedLayouts INCLUDES = null;
    /**
     * Maps two untagged view ids to fixed slots 7 and 8 of the bindings array. The private
     * constructor casts those slots to the status bar view and the toolbar.
     */
    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.status_bar, 7);
        VIEW_IDS.put(R.id.toolbar, 8);
    }
    // views
    @NonNull
    private final LinearLayout contentLayout2;
    @NonNull
    private final LinearLayout rootLayout;
    // 开关变化
    private InverseBindingListener toggleListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            EmptyViewModel p = presenter;
            if (p != null) {
                final boolean isChecked = checkBox.isChecked();
                final ObservableBoolean f = p.clickable;
                if (f != null) {
                    f.set(isChecked);
                }
            }
        }
    };
    // dirty flag
    private long dirtyFlags = -1;

    public StatusToolbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 9-slot array: indices 0 to 6 come from tagged views in the layout,
        // and 7 and 8 come from VIEW_IDS.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, INCLUDES, VIEW_IDS));
    }

    private StatusToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six is the number of observable slots, matching the local field ids 0 to 5 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 6
            // views
            , (android.widget.CheckBox) bindings[3], (com.jaltatia.tpmifi.libcontrol.RtlViewPager) bindings[4], (android.view.View) bindings[7]
            , (com.jaltatia.tpmifi.ui.custom.TPToolbar) bindings[8], (android.widget.TextView) bindings[2], (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[6]);
        // Clears the tags that mapBindings used to locate these views. setRootTag then marks the
        // root with this binding.
        this.checkBox.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout2 = (LinearLayout) bindings[5];
        this.contentLayout2.setTag(null);
        this.pager.setTag(null);
        this.titleText.setTag(null);
        this.contentLayout.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings with 0x200. That bit is part of every mask checked
        // there, so every view receives its initial value.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads dirtyFlags under the same lock that every writer of dirtyFlags uses.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x200 on its own already selects every branch in
            // executeBindings.
            dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * Handles local slot 2, which holds presenter.emptyVisible, by setting bit 0x4.
     */
    private boolean onVisibilityFlagChanged(ObservableBoolean o, int fieldId) {
        // Only field id 0 marks the flag. Any other field id returns false, so no rebind is
        // requested.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local slot 5, which holds presenter.clickable, by setting bit 0x20.
     */
    private boolean onLoadingFlagChanged(ObservableBoolean o, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local slot 4, which holds presenter.emptyTitle, by setting bit 0x10.
     */
    private boolean onTitleChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local slot 0, which holds presenter.enabled, by setting bit 0x1.
     */
    private boolean onEnabledFlagChanged(ObservableBoolean o, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local slot 1, which holds presenter.emptyMessage, by setting bit 0x2.
     */
    private boolean onSubtitleChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local slot 3, which holds presenter.backgroundColor, by setting bit 0x8.
     */
    private boolean onPositionChanged(ObservableField<Integer> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was passed to updateRegistration in executeBindings, and
        // each cast relies on the slot holding the type registered there. Returning true tells the
        // base class to schedule a rebind; an unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onEnabledFlagChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onSubtitleChanged((ObservableField<String>) object, fieldId);
            case 2:
                return onVisibilityFlagChanged((ObservableBoolean) object, fieldId);
            case 3:
                return onPositionChanged((ObservableField<Integer>) object, fieldId);
            case 4:
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 5:
                return onLoadingFlagChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // presenter.enabled.get() ? 1f : 0.5f
        float presenterEnabledGet1f5f1f = 0f;
        // presenter.enabled.get()
        boolean presenterEnabledGet = false;
        // presenter.clickable.get()
        boolean presenterClickableGet = false;
        // Holds the visibility for both content layouts: 8 (View.GONE) when emptyVisible is true,
        // otherwise 0 (View.VISIBLE).
        int contentLayouttoVisible8 = 0;
        // presenter.subtitle
        ObservableField<String> presenterSubtitle = null;
        EmptyViewModel presenter = this.presenter;
        // presenter.emptyVisible
        ObservableBoolean presenterEmptyVisible = null;
        // presenter.emptyVisible.get()
        boolean presenterEmptyVisibleGet = false;
        // presenter.subtitle.get()
        String presenterSubtitleGet = null;
        // presenter.enabled
        ObservableBoolean presenterEnabled = null;
        // presenter.backgroundColor.get()
        Integer presenterBackgroundColorGet = null;
        // presenter.backgroundColor
        ObservableField<Integer> presenterBackgroundColor = null;
        // presenter.emptyTitle
        ObservableField<String> presenterEmptyTitle = null;
        // presenter.emptyTitle.get()
        String presenterEmptyTitleGet = null;
        View.OnClickListener clickListener = this.clickListener;
        // presenter.clickable
        ObservableBoolean presenterClickable = null;
        CompoundButton.OnCheckedChangeListener checkedChangeListener = this.checkedChangeListener;

        // 0x33f covers the presenter bit, full invalidation and all six observable bits. A change
        // to only a listener (0x40 or 0x80) skips every presenter read.
        if ((dirtyFlags & 0x33fL) != 0) {


            // Runs when enabled, the presenter or everything changed. For example, enabled true
            // gives alpha 1f and enabled false gives 0.5f. A null presenter or null field leaves
            // enabled false, which also gives 0.5f.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (presenter != null) {
                        // read presenter.enabled
                        presenterEnabled = presenter.enabled;
                    }
                    // Points slot 0 at the current presenter's enabled observable, or drops the
                    // registration when it is null, so a replaced presenter no longer triggers
                    // this binding.
                    updateRegistration(0, presenterEnabled);


                    if (presenterEnabled != null) {
                        // read presenter.enabled.get()
                        presenterEnabledGet = presenterEnabled.get();
                    }
                    if ((dirtyFlags & 0x301L) != 0) {
                        if (presenterEnabledGet) {
                                dirtyFlags |= 0x2000L;
                        } else {
                                dirtyFlags |= 0x1000L;
                        }
                    }


                    // read presenter.enabled.get() ? 1f : 0.5f
                    presenterEnabledGet1f5f1f = ((presenterEnabledGet) ? 1f : 0.5f);
                }

            if ((dirtyFlags & 0x304L) != 0) {


                    if (presenter != null) {
                        // read presenter.emptyVisible
                        presenterEmptyVisible = presenter.emptyVisible;
                    }
                    // Slot 2 now follows presenter.emptyVisible of the current presenter.
                    updateRegistration(2, presenterEmptyVisible);


                    if (presenterEmptyVisible != null) {
                        // read presenter.emptyVisible.get()
                        presenterEmptyVisibleGet = presenterEmptyVisible.get();
                    }
                    if ((dirtyFlags & 0x304L) != 0) {
                        if (presenterEmptyVisibleGet) {
                                dirtyFlags |= 0x800L;
                        } else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                    // read presenter.emptyVisible.get() ? 8 : 0
                    contentLayouttoVisible8 = ((presenterEmptyVisibleGet) ? 8 : 0);
                }

            if ((dirtyFlags & 0x302L) != 0) {


                    if (presenter != null) {
                        // read presenter.subtitle
                        presenterSubtitle = presenter.emptyMessage;
                    }
                    updateRegistration(1, presenterSubtitle);


                    if (presenterSubtitle != null) {
                        // read presenter.subtitle.get()
                        presenterSubtitleGet = presenterSubtitle.get();
                    }
                }

            if ((dirtyFlags & 0x308L) != 0) {

                    if (presenter != null) {
                        // read presenter.backgroundColor
                        presenterBackgroundColor = presenter.backgroundColor;
                    }
                    // Slot 3 watches backgroundColor. A null presenter or null field leaves the
                    // color value null.
                    updateRegistration(3, presenterBackgroundColor);


                    if (presenterBackgroundColor != null) {
                        // read presenter.backgroundColor.get()
                        presenterBackgroundColorGet = presenterBackgroundColor.get();
                    }
                }

            if ((dirtyFlags & 0x310L) != 0) {

                    if (presenter != null) {
                        // read presenter.emptyTitle
                        presenterEmptyTitle = presenter.emptyTitle;
                    }
                    // Slot 4 watches emptyTitle, whose value is shown in titleText.
                    updateRegistration(4, presenterEmptyTitle);


                    if (presenterEmptyTitle != null) {
                        // read presenter.emptyTitle.get()
                        presenterEmptyTitleGet = presenterEmptyTitle.get();
                    }
                }

            if ((dirtyFlags & 0x320L) != 0) {

                    if (presenter != null) {
                        // read presenter.clickable
                        presenterClickable = presenter.clickable;
                    }
                    // Slot 5 watches clickable, which is the same observable that toggleListener
                    // writes to.
                    updateRegistration(5, presenterClickable);


                    if (presenterClickable != null) {
                        // read presenter.clickable.get()
                        presenterClickableGet = presenterClickable.get();
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x320L) != 0) {

            // Applies presenter.clickable to the checkbox when bit 0x20 is set, the presenter
            // changes or everything is invalidated.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, presenterClickableGet);
        }
        if ((dirtyFlags & 0x280L) != 0) {

            // Re-attached only when the checked-change listener changes or on full invalidation.
            // toggleListener is passed as the inverse-binding listener, so user toggles reach
            // presenter.clickable alongside checkedChangeListener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, checkedChangeListener, toggleListener);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            // Both content layouts receive the same visibility, derived from emptyVisible.
            this.contentLayout2.setVisibility(contentLayouttoVisible8);
            this.contentLayout.setVisibility(contentLayouttoVisible8);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.pager, androidx.databinding.adapters.Converters.convertColorToDrawable(presenterBackgroundColorGet));
        }
        if ((dirtyFlags & 0x310L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, presenterEmptyTitleGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // setAlpha needs API 11, so older builds receive only the enabled state.
            if (getBuildSdkInt() >= 11) {
                    this.subtitleText.setAlpha(presenterEnabledGet1f5f1f);
                }
            this.subtitleText.setEnabled(presenterEnabledGet);
        }
        if ((dirtyFlags & 0x240L) != 0) {

            // The click listener depends only on its own bit 0x40 and on full invalidation, not on
            // the presenter.
            this.subtitleText.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, presenterSubtitleGet);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Routes data-binding variable ids to setters. Any other id returns false, so the caller
        // learns this layout has no such variable.
        boolean variableSet = true;
        if (1 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (3 == variableId) {
            setCheckedChangeListener((android.widget.CompoundButton.OnCheckedChangeListener) variable);
        }
        else if (46 == variableId) {
            setPresenter((EmptyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        // Each setter records its bit, announces the change for its variable id, and then requests
        // a rebind. The next executeBindings refreshes only the views that depend on that bit.
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setPresenter(@Nullable EmptyViewModel presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // 0x100 is in every presenter mask, so a new presenter causes all six observables to
            // be re-read and re-registered.
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public void setCheckedChangeListener(@Nullable CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
        synchronized (this) {
            // Bit 0x80 reaches only the setListeners step.
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
}
