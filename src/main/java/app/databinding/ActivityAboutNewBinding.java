package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.list.TPTwoLineItemView;

import app.about.AboutViewModel;

/**
 * Eight two-line item views plus profile, clickListener and checkedListener, all null until set.
 */
public abstract class ActivityAboutNewBinding extends ViewDataBinding {

    @NonNull
    public final TPTwoLineItemView eighthItem;

    @NonNull
    public final TPTwoLineItemView fifthItem;

    @NonNull
    public final TPTwoLineItemView fourthItem;

    @NonNull
    public final TPTwoLineItemView primaryItem;

    @NonNull
    public final TPTwoLineItemView secondaryItem;

    @NonNull
    public final TPTwoLineItemView seventhItem;

    @NonNull
    public final TPTwoLineItemView sixthItem;

    @NonNull
    public final TPTwoLineItemView thirdItem;

    @Nullable
    protected AboutViewModel profile;
    @Nullable
    protected android.view.View.OnClickListener clickListener;
    @Nullable
    protected android.widget.CompoundButton.OnCheckedChangeListener checkedListener;

    /**
     * Items are passed primary through eighth in that order, which differs from the alphabetical
     * field order. All share one type, so a swap still compiles.
     */
    protected ActivityAboutNewBinding(@NonNull Object _bindingComponent, @NonNull View _root,
                                      int _localFieldCount, @NonNull TPTwoLineItemView primaryItem,
                                      @NonNull TPTwoLineItemView secondaryItem,
                                      @NonNull TPTwoLineItemView thirdItem,
                                      @NonNull TPTwoLineItemView fourthItem,
                                      @NonNull TPTwoLineItemView fifthItem,
                                      @NonNull TPTwoLineItemView sixthItem,
                                      @NonNull TPTwoLineItemView seventhItem,
                                      @NonNull TPTwoLineItemView eighthItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryItem = primaryItem;
        this.secondaryItem = secondaryItem;
        this.thirdItem = thirdItem;
        this.fourthItem = fourthItem;
        this.fifthItem = fifthItem;
        this.sixthItem = sixthItem;
        this.seventhItem = seventhItem;
        this.eighthItem = eighthItem;
    }

    public abstract void setProfile(@Nullable AboutViewModel profile);

    public abstract void setClickHandler(@Nullable android.view.View.OnClickListener clickHandler);
}
