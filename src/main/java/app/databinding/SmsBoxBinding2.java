/*
 * Abstract base for an SMS box binding that keeps final public references to its bottom layout,
 * icon, title, select-all and edit views, plus a protected SmsBoxViewModel variable for subclasses
 * to fill.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jaltatia.tpmifi.viewmodel.SmsBoxViewModel;

public abstract class SmsBoxBinding2 extends ViewDataBinding {

    public final LinearLayout bottomLayout;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView selectAllView;
    public final TextView editView;
    // variables
    protected SmsBoxViewModel viewModel;


    /**
     * Subclasses pass views already cast from their binding array; localFieldCount goes to
     * ViewDataBinding as the number of observable registration slots.
     */
    protected SmsBoxBinding2(Object bindingComponent,
                             View root, int localFieldCount,
                             LinearLayout bottomLayout, ImageView iconView, TextView titleView,
                             TextView selectAllView, TextView editView) {
        super( bindingComponent, root, localFieldCount);
        this.bottomLayout = bottomLayout;
        this.iconView = iconView;
        this.titleView = titleView;
        this.selectAllView = selectAllView;
        this.editView = editView;
    }

}
