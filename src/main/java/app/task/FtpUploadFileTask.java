/*
 * Uploads one file through the static FtpClient and publishes SUCCESS, ABORTED or FAILED on the
 * store's upload-results stream. If the CGI link is off, the task only logs. A null host,
 * username, password, remotePath or fileName publishes FAILED. localPath and remoteName are not
 * checked here, because they only choose which upload call is made.
 */
package app.task;

import android.content.Context;

import app.repository2.AppStateStore;
import app.ui.TransferResult;
import app.util2.DebugLog;

import ftp.FtpClient;

import it.sauronsoftware.ftp4j.FTPDataTransferListener;

public class FtpUploadFileTask extends BaseTask {
  private String host;
  private String username;
  private String password;
  private String remotePath;
  private String fileName;
  private String localPath;
  private String remoteName;
  private FTPDataTransferListener listener;

  public FtpUploadFileTask(Context context, String host, String username, String password, String remotePath, String fileName, String localPath, String remoteName, FTPDataTransferListener listener) {
    super(context);
    this.host = host;
    this.username = username;
    this.password = password;
    this.remotePath = remotePath;
    this.fileName = fileName;
    this.listener = listener;
    this.localPath = localPath;
    this.remoteName = remoteName;
  }

  @Override
  public void run() {
    DebugLog.logMessage("Run FtpUploadFileTask...");

    if (!deviceManager.isCgiEnabled()) {
      DebugLog.logMessage("tpMiFi is not connected to MiFi device! Return!");
      return;
    }

    if (host == null || username == null || password == null || remotePath == null || fileName == null) {
      AppStateStore.getInstance().uploadResults().onNext(TransferResult.FAILED);
      return;
    }

    FtpClient.setCredentials(host, username, password);
    int status;
    // With no localPath the client gets only remotePath and fileName. Otherwise uploadFileWithName
    // also gets localPath and remoteName, and remoteName may still be null.
    if (localPath == null) {
      status = FtpClient.uploadFile(remotePath, fileName, listener);
    } else {
      status = FtpClient.uploadFileWithName(remotePath, localPath, fileName, remoteName, listener);
    }
    // Status codes mean the same as for downloads: 1 is success, -2 is an abort, and anything else
    // is FAILED.
    if (status == 1) {
      AppStateStore.getInstance().uploadResults().onNext(TransferResult.SUCCESS);
    } else if (status == -2) { // Abort
      AppStateStore.getInstance().uploadResults().onNext(TransferResult.ABORTED);
    } else {
      AppStateStore.getInstance().uploadResults().onNext(TransferResult.FAILED);
    }
  }
}
