package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.text.TPTextField;

/**
 * includedToolbar is the binding of an included layout, not a view. The errorText variable stays
 * null until setErrorText is called.
 */
public abstract class BaseTextFieldBinding extends ViewDataBinding {

    @NonNull
    public final TitleBarBinding includedToolbar;

    @NonNull
    public final TPTextField timeField;

    @Nullable
    protected androidx.lifecycle.MutableLiveData<String> errorText;

    protected BaseTextFieldBinding(@NonNull Object _bindingComponent, @NonNull View _root,
            int _localFieldCount, @NonNull TPTextField timeField,
            @NonNull TitleBarBinding includedToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.timeField = timeField;
        this.includedToolbar = includedToolbar;
    }

    public abstract void setErrorText(@Nullable androidx.lifecycle.MutableLiveData<String> errorText);
}
