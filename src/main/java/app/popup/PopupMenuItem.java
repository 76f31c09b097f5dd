/*
 * An immutable value describing one popup menu row: a title given as a string resource or literal
 * text, an icon, a line limit, an optional content description, a selected flag, and optional
 * style, color and tint resources. Values are fixed at construction, and no method changes them.
 * The shorter constructors delegate to the nine-argument one with defaults of 0, null,
 * Integer.MAX_VALUE and false. Equality and hashing cover all nine fields, so two items built from
 * the same arguments compare equal and hash alike.
 */
package app.popup;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

import java.util.Objects;

/**
 * Menu options to be displayed in the popup.
 *
 * @param itemTitle Menu item title
 * @param itemIconId Menu item icon
 * @param itemContentDescription Optional argument, the content description of the menu item. If not set, the
 *                               title is used.
 */
public final class PopupMenuItem {
    /**
     * String resource id for the title. PopupItemAdapter shows itemTitle instead when this is 0.
     */
    private int itemTitleId;
    private String itemTitle;
    /**
     * Drawable resource id. A value of 0 means the row shows no icon.
     */
    private int itemIconId;
    /**
     * Line limit. The shorter constructors pass Integer.MAX_VALUE, meaning no practical limit.
     */
    private int maxLines;
    /**
     * When null, ItemTitleSupplier falls back to the displayed title text for the description.
     */
    private String itemContentDescription;
    private boolean itemSelectedStatus;
    /**
     * Resource ids for the text style, text color and icon tint. A value of 0 in each leaves the
     * row's default in place.
     */
    private int itemTitleTextAppearance;
    private int itemTitleTextColor;
    private int itemIconTint;

    /**
     * All defaults: no title, no icon, unlimited lines, no description, not selected and no
     * styling.
     */
    public PopupMenuItem() {
        this(0, null, 0, Integer.MAX_VALUE, null, false, 0, 0, 0);
    }

    /**
     * Literal-title form. Its itemTitleId of 0 makes the adapter display itemTitle.
     */
    public PopupMenuItem(String itemTitle, @DrawableRes int itemIconId, @Nullable String itemContentDescription) {
        this(0, itemTitle, itemIconId, Integer.MAX_VALUE, itemContentDescription, false);
    }

    public PopupMenuItem(
            @StringRes int itemTitleId,
            @Nullable String itemTitle,
            @DrawableRes int itemIconId,
            int maxLines,
            @Nullable String itemContentDescription,
            boolean itemSelectedStatus) {
        this(itemTitleId, itemTitle, itemIconId, maxLines, itemContentDescription, itemSelectedStatus, 0, 0, 0);
    }

    public PopupMenuItem(
            @StringRes int itemTitleId,
            @Nullable String itemTitle,
            @DrawableRes int itemIconId,
            int maxLines,
            @Nullable String itemContentDescription,
            boolean itemSelectedStatus,
            @StyleRes int itemTitleTextAppearance,
            @ColorRes int itemTitleTextColor,
            @ColorRes int itemIconTint) {

        this.itemTitleId = itemTitleId;
        this.itemTitle = itemTitle;
        this.itemIconId = itemIconId;
        this.maxLines = maxLines;
        this.itemContentDescription = itemContentDescription;
        this.itemSelectedStatus = itemSelectedStatus;
        this.itemTitleTextAppearance = itemTitleTextAppearance;
        this.itemTitleTextColor = itemTitleTextColor;
        this.itemIconTint = itemIconTint;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public int getItemTitleId() {
        return itemTitleId;
    }

    public String getItemContentDescription() {
        return itemContentDescription;
    }

    public int getItemTitleTextAppearance() {
        return itemTitleTextAppearance;
    }

    public int getItemTitleTextColor() {
        return itemTitleTextColor;
    }

    public int getItemIconId() {
        return itemIconId;
    }

    public int getItemIconTint() {
        return itemIconTint;
    }

    public boolean isItemSelectedStatus() {
        return itemSelectedStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PopupMenuItem)) {
            return false;
        }
        PopupMenuItem other = (PopupMenuItem) o;
        return itemTitleId == other.itemTitleId
                && Objects.equals(itemTitle, other.itemTitle)
                && itemIconId == other.itemIconId
                && maxLines == other.maxLines
                && Objects.equals(itemContentDescription, other.itemContentDescription)
                && itemSelectedStatus == other.itemSelectedStatus
                && itemTitleTextAppearance == other.itemTitleTextAppearance
                && itemTitleTextColor == other.itemTitleTextColor
                && itemIconTint == other.itemIconTint;
    }

    @Override
    public int hashCode() {
        // Applies the usual multiply-by-31 accumulation over the same nine fields in declaration
        // order, with null strings contributing 0 and int overflow wrapping. Items that differ
        // only in itemIconTint, say 1 and 2, get hashes exactly 1 apart, because the tint is added
        // last with no multiplication.
        int result = Integer.hashCode(itemTitleId);
        result = result * 31 + (itemTitle == null ? 0 : itemTitle.hashCode());
        result = result * 31 + Integer.hashCode(itemIconId);
        result = result * 31 + Integer.hashCode(maxLines);
        result = result * 31 + (itemContentDescription == null ? 0 : itemContentDescription.hashCode());
        result = result * 31 + Boolean.hashCode(itemSelectedStatus);
        result = result * 31 + Integer.hashCode(itemTitleTextAppearance);
        result = result * 31 + Integer.hashCode(itemTitleTextColor);
        result = result * 31 + Integer.hashCode(itemIconTint);
        return result;
    }

    @Override
    public String toString() {
        // Prints every field as name=value in declaration order.
        return "TPSimplePopupMenuItem(itemTitleId=" + itemTitleId + ", itemTitle=" + itemTitle
                + ", itemIconId=" + itemIconId + ", maxLines=" + maxLines
                + ", itemContentDescription=" + itemContentDescription
                + ", itemSelectedStatus=" + itemSelectedStatus
                + ", itemTitleTextAppearance=" + itemTitleTextAppearance
                + ", itemTitleTextColor=" + itemTitleTextColor
                + ", itemIconTint=" + itemIconTint + ")";
    }
}
