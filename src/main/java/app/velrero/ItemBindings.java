/*
 * Bindable row model that exposes an icon, a title, a subtitle, extra text, a checked flag and a
 * visible flag through final getters. The fields are private and never reassigned, so each getter
 * returns the same observable every time. Bound views update when callers set values on it.
 */
package app.velrero;

import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableBoolean;

public final class ItemBindings {
    private ObservableBoolean checked = new ObservableBoolean(false);
    private androidx.databinding.ObservableField<Drawable> icon = new androidx.databinding.ObservableField<>();
    private androidx.databinding.ObservableField<String> title = new androidx.databinding.ObservableField<>();
    private androidx.databinding.ObservableField<String> subtitle = new androidx.databinding.ObservableField<>();
    private androidx.databinding.ObservableField<String> extra = new androidx.databinding.ObservableField<>();
    /**
     * Unlike the checked flag, visibility starts true, so a new row shows before anything sets it.
     */
    private ObservableBoolean visible = new ObservableBoolean(true);

    public final ObservableBoolean getVisible() {
        return visible;
    }

    public final androidx.databinding.ObservableField<String> getExtra() {
        return extra;
    }

    public final androidx.databinding.ObservableField<Drawable> getIcon() {
        return this.icon;
    }

    public final androidx.databinding.ObservableField<String> getTitle() {
        return this.title;
    }

    public final androidx.databinding.ObservableField<String> getSubtitle() {
        return this.subtitle;
    }

    public final ObservableBoolean getChecked() {
        return this.checked;
    }
}
