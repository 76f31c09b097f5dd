package app.log;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Runs on a logger's HandlerThread and appends each message text (the Message's obj, as
 * DiskLogStrategy sends it) to a file under the app's files dir, logs/<name>.log.
 */
public class LogHandler extends Handler {

  private static final String DEFAULT_NAME = "tiny_log";

  private final File file;

  public LogHandler(Context context, Looper looper) {
    this(context, looper, DEFAULT_NAME);
  }

  public LogHandler(Context context, Looper looper, String name) {
    super(looper);
    // With the default name, the file is logs/tiny_log.log under getFilesDir().
    this.file = new File(new File(context.getFilesDir(), "logs"), name + ".log");
  }

  @Override
  public void handleMessage(Message msg) {
    // obj must be a String; any other type throws ClassCastException here.
    String content = (String) msg.obj;
    // Run for every message, so a deleted logs directory is recreated. When the directory exists,
    // mkdirs just returns false.
    file.getParentFile().mkdirs();
    // Opened per message in append mode; a failed write loses only this message.
    try (FileWriter writer = new FileWriter(file, true)) {
      writer.append(content);
      writer.flush();
    } catch (IOException ignored) {
    }
  }
}
