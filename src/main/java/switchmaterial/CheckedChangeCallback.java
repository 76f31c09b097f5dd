/*
 * Declares a callback for a checked-state change that also reports whether the user caused it.
 */
package switchmaterial;

import android.widget.CompoundButton;

public interface CheckedChangeCallback {
   void onCheckedChanged(CompoundButton buttonView, boolean isChecked, boolean fromUser);
}
