package com.jaltatia.tpmifi.task;

import android.content.Context;

import com.jaltatia.tpmifi.event.EventType;
import com.jaltatia.tpmifi.util.Logger;

import app.task.BaseTask;
import de.greenrobot.event.EventBus;

/**
 * Has the device install the firmware it downloaded (update/6), after which it restarts; posts
 * FW_UPDATE_SUCCESS when the device accepts, FW_UPDATE_FAILED otherwise.
 */
public class FirmwareUpdateTask extends BaseTask {

    public FirmwareUpdateTask(Context context) {
        super(context);
    }

    @Override
    public void run() {
        // started stays false when the request throws or the result is missing, and then
        // FW_UPDATE_FAILED is posted. Every run posts exactly one of the two events.
        boolean accepted = false;
        try {
            accepted = UpdateModuleRequest.send(deviceManager, 6).optInt("result", -1) == 0;
        } catch (Exception e) {
            Logger.error(e);
        }
        EventBus.getDefault().post(accepted ? EventType.FW_UPDATE_SUCCESS : EventType.FW_UPDATE_FAILED);
    }
}
