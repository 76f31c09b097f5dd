/*
 * Holds the title and message views of the connection-failed layout plus a step-guide view model,
 * and inflates that layout into a binding of this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.tpmifi.R;
import app.status.StepGuide;

public abstract class ConnectionFailedBinding extends ViewDataBinding {

    public final TextView messageText;

    public final TextView titleText;

    protected StepGuide viewModel;

    protected ConnectionFailedBinding(Object _bindingComponent, View _root, int _localFieldCount,
         TextView titleText,
         TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.messageText = messageText;
    }

    public abstract void setViewModel(StepGuide viewModel);

    public static ConnectionFailedBinding inflate(LayoutInflater inflater) {
        // Uses the default binding component set on DataBindingUtil.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ConnectionFailedBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a container itself; the cast relies on this layout being bound to this class.
        return ((ConnectionFailedBinding)ViewDataBinding.inflateInternal(inflater, R.layout.connection_failed_common_device, null, false, component));
    }
}
