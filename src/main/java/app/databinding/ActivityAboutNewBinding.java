/*
 * Holds the views and bound variables for a layout made of eight TPTwoLineItemView rows, and
 * leaves the binding logic to a concrete subclass. The constructor passes the binding component,
 * root view and observed-field count up to ViewDataBinding, then stores each row in a public final
 * field so callers reach the rows directly. The view model and click listener live in protected
 * fields that subclasses fill through the abstract setters, while the checked-change listener
 * field has no setter here.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.list.TPTwoLineItemView;

import com.jaltatia.tpmifi.viewmodel.about.AboutViewModel;

public abstract class ActivityAboutNewBinding extends ViewDataBinding {

    @NonNull
    public final TPTwoLineItemView extraItem;

    @NonNull
    public final TPTwoLineItemView optionItem;

    @NonNull
    public final TPTwoLineItemView linkItem;

    @NonNull
    public final TPTwoLineItemView firmwareItem;

    @NonNull
    public final TPTwoLineItemView versionItem;

    @NonNull
    public final TPTwoLineItemView seventhItem;

    @NonNull
    public final TPTwoLineItemView detailItem;

    @NonNull
    public final TPTwoLineItemView infoItem;

    @Nullable
    protected AboutViewModel viewModel;
    @Nullable
    protected android.view.View.OnClickListener clickListener;
    @Nullable
    protected android.widget.CompoundButton.OnCheckedChangeListener checkedChangeListener;

    /**
     * The parameter order (firmware, version, info, link, option, detail, seventh, extra) differs
     * from the field order, and every row has the same type, so a swapped argument still compiles
     * and binds the wrong row.
     */
    protected ActivityAboutNewBinding(@NonNull Object _bindingComponent, @NonNull View _root,
                                      int _localFieldCount, @NonNull TPTwoLineItemView firmwareItem,
                                      @NonNull TPTwoLineItemView versionItem,
                                      @NonNull TPTwoLineItemView infoItem,
                                      @NonNull TPTwoLineItemView linkItem,
                                      @NonNull TPTwoLineItemView optionItem,
                                      @NonNull TPTwoLineItemView detailItem,
                                      @NonNull TPTwoLineItemView seventhItem,
                                      @NonNull TPTwoLineItemView extraItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firmwareItem = firmwareItem;
        this.versionItem = versionItem;
        this.infoItem = infoItem;
        this.linkItem = linkItem;
        this.optionItem = optionItem;
        this.detailItem = detailItem;
        this.seventhItem = seventhItem;
        this.extraItem = extraItem;
    }

    public abstract void setViewModel(@Nullable AboutViewModel viewModel);

    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
