/*
 * A zero-argument function giving a menu row's description: the item's content description when it
 * is set, otherwise the text the title view shows at the time of the call.
 */
package app.popup;

import android.widget.TextView;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class ItemTitleSupplier extends Lambda<String> implements Function0<String> {
    final PopupMenuItem item;
    final TextView titleView;

    ItemTitleSupplier(PopupMenuItem item, TextView titleView) {
        super(0);
        this.item = item;
        this.titleView = titleView;
    }

    @Override
    public final String invoke() {
        String description = item.getItemContentDescription();
        return (description == null) ? titleView.getText().toString() : description;
    }
}
