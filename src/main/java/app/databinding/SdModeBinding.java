/*
 * Drives a screen of mode tabs, a pager, toolbars and a selection bar from one SdShareViewModel2
 * and one click listener. Six observables of the model, registered in slots 0 to 5, feed the text,
 * enabled state and visibility of the views. isSharingEnabled is a plain method, read only when
 * the model is replaced or a full rebind runs. Setters and observable callbacks set dirty bits;
 * executeBindings takes and clears them, re-reads only the inputs whose bits are set, and writes
 * each group of views whose mask overlaps them. Often one boolean shows one view and hides
 * another.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import com.jaltatia.tpmifi.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.velrero.SdShareViewModel2;

public class SdModeBinding extends TabbedPagerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The views found by id take slots 14 to 21 of the 22-slot array that mapBindings fills.
        sViewsWithIds.put(R.id.title_left, 14);
        sViewsWithIds.put(R.id.title_name, 15);
        sViewsWithIds.put(R.id.info_ll, 16);
        sViewsWithIds.put(R.id.sd_mode_tab, 17);
        sViewsWithIds.put(R.id.sd_wifi_mode_tab, 18);
        sViewsWithIds.put(R.id.sd_usb_mode_tab, 19);
        sViewsWithIds.put(R.id.sd_mode_page, 20);
        sViewsWithIds.put(R.id.turn_on_btn, 21);
    }

    private final LinearLayout rootLayout;
    private final RelativeLayout statusLayout;
    /**
     * Binding for the included layout in slot 13, or null when that slot holds no view.
     */
    private final StatusBarBinding includedToolbar;

    /**
     * Bits: 0x1 filesVisible, 0x2 optionsVisible, 0x4 selectText, 0x8 selectionVisible, 0x10
     * selectAllLabel, 0x20 deselectAllLabel, 0x40 click listener, 0x80 view model replaced, 0x100
     * full rebind. The field starts with all bits set until the constructor's invalidateAll sets
     * 0x100.
     */
    private long dirtyFlags = -1L;

    public SdModeBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private SdModeBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 6 is the number of observable fields this binding can listen to, matching
        // localFieldId 0 to 5 in onFieldChange.
        super(bindingComponent, root, 6
                , (com.jaltatia.design.text.TPTextView) bindings[10]
                , (android.widget.LinearLayout) bindings[16]
                , (com.jaltatia.tpmifi.libcontrol.RtlNoScrollViewPager) bindings[20]
                , (com.jaltatia.design.tablayout.TPTabLayout) bindings[17]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[11]
                , (com.google.android.material.tabs.TabItem) bindings[19]
                , (com.google.android.material.tabs.TabItem) bindings[18]
                , (com.jaltatia.design.text.TPTextView) bindings[9]
                , (android.widget.ImageView) bindings[2]
                , (com.jaltatia.design.text.TPTextView) bindings[5]
                , (android.widget.LinearLayout) bindings[14]
                , (com.jaltatia.design.text.TPTextView) bindings[3]
                , (android.widget.ImageView) bindings[6]
                , (com.jaltatia.design.text.TPTextView) bindings[15]
                , (android.widget.LinearLayout) bindings[4]
                , (com.jaltatia.tpmifi.ui.custom.TPToolbar) bindings[7]
                , (com.jaltatia.design.text.TPTextView) bindings[8]
                , (android.widget.Button) bindings[21]
        );
        this.titleView.setTag(null);
        // Wraps the included layout's root view with StatusBarBinding.bind; when slot 13 is empty
        // the field stays null.
        this.includedToolbar = (bindings[13] != null) ? StatusBarBinding.bind((View) bindings[13]) : null;
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusLayout = (android.widget.RelativeLayout) bindings[1];
        this.statusLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.headerLayout.setTag(null);
        this.tabTitle.setTag(null);
        this.iconView.setTag(null);
        this.subtitleText.setTag(null);
        this.footerText.setTag(null);
        this.footerIcon.setTag(null);
        this.actionLayout.setTag(null);
        this.toolbar.setTag(null);
        this.toolbarTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 256 is 0x100. Every mask tested in executeBindings includes 0x100, so a full rebind
            // refreshes every view.
            dirtyFlags = 256L;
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
        // 1 is the id that setClickListener passes to notifyPropertyChanged, and 46 is the id
        // setViewModel passes; any other id returns false and changes nothing.
        if (1 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else if (46 == variableId) {
            setViewModel((SdShareViewModel2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(final android.view.View.OnClickListener ClickListener) {
        // Sets only 0x40, which appears only in mask 0x140, so replacing the listener rebinds the
        // two click targets without re-reading the model.
        this.mClickListener = ClickListener;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(final SdShareViewModel2 ViewModel) {
        // 0x80 is in every model-driven mask, so the next pass re-reads all six observables and
        // isSharingEnabled, and moves each registration to the new model's fields.
        this.mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings. Slot n sets
        // dirty bit 1 << n.
        switch (localFieldId) {
            case 0:
                return onChangeObservableBool0((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeObservableBool1((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeObservableString2((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeObservableBool3((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeObservableString4((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeObservableString5((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeObservableBool0(ObservableBoolean ObservableBoolVar, int fieldId) {
        // Only fieldId 0, the id reported for a whole-value set(), counts; the five handlers below
        // follow the same pattern with bits 0x2 to 0x20.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeObservableBool1(ObservableBoolean ObservableBoolVar1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeObservableString2(ObservableField<String> ObservableField2, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeObservableBool3(ObservableBoolean ObservableBoolVar3, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeObservableString4(ObservableField<String> ObservableField4, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeObservableString5(ObservableField<String> ObservableField5, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The snapshot and the clear happen in one locked step, so a change that arrives during
        // this pass sets a bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final android.view.View.OnClickListener clickListener = this.mClickListener;
        String viewModelSelectedTextObject = null;
        String viewModelDeselectAllLabelGet = null;
        String viewModelSelectAllLabelGet = null;
        int toolbarVisibilityVisible = 0;
        int statusLayoutVisibilityVisible = 0;
        int selectButtonViewGoneViewVISIBLE = 0;
        boolean viewModelFilesVisibleGet = false;
        int subtitleTextViewVISIBLEViewGONE = 0;
        int footerIconViewGONEViewVISIBLE = 0;
        int headerLayoutViewVISIBLEViewGONE = 0;
        final SdShareViewModel2 viewModel = this.mViewModel;
        // 0x1bf is every bit except the listener's 0x40, so when only the listener has changed the
        // model is not touched.
        if ((dirtyFlags & 0x1bfL) != 0) {

            // read viewModel.filesVisible
            ObservableBoolean viewModelFilesVisible = null;
            // With a null model each observable stays null, updateRegistration with null drops
            // that slot's listener, and every boolean falls back to false; for example, the title
            // view ends up disabled and its text null.
            if ((dirtyFlags & 0x181L) != 0) {
                if (viewModel != null) {
                    // read viewModel.filesVisible
                    viewModelFilesVisible = viewModel.filesVisible;
                }
                updateRegistration(0, viewModelFilesVisible);


                if (viewModelFilesVisible != null) {
                    // read viewModel.filesVisible.get()
                    viewModelFilesVisibleGet = viewModelFilesVisible.get();
                }
            }
            // read viewModel.multiSelect
            ObservableBoolean viewModelMultiSelect = null;
            // read viewModel.multiSelect.get()
            boolean viewModelMultiSelectGet = false;
            // Slot 1 holds the model's optionsVisible field. True hides contentLayout and shows
            // headerLayout and actionLayout; false does the reverse.
            if ((dirtyFlags & 0x182L) != 0) {

                if (viewModel != null) {
                    // read viewModel.multiSelect
                    viewModelMultiSelect = viewModel.optionsVisible;
                }
                updateRegistration(1, viewModelMultiSelect);


                if (viewModelMultiSelect != null) {
                    // read viewModel.multiSelect.get()
                    viewModelMultiSelectGet = viewModelMultiSelect.get();
                }
                if ((dirtyFlags & 0x182L) != 0) {
                    if (viewModelMultiSelectGet) {
                        dirtyFlags |= 0x104000L;
                    } else {
                        dirtyFlags |= 0x82000L;
                    }
                }


                // read viewModelMultiSelectGet ? View.GONE : View.VISIBLE
                selectButtonViewGoneViewVISIBLE = ((viewModelMultiSelectGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read viewModelMultiSelectGet ? View.VISIBLE : View.GONE
                headerLayoutViewVISIBLEViewGONE = ((viewModelMultiSelectGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // read viewModel.selectText
            ObservableField<String> viewModelSelectText = null;
            if ((dirtyFlags & 0x184L) != 0) {
                if (viewModel != null) {
                    // read viewModel.selectText
                    viewModelSelectText = viewModel.selectText;
                }
                updateRegistration(2, viewModelSelectText);


                if (viewModelSelectText != null) {
                    // read viewModel.selectText.get()
                    viewModelSelectedTextObject = viewModelSelectText.get();
                }
            }
            // read viewModel.isSharingEnabled
            boolean viewModelIsSharingEnabled = false;
            // isSharingEnabled is a method call, not an observable, and its mask 0x180 holds only
            // the model and full-rebind bits, so a change in its result reaches the screen only
            // after setViewModel or invalidateAll. True shows statusLayout and hides the toolbar;
            // false does the reverse.
            if ((dirtyFlags & 0x180L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isSharingEnabled
                    viewModelIsSharingEnabled = viewModel.isSharingEnabled();
                }
                if ((dirtyFlags & 0x180L) != 0) {
                    if (viewModelIsSharingEnabled) {
                        dirtyFlags |= 0x1400L;
                    } else {
                        dirtyFlags |= 0xa00L;
                    }
                }


                // read viewModelIsSharingEnabled ? View.VISIBLE : View.GONE
                statusLayoutVisibilityVisible = ((viewModelIsSharingEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModelIsSharingEnabled ? View.GONE : View.VISIBLE
                toolbarVisibilityVisible = ((viewModelIsSharingEnabled) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // read viewModel.selectionVisible
            ObservableBoolean viewModelSelectionVisible = null;
            // read viewModel.selectionVisible.get()
            boolean viewModelSelectionVisibleGet = false;
            // Example: selectionVisible.set(true) sets 0x8. Only this block and the 0x188 write
            // below run, making tabTitle, subtitleText and footerText VISIBLE and iconView and
            // footerIcon GONE, because 0x8 ANDed with 0x181, 0x182, 0x184, 0x180, 0x190, 0x1a0 and
            // 0x140 is zero.
            if ((dirtyFlags & 0x188L) != 0) {

                if (viewModel != null) {
                    // read viewModel.selectionVisible
                    viewModelSelectionVisible = viewModel.selectionVisible;
                }
                updateRegistration(3, viewModelSelectionVisible);


                if (viewModelSelectionVisible != null) {
                    // read viewModel.selectionVisible.get()
                    viewModelSelectionVisibleGet = viewModelSelectionVisible.get();
                }
                if ((dirtyFlags & 0x188L) != 0) {
                    if (viewModelSelectionVisibleGet) {
                        dirtyFlags |= 0x50000L;
                    } else {
                        dirtyFlags |= 0x28000L;
                    }
                }


                // read viewModelSelectionVisibleGet ? View.VISIBLE : View.GONE
                subtitleTextViewVISIBLEViewGONE = ((viewModelSelectionVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModelSelectionVisibleGet ? View.GONE : View.VISIBLE
                footerIconViewGONEViewVISIBLE = ((viewModelSelectionVisibleGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

            // read viewModel.selectAllLabel
            ObservableField<String> viewModelSelectAllLabel = null;
            // Slots 4 and 5 hold the two label fields: selectAllLabel ends up in toolbarTitle, and
            // deselectAllLabel in both tabTitle and footerText.
            if ((dirtyFlags & 0x190L) != 0) {
                if (viewModel != null) {
                    // read viewModel.selectAllLabel
                    viewModelSelectAllLabel = viewModel.selectAllLabel;
                }
                updateRegistration(4, viewModelSelectAllLabel);


                if (viewModelSelectAllLabel != null) {
                    // read viewModel.selectAllLabel.get()
                    viewModelSelectAllLabelGet = viewModelSelectAllLabel.get();
                }
            }
            // read viewModel.deselectAllLabel
            ObservableField<String> viewModelDeselectAllLabel = null;
            if ((dirtyFlags & 0x1a0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.deselectAllLabel
                    viewModelDeselectAllLabel = viewModel.deselectAllLabel;
                }
                updateRegistration(5, viewModelDeselectAllLabel);


                if (viewModelDeselectAllLabel != null) {
                    // read viewModel.deselectAllLabel.get()
                    viewModelDeselectAllLabelGet = viewModelDeselectAllLabel.get();
                }
            }
        }
        // Each write below uses the same mask as the read that produced its value, so a skipped
        // read never writes a default value over a view.
        if ((dirtyFlags & 0x181L) != 0) {

            this.titleView.setEnabled(viewModelFilesVisibleGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, viewModelSelectedTextObject);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            this.statusLayout.setVisibility(statusLayoutVisibilityVisible);
            this.toolbar.setVisibility(toolbarVisibilityVisible);
        }
        // Mask 0x140 has no model bit, so replacing the model keeps the listeners; a listener
        // change or a full rebind gives titleView and tabTitle the same listener.
        if ((dirtyFlags & 0x140L) != 0) {

            this.titleView.setOnClickListener(clickListener);
            this.tabTitle.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            this.contentLayout.setVisibility(selectButtonViewGoneViewVISIBLE);
            this.headerLayout.setVisibility(headerLayoutViewVISIBLEViewGONE);
            this.actionLayout.setVisibility(headerLayoutViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // tabTitle gets its text here from deselectAllLabel and its visibility below from
            // selectionVisible, so two independent masks write to it.
            TextViewBindingAdapter.setText(this.tabTitle, viewModelDeselectAllLabelGet);
            TextViewBindingAdapter.setText(this.footerText, viewModelDeselectAllLabelGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            this.tabTitle.setVisibility(subtitleTextViewVISIBLEViewGONE);
            this.iconView.setVisibility(footerIconViewGONEViewVISIBLE);
            this.subtitleText.setVisibility(subtitleTextViewVISIBLEViewGONE);
            this.footerText.setVisibility(subtitleTextViewVISIBLEViewGONE);
            this.footerIcon.setVisibility(footerIconViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            TextViewBindingAdapter.setText(this.toolbarTitle, viewModelSelectAllLabelGet);
        }
    }
}
