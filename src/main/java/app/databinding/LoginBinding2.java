/*
 * Binds a login screen to a LoginViewModel. Three LiveData values (loading, username, password)
 * and isPasswordRemembered decide whether loginButton is enabled and usernameField shown, and four
 * views route clicks back to the model. Changes arrive as bits in mDirtyFlags through
 * onFieldChange or setViewModel. executeBindings takes those bits, reads only what they and its
 * own branch bits call for, and applies the result.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.jaltatia.design.text.TPTextField;
import com.jaltatia.design.text.UnderlineTextView;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.viewmodel.LoginViewModel;

import callback.BindingClickListener;
import app.util2.BindingAdapters;

/**
 * Implements ClickActionListener so that this binding can be the target passed to each
 * BindingClickListener, with onClick(int, View) receiving the clicks.
 */
public class LoginBinding2 extends LoginBinding implements BindingClickListener.ClickActionListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // password_et has no bound expressions and is captured at slot 6.
        sViewsWithIds.put(R.id.password_et, 6);
    }

    private final ScrollView mboundView0;

    /**
     * The four listeners are created once in the constructor and attached only when the
     * full-invalidate bit is set, so they stay the same objects for the binding's life.
     */
    private final View.OnClickListener mCallback4;

    private final View.OnClickListener mCallback2;

    private final View.OnClickListener mCallback3;

    private final View.OnClickListener mCallback1;

    /**
     * Bits 0x1, 0x2 and 0x4 follow loading, username and password (local fields 0 to 2), 0x8 marks
     * a new view model and 0x10 a full invalidation. executeBindings adds branch bits from 0x20 up
     * only to its local copy.
     */
    private long mDirtyFlags = -1L;

    public LoginBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LoginBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of LiveData local fields that onFieldChange handles.
        super(bindingComponent, root, 3
            , (LinearLayout) bindings[2]
            , (ImageView) bindings[1]
            , (Button) bindings[4]
            , (UnderlineTextView) bindings[5]
            , (TPTextField) bindings[3]
            , (TPTextField) bindings[6]
            );
        this.container.setTag(null);
        this.logo.setTag(null);
        this.loginButton.setTag(null);
        this.underlineText.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.usernameField.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new BindingClickListener(this, 4);
        mCallback2 = new BindingClickListener(this, 2);
        mCallback3 = new BindingClickListener(this, 3);
        mCallback1 = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every mask that sets a view (0x10, 0x1f, 0x18), so the next pass
                // attaches the listeners and sets every state.
                mDirtyFlags = 0x10L;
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids match the updateLiveDataRegistration calls: 0 is loading, 1 username and 2 password.
        switch (localFieldId) {
            case 0 :
                return onChangeModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeModelUsername((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData changes arrive with fieldId 0. This handler sets bit 0x1 for loading.
     */
    private boolean onChangeModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern; sets bit 0x2 for username.
     */
    private boolean onChangeModelUsername(androidx.lifecycle.MutableLiveData<java.lang.String> ModelUsername, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern; sets bit 0x4 for password.
     */
    private boolean onChangeModelPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass works against the same model even if setViewModel runs
        // meanwhile.
        LoginViewModel viewModel = mViewModel;
        boolean loginButtonEnabled = false;
        boolean viewModelLoadingValue;
        boolean viewModelRememberPassword;

        // 0x1f covers all five input bits, so loading is read on every pass that has any change.
        if ((dirtyFlags & 0x1fL) != 0) {
            // read viewModel.loading
            LiveData<Boolean> viewModelLoading = null;
            if (viewModel != null) {
                viewModelLoading = viewModel.loading;
            }
            updateLiveDataRegistration(0, viewModelLoading);
            // safeUnbox turns a null Boolean into false, so an unset loading counts as not
            // loading.
            viewModelLoadingValue = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
            // Bits 0x100 and 0x80 record which branch loading took, so the password is only read
            // and observed while loading is false.
            if (!viewModelLoadingValue) {
                dirtyFlags |= 0x100L;
            }
            else {
                dirtyFlags |= 0x80L;
            }
            // isPasswordRemembered is a plain call rather than an observable, so here it is read
            // only for a new model or a full invalidation.
            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                // read viewModel.rememberPassword
                viewModelRememberPassword = viewModel.isPasswordRemembered();
            }
            else {
                viewModelRememberPassword = false;
            }
        }
        else {
            viewModelRememberPassword = false;
            viewModelLoadingValue = false;
        }

        boolean viewModelPasswordNotEmpty;
        if ((dirtyFlags & 0x100L) != 0) {
            // read viewModel.password
            LiveData<String> viewModelPassword = null;
            if (viewModel != null) {
                viewModelPassword = viewModel.password;
            }
            updateLiveDataRegistration(2, viewModelPassword);
            String viewModelPasswordValue = null;
            if (viewModelPassword != null) {
                viewModelPasswordValue = viewModelPassword.getValue();
            }
            // A null value counts as length 0, which is empty.
            viewModelPasswordNotEmpty = ((viewModelPasswordValue != null) ? (viewModelPasswordValue.length()) : (0)) > (0);
        }
        else {
            viewModelPasswordNotEmpty = false;
        }

        boolean loadingAndPasswordNotEmpty;
        if ((dirtyFlags & 0x1fL) != 0) {
            // Loading false with an empty password gives false, as does loading true regardless of
            // password.
            loadingAndPasswordNotEmpty = ((!viewModelLoadingValue) ? (viewModelPasswordNotEmpty) : (false));
            if (loadingAndPasswordNotEmpty) {
                dirtyFlags |= 0x40L;
            }
            else {
                dirtyFlags |= 0x20L;
            }
        }
        else {
            loadingAndPasswordNotEmpty = false;
        }

        boolean notRememberPassword;
        // 0x40 means not loading and a non-empty password. Only then is the remembered state
        // checked, and 0x200 records that it is remembered.
        if ((dirtyFlags & 0x40L) != 0) {
            if (viewModel != null) {
                // read viewModel.rememberPassword
                viewModelRememberPassword = viewModel.isPasswordRemembered();
            }
            notRememberPassword = !viewModelRememberPassword;
            if (notRememberPassword) {
                dirtyFlags |= 0x400L;
            }
            else {
                dirtyFlags |= 0x200L;
            }
        }
        else {
            notRememberPassword = false;
        }

        boolean viewModelUsernameNotEmpty;
        // username is read and registered only under 0x200: not loading, a non-empty password and
        // a remembered password.
        if ((dirtyFlags & 0x200L) != 0) {
            // read viewModel.username
            LiveData<String> viewModelUsername = null;
            if (viewModel != null) {
                viewModelUsername = viewModel.username;
            }
            updateLiveDataRegistration(1, viewModelUsername);
            String viewModelUsernameValue = null;
            if (viewModelUsername != null) {
                viewModelUsernameValue = viewModelUsername.getValue();
            }
            viewModelUsernameNotEmpty = ((viewModelUsernameValue != null) ? (viewModelUsernameValue.length()) : (0)) > (0);
        }
        else {
            viewModelUsernameNotEmpty = false;
        }

        // a username is only required while the password is remembered
        boolean usernameSatisfied;
        if ((dirtyFlags & 0x40L) != 0) {
            usernameSatisfied = ((notRememberPassword) ? (true) : (viewModelUsernameNotEmpty));
        }
        else {
            usernameSatisfied = false;
        }

        // Example: loading false, password "ab", remember false gives enabled true; remember true
        // with an empty username gives false.
        if ((dirtyFlags & 0x1fL) != 0 && loadingAndPasswordNotEmpty) {
            loginButtonEnabled = usernameSatisfied;
        }
        // 0x10 is set only by invalidateAll, so the listeners are attached on the constructor's
        // first pass.
        if ((dirtyFlags & 0x10L) != 0) {
            this.container.setOnClickListener(mCallback2);
            this.logo.setOnClickListener(mCallback1);
            this.loginButton.setOnClickListener(mCallback3);
            this.underlineText.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x1fL) != 0) {
            // Example: loading true gives false whatever the fields hold.
            this.loginButton.setEnabled(loginButtonEnabled);
        }
        // The username field's visibility follows remember-password and updates only when the view
        // model is set or everything is invalidated.
        if ((dirtyFlags & 0x18L) != 0) {
            BindingAdapters.setVisible(this.usernameField, viewModelRememberPassword);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        LoginViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);


        // All four ids forward the clicked view to viewModel.onClick, and with no view model the
        // click is dropped. The model is read once into a local, so the null check and the call
        // use the same reference.
        switch(sourceId) {
            case 2: {
                // viewModel != null
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // viewModel != null
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                // viewModel != null
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // viewModel != null
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    /**
     * Only id 45 is accepted and routed to setViewModel; other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (45 == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 is in 0x1f and 0x18, so the next pass rereads loading, isPasswordRemembered and the
     * LiveData they lead to, moving registrations to the new model, and refreshes usernameField's
     * visibility.
     */
    @Override
    public void setViewModel(LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    public void setClickListener(View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
    }
}
