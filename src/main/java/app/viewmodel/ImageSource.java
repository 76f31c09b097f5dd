package app.viewmodel;

import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableField;

/**
 * Values of one row of the onboarding step list: its picture and text.
 */
public class ImageSource {

    /**
     * Both fields hold null until set.
     */
    public final ObservableField<Drawable> icon = new ObservableField<>();

    public final ObservableField<String> text = new ObservableField<>();
}
