/*
 * Base for tasks run as Runnables; each task captures its context and the shared AppConfig
 * instance when it is constructed.
 */
package app.task;

import android.content.Context;

import com.jaltatia.tpmifi.data.AppConfig;

public abstract class BaseTask implements Runnable{
  protected AppConfig deviceManager;
  protected Context context;

  public BaseTask(Context context){
    this.context = context;
    deviceManager = AppConfig.getInstance();
  }
}
