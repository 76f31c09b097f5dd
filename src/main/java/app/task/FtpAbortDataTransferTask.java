/*
 * Asks the static FtpClient to abort the current data transfer and publishes true or false on the
 * store's abort-result stream. If the CGI link is not enabled, the task only logs, so subscribers
 * receive no result.
 */
package app.task;

import android.content.Context;

import app.repository2.AppStateStore;
import app.util2.DebugLog;

import ftp.FtpClient;

public class FtpAbortDataTransferTask extends BaseTask {

  public FtpAbortDataTransferTask(Context context) {
    super(context);
  }

  @Override
  public void run() {
    DebugLog.logMessage("Run FtpAbortDataTransferTask...");

    if (!deviceManager.isCgiEnabled()) {
      DebugLog.logMessage("tpMiFi is not connected to MiFi device! Return!");
      return;
    }

    if (FtpClient.abortDataTransfer()) {
      AppStateStore.getInstance().getAbortResult().onNext(true);
    } else {
      AppStateStore.getInstance().getAbortResult().onNext(false);
    }
  }
}
