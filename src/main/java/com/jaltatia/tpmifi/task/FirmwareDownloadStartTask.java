package com.jaltatia.tpmifi.task;

import android.content.Context;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.event.EventType;
import com.jaltatia.tpmifi.event.FirmwareEvent;
import com.jaltatia.tpmifi.parser.FirmwareUtils;
import com.jaltatia.tpmifi.util.Logger;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicBoolean;

import app.task.BaseTask;
import de.greenrobot.event.EventBus;

/**
 * The firmware download, in two runs. While no download is marked as running
 * (FirmwareUtils.updating) it has the device start one (update/2), marks it and posts
 * FW_START_DOWNLOAD_SUCCESS, or FW_START_DOWNLOAD_FAILED. Run again, it follows the download: it
 * asks for the progress (update/4) every 2 s, posts each as an FW_UPDATE_DOWNLOAD_MSG
 * FirmwareEvent, and FW_DOWNLOAD_SUCCESS at 100 percent; three failed answers in a row post
 * FW_DOWNLOAD_FAILED. It stops when the mark is cleared or its thread is interrupted; a run while
 * another follows the same download does nothing.
 */
public class FirmwareDownloadStartTask extends BaseTask {

    private static final long POLL_INTERVAL_MILLIS = 2000;
    private static final int MAX_FAILURES = 3;

    /**
     * The flag is static, so it is shared by all instances. Only one run follows the download at a
     * time.
     */
    private static final AtomicBoolean following = new AtomicBoolean(false);

    public FirmwareDownloadStartTask(Context context) {
        super(context);
    }

    @Override
    public void run() {
        if (!FirmwareUtils.updating) {
            startDownload();
        } else if (following.compareAndSet(false, true)) {
            try {
                followDownload();
            } finally {
                following.set(false);
            }
        }
    }

    private void startDownload() {
        boolean started = false;
        try {
            // Only result 0 counts as started. A missing result reads as -1, and a request that
            // throws also leaves started false.
            started = UpdateModuleRequest.send(deviceManager, 2).optInt("result", -1) == 0;
        } catch (Exception e) {
            Logger.error(e);
        }
        if (started) {
            // The mark is set before the event is posted. A run started from a handler of that
            // event then follows the download instead of starting another.
            FirmwareUtils.updating = true;
            EventBus.getDefault().post(EventType.FW_START_DOWNLOAD_SUCCESS);
        } else {
            EventBus.getDefault().post(EventType.FW_START_DOWNLOAD_FAILED);
        }
    }

    private void followDownload() {
        // Counts failures in a row only; it goes back to 0 after each good answer.
        int failures = 0;
        while (FirmwareUtils.updating) {
            JSONObject progress = null;
            try {
                progress = UpdateModuleRequest.send(deviceManager, 4);
            } catch (Exception e) {
                Logger.error(e);
            }
            // A request that threw leaves progress null. That counts as a failure, like a non-zero
            // result.
            if (progress != null && progress.optInt("result", -1) == 0) {
                failures = 0;
                // A missing percentage reads as 0, and the polling goes on.
                int percentage = progress.optInt("percentage", 0);
                EventBus.getDefault().post(new FirmwareEvent(FirmwareEvent.Type.FW_UPDATE_DOWNLOAD_MSG,
                        context.getString(R.string.device_fw_downloading, percentage)));
                if (percentage == 100) {
                    EventBus.getDefault().post(EventType.FW_DOWNLOAD_SUCCESS);
                    return;
                }
            } else if (++failures >= MAX_FAILURES) {
                EventBus.getDefault().post(EventType.FW_DOWNLOAD_FAILED);
                return;
            }
            try {
                // updating is checked again only after the wait. Clearing it stops the loop within
                // one interval plus one request. An interrupt ends the follow without posting any
                // event.
                Thread.sleep(POLL_INTERVAL_MILLIS);
            } catch (InterruptedException e) {
                // the screen closed its thread pool
                return;
            }
        }
    }
}
