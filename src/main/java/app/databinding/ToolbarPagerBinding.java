/*
 * Abstract base for a layout with a toolbar, a checkbox and a right-to-left aware pager. It keeps
 * seven view references and three nullable variables. A concrete subclass supplies the views
 * through the constructor and implements the three setters that bind the presenter and the two
 * listeners.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.tpmifi.libcontrol.RtlViewPager;
import com.jaltatia.tpmifi.ui.custom.TPToolbar;
import app.velrero.EmptyViewModel;

/**
 * Exposes its views as public final fields for direct access. Because the setters are abstract,
 * each concrete layout decides how the variables reach the views.
 */
public abstract class ToolbarPagerBinding extends ViewDataBinding {

    // views
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final RtlViewPager pager;
    @NonNull
    public final View overlay;
    @NonNull
    public final TPToolbar toolbar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView subtitleText;
    // variables
    @Nullable
    protected EmptyViewModel presenter;
    @Nullable
    protected android.view.View.OnClickListener clickListener;
    @Nullable
    protected CompoundButton.OnCheckedChangeListener checkedChangeListener;

    /**
     * localFieldCount is passed to ViewDataBinding unchanged and gives the number of observable
     * slots the subclass uses.
     */
    protected ToolbarPagerBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
            , @NonNull CheckBox checkBox
            , @NonNull RtlViewPager pager
            , @NonNull View overlay
            , @NonNull TPToolbar toolbar
            , @NonNull TextView titleText
            , @NonNull LinearLayout contentLayout
            , @NonNull TextView subtitleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;

        this.pager = pager;

        this.overlay = overlay;

        this.toolbar = toolbar;

        this.titleText = titleText;

        this.contentLayout = contentLayout;

        this.subtitleText = subtitleText;

    }

    /**
     * The subclass stores the presenter and is expected to schedule a rebind. Null is allowed.
     */
    public abstract void setPresenter(@Nullable EmptyViewModel presenter);

    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

    public abstract void setCheckedChangeListener(@Nullable CompoundButton.OnCheckedChangeListener checkedChangeListener);

}
