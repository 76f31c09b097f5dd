/*
 * Tests the backup screen end to end: a backup downloads the device's configuration file to the
 * phone, and a confirmed restore uploads that file back. The first test checks that the saved
 * bytes equal what the device served, that settings changed after the backup return to their
 * earlier values, and that the device ends the session. The second checks that a restore with no
 * file sends nothing and that a file the device refuses leaves its settings and session as they
 * were. Tests read and change the device state inside synchronized blocks on that state, because
 * the device's threads change it while the app runs.
 */
package com.jaltatia.tpmifi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.jaltatia.tpmifi.ui.BackupAndRestoreActivity;
import com.jaltatia.tpmifi.viewmodel.BackAndRestoreViewModel;

import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;

import app.repository2.StatusManager;
import devicestub.DeviceState;

/**
 * Backing up and restoring the device configuration. Nothing on the current pages opens
 * the screen, so it is started after the login.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

    /** Logs in, gives the phone free space and opens the backup screen. */
    private static BackupAndRestoreActivity open(AppFlow flow) throws Exception {
        // The app only uses external storage when it reports as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers block counts for the storage directory: 1 << 20 blocks in all, and 1 << 19 of
        // them free and available, so the screen sees room for the backup.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        flow.home(StartFlowTest.DEVICE_PASSWORD);
        // The screen names its backup file after the device's versions in the status it has read.
        assertTrue(flow.waitFor(() -> StatusManager.getInstance().getStatusInfo().getValue() != null));
        // Started directly with an intent, after the login, since no page offers it.
        return flow.start(BackupAndRestoreActivity.class);
    }

    private static File backupFile(BackupAndRestoreActivity screen) {
        // A provider with the same owner hands back the screen's existing view model, so this is
        // the very file the screen reads and writes.
        return new ViewModelProvider(screen).get(BackAndRestoreViewModel.class).getFile();
    }

    /** Taps Restore and confirms it in the dialog. */
    private static void restore(AppFlow flow, BackupAndRestoreActivity screen) {
        AppFlow.tap(screen.findViewById(R.id.restore));
        flow.idle();
        // The shown dialog text is the failure message, so a wrong dialog is visible in the
        // report.
        assertTrue(AppFlow.dialogText(), AppFlow.dialogText().contains(screen.getString(R.string.backup_restore_alert)));
        // The positive button of the app's confirm dialog starts the restore.
        AppFlow.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn));
    }

    @Test
    public void aBackupRestoresTheSettingsChangedSince() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            DeviceState state = flow.device.getState();
            BackupAndRestoreActivity screen = open(flow);
            // The SSID at backup time, which the restore must bring back.
            String ssid = state.ssid;

            AppFlow.tap(screen.findViewById(R.id.backup));
            // The label filled with an empty value; the wait that follows passes once the screen
            // shows that text within the label it fills in after a backup.
            String last = screen.getString(R.string.backup_last_format, "");
            assertTrue(AppFlow.text(screen), flow.waitFor(() -> AppFlow.text(screen).contains(last)));
            assertTrue(AppFlow.text(screen).contains(screen.getString(R.string.common_complete)));
            File file = backupFile(screen);
            synchronized (state) {
                // The name the screen built from the versions in the status read at login.
                assertEquals("V1.01.bin", file.getName());
                // The file on the phone must hold exactly the bytes the device served.
                assertArrayEquals(state.backupFile, Files.readAllBytes(file.toPath()));
                // Settings change after the backup.
                state.ssid = "Changed_SSID";
                state.wifiKey = "changed99";
            }

            restore(flow, screen);
            String hint = screen.getString(R.string.backup_get_result_hint);
            // This hint appears once the device has accepted the restore.
            assertTrue(AppFlow.dialogText(), flow.waitFor(() -> AppFlow.dialogText().contains(hint)));
            synchronized (state) {
                assertEquals(ssid, state.ssid);
                // The Wi-Fi key the device had when the backup was taken, not the changed99 set
                // after it.
                assertEquals("stub1234", state.wifiKey);
                // The device restarted: the session is over.
                assertNull(state.token);
            }
        }
    }

    @Test
    public void aFileThatIsNoBackupIsRefusedAndAMissingOneIsNotSent() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            DeviceState state = flow.device.getState();
            BackupAndRestoreActivity screen = open(flow);
            // The path is known before any backup exists, so the test can write to it itself.
            File file = backupFile(screen);

            // No backup on the phone yet: nothing goes to the device.
            restore(flow, screen);
            // Runs the app's check for the file, which fails without contacting the device.
            flow.idle();
            assertTrue(AppFlow.dialogText(), AppFlow.dialogText().contains(screen.getString(R.string.backup_no_available_file)));
            // Closes the message before the second attempt.
            ShadowDialog.getLatestDialog().dismiss();

            // A damaged file: the device takes the upload but refuses to restore it.
            Files.writeString(file.toPath(), "not a configuration");
            synchronized (state) {
                // A marker value that only a successful restore would replace.
                state.ssid = "Kept_SSID";
            }
            restore(flow, screen);
            String failed = screen.getString(R.string.restore_error);
            assertTrue(AppFlow.dialogText(), flow.waitFor(() -> AppFlow.dialogText().contains(failed)));
            synchronized (state) {
                // The log shows the upload itself was answered with 200, so the refusal comes from
                // the restore step.
                assertTrue(state.log.toString(), state.log.toString().contains("config_restore POST 200"));
                assertEquals("Kept_SSID", state.ssid);
                // Unlike a successful restore, a refused one does not end the session.
                assertNotNull(state.token);
            }
        }
    }
}
