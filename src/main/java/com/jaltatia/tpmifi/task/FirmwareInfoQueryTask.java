package com.jaltatia.tpmifi.task;

import android.content.Context;

import com.jaltatia.tpmifi.event.DataEvent;
import com.jaltatia.tpmifi.util.Logger;

import org.json.JSONObject;

import app.task.BaseTask;
import de.greenrobot.event.EventBus;

/**
 * Asks the device whether newer firmware is available (update/0), keeps the reply as the firmware
 * info in AppConfig and posts an UPDATE DataEvent; a failed check leaves the info unset.
 */
public class FirmwareInfoQueryTask extends BaseTask {

    public FirmwareInfoQueryTask(Context context) {
        super(context);
    }

    @Override
    public void run() {
        try {
            // send throws when the device cannot be reached. That is only logged, and nothing is
            // posted.
            JSONObject data = UpdateModuleRequest.send(deviceManager, 0);
            // Any result other than 0 keeps whatever firmware info was stored before and posts no
            // event.
            if (data.optInt("result", -1) == 0) {
                deviceManager.setFirmwareInfo(data);
                EventBus.getDefault().post(new DataEvent(DataEvent.DataType.UPDATE));
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
