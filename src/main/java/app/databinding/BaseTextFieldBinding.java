package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.text.TPTextField;

/**
 * hintLayout is the binding of an included layout, not a view. The text variable stays null until
 * setText is called.
 */
public abstract class BaseTextFieldBinding extends ViewDataBinding {

    @NonNull
    public final TitleBarBinding hintLayout;

    @NonNull
    public final TPTextField inputField;

    @Nullable
    protected androidx.lifecycle.MutableLiveData<String> text;

    protected BaseTextFieldBinding(@NonNull Object _bindingComponent, @NonNull View _root,
            int _localFieldCount, @NonNull TPTextField inputField,
            @NonNull TitleBarBinding hintLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputField = inputField;
        this.hintLayout = hintLayout;
    }

    public abstract void setText(@Nullable androidx.lifecycle.MutableLiveData<String> text);
}
