/*
 * Holds the views of a grid of function entries for a HomeViewModel, covering the Wi-Fi, Wi-Fi
 * key, battery, SD card, SD sharing, SMS, Wi-Fi sharing and system tools entries, along with a
 * click listener. After forwarding the binding component, root and observed-field count to
 * ViewDataBinding, the constructor stores twenty view references in public final fields that are
 * never reassigned. Both bound variables sit in protected fields that only abstract setters
 * expose, so a concrete subclass decides how setting them triggers rebinding and which views they
 * drive.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.home.HomeViewModel;

public abstract class FunctionEntriesBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout wifiKeyLayout;

    @NonNull
    public final LinearLayout wifiSharingItemView;

    @NonNull
    public final LinearLayout wifiLayout;

    @NonNull
    public final TextView smsCountText;

    @NonNull
    public final LinearLayout smsItemView;

    @NonNull
    public final TextView wifiSsidView;

    @NonNull
    public final TextView sdSharingTitleText;

    @NonNull
    public final TextView detailThree;

    @NonNull
    public final TextView detailTwo;

    @NonNull
    public final TextView unreadSmsCountView;

    @NonNull
    public final LinearLayout systemToolsItemView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final LinearLayout sdSharingItemView;

    @NonNull
    public final LinearLayout sdCardLayout;

    @NonNull
    public final LinearLayout smsLayout;

    @NonNull
    public final TextView batteryTextView;

    @NonNull
    public final TextView wifiKeyTextView;

    @NonNull
    public final LinearLayout batteryLayout;

    @NonNull
    public final LinearLayout batteryItemView;

    @NonNull
    public final TextView sdCardTextView;

    /**
     * The constructor leaves both bound variables null, so they stay null until a setter
     * implementation assigns them.
     */
    @Nullable
    protected HomeViewModel viewModel;
    @Nullable
    protected android.view.View.OnClickListener clickListener;

    /**
     * The twenty view parameters follow a different order from the field declarations, and
     * nineteen of them are TextView or LinearLayout. A swapped pair therefore compiles and binds
     * the wrong view, so match arguments to parameter names and not to the field order.
     */
    protected FunctionEntriesBinding(@NonNull Object _bindingComponent, @NonNull View _root,
                                     int _localFieldCount, @NonNull TextView wifiKeyTextView,
                                     @NonNull LinearLayout batteryLayout, @NonNull TextView batteryTextView,
                                     @NonNull ImageView iconView, @NonNull LinearLayout batteryItemView,
                                     @NonNull LinearLayout sdCardLayout, @NonNull TextView sdCardTextView,
                                     @NonNull LinearLayout sdSharingItemView, @NonNull LinearLayout smsLayout,
                                     @NonNull TextView smsCountText, @NonNull LinearLayout smsItemView,
                                     @NonNull TextView unreadSmsCountView, @NonNull LinearLayout systemToolsItemView,
                                     @NonNull LinearLayout wifiKeyLayout,
                                     @NonNull LinearLayout wifiLayout,
                                     @NonNull LinearLayout wifiSharingItemView, @NonNull TextView sdSharingTitleText,
                                     @NonNull TextView detailTwo, @NonNull TextView detailThree,
                                     @NonNull TextView wifiSsidView) {
        // Only the binding component, the root and the observed-field count go to the superclass.
        // Every view reference is kept here instead.
        super(_bindingComponent, _root, _localFieldCount);
        this.wifiKeyTextView = wifiKeyTextView;
        this.batteryLayout = batteryLayout;
        this.batteryTextView = batteryTextView;
        this.iconView = iconView;
        this.batteryItemView = batteryItemView;
        this.sdCardLayout = sdCardLayout;
        this.sdCardTextView = sdCardTextView;
        this.sdSharingItemView = sdSharingItemView;
        this.smsLayout = smsLayout;
        this.smsCountText = smsCountText;
        this.smsItemView = smsItemView;
        this.unreadSmsCountView = unreadSmsCountView;
        this.systemToolsItemView = systemToolsItemView;
        this.wifiKeyLayout = wifiKeyLayout;
        this.wifiLayout = wifiLayout;
        this.wifiSharingItemView = wifiSharingItemView;
        this.sdSharingTitleText = sdSharingTitleText;
        this.detailTwo = detailTwo;
        this.detailThree = detailThree;
        this.wifiSsidView = wifiSsidView;
    }

    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

    public abstract void setViewModel(@Nullable HomeViewModel viewModel);
}
