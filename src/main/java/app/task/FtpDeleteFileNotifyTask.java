/*
 * Deletes one remote file and, unless told not to, publishes true or false on the store's
 * delete-result stream. The full remote name is built by joining filePath and fileName. The
 * credentials are set on the static FtpClient just before the delete.
 */
package app.task;

import android.content.Context;

import app.repository2.AppStateStore;
import app.util2.DebugLog;
import app.util2.FileUtils;

import ftp.FtpClient;

public class FtpDeleteFileNotifyTask extends BaseTask {
  private String host;
  private String username;
  private String password;
  private String filePath;
  private String fileName;
  private boolean notifyEnabled;

  public FtpDeleteFileNotifyTask(Context context, String host, String username, String password, String filePath, String fileName) {
    super(context);
    this.host = host;
    this.username = username;
    this.password = password;
    this.filePath = filePath;
    this.fileName = fileName;
    this.notifyEnabled = true;
  }

  /**
   * Passing bNotify false gives a quiet delete, where a completed attempt publishes nothing.
   */
  public FtpDeleteFileNotifyTask(Context context, String host, String username, String password, String filePath, String fileName, boolean bNotify) {
    super(context);
    this.host = host;
    this.username = username;
    this.password = password;
    this.filePath = filePath;
    this.fileName = fileName;
    this.notifyEnabled = bNotify;
  }

  @Override
  public void run() {
    DebugLog.logMessage("Run FtpDeleteFileTask...");

    if (!deviceManager.isCgiEnabled()) {
      DebugLog.logMessage("tpMiFi is not connected to MiFi device! Return!");
      return;
    }

    // This check publishes false even when notifyEnabled is false, so a quiet delete with a
    // missing argument is still reported.
    if (host == null || username == null || password == null || filePath == null || fileName == null) {
      AppStateStore.getInstance().getDeleteResult().onNext(false);
      return;
    }

    FtpClient.setCredentials(host, username, password);
    // A folder path and a name such as "a.txt" are joined by FileUtils into one remote path for
    // deleteFile.
    String fullFileName = FileUtils.joinPath(filePath, fileName);
    boolean bDeleted = FtpClient.deleteFile(fullFileName);
    if (notifyEnabled) {
      if (bDeleted) {
        AppStateStore.getInstance().getDeleteResult().onNext(true);
      } else {
        AppStateStore.getInstance().getDeleteResult().onNext(false);
      }
    }
  }
}
