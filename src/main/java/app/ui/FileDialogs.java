/*
 * Callback contract that a file-browsing screen implements to show toasts, text-entry, upload,
 * select, list and download dialogs, file details and a loading state. Dialogs take their texts
 * and button labels as strings. The file detail takes a local java.io.File, while the FTP dialog
 * takes an ftp4j FTPFile for a remote entry.
 */
package app.ui;

import android.content.DialogInterface;

import it.sauronsoftware.ftp4j.FTPFile;

import java.io.File;

public interface FileDialogs {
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

    /**
     * Unlike the other dialogs, this one takes numeric category, request and status codes, plus a
     * key listener for the dialog it shows.
     */
    void showListDialog(int categoryId, String sourcePath, String title, int requestCode,
                        int statusCode, DialogInterface.OnKeyListener keyListener);

    void showDownloadDialog(String title, String message, String positiveLabel,
                            String negativeLabel);


    void showFileDetail(File file, String sourcePath);

    void showFtpFileDialog(String title, String message, String positiveLabel,
                           String negativeLabel, String hint, String prefill, FTPFile ftpFile);

    void setLoading(boolean loading);

    void dismissDialog();
    void clearDialog();

}
