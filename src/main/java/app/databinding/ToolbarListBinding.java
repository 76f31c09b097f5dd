/*
 * Abstract base for a layout with a toolbar and a list. It holds eleven view references plus a
 * nullable list view model and click listener for a concrete subclass to bind. No binding logic
 * lives here; the constructor just stores the views it is given.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.tpmifi.ui.custom.TPToolbar;
import app.velrero.EditViewModel;

/**
 * Exposes its views as public final fields, so callers can reach them directly once the subclass
 * constructor has run.
 */
public abstract class ToolbarListBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final ImageView emptyIcon;
    @NonNull
    public final TextView countText;
    @NonNull
    public final LinearLayout actionLayout;
    @NonNull
    public final ImageView arrowIcon;
    @NonNull
    public final TextView summaryText;
    @NonNull
    public final TPToolbar toolbar;
    @NonNull
    public final TextView hintText;
    // variables
    @Nullable
    protected EditViewModel listViewModel;
    @Nullable
    protected android.view.View.OnClickListener clickListener;

    /**
     * localFieldCount is the number of observable slots the subclass registers, and it is passed
     * up unchanged. The views arrive already located and cast by the subclass.
     */
    protected ToolbarListBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
            , @NonNull TextView emptyText
            , @NonNull RecyclerView recyclerView
            , @NonNull LinearLayout headerLayout
            , @NonNull LinearLayout footerLayout
            , @NonNull ImageView emptyIcon
            , @NonNull TextView countText
            , @NonNull LinearLayout actionLayout
            , @NonNull ImageView arrowIcon
            , @NonNull TextView summaryText
            , @NonNull TPToolbar toolbar
            , @NonNull TextView hintText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.emptyText = emptyText;

        this.recyclerView = recyclerView;

        this.headerLayout = headerLayout;

        this.footerLayout = footerLayout;

        this.emptyIcon = emptyIcon;

        this.countText = countText;

        this.actionLayout = actionLayout;

        this.arrowIcon = arrowIcon;

        this.summaryText = summaryText;

        this.toolbar = toolbar;

        this.hintText = hintText;

    }

}
