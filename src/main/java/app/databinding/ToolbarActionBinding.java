/*
 * Abstract holder for a layout with an action button, a summary text, an underlined link text, a
 * divider, a toolbar and its title. A subclass supplies each view once after mapping the layout.
 * It must implement the two setters, which store into clickListener and the
 * DeviceDisconnectViewModel field that its bindings read.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.status.DeviceDisconnectViewModel;
import com.jaltatia.design.text.UnderlineTextView;

public abstract class ToolbarActionBinding extends ViewDataBinding {
    public final Button actionButton;

    public final TextView summaryText;

    public final UnderlineTextView linkText;

    public final View divider;

    public final com.jaltatia.tpmifi.ui.custom.TPToolbar toolbar;

    public final com.jaltatia.design.text.TPTextView toolbarTitle;

    /**
     * Both stay null until a subclass setter assigns them.
     */
    protected View.OnClickListener clickListener;
    protected DeviceDisconnectViewModel viewModel;
    protected ToolbarActionBinding(Object bindingComponent, View root, int localFieldCount
            , Button actionButton
            , TextView summaryText
            , UnderlineTextView linkText
            , View divider
            , com.jaltatia.tpmifi.ui.custom.TPToolbar toolbar
            , com.jaltatia.design.text.TPTextView toolbarTitle) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.summaryText = summaryText;
        this.linkText = linkText;
        this.divider = divider;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    public abstract void setViewModel(@Nullable DeviceDisconnectViewModel viewModel);

}
