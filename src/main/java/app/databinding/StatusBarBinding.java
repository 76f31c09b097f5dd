/*
 * View binding for a layout whose required child is the view with id status_bar. bind looks that
 * child up under the given root and wraps both, and getRoot returns that root.
 */
package app.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltatia.tpmifi.R;

public final class StatusBarBinding implements ViewBinding {
    private final View rootView;
    public final View statusBar;

    private StatusBarBinding(View rootView, View statusBar) {
        this.rootView = rootView;
        this.statusBar = statusBar;
    }

    public static StatusBarBinding bind(View rootView) {
        int id = R.id.status_bar;
        View statusBar = ViewBindings.findChildViewById(rootView, id);
        // A missing child is reported with a NullPointerException naming the resource.
        if (statusBar == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            return new StatusBarBinding(rootView, statusBar);
        }

    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
