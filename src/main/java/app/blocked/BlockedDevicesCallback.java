/*
 * Hooks through which the blocked-devices list reports panel visibility and selection state to a
 * host that shows those controls itself.
 */
package app.blocked;

public interface BlockedDevicesCallback {
    void hidePanel();
    void onEditModeChanged(boolean editMode);
    void onPanelVisibilityChanged(boolean limitSupported);
    void onSelectAllChanged(boolean hasSelection);
    void onSelectionModeChanged(boolean selectionMode);
    void onSelectableChanged(boolean canCancelAllSelect);
}
