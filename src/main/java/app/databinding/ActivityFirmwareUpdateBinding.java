package app.databinding;

import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.text.TPTextView;

/**
 * Holds the layout's views that carry ids, fixed at construction. The layout variables below are
 * set only through the abstract setters.
 */
public abstract class ActivityFirmwareUpdateBinding extends ViewDataBinding {

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final LinearLayout actionRow;

    @NonNull
    public final LinearLayout footerRow;

    @NonNull
    public final TextView detailView;

    @NonNull
    public final TextView footerView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TPTextView messageText;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final TextView subtitleView;

    /**
     * Each variable stays null until its setter runs, so the layout's expressions have to accept
     * null.
     */
    @Nullable
    protected String title;
    @Nullable
    protected Spanned styledText;
    @Nullable
    protected androidx.lifecycle.MutableLiveData<Integer> count;
    @Nullable
    protected androidx.lifecycle.MutableLiveData<Boolean> enabled;
    @Nullable
    protected androidx.lifecycle.MutableLiveData<Boolean> visible;

    /**
     * The constructor only stores views it is given. Their parameter order differs from the field
     * order, so same-typed views can be swapped without a compile error.
     */
    protected ActivityFirmwareUpdateBinding(@NonNull Object _bindingComponent,
                        @NonNull View _root, int _localFieldCount, @NonNull Button primaryButton,
                        @NonNull ImageView icon, @NonNull LinearLayout actionRow,
                        @NonNull TPTextView messageText, @NonNull TextView subtitleView,
                        @NonNull TextView detailView, @NonNull TextView footerView,
                        @NonNull ConstraintLayout rootLayout, @NonNull Button secondaryButton,
                        @NonNull LinearLayout footerRow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.icon = icon;
        this.actionRow = actionRow;
        this.messageText = messageText;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.footerView = footerView;
        this.rootLayout = rootLayout;
        this.secondaryButton = secondaryButton;
        this.footerRow = footerRow;
    }

    public abstract void setTitle(@Nullable String title);

    public abstract void setStyledText(@Nullable Spanned styledText);

    public abstract void setCount(@Nullable androidx.lifecycle.MutableLiveData<Integer> count);

    public abstract void setEnabled(@Nullable androidx.lifecycle.MutableLiveData<Boolean> enabled);

    public abstract void setVisible(@Nullable androidx.lifecycle.MutableLiveData<Boolean> visible);
}
