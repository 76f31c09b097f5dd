package app.viewmodel;

import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableField;

/**
 * Values of one onboarding step page: its counter, title, picture, action button text and the
 * optional tip.
 */
public class ActionHandler {

    /**
     * Every field holds null until the screen sets it. The layout binds to these fields and
     * updates when they are set.
     */
    public final ObservableField<String> stepCounter = new ObservableField<>();

    public final ObservableField<String> title = new ObservableField<>();

    public final ObservableField<Drawable> icon = new ObservableField<>();

    public final ObservableField<String> actionText = new ObservableField<>();

    public final ObservableField<String> tipText = new ObservableField<>();

    public final ObservableField<Boolean> tipVisible = new ObservableField<>();
}
