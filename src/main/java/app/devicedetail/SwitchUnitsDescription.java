/*
 * Supplies the localized switch-units talkback text as a zero-argument function, reading it
 * through the host view's context on every call.
 */
package app.devicedetail;

import android.view.View;

import com.jaltatia.tpmifi.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the talkback text for switching units.
 */
final class SwitchUnitsDescription extends Lambda<String> implements Function0<String> {
    final View host;

    SwitchUnitsDescription(View host) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.host = host;
    }

    @Override
    public final String invoke() {
        return host.getContext().getString(R.string.switch_units_talkback);
    }
}
