/*
 * Bindable row model with icon, title and subtitle fields and a checked flag that starts false;
 * callers write through the public final fields.
 */
package app.velrero;

import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableBoolean;

public class ItemState {
    public final androidx.databinding.ObservableField<Drawable> icon = new androidx.databinding.ObservableField<>();
    public final androidx.databinding.ObservableField<String> title = new androidx.databinding.ObservableField<>();
    public final androidx.databinding.ObservableField<String> subtitle = new androidx.databinding.ObservableField<>();
    public final ObservableBoolean checked = new ObservableBoolean(false);
}
