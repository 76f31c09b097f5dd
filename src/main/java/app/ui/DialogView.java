/*
 * Contract for a loading state and a two-button titled dialog.
 */
package app.ui;

public interface DialogView {
    void setLoading(boolean loading);

    void showTaskDialog(String title, String message, String positiveLabel,
                        String negativeLabel);
}
