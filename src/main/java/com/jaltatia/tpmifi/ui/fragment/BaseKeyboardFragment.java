/*
 * Shows the soft keyboard for a given field and hides it for the whole fragment, through the
 * system InputMethodManager.
 */
package com.jaltatia.tpmifi.ui.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Base of the form steps: shows the soft keyboard for a field and hides it again.
 */
public class BaseKeyboardFragment extends BaseFragment {

    protected void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is a hint, so the system may decline to show the keyboard.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    protected void hideKeyboard() {
        View view = getView();
        // Before the view exists or after it is destroyed there is no window token, so nothing is
        // hidden.
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
