/*
 * Dismisses dialogs only while they are showing and disposes subscriptions only while not yet
 * disposed, skipping null entries. The array forms apply the single forms to each entry, and
 * dismissDialogs and dispose just forward to dismissAll and disposeAll.
 */
package app.util2;

import android.app.Dialog;

import io.reactivex.disposables.Disposable;

/**
 * Null-safe cleanup of dialogs and subscriptions when a screen or view model goes away.
 */
public class DialogUtils {

    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void dismissAll(Dialog... dialogs) {
        // A null array itself, rather than a null entry, throws here.
        for (Dialog dialog : dialogs) {
            dismiss(dialog);
        }
    }

    public static void dismissDialogs(Dialog... dialogs) {
        dismissAll(dialogs);
    }

    public static void disposeQuietly(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public static void disposeAll(Disposable... disposables) {
        for (Disposable disposable : disposables) {
            disposeQuietly(disposable);
        }
    }

    public static void dispose(Disposable... disposables) {
        disposeAll(disposables);
    }
}
