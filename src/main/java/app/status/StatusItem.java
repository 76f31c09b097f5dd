/*
 * Holds one status row's icon, text and checked state as data-binding observable fields; the
 * constructor sets each once and they can be changed later.
 */
package app.status;

import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableField;

public class StatusItem {

    public final ObservableField<Drawable> icon = new ObservableField<>();

    public final ObservableField<String> text = new ObservableField<>();

    public final ObservableField<Boolean> checked = new ObservableField<>();


    public StatusItem(Drawable icon, String text, Boolean checked) {
        this.icon.set(icon);
        this.text.set(text);
        this.checked.set(checked);

    }
}
