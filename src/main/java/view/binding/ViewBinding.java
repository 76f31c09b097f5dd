/*
 * Contract for binding objects that expose the root view of their layout.
 */
package view.binding;

import android.view.View;

public interface ViewBinding {

    View getRoot();

}
