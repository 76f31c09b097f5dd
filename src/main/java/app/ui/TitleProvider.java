/*
 * Zero-argument Kotlin function wrapping a PopupWindowItem; each call to invoke returns that
 * item's title, and PopupItemAdapter passes it to ClickBinder.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TitleProvider extends Lambda<String> implements Function0<String> {
    final PopupWindowItem item;

    TitleProvider(PopupWindowItem item) {
        super(0);
        this.item = item;
    }

    @Override
    public final String invoke() {
        return this.item.getTitle();
    }
}
