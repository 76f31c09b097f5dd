/*
 * Deletes a remote folder and publishes true or false on the store's delete-result stream, the
 * same stream the file-delete tasks use. If the CGI link is off, nothing is published. If any
 * argument is null, false is published. The credentials are set on the static FtpClient before the
 * call.
 */
package app.task;

import android.content.Context;

import app.repository2.AppStateStore;
import app.util2.DebugLog;
import app.util2.FileUtils;

import ftp.FtpClient;

public class FtpDeleteFolderTask extends BaseTask {
  private String host;
  private String username;
  private String password;
  private String folderPath;
  private String folderName;

  public FtpDeleteFolderTask(Context context, String host, String username, String password, String folderPath, String deleteFolderName) {
    super(context);
    this.host = host;
    this.username = username;
    this.password = password;
    this.folderPath = folderPath;
    this.folderName = deleteFolderName;
  }

  @Override
  public void run() {
    DebugLog.logMessage("Run FtpDeleteFolderTask...");

    if (!deviceManager.isCgiEnabled()) {
      DebugLog.logMessage("tpMiFi is not connected to MiFi device! Return!");
      return;
    }

    if (host == null || username == null || password == null || folderPath == null || folderName == null) {
      AppStateStore.getInstance().getDeleteResult().onNext(false);
      return;
    }

    FtpClient.setCredentials(host, username, password);
    // The parent path and the folder name are joined into the single path that deleteFolder
    // receives.
    String fullFolderName = FileUtils.joinPath(folderPath, folderName);
    if (FtpClient.deleteFolder(fullFolderName)) {
      AppStateStore.getInstance().getDeleteResult().onNext(true);
    } else {
      AppStateStore.getInstance().getDeleteResult().onNext(false);
    }
  }
}
