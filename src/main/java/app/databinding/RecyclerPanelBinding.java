/*
 * Abstract data-binding base holding six views of a device list screen: one RecyclerView and five
 * LinearLayouts, each passed once to the constructor and never reassigned. The generated subclass
 * implements the two setters, which receive the click listener and the DeviceControlViewModel kept
 * in the protected fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.devicedetail.DeviceControlViewModel;

/**
 * Base binding for the online devices page: the device list and the action panel below it, with
 * its toggle, hint and option rows.
 */
public abstract class RecyclerPanelBinding extends ViewDataBinding {

    public final RecyclerView deviceList;

    public final LinearLayout toggleLayout;

    public final LinearLayout hintLayout;

    public final LinearLayout firstOptionLayout;

    public final LinearLayout secondOptionLayout;

    public final LinearLayout panel;

    protected View.OnClickListener clickListener;

    protected DeviceControlViewModel viewModel;

    protected RecyclerPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView deviceList, LinearLayout toggleLayout, LinearLayout hintLayout,
            LinearLayout firstOptionLayout, LinearLayout secondOptionLayout, LinearLayout panel) {
        // The superclass constructor must run before the fields are assigned; _localFieldCount
        // sizes the table in which ViewDataBinding tracks the subclass's observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceList = deviceList;
        this.toggleLayout = toggleLayout;
        this.hintLayout = hintLayout;
        this.firstOptionLayout = firstOptionLayout;
        this.secondOptionLayout = secondOptionLayout;
        this.panel = panel;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);

    public abstract void setAdapter(DeviceControlViewModel viewModel);
}
