/*
 * Holds a device RecyclerView and two linear layouts that a concrete subclass maps and passes in.
 * It declares setters for a click listener and a DeviceControlViewModel, and subclasses can keep
 * both in the protected mClickListener and mViewModel fields for use when they rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.devicedetail.DeviceControlViewModel;

public abstract class ListSectionBinding extends ViewDataBinding {
    public final RecyclerView deviceList;
    public final LinearLayout bottomPanel;
    public final LinearLayout layoutSecond;
    protected View.OnClickListener mClickListener;
    protected DeviceControlViewModel mViewModel;

    protected ListSectionBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RecyclerView deviceList, LinearLayout bottomPanel,
        LinearLayout layoutSecond) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceList = deviceList;
        this.bottomPanel = bottomPanel;
        this.layoutSecond = layoutSecond;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);

    public abstract void setViewModel(DeviceControlViewModel viewModel);
}
