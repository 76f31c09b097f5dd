package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.home.HomeViewModel;

/**
 * Twenty id'd views fixed at construction, plus model and clickListener, which stay null until
 * their setters run.
 */
public abstract class FunctionEntriesBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout actionRowOne;

    @NonNull
    public final LinearLayout actionRowThree;

    @NonNull
    public final LinearLayout actionRowTwo;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final LinearLayout captionRow;

    @NonNull
    public final TextView detailFour;

    @NonNull
    public final TextView detailOne;

    @NonNull
    public final TextView detailThree;

    @NonNull
    public final TextView detailTwo;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final LinearLayout footerRow;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final LinearLayout leftRow;

    @NonNull
    public final LinearLayout middleRow;

    @NonNull
    public final LinearLayout rightRow;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout titleRow;

    @NonNull
    public final LinearLayout topRow;

    @NonNull
    public final TextView valueText;

    @Nullable
    protected HomeViewModel model;
    @Nullable
    protected android.view.View.OnClickListener clickListener;

    /**
     * Views must be passed in this parameter order, not the alphabetical field order. The many
     * LinearLayout and TextView arguments share types, so a swap still compiles.
     */
    protected FunctionEntriesBinding(@NonNull Object _bindingComponent, @NonNull View _root,
                                     int _localFieldCount, @NonNull TextView titleText,
                                     @NonNull LinearLayout titleRow, @NonNull TextView subtitleText,
                                     @NonNull ImageView iconView, @NonNull LinearLayout topRow,
                                     @NonNull LinearLayout middleRow, @NonNull TextView valueText,
                                     @NonNull LinearLayout leftRow, @NonNull LinearLayout rightRow,
                                     @NonNull TextView captionText, @NonNull LinearLayout captionRow,
                                     @NonNull TextView footerText, @NonNull LinearLayout footerRow,
                                     @NonNull LinearLayout actionRowOne,
                                     @NonNull LinearLayout actionRowTwo,
                                     @NonNull LinearLayout actionRowThree, @NonNull TextView detailOne,
                                     @NonNull TextView detailTwo, @NonNull TextView detailThree,
                                     @NonNull TextView detailFour) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.titleRow = titleRow;
        this.subtitleText = subtitleText;
        this.iconView = iconView;
        this.topRow = topRow;
        this.middleRow = middleRow;
        this.valueText = valueText;
        this.leftRow = leftRow;
        this.rightRow = rightRow;
        this.captionText = captionText;
        this.captionRow = captionRow;
        this.footerText = footerText;
        this.footerRow = footerRow;
        this.actionRowOne = actionRowOne;
        this.actionRowTwo = actionRowTwo;
        this.actionRowThree = actionRowThree;
        this.detailOne = detailOne;
        this.detailTwo = detailTwo;
        this.detailThree = detailThree;
        this.detailFour = detailFour;
    }

    public abstract void setClickHandler(@Nullable android.view.View.OnClickListener clickHandler);

    public abstract void setModel(@Nullable HomeViewModel model);
}
