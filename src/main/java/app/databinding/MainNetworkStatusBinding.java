/*
 * Binds a HomeViewModel and a click listener onto a status row's views: two icons, title, subtitle
 * and description text, an arrow, a badge and a container. Twelve observable fields of the view
 * model are each registered in a numbered slot, and a change in slot N reaches onFieldChange,
 * which sets bit 1<<N of dirtyFlags. setClickHandler, setViewModel and invalidateAll set bits 12,
 * 13 and 14 and request a rebind. executeBindings then takes and clears the flags under the
 * object's lock, re-reads and re-registers only the affected observables, and writes text,
 * drawables, visibility and the listener to the views.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.text.TPTextView;
import com.jaltatia.tpmifi.R;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.home.HomeViewModel;

public class MainNetworkStatusBinding extends TextItemBinding {
    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lets mapBindings place the view with id main_network_status at index 9 of the array it
     * fills; the other indices are views it locates without this table.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_network_status, 9);
    }
    /**
     * Root LinearLayout from index 0, kept so its tag can be cleared in the constructor.
     */
    private final LinearLayout mainLayout;

    /**
     * Public entry point: mapBindings walks root and returns an array of 10 views (indices 0 to
     * 9), which the private constructor casts and hands up.
     */
    public MainNetworkStatusBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 12 as the local field count because executeBindings registers observables in slots 0
     * through 11. Each array entry is cast to the view type the superclass expects in that
     * position, so a layout with a different view type at one of these indices fails here with
     * ClassCastException.
     */
    private MainNetworkStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 12
            , (ImageView) bindings[6]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[9]
            , (TextView) bindings[2]
            , (TPTextView) bindings[5]
            , (ImageView) bindings[8]
            , (ImageView) bindings[7]
            , (ImageView) bindings[4]
            );
        // mapBindings has already located these views, so their tags are cleared and left free for
        // other use.
        this.icon.setTag(null);
        this.title.setTag(null);
        this.container.setTag(null);
        this.subtitle.setTag(null);
        this.description.setTag(null);
        this.arrowIcon.setTag(null);
        this.badgeIcon.setTag(null);
        this.signalIconView.setTag(null);
        // Index 0 is the layout root; index 1 is the container handed to the superclass, and the
        // id-mapped index 9 is the fourth view argument.
        this.mainLayout = (LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        // Stores this binding on the root view so it can later be recovered from that view.
        setRootTag(root);
        // The dirtyFlags field starts with every bit set. This call replaces that value with
        // 0x4000 and requests a rebind, so the first executeBindings writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4000 lies inside every mask executeBindings tests
                // (0x6fff, each 0x600N and 0x5000), so dropping other pending bits loses nothing
                // and every block runs. The lock guards dirtyFlags against the setters and
                // observable callbacks that also update it.
                dirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setClickHandler((View.OnClickListener) variable);
        }
        else if (46 == variableId) {
            setViewModel((HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(View.OnClickListener clickHandler) {
        this.clickListener = clickHandler;
        synchronized(this) {
            dirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(1);
        // Schedules executeBindings; the bit set above decides what that pass writes.
        super.requestRebind();
    }
    @Override
    public void setViewModel(HomeViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeIconDrawable((ObservableField<Drawable>) object, fieldId);
            case 2 :
                return onChangeDescriptionText((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeStatusVisible((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeBadgeDrawable((ObservableField<Drawable>) object, fieldId);
            case 5 :
                return onChangeLabelVisible((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeDimmedFlag((ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeToggleVisible((ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeBannerVisible((ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeIndicatorVisible((ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeDetailVisible((ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeSubtitleText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, which ObservableField and ObservableBoolean send through notifyChange when
     * their value is set, marks the slot dirty; any other id is ignored and returns false. The
     * eleven handlers below follow the same pattern, each with its own bit.
     */
    private boolean onChangeTitleText(ObservableField<String> ViewModelTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIconDrawable(ObservableField<Drawable> ViewModelIconDrawable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDescriptionText(ObservableField<String> ViewModelDescriptionText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusVisible(ObservableBoolean ViewModelStatusVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBadgeDrawable(ObservableField<Drawable> ViewModelBadgeDrawable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLabelVisible(ObservableBoolean ViewModelLabelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDimmedFlag(ObservableBoolean ViewModelDimmedFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToggleVisible(ObservableBoolean ViewModelToggleVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBannerVisible(ObservableBoolean ViewModelBannerVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIndicatorVisible(ObservableBoolean ViewModelIndicatorVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailVisible(ObservableBoolean ViewModelDetailVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitleText(ObservableField<String> ViewModelSubtitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes dirtyFlags in one locked step. A change that arrives while views are
        // being written then sets fresh bits and triggers another pass, instead of being wiped by
        // this one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Each local is applied only under the same mask that computes it, so these initial zeros
        // never reach a view. When the view model or a field is null, texts and drawables are
        // written as null, and the false boolean default yields View.GONE.
        int viewModelNetworkOperatorVisibleViewGONEViewVISIBLE = 0;
        String viewModelNetworkOperatorNameToString = null;
        int viewModelNetworkTypeVisibleViewGONEViewVISIBLE = 0;
        String viewModelNetworkTypeTextToString = null;
        ObservableField<Drawable> viewModelSignalIcon = null;
        Drawable viewModelSignalIconAndroidxDatabindingViewDataBindingSafeUnboxJavaLangObject = null;
        int viewModelNetworkInfoVisibleViewGONEViewVISIBLE = 0;
        ObservableBoolean viewModelNetworkInfoVisible = null;
        boolean viewModelNetworkInfoVisible_get = false;
        ObservableBoolean viewModelNetworkStatusVisible = null;
        boolean viewModelNetworkStatusVisible_get = false;
        int viewModelNetworkStatusVisibleViewGONEViewVISIBLE = 0;
        // Read once, so the whole pass works with one view model and one listener even if a setter
        // runs meanwhile.
        HomeViewModel viewModel = this.mViewModel;
        View.OnClickListener clickListener = this.clickListener;
        String viewModelSubtitleTextToString = null;
        ObservableField<String> viewModelSubtitleText = null;
        ObservableBoolean viewModelSimUnlockVisible = null;
        boolean viewModelSimUnlockVisible_get = false;
        int viewModelSimUnlockVisibleViewGONEViewVISIBLE = 0;
        ObservableField<Drawable> viewModelNetworkStatusIcon = null;
        Drawable viewModelNetworkStatusIconAndroidxDatabindingViewDataBindingSafeUnboxJavaLangObject = null;
        ObservableField<String> viewModelNetworkOperatorName = null;
        ObservableBoolean viewModelNetworkTypeVisible = null;
        boolean viewModelNetworkTypeVisible_get = false;
        ObservableField<String> viewModelNetworkTypeText = null;
        ObservableBoolean viewModelNetworkRoamingVisible = null;
        boolean viewModelNetworkRoamingVisible_get = false;
        int viewModelNetworkRoamingVisibleViewGONEViewVISIBLE = 0;
        ObservableBoolean viewModelPinPukUnlockVisible = null;
        boolean viewModelPinPukUnlockVisible_get = false;
        int viewModelPinPukUnlockVisibleViewGONEViewVISIBLE = 0;
        ObservableBoolean viewModelNetworkOperatorVisible = null;
        boolean viewModelNetworkOperatorVisible_get = false;

        // 0x6fff covers bits 0 to 11 plus the view-model (0x2000) and full-refresh (0x4000) bits,
        // which is everything except the click-handler bit. A pass triggered only by
        // setClickHandler therefore skips all view-model reads.
        if ((dirtyFlags & 0x6fffL) != 0) {


            // Each block below runs when its own slot bit, the view-model bit or the full-refresh
            // bit is set. For example, a new operator name sets 0x1: dirtyFlags & 0x6001 is then
            // non-zero, every other block is skipped, and only the title text is rewritten.
            if ((dirtyFlags & 0x6001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.networkOperatorName
                        viewModelNetworkOperatorName = viewModel.networkOperatorName;
                    }
                    // Registering slot 0 routes later changes of networkOperatorName to
                    // onFieldChange(0, ...). With no view model this receives null, which removes
                    // any earlier registration in that slot.
                    updateRegistration(0, viewModelNetworkOperatorName);


                    if (viewModelNetworkOperatorName != null) {
                        // read viewModel.networkOperatorName.get()
                        viewModelNetworkOperatorNameToString = viewModelNetworkOperatorName.get();
                    }
            }
            // Slot 1: networkStatusIcon supplies the drawable for icon.
            if ((dirtyFlags & 0x6002L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.networkStatusIcon
                        viewModelNetworkStatusIcon = viewModel.networkStatusIcon;
                    }
                    updateRegistration(1, viewModelNetworkStatusIcon);


                    if (viewModelNetworkStatusIcon != null) {
                        // read viewModel.networkStatusIcon.get()
                        viewModelNetworkStatusIconAndroidxDatabindingViewDataBindingSafeUnboxJavaLangObject = viewModelNetworkStatusIcon.get();
                    }
            }
            // Slot 2: networkTypeText becomes the description text.
            if ((dirtyFlags & 0x6004L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.networkTypeText
                        viewModelNetworkTypeText = viewModel.networkTypeText;
                    }
                    updateRegistration(2, viewModelNetworkTypeText);


                    if (viewModelNetworkTypeText != null) {
                        // read viewModel.networkTypeText.get()
                        viewModelNetworkTypeTextToString = viewModelNetworkTypeText.get();
                    }
            }
            // Slot 3: networkStatusVisible controls the description's visibility. True gives
            // View.VISIBLE; false, a null field or a null model gives View.GONE.
            if ((dirtyFlags & 0x6008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.networkStatusVisible
                        viewModelNetworkStatusVisible = viewModel.networkStatusVisible;
                    }
                    updateRegistration(3, viewModelNetworkStatusVisible);


                    if (viewModelNetworkStatusVisible != null) {
                        // read viewModel.networkStatusVisible.get()
                        viewModelNetworkStatusVisible_get = viewModelNetworkStatusVisible.get();
                    }
                if((dirtyFlags & 0x6008L) != 0) {
                    if(viewModelNetworkStatusVisible_get) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read viewModel.networkStatusVisible.get() ? View.VISIBLE : View.GONE
                    viewModelNetworkStatusVisibleViewGONEViewVISIBLE = ((viewModelNetworkStatusVisible_get) ? (View.VISIBLE) : (View.GONE));
            }
            // Slot 4: signalIcon supplies the drawable for signalIconView.
            if ((dirtyFlags & 0x6010L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.signalIcon
                        viewModelSignalIcon = viewModel.signalIcon;
                    }
                    updateRegistration(4, viewModelSignalIcon);


                    if (viewModelSignalIcon != null) {
                        // read viewModel.signalIcon.get()
                        viewModelSignalIconAndroidxDatabindingViewDataBindingSafeUnboxJavaLangObject = viewModelSignalIcon.get();
                    }
            }
            // Slot 5 is filled from simLockVisible and decides the subtitle's visibility.
            if ((dirtyFlags & 0x6020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.simUnlockVisible
                        viewModelSimUnlockVisible = viewModel.simLockVisible;
                    }
                    updateRegistration(5, viewModelSimUnlockVisible);


                    if (viewModelSimUnlockVisible != null) {
                        // read viewModel.simUnlockVisible.get()
                        viewModelSimUnlockVisible_get = viewModelSimUnlockVisible.get();
                    }
                if((dirtyFlags & 0x6020L) != 0) {
                    if(viewModelSimUnlockVisible_get) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                    // read viewModel.simUnlockVisible.get() ? View.VISIBLE : View.GONE
                    viewModelSimUnlockVisibleViewGONEViewVISIBLE = ((viewModelSimUnlockVisible_get) ? (View.VISIBLE) : (View.GONE));
            }
            // Slot 6: networkTypeVisible decides the visibility of icon, the same view whose
            // drawable comes from slot 1.
            if ((dirtyFlags & 0x6040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.networkTypeVisible
                        viewModelNetworkTypeVisible = viewModel.networkTypeVisible;
                    }
                    updateRegistration(6, viewModelNetworkTypeVisible);


                    if (viewModelNetworkTypeVisible != null) {
                        // read viewModel.networkTypeVisible.get()
                        viewModelNetworkTypeVisible_get = viewModelNetworkTypeVisible.get();
                    }
                if((dirtyFlags & 0x6040L) != 0) {
                    if(viewModelNetworkTypeVisible_get) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }


                    // read viewModel.networkTypeVisible.get() ? View.VISIBLE : View.GONE
                    viewModelNetworkTypeVisibleViewGONEViewVISIBLE = ((viewModelNetworkTypeVisible_get) ? (View.VISIBLE) : (View.GONE));
            }
            // Slot 7 takes roamingVisible and shows or hides badgeIcon.
            if ((dirtyFlags & 0x6080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.networkRoamingVisible
                        viewModelNetworkRoamingVisible = viewModel.roamingVisible;
                    }
                    updateRegistration(7, viewModelNetworkRoamingVisible);


                    if (viewModelNetworkRoamingVisible != null) {
                        // read viewModel.networkRoamingVisible.get()
                        viewModelNetworkRoamingVisible_get = viewModelNetworkRoamingVisible.get();
                    }
                if((dirtyFlags & 0x6080L) != 0) {
                    if(viewModelNetworkRoamingVisible_get) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }


                    // read viewModel.networkRoamingVisible.get() ? View.VISIBLE : View.GONE
                    viewModelNetworkRoamingVisibleViewGONEViewVISIBLE = ((viewModelNetworkRoamingVisible_get) ? (View.VISIBLE) : (View.GONE));
            }
            // Slot 8 takes pinPukVisible and shows or hides arrowIcon.
            if ((dirtyFlags & 0x6100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pinPukUnlockVisible
                        viewModelPinPukUnlockVisible = viewModel.pinPukVisible;
                    }
                    updateRegistration(8, viewModelPinPukUnlockVisible);


                    if (viewModelPinPukUnlockVisible != null) {
                        // read viewModel.pinPukUnlockVisible.get()
                        viewModelPinPukUnlockVisible_get = viewModelPinPukUnlockVisible.get();
                    }
                if((dirtyFlags & 0x6100L) != 0) {
                    if(viewModelPinPukUnlockVisible_get) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read viewModel.pinPukUnlockVisible.get() ? View.VISIBLE : View.GONE
                    viewModelPinPukUnlockVisibleViewGONEViewVISIBLE = ((viewModelPinPukUnlockVisible_get) ? (View.VISIBLE) : (View.GONE));
            }
            // Slot 9 takes operatorVisible and shows or hides signalIconView.
            if ((dirtyFlags & 0x6200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.networkOperatorVisible
                        viewModelNetworkOperatorVisible = viewModel.operatorVisible;
                    }
                    updateRegistration(9, viewModelNetworkOperatorVisible);


                    if (viewModelNetworkOperatorVisible != null) {
                        // read viewModel.networkOperatorVisible.get()
                        viewModelNetworkOperatorVisible_get = viewModelNetworkOperatorVisible.get();
                    }
                if((dirtyFlags & 0x6200L) != 0) {
                    if(viewModelNetworkOperatorVisible_get) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }


                    // read viewModel.networkOperatorVisible.get() ? View.VISIBLE : View.GONE
                    viewModelNetworkOperatorVisibleViewGONEViewVISIBLE = ((viewModelNetworkOperatorVisible_get) ? (View.VISIBLE) : (View.GONE));
            }
            // Slot 10: networkInfoVisible decides the title's visibility.
            if ((dirtyFlags & 0x6400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.networkInfoVisible
                        viewModelNetworkInfoVisible = viewModel.networkInfoVisible;
                    }
                    updateRegistration(10, viewModelNetworkInfoVisible);


                    if (viewModelNetworkInfoVisible != null) {
                        // read viewModel.networkInfoVisible.get()
                        viewModelNetworkInfoVisible_get = viewModelNetworkInfoVisible.get();
                    }
                if((dirtyFlags & 0x6400L) != 0) {
                    if(viewModelNetworkInfoVisible_get) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }


                    // read viewModel.networkInfoVisible.get() ? View.VISIBLE : View.GONE
                    viewModelNetworkInfoVisibleViewGONEViewVISIBLE = ((viewModelNetworkInfoVisible_get) ? (View.VISIBLE) : (View.GONE));
            }
            // Slot 11 takes simStatusText, which becomes the subtitle text.
            if ((dirtyFlags & 0x6800L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.subtitleText
                        viewModelSubtitleText = viewModel.simStatusText;
                    }
                    updateRegistration(11, viewModelSubtitleText);


                    if (viewModelSubtitleText != null) {
                        // read viewModel.subtitleText.get()
                        viewModelSubtitleTextToString = viewModelSubtitleText.get();
                    }
            }
        }
        // Apply phase: each view property is written under the same mask as the value it uses. A
        // view is touched only when its source changed, the view model was replaced, or a full
        // refresh was requested.
        if ((dirtyFlags & 0x6002L) != 0) {

            // A null drawable, as when the view model or its field is null, clears the image.
            ImageViewBindingAdapter.setImageDrawable(this.icon, viewModelNetworkStatusIconAndroidxDatabindingViewDataBindingSafeUnboxJavaLangObject);
        }
        if ((dirtyFlags & 0x6040L) != 0) {

            this.icon.setVisibility(viewModelNetworkTypeVisibleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x6001L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the text is unchanged; null
            // empties the view.
            TextViewBindingAdapter.setText(this.title, viewModelNetworkOperatorNameToString);
        }
        if ((dirtyFlags & 0x6400L) != 0) {

            this.title.setVisibility(viewModelNetworkInfoVisibleViewGONEViewVISIBLE);
        }
        // 0x5000 is the click-handler bit plus the full-refresh bit, so replacing only the view
        // model leaves the listener as it was. After setClickHandler, 0x1000 & 0x5000 = 0x1000, so
        // the container gets the listener.
        if ((dirtyFlags & 0x5000L) != 0) {

            this.container.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x6800L) != 0) {

            TextViewBindingAdapter.setText(this.subtitle, viewModelSubtitleTextToString);
        }
        // Subtitle text comes from slot 11 and its visibility from slot 5, so either can change
        // without rewriting the other.
        if ((dirtyFlags & 0x6020L) != 0) {

            this.subtitle.setVisibility(viewModelSimUnlockVisibleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x6004L) != 0) {

            TextViewBindingAdapter.setText(this.description, viewModelNetworkTypeTextToString);
        }
        if ((dirtyFlags & 0x6008L) != 0) {

            this.description.setVisibility(viewModelNetworkStatusVisibleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x6100L) != 0) {

            this.arrowIcon.setVisibility(viewModelPinPukUnlockVisibleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x6080L) != 0) {

            this.badgeIcon.setVisibility(viewModelNetworkRoamingVisibleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x6010L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.signalIconView, viewModelSignalIconAndroidxDatabindingViewDataBindingSafeUnboxJavaLangObject);
        }
        // signalIconView gets its drawable from slot 4 but its visibility from slot 9.
        if ((dirtyFlags & 0x6200L) != 0) {

            this.signalIconView.setVisibility(viewModelNetworkOperatorVisibleViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.networkOperatorName
        flag 1 (0x2L): viewModel.networkStatusIcon
        flag 2 (0x4L): viewModel.networkTypeText
        flag 3 (0x8L): viewModel.networkStatusVisible
        flag 4 (0x10L): viewModel.signalIcon
        flag 5 (0x20L): viewModel.simUnlockVisible
        flag 6 (0x40L): viewModel.networkTypeVisible
        flag 7 (0x80L): viewModel.networkRoamingVisible
        flag 8 (0x100L): viewModel.pinPukUnlockVisible
        flag 9 (0x200L): viewModel.networkOperatorVisible
        flag 10 (0x400L): viewModel.networkInfoVisible
        flag 11 (0x800L): viewModel.subtitleText
        flag 12 (0x1000L): clickHandler
        flag 13 (0x2000L): viewModel
        flag 14 (0x4000L): null
        flag 15 (0x8000L): viewModel.pinPukUnlockVisible.get() ? View.VISIBLE : View.GONE
        flag 16 (0x10000L): viewModel.pinPukUnlockVisible.get() ? View.VISIBLE : View.GONE
        flag 17 (0x20000L): viewModel.networkStatusVisible.get() ? View.VISIBLE : View.GONE
        flag 18 (0x40000L): viewModel.networkStatusVisible.get() ? View.VISIBLE : View.GONE
        flag 19 (0x80000L): viewModel.simUnlockVisible.get() ? View.VISIBLE : View.GONE
        flag 20 (0x100000L): viewModel.simUnlockVisible.get() ? View.VISIBLE : View.GONE
        flag 21 (0x200000L): viewModel.networkRoamingVisible.get() ? View.VISIBLE : View.GONE
        flag 22 (0x400000L): viewModel.networkRoamingVisible.get() ? View.VISIBLE : View.GONE
        flag 23 (0x800000L): viewModel.networkTypeVisible.get() ? View.VISIBLE : View.GONE
        flag 24 (0x1000000L): viewModel.networkTypeVisible.get() ? View.VISIBLE : View.GONE
        flag 25 (0x2000000L): viewModel.networkInfoVisible.get() ? View.VISIBLE : View.GONE
        flag 26 (0x4000000L): viewModel.networkInfoVisible.get() ? View.VISIBLE : View.GONE
        flag 27 (0x8000000L): viewModel.networkOperatorVisible.get() ? View.VISIBLE : View.GONE
        flag 28 (0x10000000L): viewModel.networkOperatorVisible.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
