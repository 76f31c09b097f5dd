package model;

/**
 * One row of the APN list: a group header or a profile. ApnListViewModel fills it with the set
 * methods; ApnListAdapter reads the title as the name, the active flag as the selected mark, and
 * treats the profiles of the default group as read-only.
 */
public class ApnProfile {

    private boolean header;
    private String title;
    private boolean active;
    /**
     * Only the last row of each group keeps its divider, so rows start with it shown.
     */
    private boolean dividerVisible = true;
    private boolean selectable;
    private boolean topSpacing;

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    /**
     * Returns the title set by setTitle.
     */
    public String getName() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        // The active flag is what the adapter shows as selected.
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setDividerVisible(boolean dividerVisible) {
        this.dividerVisible = dividerVisible;
    }

    /**
     * Rows of the default group are marked selectable; they carry the default label.
     */
    public boolean isDefault() {
        // Reads the same flag as isReadOnly: a selectable row is both default and read-only.
        return selectable;
    }

    /**
     * The device's default profiles cannot be changed or deleted.
     */
    public boolean isReadOnly() {
        // Same flag as isDefault, so default-group rows can never be edited or deleted separately.
        return selectable;
    }

    /**
     * Sets isDefault and isReadOnly together.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setTopSpacing(boolean topSpacing) {
        this.topSpacing = topSpacing;
    }
}
