/*
 * Downloads one remote file to localPath through the static FtpClient and publishes SUCCESS,
 * ABORTED or FAILED on the store's download-results stream. The listener is handed straight to the
 * client for transfer progress. After a successful download of an image, the task decodes the
 * local copy at reduced size and saves a JPEG thumbnail, preferably under the app cache directory.
 * A failed thumbnail is only logged and still counts as success.
 */
package app.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import app.repository2.AppStateStore;
import app.ui.FileKind;
import app.ui.TransferResult;
import app.util2.DebugLog;
import app.util2.FileUtils;

import ftp.FtpClient;

import it.sauronsoftware.ftp4j.FTPDataTransferListener;
import it.sauronsoftware.ftp4j.FTPFile;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class FtpDownloadFileTask extends BaseTask {
  private String host;
  private String username;
  private String password;
  private String remotePath;
  private String fileName;
  private String localPath;
  private FTPDataTransferListener listener;
  private FTPFile ftpFile;
  /**
   * This is held weakly and used only to find the cache directory. If the context has been
   * collected, get() yields null, and that null goes to getCacheDirectory.
   */
  private WeakReference<Context> contextRef = null;

  public FtpDownloadFileTask(Context context, String host, String username, String password, String remotePath, String fileName, String localPath, FTPFile ftpFile, FTPDataTransferListener listener) {
    super(context);
    this.host = host;
    this.username = username;
    this.password = password;
    this.remotePath = remotePath;
    this.fileName = fileName;
    this.localPath = localPath;
    this.listener = listener;
    this.ftpFile = ftpFile;
    this.contextRef = new WeakReference<>(context);
  }

  /**
   * The thumbnail path defaults to localPath. When a cache directory is known, the path becomes
   * that directory joined with a name built from remotePath and fileName, and getThumbnailPath
   * then derives the final target from it. The image itself is always decoded from localPath.
   */
  private void generateThumbnail(String fileName) throws IOException {
    String thumbPath = localPath;

    if (contextRef != null) {
      String thumbnailDirectory = FileUtils.getCacheDirectory(contextRef.get());
      if (thumbnailDirectory != null) {
        thumbPath = FileUtils.joinPath(thumbnailDirectory, FileUtils.buildFileName(remotePath, fileName));
      }
    }
    BitmapFactory.Options opts = new BitmapFactory.Options();
    // The decoder rounds the sample size down to a power of two, 8 here, so a 4000x3000 image
    // decodes as 500x375.
    opts.inSampleSize = 10;// scale the bitmap
    opts.inJustDecodeBounds = false;
    Bitmap bitmap = BitmapFactory.decodeFile(localPath, opts);
    // A file the decoder cannot read yields null, which skips the thumbnail silently.
    if (bitmap != null) {
      String targetFilePath = FileUtils.getThumbnailPath(thumbPath);
      saveBitmap(bitmap, targetFilePath);
    }
  }

  /**
   * The method returns without writing if the external storage root is missing. It writes a JPEG
   * at quality 80 only when the target file does not exist yet, so an existing thumbnail is kept
   * as it is.
   */
  private void saveBitmap(Bitmap bm, String targetFilePath) throws IOException {
    String sdcardPath = Environment.getExternalStorageDirectory() + "";
    File sdcardDir = new File(sdcardPath);
    if (!sdcardDir.exists()) {
      return;
    }

    File myCaptureFile = new File(targetFilePath);
    if (!myCaptureFile.exists()) {
      BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
      bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
      bos.flush();
      bos.close();
    }
  }

  @Override
  public void run() {
    DebugLog.logMessage("Run FtpDownloadFileTask...");

    if (!deviceManager.isCgiEnabled()) {
      DebugLog.logMessage("tpMiFi is not connected to MiFi device! Return!");
      return;
    }

    // Missing arguments publish FAILED on the downloadResults stream, the same stream used for
    // the transfer result.
    if (host == null || username == null || password == null || remotePath == null || fileName == null || localPath == null) {
      AppStateStore.getInstance().downloadResults().onNext(TransferResult.FAILED);
      return;
    }

    FtpClient.setCredentials(host, username, password);
    // The status is read as 1 for success and -2 for an abort; any other value is published as
    // FAILED.
    int status = FtpClient.downloadFile(remotePath, fileName, localPath, listener);
    if (status == 1) {
      // Whether the file is an image is judged by the name of ftpFile, not fileName. A null
      // ftpFile means no thumbnail is made.
      if (ftpFile != null && FileKind.IMAGE.equals(FileUtils.getFileType(ftpFile.getName()))) {
        try {
          generateThumbnail(fileName);
        } catch (IOException ignored) {
          DebugLog.logMessage("Failed to make thumbnail!");
        }
      }
      AppStateStore.getInstance().downloadResults().onNext(TransferResult.SUCCESS);
    } else if (status == -2) { // Abort
      AppStateStore.getInstance().downloadResults().onNext(TransferResult.ABORTED);
    } else {
      AppStateStore.getInstance().downloadResults().onNext(TransferResult.FAILED);
    }
  }
}
