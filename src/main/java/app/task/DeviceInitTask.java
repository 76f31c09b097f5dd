/*
 * Task that builds a StatusController from its context when it is constructed and keeps it in a
 * field.
 */
package app.task;

import android.content.Context;

import app.controller.StatusController;

public class DeviceInitTask extends BaseTask  {
  private StatusController statusHelper;

  public DeviceInitTask(Context context) {
    super(context);
    this.statusHelper = new StatusController(context);
  }

  @Override
  public void run() {
  }
}
