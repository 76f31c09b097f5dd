/*
 * Abstract holder for a layout with two buttons, a title, a status text, a progress bar and the
 * content and action containers around them. A concrete subclass passes each view in after mapping
 * the layout and fills the protected firmware upgrade view model. Every view reference is final
 * and marked non-null, so a subclass must supply all seven.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.tpmifi.viewmodel.FirmwareUpgradeViewModel;

public abstract class ProgressButtonBinding extends ViewDataBinding {
    @NonNull
    public final Button primaryButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final LinearLayout actionLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final Button secondaryButton;

    /**
     * Assigned by subclasses; this class declares no setter for it.
     */
    protected FirmwareUpgradeViewModel viewModel;
    protected ProgressButtonBinding(Object bindingComponent, View root, int localFieldCount
            , Button primaryButton
            , TextView titleText
            , RelativeLayout contentLayout
            , LinearLayout actionLayout
            , ProgressBar progressBar
            , TextView statusText
            , Button secondaryButton) {
        super(bindingComponent, root, localFieldCount);
        this.primaryButton = primaryButton;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.actionLayout = actionLayout;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.secondaryButton = secondaryButton;
    }

}
