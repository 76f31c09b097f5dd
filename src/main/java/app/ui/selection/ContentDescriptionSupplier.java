/*
 * Supplies the captured character sequence as a String each time it is invoked, falling back to an
 * empty string when the sequence is null.
 */
package app.ui.selection;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class ContentDescriptionSupplier extends Lambda<String> implements Function0<String> {
    final CharSequence text;

    ContentDescriptionSupplier(CharSequence sequence) {
        // Arity 0, matching Function0.
        super(0);
        text = sequence;
    }

    @Override
    public final String invoke() {
        CharSequence sequence = text;
        if (sequence != null) {
            String string = sequence.toString();
            if (string != null) {
                return string;
            }
        }
        return "";
    }
}
