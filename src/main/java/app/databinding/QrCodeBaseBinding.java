/*
 * Abstract base for the QR code screen: it holds the included card's binding and the submit
 * button, and declares the click-listener and view model setters a subclass implements to store
 * and apply clickListener and qrCodeViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.InfoCardViewModel;

public abstract class QrCodeBaseBinding extends ViewDataBinding {
    public final InfoCardBinding qrContent;

    public final Button submitButton;

    protected View.OnClickListener clickListener;
    protected InfoCardViewModel qrCodeViewModel;
    protected QrCodeBaseBinding(Object bindingComponent, View root, int localFieldCount
            , InfoCardBinding qrContent
            , Button submitButton) {
        super(bindingComponent, root, localFieldCount);
        this.qrContent = qrContent;
        this.submitButton = submitButton;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    public abstract void setViewModel(@Nullable InfoCardViewModel viewModel);

}
