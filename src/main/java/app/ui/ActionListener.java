/*
 * Callback for an action sheet row click, receiving the view and its position.
 */
package app.ui;

import android.view.View;

public interface ActionListener {
    public void onItemClick(View view, int position);
}
