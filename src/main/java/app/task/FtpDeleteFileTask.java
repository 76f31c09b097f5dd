/*
 * Deletes the file at filePath through FileUtils.deleteFile, with no FTP client and no CGI link
 * check. A null path is skipped, and nothing is published.
 */
package app.task;

import android.content.Context;

import app.util2.DebugLog;
import app.util2.FileUtils;

public class FtpDeleteFileTask extends BaseTask {
  private String filePath;

  public FtpDeleteFileTask(Context context, String filePath) {
    super(context);
    this.filePath = filePath;
  }

  @Override
  public void run() {
    DebugLog.logMessage("Run FtpDeleteFileTask...");

    if (filePath == null) {
      return;
    }

    FileUtils.deleteFile(filePath);
  }
}
