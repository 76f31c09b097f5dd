/*
 * Base for bindings of a settings layout with an action button, two text views, a single-line item
 * and a RecyclerView. Subclasses supply the binding logic and receive the click listener and
 * BandSettingViewModel through the two abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.tpmifi.viewmodel.internetsetting.BandSettingViewModel;

public abstract class SettingsBaseBinding extends ViewDataBinding {
    /**
     * The statusText view is exposed as subtitleText.
     */
    protected SettingsBaseBinding(Object bindingComponent, View root, int localFieldCount, Button actionButton, TextView titleText, TextView statusText, TPSingleLineItemView settingItemView, RecyclerView recyclerListView) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = statusText;
        this.itemView = settingItemView;
        this.recyclerList = recyclerListView;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);

    public abstract void setViewModel(BandSettingViewModel viewModel);

    public final Button actionButton;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TPSingleLineItemView itemView;
    public final RecyclerView recyclerList;
    /**
     * Held for subclasses to read when they bind.
     */
    protected View.OnClickListener clickListener;
    protected BandSettingViewModel viewModel;
}
