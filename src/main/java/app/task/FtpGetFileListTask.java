/*
 * Fetches the listing of currentDir from the FTP server and publishes the FTPFile array on the
 * store's file-list stream, or true on its error stream. The listing is retried while the client
 * returns null. If the CGI link is off, the task only logs. Missing arguments go straight to the
 * error stream.
 */
package app.task;

import android.content.Context;

import app.repository2.AppStateStore;
import app.util2.DebugLog;

import ftp.FtpClient;

import it.sauronsoftware.ftp4j.FTPFile;

import java.util.Objects;

public class FtpGetFileListTask extends BaseTask {
  public static final String TAG = "h";
  private String host;
  private String username;
  private String password;
  private String currentDir;

  public FtpGetFileListTask(Context context, String host, String username, String password, String currentDir) {
    super(context);
    this.host = host;
    this.username = username;
    this.password = password;

    this.currentDir = currentDir;
  }

  /**
   * All four values are compared null-safely, so two requests that both have a null directory
   * count as the same request.
   */
  public boolean isSameRequest(String host, String username, String password, String currentDir) {
    return Objects.equals(host, this.host) &&
        Objects.equals(currentDir, this.currentDir) &&
        Objects.equals(username, this.username) &&
        Objects.equals(password, this.password);
  }

  @Override
  public void run() {
    DebugLog.debugLog(TAG, "Run FtpGetFileListTask...");

    if (!deviceManager.isCgiEnabled()) {
      DebugLog.debugLog(TAG, "tpMiFi is not connected to MiFi device! Return!");
      return;
    }

    if (host == null || username == null || password == null || currentDir == null) {
      AppStateStore.getInstance().getFileListError().onNext(true);
      return;
    }

    FTPFile[] ftpFiles = null;
    // The loop makes up to 20 attempts with a one-second pause after each null result, which gives
    // about 20 seconds before the error is published. The credentials are set again on every
    // attempt.
    int count = 20;
    while (count-- > 0) {
      FtpClient.setCredentials(host, username, password);
      ftpFiles = FtpClient.listFiles(currentDir);
      DebugLog.debugLog(TAG, "mHost = " + host + " mUsername = " + username + " mPassword= ***" + " currentDir= " + currentDir);
      if (ftpFiles == null) {
        try {
          // An interrupt here is swallowed and the loop keeps retrying; the thread's interrupt
          // flag is not restored.
          Thread.sleep(1000);
        } catch (InterruptedException ignored) {
        }
      } else {
        DebugLog.debugLog(TAG, String.valueOf(ftpFiles.length));
        break;
      }
    }
    // An empty, non-null array counts as success and is published as a listing.
    if (ftpFiles != null) {
      AppStateStore.getInstance().getFtpFiles().onNext(ftpFiles);
    } else {
      AppStateStore.getInstance().getFileListError().onNext(true);
    }
  }
}
