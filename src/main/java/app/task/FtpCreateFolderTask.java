/*
 * Creates folderName under parentDir on the FTP server and publishes true or false on the store's
 * create-folder stream. Each run sets the credentials on the static FtpClient just before the
 * call. If the CGI link is off, nothing is published. If any argument is null, false is published
 * without contacting the server.
 */
package app.task;

import android.content.Context;

import app.repository2.AppStateStore;
import app.util2.DebugLog;

import ftp.FtpClient;

public class FtpCreateFolderTask extends BaseTask {
  private String host;
  private String username;
  private String password;
  private String parentDir;

  private String folderName;

  public FtpCreateFolderTask(Context context, String host, String username, String password, String parentDir, String newFolderName) {
    super(context);
    this.host = host;
    this.username = username;
    this.password = password;
    this.parentDir = parentDir;
    folderName = newFolderName;
  }

  @Override
  public void run() {
    DebugLog.logMessage("Run FtpCreateFolderTask...");

    if (!deviceManager.isCgiEnabled()) {
      DebugLog.logMessage("tpMiFi is not connected to MiFi device! Return!");
      return;
    }

    if (host == null || username == null || password == null || parentDir == null || folderName == null) {
      AppStateStore.getInstance().getCreateFolderResult().onNext(false);
      return;
    }

    FtpClient.setCredentials(host, username, password);
    if (FtpClient.createFolder(parentDir, folderName)) {
      AppStateStore.getInstance().getCreateFolderResult().onNext(true);
    } else {
      AppStateStore.getInstance().getCreateFolderResult().onNext(false);
    }
  }
}
