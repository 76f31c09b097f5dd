/*
 * Bundles the data-binding observables for one item: boolean flags, text fields and an icon with
 * its tint. All flags start false and all text starts empty; the constructor only sets the icon
 * and tint, and callers change the public fields directly, which notifies bound views.
 */
package app.devicedetail;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

public class ItemObservables {

    public ObservableBoolean checked = new ObservableBoolean(false);
    public ObservableBoolean enabled = new ObservableBoolean(false);
    public ObservableField<Drawable> icon = new ObservableField<>();
    public ObservableField<String> title = new ObservableField<>("");
    public ObservableField<String> subtitle = new ObservableField<>("");
    public ObservableBoolean visible = new ObservableBoolean(false);
    public ObservableBoolean selected = new ObservableBoolean(false);
    public ObservableBoolean loading = new ObservableBoolean(false);
    public ObservableField<String> hint = new ObservableField<>("");
    public ObservableField<ColorStateList> iconTint = new ObservableField<>();
    public ObservableBoolean expanded = new ObservableBoolean(false);

    public ItemObservables(Drawable iconDrawable, ColorStateList iconTint) {
        icon.set(iconDrawable);
        this.iconTint.set(iconTint);
    }

}
