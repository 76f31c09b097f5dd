/*
 * Row model for the action sheet, set once in the constructor and read only through getters. The
 * icon is shown only in grid mode, and a null text color leaves the layout's own color untouched.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public class ActionSheetItem {
    private Drawable icon;
    private String title;
    private ActionListener action;

    private ColorStateList textColor;

    public ActionSheetItem (String title, Drawable icon, ActionListener action, ColorStateList textColor) {
        this.icon = icon;
        this.title = title;
        this.action = action;
        this.textColor = textColor;
    }

    public ActionListener getAction() {
        return action;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public ColorStateList getTextColor() {
        return textColor;
    }
}
