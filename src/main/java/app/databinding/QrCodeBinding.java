/*
 * Binds the QR code screen: a root layout, a scroll view holding an included info card, a submit
 * button, and an included header and footer. It forwards the view model into the nested card
 * binding and the click listener onto the button. The card is kept in step by invalidating it,
 * passing on the lifecycle owner and running its bindings at the end of each pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.jaltatia.tpmifi.R;
import app.viewmodel.InfoCardViewModel;

public class QrCodeBinding extends QrCodeBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
            // The include under slot 1, the scroll view, is named qrcode_content; its binding
            // object lands in slot 5 of the six-entry array, which is why slot 5 is cast to a
            // binding rather than a view.
            includes = new ViewDataBinding.IncludedLayouts(6);
        includes.setIncludes(1
            , new String[] {"qrcode_content"}
            , new int[] {5}
            , new int[] {R.layout.qrcode_content});
            viewsWithIds = null;
    };

    /**
     * Bits: 0x1 card changed, 0x2 click listener, 0x4 view model, 0x8 full refresh.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final IncludedHeaderBinding titleBarBinding;
    @NonNull
    private final ScrollView scrollView;
    @Nullable
    private final ArrowItemBinding footerBinding;

    public QrCodeBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private QrCodeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 leaves room for the card, which onFieldChange handles as local
        // id 0.
        super(bindingComponent, root, 1
                , (InfoCardBinding) bindings[5]
                , (Button) bindings[2]
        );
        this.titleBarBinding = bindings[3] != null ? IncludedHeaderBinding.bind((View) bindings[3]) : null;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.footerBinding = bindings[4] != null ? ArrowItemBinding.bind((View) bindings[4]) : null;
        this.scrollView = (ScrollView) bindings[1];
        this.scrollView.setTag(null);
        // Links the card to this binding so a rebind the card requests is routed here.
        setContainedBinding(this.qrContent);
        this.submitButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested card also counts, so a check on this binding covers the card
        // too.
        if (qrContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        qrContent.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@NonNull LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        qrContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeQrContent((InfoCardBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeQrContent(InfoCardBinding object, int fieldId) {
        // Only field id 0 from the card marks 0x1; that bit matches neither apply mask, so the
        // pass it triggers just runs the card's own bindings.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable InfoCardViewModel viewModel) {
        this.qrCodeViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (46 == variableId) {
            setViewModel((InfoCardViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListenerJava = this.clickListener;
        InfoCardViewModel qrCodeViewModelJava = this.qrCodeViewModel;

        // 0xa is the listener bit plus full refresh and 0xc the view model bit plus full refresh;
        // setViewModel alone gives 0x4, which skips the button and hands the model, possibly null,
        // to the card.
        if ((dirtyFlags & 0xaL) != 0) {

            this.submitButton.setOnClickListener(clickListenerJava);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.qrContent.setViewModel(qrCodeViewModelJava);
        }
        // Runs on every pass, so the card applies whatever it has pending, including a model just
        // passed in.
        ViewDataBinding.executeBindingsOn(qrContent);
    }

}
