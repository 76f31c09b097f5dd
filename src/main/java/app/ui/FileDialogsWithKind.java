/*
 * A file dialog callback contract with the same text, upload, select, list, detail and FTP dialogs
 * as FileDialogs. It omits setLoading and showDownloadDialog, and adds showError, showMessage and
 * two FileKind-based methods.
 */
package app.ui;

import android.content.DialogInterface;

import it.sauronsoftware.ftp4j.FTPFile;

import java.io.File;

public interface FileDialogsWithKind {
    void showError(String message);

    void showMessage(String message);

    void showToast(String message);

    void showInputDialog(String title, String message, String hint, String prefill);

    void showEditDialog(String title, String message, String hint, String prefill,
                        String positiveLabel, String negativeLabel);

    void showRenameDialog(String title, String message, String hint, String prefill,
                          String positiveLabel);

    void showUploadDialog(String title, String message, String positiveLabel,
                          String negativeLabel, String sourcePath, boolean remember);

    void showSelectDialog(String title, String message, String positiveLabel,
                          String negativeLabel, String sourcePath);

    void showListDialog(int categoryId, String sourcePath, String title, int requestCode,
                        int statusCode, DialogInterface.OnKeyListener keyListener);

    /**
     * These two take a FileKind and are the only methods here keyed by a file's kind rather than
     * by strings.
     */
    void showKindChooser(FileKind kind);

    void showKindDialog(FileKind kind);

    void showFileDetail(File file, String sourcePath);

    void showFtpFileDialog(String title, String message, String positiveLabel,
                           String negativeLabel, String hint, String prefill, FTPFile ftpFile);

    void dismissDialog();

    void clearDialog();
}
