/*
 * A zero-argument function that reads the wrapped menu item's selected flag anew each time it is
 * invoked.
 */
package app.popup;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class ItemSelectedSupplier extends Lambda<Boolean> implements Function0<Boolean> {
    final PopupMenuItem item;

    ItemSelectedSupplier(PopupMenuItem item) {
        super(0);
        this.item = item;
    }

    @Override
    public final Boolean invoke() {
        return item.isItemSelectedStatus();
    }
}
