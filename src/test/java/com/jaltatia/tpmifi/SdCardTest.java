/*
 * Drives the app's SD card screens end to end under Robolectric against the simulated device that
 * AppFlow owns, whose DeviceState both the app and the tests read and change. Each test enters
 * through openSd, which seeds the card folder, gives the phone a mounted primary volume with free
 * space, points the app at the device's FTP port and walks from the home page through the tools
 * page. The tests then act through views found by their exact text and through the latest dialog.
 * They check each result twice: on disk (the card folder or the phone's public Pictures folder)
 * and in the page's text. Reads and writes of the device's mode, speed and folder fields take the
 * DeviceState lock.
 */
package com.jaltatia.tpmifi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.ui.sdsharing.FileChooserActivity;
import com.jaltatia.tpmifi.ui.sdsharing.NewSdSharing2Activity;
import com.jaltatia.tpmifi.ui.sdsharing.SdFolderActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import app.repository2.StorageShareRepository;
import devicestub.DeviceState;

/**
 * SD card: switching its mode, browsing it over FTP, opening and downloading a file,
 * uploading a phone file, creating a folder and deleting a file, cancelling a transfer.
 */
@RunWith(RobolectricTestRunner.class)
public class SdCardTest {
    /**
     * Only needs to round-trip unchanged: the download test compares its length first, then every
     * byte.
     */
    private static final byte[] PHOTO = "not really a jpeg".getBytes(StandardCharsets.UTF_8);

    /** The device's SD card folder that FTP serves (the stand-in's ftproot). */
    private static Path card(AppFlow flow) {
        // Each call re-reads sdFolder under the state's lock and resolves its "sdcard" subfolder,
        // so the path follows the current device.
        DeviceState s = flow.device.getState();
        synchronized (s) {
            return Path.of(s.sdFolder, "sdcard");
        }
    }

    /** The share settings that an earlier test's device left in the app's cache are not this one's. */
    @Before
    public void forgetTheShareSettings() {
        // Runs before each test method, so the cache is empty before the test builds its AppFlow
        // and device.
        StorageShareRepository.getInstance().clear();
    }

    /** Puts a photo and a folder with a note on the card, then opens the SD card page from the home page. */
    private static NewSdSharing2Activity openSd(AppFlow flow) throws Exception {
        // Written before the page opens so the first listing already holds them; tests that need
        // more files, such as song.mp3, write them before calling openSd.
        Files.write(card(flow).resolve("photo.jpg"), PHOTO);
        Files.createDirectories(card(flow).resolve("notes"));
        Files.writeString(card(flow).resolve("notes/a.txt"), "note");
        // The phone's shared storage, with room to spare.
        File storage = Environment.getExternalStorageDirectory();
        // Registers with Robolectric's StorageManager shadow a mounted primary volume labelled
        // Phone at the external storage directory, for the current user.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(StorageManager.class)).addStorageVolume(
                new StorageVolumeBuilder("primary", storage, "Phone", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                        .setIsPrimary(true).build());
        // Block counts are total 1<<20 = 1,048,576, free 1<<19 = 524,288 and available 524,288, so
        // half the volume is free; the no-storage test later registers zeros for the same path.
        ShadowStatFs.registerStats(storage, 1 << 20, 1 << 19, 1 << 19);
        // The property is process-wide, so it is set again in each test from that test's device
        // port.
        System.setProperty(AppConfig.FTP_PORT_PROPERTY, String.valueOf(flow.device.getState().ftpPort));
        Activity home = flow.home(StartFlowTest.DEVICE_PASSWORD);
        // The tools page's SD sharing row opens the card once the home page has the device's status.
        assertTrue(flow.waitFor(() -> AppFlow.text(home).contains(flow.device.getState().operatorName)));
        // openTool taps the tools tab and the row titled SD sharing, then returns the activity
        // that tap started.
        NewSdSharing2Activity sd = (NewSdSharing2Activity) SystemToolsTest.openTool(flow, home, R.string.sd_sharing_title);
        // The listing arrives asynchronously, so the photo's name in the page text marks the page
        // as ready; on timeout the page text is the failure message.
        assertTrue(AppFlow.text(sd), flow.waitFor(() -> AppFlow.text(sd).contains("photo.jpg")));
        return sd;
    }

    /**
     * Depth-first search returning the first TextView whose text equals the given string exactly,
     * or null; unlike SystemToolsTest.find it also searches invisible views.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the row or item showing exactly this text. */
    private static void clickText(View root, String text) {
        // The match is usually a label inside a row, so the next loop climbs parents until one is
        // clickable and taps that; with no match the assertion fails with the text as its message.
        View view = find(root, text);
        assertTrue(text, view != null);
        while (!view.isClickable()) view = (View) view.getParent();
        AppFlow.tap(view);
    }

