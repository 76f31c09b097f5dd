/*
 * Builds an AlertDialog around a single-line EditText that is made fresh on each createDl call.
 * Masking and input filters come from the constructor. Every edit goes to
 * DialogListener.onTextChange, and OK passes the final text to onPosibilityButtonClick.
 */
package com.jaltatia.tpmifi.ui.custom;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jaltatia.tpmifi.R;

/**
 * A dialog with a title and one text field. The positive button hands the typed text to the
 * listener; typing is reported to it as well.
 */
public class EditDialogBuilder {
    private final Context context;
    private final String title;
    private final DialogListener listener;
    private final boolean password;
    /**
     * May be null, in which case the field keeps its default filters.
     */
    private final InputFilter[] filters;

    public interface DialogListener {
        void onPosibilityButtonClick(String text);

        void onTextChange(Editable s);
    }

    public EditDialogBuilder(Context context, String title, DialogListener listener, boolean password, InputFilter[] filters) {
        this.context = context;
        this.title = title;
        this.listener = listener;
        this.password = password;
        this.filters = filters;
    }

    public AlertDialog createDl() {
        final EditText editText = new EditText(context);
        // The fixed id lets code that holds the dialog find the field with R.id.edit_text.
        editText.setId(R.id.edit_text);
        editText.setSingleLine(true);
        if (password) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        if (filters != null) {
            editText.setFilters(filters);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // listener is called without a null check, so it must be set. The Editable is the
                // field's live text, and changing it here fires this callback again.
                listener.onTextChange(s);
            }
        });
        // The dialog is returned without being shown. The text is read when OK is pressed, and
        // Cancel has no listener, so it only dismisses.
        return new MaterialAlertDialogBuilder(context)
                .setTitle(title)
                .setView(editText)
                .setPositiveButton(R.string.common_ok, (dialog, which) -> listener.onPosibilityButtonClick(editText.getText().toString()))
                .setNegativeButton(R.string.common_cancel, null)
                .create();
    }
}
