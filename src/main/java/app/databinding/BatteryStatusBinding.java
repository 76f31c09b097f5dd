/*
 * Declares the abstract binding for a battery status layout, holding final references to seventeen
 * child views and a slot for a battery view model. A subclass supplies the views through the
 * constructor and implements setBatteryViewModel, which is the only way the model reaches this
 * class. Callers read the public view fields directly once construction finishes.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.tpmifi.viewmodel.BatteryViewModel;

public abstract class BatteryStatusBinding extends ViewDataBinding {

    /**
     * Protected so the subclass setter can store the model and read it back; it is null until
     * setBatteryViewModel assigns it.
     */
    protected BatteryViewModel batteryViewModel;

    public final ImageView batteryIcon;

    public final LinearLayout levelContainer;

    public final TextView levelText;

    public final ConstraintLayout chargeContainer;

    public final LinearLayout wifiContainer;

    public final ConstraintLayout statusContainer;

    public final TextView statusText;

    public final ConstraintLayout detailContainer;

    public final TextView detailText;

    public final FrameLayout overlayFrame;

    public final LinearLayout footerContainer;

    public final View divider;

    public final LinearLayout actionContainer;

    public final TextView actionText;

    public final TPTwoLineItemView itemView;

    public final TextView valueText;

    public final TextView subValueText;

    /**
     * Each view argument is stored unchanged into the field of the same name, so the subclass must
     * pass them in this exact order. Several TextViews share a type, so a swapped pair would
     * compile but point at the wrong widget.
     */
    protected BatteryStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView batteryIcon, LinearLayout levelContainer, TextView levelText,
            ConstraintLayout chargeContainer, LinearLayout wifiContainer,
            ConstraintLayout statusContainer, TextView statusText,
            ConstraintLayout detailContainer, TextView detailText, FrameLayout overlayFrame,
            LinearLayout footerContainer, View divider, LinearLayout actionContainer,
            TextView actionText, TPTwoLineItemView itemView, TextView valueText,
            TextView subValueText) {
        // The local field count tells the base class how many observable slots the subclass will
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.batteryIcon = batteryIcon;
        this.levelContainer = levelContainer;
        this.levelText = levelText;
        this.chargeContainer = chargeContainer;
        this.wifiContainer = wifiContainer;
        this.statusContainer = statusContainer;
        this.statusText = statusText;
        this.detailContainer = detailContainer;
        this.detailText = detailText;
        this.overlayFrame = overlayFrame;
        this.footerContainer = footerContainer;
        this.divider = divider;
        this.actionContainer = actionContainer;
        this.actionText = actionText;
        this.itemView = itemView;
        this.valueText = valueText;
        this.subValueText = subValueText;
    }

    /**
     * Abstract so the subclass decides how a new model is stored and what rebinding follows.
     */
    public abstract void setBatteryViewModel(BatteryViewModel batteryViewModel);
}