    /** Clicks the menu button of the row showing this file name. */
    private static void clickMenuOf(Activity sd, String name) {
        // Each row carries its own sd_file_more button, so climbing from the name stops at the
        // first ancestor that contains one, the name's row, before a larger ancestor could yield
        // another row's button.
        View row = find(sd.getWindow().getDecorView(), name);
        while (row.findViewById(R.id.sd_file_more) == null) row = (View) row.getParent();
        AppFlow.tap(row.findViewById(R.id.sd_file_more));
    }

    private static View latestDialog() {
        // The latest dialog's decor view, so clickText can find an option by its text in menus and
        // option lists.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void confirm() {
        // Assumes the last dialog is an AlertDialog and taps its positive button.
        AppFlow.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void theCardSwitchesToUsbModeAndBackToSharing() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            NewSdSharing2Activity sd = openSd(flow);
            TabLayout tabs = sd.findViewById(R.id.sd_mode_tab);
            DeviceState s = flow.device.getState();
            // Tab 0 must bring the device's sdMode to 0 and tab 1 back to 1; each wait reads the
            // mode under the state's lock.
            tabs.getTabAt(0).select();
            assertTrue(flow.waitFor(() -> { synchronized (s) { return s.sdMode == 0; } }));
            tabs.getTabAt(1).select();
            assertTrue(flow.waitFor(() -> { synchronized (s) { return s.sdMode == 1; } }));
            // After the return to mode 1 the page must list the card's files again.
            assertTrue(AppFlow.text(sd), flow.waitFor(() -> AppFlow.text(sd).contains("photo.jpg")));
        }
    }

    @Test
    public void aFolderOnTheCardOpensWithItsFilesAndBackListsTheRootAgain() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            // Written before openSd so that song.mp3 must appear in the root listing checked at
            // the end.
            Files.writeString(card(flow).resolve("song.mp3"), "la");
            NewSdSharing2Activity sd = openSd(flow);
            assertTrue(AppFlow.text(sd).contains("notes"));
            clickText(sd.getWindow().getDecorView(), "notes");
            SdFolderActivity folder = (SdFolderActivity) flow.next();
            assertTrue(AppFlow.text(folder), flow.waitFor(() -> AppFlow.text(folder).contains("a.txt")));
            // A full press, down then up, as the hardware Back key sends it.
            folder.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            folder.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertTrue(flow.waitFor(folder::isFinishing));
            // Back on the SD card page once the folder has closed.
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(sd);
            flow.idle();
            String root = AppFlow.text(sd);
            // The root shows its three entries and not a.txt, which lives only inside notes.
            assertTrue(root, root.contains("photo.jpg") && root.contains("song.mp3") && root.contains("notes") && !root.contains("a.txt"));
        }
    }

    @Test
    public void aTappedPhotoIsFetchedAndOpenedAndItsMenuDownloadsIt() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            NewSdSharing2Activity sd = openSd(flow);
            clickText(sd.getWindow().getDecorView(), "photo.jpg");
            Intent[] view = new Intent[1];
            // A one-element array carries the intent out of the lambda, which may only capture
            // effectively final variables; getNextStartedActivity also takes the intent off the
            // queue.
            assertTrue(flow.waitFor(() -> (view[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
            assertEquals(Intent.ACTION_VIEW, view[0].getAction());

            clickMenuOf(sd, "photo.jpg");
            flow.idle();
            clickText(latestDialog(), sd.getString(R.string.common_download));
            // The download lands in the public Pictures folder under HotspotFiles with the card's
            // file name.
            File downloaded = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "HotspotFiles/photo.jpg");
            // Waiting for the full length first keeps the content check from reading a file still
            // being written.
            assertTrue(flow.waitFor(() -> downloaded.length() == PHOTO.length));
            assertArrayEquals(PHOTO, Files.readAllBytes(downloaded.toPath()));
            // The downloaded photo is handed to the media scanner, so the gallery lists it.
            assertTrue(flow.waitFor(() -> ShadowMediaScannerConnection.getSavedPaths().contains(downloaded.getAbsolutePath())));
        }
    }

    @Test
    public void aPhoneFileChosenForUploadLandsOnTheCard() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            NewSdSharing2Activity sd = openSd(flow);
            // The user has given the app access to all files of the phone's storage.
            ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
            AppOpsManager appOps = (AppOpsManager) sd.getSystemService(Context.APP_OPS_SERVICE);
            // Grants MANAGE_EXTERNAL_STORAGE to this app's uid and package through AppOpsManager,
            // with the storage directory registered as external just before.
            appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), sd.getPackageName(), AppOpsManager.MODE_ALLOWED);
            File phoneFile = new File(Environment.getExternalStorageDirectory(), "report.txt");
            Files.writeString(phoneFile.toPath(), "from the phone");
            // The add button opens a dialog of options, searched here for the upload entry.
            AppFlow.tap(sd.findViewById(R.id.fab_add_btn));
            flow.idle();
            clickText(latestDialog(), sd.getString(R.string.sd_upload_file));
            FileChooserActivity chooser = (FileChooserActivity) flow.next();
            assertTrue(flow.waitFor(() -> find(chooser.getWindow().getDecorView(), "report.txt") != null));
            clickText(chooser.getWindow().getDecorView(), "report.txt");
            AppFlow.tap(chooser.findViewById(R.id.chooser_btn_upload));
            // Tapping upload finishes the chooser at once, before any transfer.
            assertTrue(chooser.isFinishing());
            // Robolectric does not deliver activity results, so the chooser's result code and
            // intent are fed into the SD page, keyed by the chooser's start intent.
            shadowOf(sd).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
            // Back on the SD card page once the chooser has closed.
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(sd);
            Path uploaded = card(flow).resolve("report.txt");
            // Both the file on the card and the refreshed listing must show it; the content is
            // checked after.
            assertTrue(flow.waitFor(() -> Files.exists(uploaded) && AppFlow.text(sd).contains("report.txt")));
            assertEquals("from the phone", Files.readString(uploaded));
        }
    }

    @Test
    public void theFileChooserClosesQuietlyWhenThePhoneHasNoStorage() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            NewSdSharing2Activity sd = openSd(flow);
            ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
            AppOpsManager appOps = (AppOpsManager) sd.getSystemService(Context.APP_OPS_SERVICE);
            appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), sd.getPackageName(), AppOpsManager.MODE_ALLOWED);
            // The phone's storage shows no space, so the chooser has no folder to browse.
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 0, 0, 0);
            Throwable[] crash = new Throwable[1];
            // The previous handler is kept so it can be put back; the replacement records any
            // exception thrown on a thread with no handler of its own instead of losing it.
            Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
            AppFlow.tap(sd.findViewById(R.id.fab_add_btn));
            flow.idle();
            clickText(latestDialog(), sd.getString(R.string.sd_upload_file));
            FileChooserActivity chooser = (FileChooserActivity) flow.next();
            // Real time for background threads to run, then idle runs whatever they posted to the
            // main thread.
            Thread.sleep(500);
            flow.idle();
            Thread.setDefaultUncaughtExceptionHandler(before);
            // The chooser must have finished itself without any exception reaching the handler.
            assertTrue(chooser.isFinishing());
            assertEquals(null, crash[0]);
        }
    }

    @Test
    public void aNewFolderIsCreatedAndAFileDeletedOnTheCard() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            NewSdSharing2Activity sd = openSd(flow);
            AppFlow.tap(sd.findViewById(R.id.fab_add_btn));
            flow.idle();
            clickText(latestDialog(), sd.getString(R.string.sd_upload_create_folder));
            flow.idle();
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_text)).setText("holiday");
            // The text typed into the dialog's edit_text becomes the folder's name once confirmed.
            confirm();
            assertTrue(flow.waitFor(() -> Files.isDirectory(card(flow).resolve("holiday"))));
            assertTrue(flow.waitFor(() -> AppFlow.text(sd).contains("holiday")));

            clickMenuOf(sd, "photo.jpg");
            flow.idle();
            // Delete opens a confirmation, answered by confirm below.
            clickText(latestDialog(), sd.getString(R.string.common_delete));
            flow.idle();
            confirm();
            // The file must leave the card and then the listing.
            assertTrue(flow.waitFor(() -> !Files.exists(card(flow).resolve("photo.jpg"))));
            assertTrue(flow.waitFor(() -> !AppFlow.text(sd).contains("photo.jpg")));
        }
    }

    @Test
    public void aDownloadCancelledWithTheBackKeyStopsAndLeavesNoFile() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            NewSdSharing2Activity sd = openSd(flow);
            DeviceState s = flow.device.getState();
            synchronized (s) {
                // Throttles the device's FTP to 32 KiB a second.
                s.ftpBytesPerSecond = 32 * 1024;
            }
            // 1 MiB at 32 KiB a second is 1,048,576 / 32,768 = 32 seconds, so the download is
            // still running when it is cancelled.
            Files.write(card(flow).resolve("photo.jpg"), new byte[1024 * 1024]);
            clickMenuOf(sd, "photo.jpg");
            flow.idle();
            clickText(latestDialog(), sd.getString(R.string.common_download));
            File local = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "HotspotFiles/photo.jpg");
            // Some bytes must have arrived, so the cancel lands mid-transfer.
            assertTrue(flow.waitFor(() -> local.length() > 0));
            Dialog progress = ShadowDialog.getLatestDialog();
            progress.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            flow.idle();
            // The progress dialog keeps showing itself again as bytes arrive: find the question.
            AlertDialog question = null;
            // Keeps the last shown AlertDialog still showing, since the latest dialog may be the
            // progress dialog shown again.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && d.isShowing()) question = (AlertDialog) d;
            }
            AppFlow.tap(question.getButton(DialogInterface.BUTTON_POSITIVE));
            // After the confirmed cancel the partial file is removed and the progress dialog
            // closed.
            assertTrue(flow.waitFor(() -> !local.exists()));
            assertFalse(progress.isShowing());
        }
    }
}
