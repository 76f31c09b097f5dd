/*
 * Bindable row model for a file item, with checked, enabled and visible flags that start false,
 * plus an icon and title that callers set. The category is a plain field, so changing it notifies
 * no bound view.
 */
package app.velrero;

import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableBoolean;

import app.ui.FileKind;

public class FileEntry {
    public final ObservableBoolean checked = new ObservableBoolean(false);
    public final ObservableBoolean enabled = new ObservableBoolean(false);
    public final androidx.databinding.ObservableField<Drawable> icon = new androidx.databinding.ObservableField<>();
    public final androidx.databinding.ObservableField<String> title = new androidx.databinding.ObservableField<>();
    public final ObservableBoolean visible = new ObservableBoolean(false);
    public FileKind category;

    public FileKind getCategory() {
        return this.category;
    }

    public void setCategory(FileKind category) {
        this.category = category;
    }
}
