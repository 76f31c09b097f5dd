/*
 * Installs selection action-mode callbacks on an EditText that edit the menu each time it is
 * prepared. One adds missing Copy and Cut entries; the other strips copy, cut, copy-URL,
 * add-to-dictionary and share entries. Each call replaces the EditText's custom selection
 * callback, so calling both does not combine their effects.
 */
package com.jaltatia.design.text;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

final public class EditTextActionModeKt {

    /**
     * Adds Copy and Cut entries when the menu lacks them; the added entries carry the platform
     * copy and cut ids, and onActionItemClicked returns false so clicks are left to the default handling.
     */
    public static final void addCopyAndCutItems(EditText editText){
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning true lets the action mode start.
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Items are looked up by id on every prepare, so repeated prepares do not add
                // duplicates. A null menu is skipped.
                if ((menu != null ? menu.findItem(android.R.id.copy):null) == null) {
                    if (menu != null) {
                        menu.add(Menu.NONE, android.R.id.copy, Menu.NONE, android.R.string.copy);
                    }
                }

                if (((menu != null) ? menu.findItem(android.R.id.cut) : null) == null) {
                    if (menu != null) {
                        menu.add(Menu.NONE, android.R.id.cut, Menu.NONE, android.R.string.cut);
                    }
                }

                return true;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }

    /**
     * Prepare still returns true after its removals, so the action mode shows with whatever items
     * remain.
     */
    public static final void removeSelectionMenuItems(EditText editText){
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Each id is removed only if the menu holds it; a null menu skips every step.
                if(menu != null && menu.findItem(android.R.id.cut) != null) {
                    menu.removeItem(android.R.id.cut);
                }

                if (menu != null && menu.findItem(android.R.id.copy) != null) {
                    menu.removeItem(android.R.id.copy);
                }

                if (menu != null && menu.findItem(android.R.id.copyUrl) != null) {
                    menu.removeItem(android.R.id.copyUrl);
                }

                if (menu != null && menu.findItem(android.R.id.addToDictionary) != null) {
                    menu.removeItem(android.R.id.addToDictionary);
                }

                if (menu != null && menu.findItem(android.R.id.shareText) != null) {
                    menu.removeItem(android.R.id.shareText);
                }

                return true;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // False leaves clicks on the remaining items to the default handling.
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }

}
