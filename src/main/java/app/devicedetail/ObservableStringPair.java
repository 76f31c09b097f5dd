/*
 * Pairs an observable string with an observable integer, both starting null.
 */
package app.devicedetail;

import androidx.databinding.ObservableField;

public class ObservableStringPair {

    public final ObservableField<String> text = new ObservableField<>();
    public final ObservableField<Integer> number = new ObservableField<>();
}
