/*
 * Holds two text lines and an icon, given either as a resource id or as a Drawable, for data
 * binding.
 */
package com.jaltatia.tpmifi.viewmodel;

import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableField;

public class TwoLineIconViewModel {

    public final ObservableField<String> firstLine = new ObservableField<>();
    public final ObservableField<String> secondLine = new ObservableField<>();
    public final ObservableField<Integer> iconResId = new ObservableField<>();
    public final ObservableField<Drawable> icon = new ObservableField<>();

    /**
     * Plain concatenation: ("a", "b") gives "a, b", and a null argument appears as "null".
     */
    public String joinLines(String first, String second) {
        return first + ", " + second;
    }
}
