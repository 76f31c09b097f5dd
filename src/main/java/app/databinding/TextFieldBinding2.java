/*
 * Abstract data-binding base for one password input: seven view references fixed at construction,
 * plus nullable variables that the layout binds. The generated subclass implements the fourteen
 * setters and decides which variable each one writes. Only setFilters and setEditorActionListener
 * share a name with a field, so check the subclass before assuming which field another setter
 * fills. Only hint, enabled and errorText have public getters.
 */
package app.databinding;

import android.text.InputFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.jaltatia.design.text.TPInnerErrorTextField;

/**
 * Base binding for the password input layout that the account screen includes once per field. The
 * variables stay null until their setters run.
 */
public abstract class TextFieldBinding2 extends ViewDataBinding {

    @NonNull
    public final TPInnerErrorTextField textField;

    @NonNull
    public final ImageView strengthLevelIcon;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final RelativeLayout tipView;

    @NonNull
    public final TextView strengthText;

    @NonNull
    public final RelativeLayout toggleLayout;

    @NonNull
    public final ImageView errorIcon;

    @Nullable
    protected Boolean checked;
    @Nullable
    protected Integer maxLength;
    @Nullable
    protected String hint;
    /**
     * The binding can observe the MutableLiveData variables once a lifecycle owner is set, so
     * later setValue or postValue calls update the views without another setter call. The plain
     * Boolean, Integer and String variables change only through setters.
     */
    @Nullable
    protected MutableLiveData<String> inputText;
    @Nullable
    protected MutableLiveData<Boolean> enabledState;
    @Nullable
    protected InputFilter[] filters;
    @Nullable
    protected TextView.OnEditorActionListener editorActionListener;
    @Nullable
    protected MutableLiveData<Boolean> errorVisible;
    @Nullable
    protected Boolean visible;
    @Nullable
    protected Boolean enabled;
    @Nullable
    protected MutableLiveData<String> errorText;
    @Nullable
    protected MutableLiveData<Boolean> focused;
    @Nullable
    protected MutableLiveData<Integer> strengthLevel;
    @Nullable
    protected Boolean showPassword;

    protected TextFieldBinding2(Object _bindingComponent, @NonNull View _root, int _localFieldCount,
            @NonNull TPInnerErrorTextField textField, @NonNull ImageView strengthLevelIcon,
            @NonNull TextView titleView, @NonNull RelativeLayout tipView,
            @NonNull TextView strengthText, @NonNull RelativeLayout toggleLayout,
            @NonNull ImageView errorIcon) {
        // super runs before the field assignments, as Java requires; _localFieldCount gives
        // ViewDataBinding one slot per observable variable that the subclass watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.textField = textField;
        this.strengthLevelIcon = strengthLevelIcon;
        this.titleView = titleView;
        this.tipView = tipView;
        this.strengthText = strengthText;
        this.toggleLayout = toggleLayout;
        this.errorIcon = errorIcon;
    }

    /**
     * Returns the stored value directly, so it is null until the subclass assigns it, and callers
     * must handle that.
     */
    @Nullable
    public String getHint() {
        return hint;
    }

    @Nullable
    public Boolean getEnabled() {
        return enabled;
    }

    /**
     * Returns the LiveData holder itself, not its text; getValue() on it gives the current
     * message, which may also be null.
     */
    @Nullable
    public MutableLiveData<String> getErrorText() {
        return errorText;
    }

    /**
     * Each abstract setter is implemented by the generated subclass and accepts null, as its
     * annotation allows.
     */
    public abstract void setValid(@Nullable Boolean valid);

    public abstract void setImeOptions(@Nullable Integer imeOptions);

    public abstract void setLabel(@Nullable String label);

    public abstract void setText(@Nullable MutableLiveData<String> text);

    public abstract void setVisibleState(@Nullable MutableLiveData<Boolean> visibleState);

    public abstract void setFilters(@Nullable InputFilter[] filters);

    public abstract void setEditorActionListener(@Nullable TextView.OnEditorActionListener editorActionListener);

    public abstract void setEditableState(@Nullable MutableLiveData<Boolean> editableState);

    public abstract void setShowStrength(@Nullable Boolean showStrength);

    public abstract void setEditable(@Nullable Boolean editable);

    public abstract void setError(@Nullable MutableLiveData<String> error);

    public abstract void setTouched(@Nullable MutableLiveData<Boolean> touched);

    public abstract void setStrength(@Nullable MutableLiveData<Integer> strength);

    public abstract void setPasswordInput(@Nullable Boolean passwordInput);
}
