/*
 * Holds one list entry, made of a picture, a text and the callback to run on tap; StepListAdapter
 * reads all three when binding a row. Each field starts null until its setter is called.
 */
package app.onboarding;

import android.graphics.drawable.Drawable;

public class StepItem {
    private Drawable icon;
    private String text;
    private StepListAdapter.StepItemActionListener action;

    public StepListAdapter.StepItemActionListener getAction() {
        return action;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public void setAction(StepListAdapter.StepItemActionListener action) {
        this.action = action;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setText(String text) {
        this.text = text;
    }
}
