/*
 * Binds the USSD screen to a UssdViewModel: the send button's text and enabled state, the cancel
 * button's enabled state, a loading indicator, a tip and the raw response text. Four LiveData
 * slots (loading, response text, input text and cancelling) feed onFieldChange, which sets base
 * bits 0x1, 0x2, 0x4 and 0x8; setViewModel sets 0x10 and invalidateAll sets 0x20. executeBindings
 * turns these into derived bits, from 0x40 to 0x8000, in a local copy that records which way each
 * condition went. Those bits then decide which values are read and which views are updated. Button
 * taps go through two BindingClickListener callbacks into onClick.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.BindingClickListener;
import app.util2.BindingAdapters;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.viewmodel.UssdViewModel;

public class UssdFragmentBinding extends UssdBinding implements BindingClickListener.ClickActionListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @NonNull
    private static final SparseIntArray sViewsWithIds;
    static {
        // These views are located only by id and have no bindings of their own. Slots 9 and 10
        // become the superclass's two text views, and slot 11 becomes its input field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView3, 9);
        sViewsWithIds.put(R.id.textView5, 10);
        sViewsWithIds.put(R.id.ussd_code_input, 11);
    }
    // views
    @Nullable
    private final app.databinding.TitleBarBinding mboundView1;
    @Nullable
    private final app.databinding.StatusBarBinding mboundView100;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView21;
    @NonNull
    private final android.view.View.OnClickListener mCallback3;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;

    public UssdFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private UssdFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves four observable slots, one for each LiveData the pass reads.
        super(bindingComponent, root, 4
            , (com.jaltatia.design.text.TPTextView) bindings[9]
            , (com.jaltatia.design.text.TPTextView) bindings[10]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.jaltatia.design.text.TPTextField) bindings[11]
            , (com.jaltatia.design.indicator.TPLoadingIndicator) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // The two included layouts, at slots 8 and 7, are bound only when present and otherwise
        // left null.
        this.mboundView1 = (bindings[8] != null) ? app.databinding.TitleBarBinding.bind((android.view.View) bindings[8]) : null;
        this.mboundView100 = (bindings[7] != null) ? app.databinding.StatusBarBinding.bind((android.view.View) bindings[7]) : null;
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView2.setTag(null);
        this.mboundView21 = (android.widget.LinearLayout) bindings[0];
        this.mboundView21.setTag(null);
        this.cancelButton.setTag(null);
        this.sendButton.setTag(null);
        this.tip.setTag(null);
        this.waitSend.setTag(null);
        this.wordCode.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new BindingClickListener(this, 2);
        // mCallback3 carries id 2 and mCallback2 carries id 1; onClick uses the id to choose
        // cancel or send.
        mCallback2 = new BindingClickListener(this, 1);
        // Sets 0x20, the only bit that attaches the click callbacks, so the first pass is what
        // wires both buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 45 is accepted, matching the id setViewModel passes to notifyPropertyChanged; any
     * other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (45 == variableId) {
            setViewModel((com.jaltatia.tpmifi.viewmodel.UssdViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets 0x10, which lies in every mask in executeBindings except the one that attaches the
     * click callbacks, so swapping the view model recomputes every bound value.
     */
    @Override
    public void setViewModel(@Nullable com.jaltatia.tpmifi.viewmodel.UssdViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    /**
     * Slot numbers match the updateLiveDataRegistration calls. fieldId 0 is the plain value-change
     * notification, and returning true tells the base class to schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelTipText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelInputText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelCancelling((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTipText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTipText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInputText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelInputText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCancelling(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCancelling, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the shared flags under the lock. Everything below works on the local
        // copy, which also collects derived bits that are never written back.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UssdViewModel viewModel = mViewModel;
        LiveData<java.lang.Boolean> viewModelLoading;
        java.lang.Boolean viewModelLoadingGetValue;
        java.lang.String sendButtonText;
        android.view.View.OnTouchListener viewModelTouchListener;
        java.lang.String viewModelTipTextGetValue;
        java.lang.String tipText;
        boolean inputTextNotEmpty;
        boolean loading;

        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31 means a loading change, a new view model or full invalidation; the send text
            // and the loading indicator depend on this value.
            long loadingDirtyFlags = dirtyFlags & 0x31L;
            if (loadingDirtyFlags != 0) {
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                else {
                    viewModelLoading = null;
                }
                updateLiveDataRegistration(0, viewModelLoading);
                if (viewModelLoading != null) {
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                }
                else {
                    viewModelLoadingGetValue = null;
                }
                // safeUnbox turns a missing value into false, so with no view model or no value
                // the screen is shown as not loading.
                loading = ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
                if (loadingDirtyFlags != 0) {
                    // 0x800 records loading as true and 0x400 records it as false.
                    if (loading) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                sendButtonText = sendButton.getResources().getString(loading ? R.string.ussd_sending : R.string.sms_send);
            }
            else {
                sendButtonText = null;
                viewModelLoading = null;
                viewModelLoadingGetValue = null;
                loading = false;
            }
            // The touch listener is read directly, not observed, so it changes only with a new
            // view model or full invalidation (0x30).
            viewModelTouchListener = (dirtyFlags & 0x30L) != 0 && viewModel != null ? viewModel.getTouchListener() : null;
            long tipTextDirtyFlags = dirtyFlags & 0x32L;
            if (tipTextDirtyFlags != 0) {
                LiveData<java.lang.String> viewModelTipText;
                if (viewModel != null) {
                    // read viewModel.tipText
                    viewModelTipText = viewModel.getResponseText();
                }
                else {
                    viewModelTipText = null;
                }
                updateLiveDataRegistration(1, viewModelTipText);
                if (viewModelTipText != null) {
                    viewModelTipTextGetValue = viewModelTipText.getValue();
                }
                else {
                    viewModelTipTextGetValue = null;
                }
                // A null or zero-length response counts as empty; 0x80 then marks empty and 0x40
                // marks non-empty.
                boolean tipTextEmpty = (viewModelTipTextGetValue != null ? viewModelTipTextGetValue.length() : 0) == 0;
                if (tipTextDirtyFlags != 0) {
                    dirtyFlags |= tipTextEmpty ? 0x80L : 0x40L;
                }
                // An empty response selects ussd_code_explain for the tip, and any other response
                // selects ussd_tip_with_response. The response text itself goes to wordCode later.
                tipText = tipTextEmpty ? tip.getResources().getString(R.string.ussd_code_explain)
                        : tip.getResources().getString(R.string.ussd_tip_with_response);
            }
            else {
                tipText = null;
                viewModelTipTextGetValue = null;
            }
            // 0x3d covers input, cancelling, loading and view-model changes plus full
            // invalidation, because both button states depend on the input text.
            long inputTextDirtyFlags = dirtyFlags & 0x3dL;
            if (inputTextDirtyFlags != 0) {
                LiveData<java.lang.String> viewModelInputText;
                if (viewModel != null) {
                    // read viewModel.inputText
                    viewModelInputText = viewModel.getInputText();
                }
                else {
                    viewModelInputText = null;
                }
                updateLiveDataRegistration(2, viewModelInputText);
                // TextUtils.isEmpty treats null and the empty string alike, so a missing view
                // model or missing input counts as empty.
                boolean inputTextEmpty = TextUtils.isEmpty(viewModelInputText != null ? viewModelInputText.getValue() : null);
                inputTextNotEmpty = !inputTextEmpty;
                if (inputTextDirtyFlags != 0) {
                    // 0x2000 and 0x1000 mark the input as non-empty or empty for the cancel path,
                    // and 0x8000 and 0x4000 do the same for the send path. 0x1000 later decides
                    // whether cancelling is read, and 0x8000 decides whether loading is re-read.
                    if (!inputTextEmpty) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0x35L) != 0) {
                    if (!inputTextEmpty) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
            }
            else {
                inputTextNotEmpty = false;
            }
        }
        else {
            sendButtonText = null;
            tipText = null;
            viewModelTouchListener = null;
            viewModelTipTextGetValue = null;
            inputTextNotEmpty = false;
            viewModelLoading = null;
            viewModelLoadingGetValue = null;
            loading = false;
        }
        // send is enabled only with input and while not loading
        boolean sendEnabled;
        // Reached only with non-empty input: loading is fetched again, slot 0 is re-registered,
        // and send becomes the negation of loading.
        if ((dirtyFlags & 0x8000L) != 0) {
            if (viewModel != null) {
                viewModelLoading = viewModel.getLoading();
            }
            updateLiveDataRegistration(0, viewModelLoading);
            if (viewModelLoading != null) {
                viewModelLoadingGetValue = viewModelLoading.getValue();
            }
            loading = ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
            if ((dirtyFlags & 0x31L) != 0) {
                if (loading) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            sendEnabled = !loading;
        }
        else {
            sendEnabled = false;
        }
        boolean inputTextOrCancelling;
        // Cancelling is consulted only when the input is empty, since non-empty input already
        // enables cancel on its own.
        if ((dirtyFlags & 0x1000L) != 0) {
            LiveData<java.lang.Boolean> viewModelCancelling;
            if (viewModel != null) {
                // read viewModel.cancelling
                viewModelCancelling = viewModel.getCancelling();
            }
            else {
                viewModelCancelling = null;
            }
            updateLiveDataRegistration(3, viewModelCancelling);
            inputTextOrCancelling = ViewDataBinding.safeUnbox(viewModelCancelling != null ? viewModelCancelling.getValue() : null);
        }
        else {
            inputTextOrCancelling = false;
        }
        // Combines the two conditions: non-empty input forces true, otherwise the cancelling value
        // stands. 0x200 then records true and 0x100 records false.
        long cancelDirtyFlags = dirtyFlags & 0x3dL;
        if (cancelDirtyFlags != 0) {
            if (inputTextNotEmpty) {
                inputTextOrCancelling = true;
            }
            if (cancelDirtyFlags != 0) {
                if (inputTextOrCancelling) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        else {
            inputTextOrCancelling = false;
        }
        // Clears send unless a send-related bit (0x35) is set and the input is non-empty, so the
        // result from the 0x8000 branch survives only in that case.
        if ((dirtyFlags & 0x35L) == 0 || !inputTextNotEmpty) {
            sendEnabled = false;
        }
        boolean cancelEnabled;
        // When neither input nor cancelling holds (0x100), loading is read again and becomes the
        // cancel state. If the LiveData is missing, it falls back to the value read earlier.
        if ((dirtyFlags & 0x100L) != 0) {
            if (viewModel != null) {
                viewModelLoading = viewModel.getLoading();
            }
            cancelEnabled = false;
            updateLiveDataRegistration(0, viewModelLoading);
            loading = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : viewModelLoadingGetValue);
            if ((dirtyFlags & 0x31L) != 0) {
                if (loading) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        else {
            cancelEnabled = false;
        }
        long cancelEnabledDirtyFlags = dirtyFlags & 0x3dL;
        if (cancelEnabledDirtyFlags != 0) {
            // Cancel is enabled by non-empty input, by cancelling or by loading. For example,
            // empty input with cancelling false and loading true sets 0x1000, then 0x100, then
            // makes cancelEnabled true, while send stays disabled.
            cancelEnabled = inputTextOrCancelling ? true : loading;
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Applies the view model's touch listener to the ConstraintLayout at slot 1.
            BindingAdapters.setTouchListener(this.mboundView2, viewModelTouchListener);
        }
        if (cancelEnabledDirtyFlags != 0) {
            this.cancelButton.setEnabled(cancelEnabled);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Attached only on full invalidation. The callbacks read mViewModel at tap time, so
            // they keep working after the view model is replaced.
            this.cancelButton.setOnClickListener(mCallback3);
            this.sendButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x35L) != 0) {
            // For example, with non-empty input and loading false the pass sets 0x2000 and 0x8000,
            // computes send as true, keeps it at the 0x35 check and enables the button; cancel is
            // also enabled through the input.
            this.sendButton.setEnabled(sendEnabled);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.sendButton, sendButtonText);
            // The loading indicator's visibility follows the same loading value that chose the
            // button text.
            BindingAdapters.setVisible(this.waitSend, loading);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.tip, tipText);
            // The tip and the raw response share the 0x32 mask, so both update together when the
            // response or the view model changes.
            TextViewBindingAdapter.setText(this.wordCode, viewModelTipTextGetValue);
        }
    }

    /**
     * Dispatches on the id given to each BindingClickListener; with no view model set, the tap
     * does nothing.
     */
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                com.jaltatia.tpmifi.viewmodel.UssdViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.cancel();
                }
                break;
            }
            case 1: {
                com.jaltatia.tpmifi.viewmodel.UssdViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.sendInput();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
