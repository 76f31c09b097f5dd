/*
 * Holds one shared set of observable state holders and two payload-free signal events, which other
 * parts of the app reach through getters on a single instance. Every holder is created with its
 * field when the instance is built, and each getter returns the holder itself, not a snapshot, so
 * every caller reads and writes the same object. Several getters are aliases for one field, so a
 * value set through one name is seen through the others.
 */
package app.repository2;

import it.sauronsoftware.ftp4j.FTPFile;

import app.ui.TransferResult;

import state.StateValue;
import state.StateValues;

import event.SingleEvent;

/**
 * Each StateValue field is assigned once at construction and is not reassigned anywhere in this
 * class, so a reference a caller keeps from a getter stays current for the life of the instance.
 */
public class AppStateStore {

    private StateValue<Integer> connectionState = StateValues.create();
    private StateValue<Integer> networkMode = StateValues.create();
    private StateValue<Boolean> ready = StateValues.create();
    private StateValue<Integer> loginStatus = StateValues.create();
    private StateValue<Boolean> connecting = StateValues.create();
    private StateValue<Boolean> active = StateValues.create();
    private StateValue<Integer> progress = StateValues.create();
    private StateValue<Boolean> updating = StateValues.create();
    private StateValue<Boolean> visible = StateValues.create();
    private StateValue<Boolean> pending = StateValues.create();
    private StateValue<Boolean> enabled = StateValues.create();
    private StateValue<Boolean> locked = StateValues.create();
    private StateValue<Boolean> selected = StateValues.create();
    private StateValue<Boolean> checked = StateValues.create();

    /**
     * A whole listing travels as one FTPFile array, so observers get it replaced in one step
     * rather than entry by entry.
     */
    private StateValue<FTPFile[]> ftpFiles = StateValues.create(); //FTPFiles

    private StateValue<Boolean> paused = StateValues.create();
    private StateValue<Long>    transferredBytes = StateValues.create();
    private StateValue<TransferResult> downloadResults = StateValues.create();
    private StateValue<Boolean> expanded = StateValues.create();
    private StateValue<Boolean> finished = StateValues.create();
    private StateValue<TransferResult> uploadResults = StateValues.create();
    private StateValue<Boolean> busy = StateValues.create();
    private StateValue<Boolean> lowBatteryNotification = StateValues.create();
    private StateValue<Boolean> dirty = StateValues.create();
    /**
     * The Void type means these events carry no data; only the fact that they fired matters to a
     * listener.
     */
    private SingleEvent<Void> rebootSignal = new SingleEvent<>();
    private SingleEvent<Void> deviceSignal = new SingleEvent<>();

    private StateValue<Boolean> appInBackground = StateValues.create();
    private StateValue<Boolean> backgroundJobScheduled = StateValues.create();
    private StateValue<Boolean> featureMatch = StateValues.create();
    private StateValue<Integer> loginResult = StateValues.create();
    private StateValue<Boolean> refreshEvent = StateValues.create();
    private StateValue<Boolean> quickSetup = StateValues.create();
    private StateValue<Boolean> powerSavingResult = StateValues.create();
    private StateValue<Boolean> restarting = StateValues.create();
    private StateValue<Boolean> loggingOut = StateValues.create();
    private StateValue<Boolean> messageMarked = StateValues.create();
    private StateValue<Boolean> powerSavingEnabled = StateValues.create();
    private StateValue<Boolean> powerSavingStatus = StateValues.create();
    private StateValue<Boolean> wanState = StateValues.create();
    private StateValue<Boolean> wifiChanging = StateValues.create();
    private StateValue<Boolean> pinUnlockResult = StateValues.create();
    private StateValue<Boolean> powerSavingSetResult = StateValues.create();
    private StateValue<Boolean> restartEvent = StateValues.create();
    private StateValue<Boolean> deleteResult = StateValues.create();
    private StateValue<Boolean> createFolderResult = StateValues.create();
    private StateValue<Boolean> abortResult = StateValues.create();
    private StateValue<Boolean> fileListError = StateValues.create();

    /**
     * Null until the first getInstance call, which creates it; after that every call returns the
     * same object.
     */
    private static AppStateStore instance;

    /**
     * The first null check skips the lock once the instance exists. The second check, made under
     * the class lock, makes two threads racing through the first call build only one store.
     */
    public static AppStateStore getInstance(){
        if (instance == null) {
            synchronized (AppStateStore.class) {
                if (instance == null) {
                    instance = new AppStateStore();
                }
            }
        }
        return instance;
    }

    public SingleEvent<Void> getDeviceSignal() {
        return deviceSignal;
    }

    public SingleEvent<Void> getRebootSignal() {
        return rebootSignal;
    }

    public StateValue<Boolean> getActive() {
        return active;
    }

    public StateValue<FTPFile[]> getFtpFiles() {
        return ftpFiles;
    }

    public StateValue<Boolean> getBusy() {
        return busy;
    }

    public StateValue<Boolean> getPaused() {
        return paused;
    }

    public StateValue<Boolean> getPending() {
        return pending;
    }

    public StateValue<Integer> getProgress() {
        return progress;
    }

    public StateValue<Boolean> getVisible() {
        return visible;
    }

    public StateValue<Boolean> getChecked() {
        return checked;
    }

    public StateValue<Boolean> getExpanded() {
        return expanded;
    }

    public StateValue<Boolean> getFinished() {
        return finished;
    }

    public StateValue<Boolean> getSelected() {
        return selected;
    }

    public StateValue<Boolean> getLocked() {
        return locked;
    }

    public StateValue<Boolean> getDirty() {
        return dirty;
    }

    /**
     * The connection state: 0 connected, 1 disconnected, 2 reconnecting, 3 logged out by the
     * device.
     */
    public StateValue<Integer> getConnectionState() {
        return connectionState;
    }

    /**
     * Alias of getConnectionState; both return the same holder.
     */
    public StateValue<Integer> connectionState() {
        return connectionState;
    }

    /**
     * The login state: 1 login needed, 2 kicked out.
     */
    public StateValue<Integer> connectionError() {
        // Returns loginStatus, not a separate error holder, so it is the same object
        // getLoginStatus returns.
        return loginStatus;
    }

    public StateValue<Integer> getLoginStatus() {
        return loginStatus;
    }

    public StateValue<Boolean> lowBatteryNotification() {
        return lowBatteryNotification;
    }

    /**
     * Download and upload results use separate holders, so a download result never shows up on the
     * upload holder.
     */
    public StateValue<TransferResult> downloadResults() {
        return downloadResults;
    }

    public StateValue<TransferResult> uploadResults() {
        return uploadResults;
    }

    /**
     * Uses Long so that byte counts above the int range do not wrap.
     */
    public StateValue<Long> transferredBytes() {
        return transferredBytes;
    }

    /**
     * true when the app went to the background, false when it came back.
     */
    public StateValue<Boolean> getAppInBackgroundSubject() {
        return appInBackground;
    }

    /**
     * Same holder as getAppInBackgroundSubject, under a second name.
     */
    public StateValue<Boolean> getBackgroundState() {
        return appInBackground;
    }

    public StateValue<Boolean> getBackgroundJobScheduledSubject() {
        return backgroundJobScheduled;
    }

    public StateValue<Boolean> getFeatureMatch() {
        return featureMatch;
    }

    /**
     * 0 after a successful login, 1 after a failed one.
     */
    public StateValue<Integer> getLoginResultSubject() {
        return loginResult;
    }

    public StateValue<Boolean> getRefreshEvent() {
        return refreshEvent;
    }

    public StateValue<Boolean> getQuickSetupSubject() {
        return quickSetup;
    }

    public StateValue<Boolean> getPowerSavingResult() {
        return powerSavingResult;
    }

    public StateValue<Boolean> getRestarting() {
        return restarting;
    }

    public StateValue<Boolean> getLoggingOut() {
        return loggingOut;
    }

    public StateValue<Boolean> getMessageMarked() {
        return messageMarked;
    }

    public StateValue<Boolean> getPowerSavingEnabled() {
        return powerSavingEnabled;
    }

    public StateValue<Boolean> getPowerSavingStatus() {
        return powerSavingStatus;
    }

    public StateValue<Boolean> getWanState() {
        return wanState;
    }

    public StateValue<Boolean> getWifiChangingSubject() {
        return wifiChanging;
    }

    public StateValue<Boolean> getPinUnlockResult() {
        return pinUnlockResult;
    }

    public StateValue<Boolean> powerSavingSetResult() {
        return powerSavingSetResult;
    }

    public StateValue<Boolean> restartEvent() {
        return restartEvent;
    }

    /**
     * Three getters (this one, getDeleteResults, deleteResults) return the one deleteResult
     * holder, so a value posted through any of them reaches observers of all three.
     */
    public StateValue<Boolean> getDeleteResult() {
        return deleteResult;
    }

    public StateValue<Boolean> getDeleteResults() {
        return deleteResult;
    }

    public StateValue<Boolean> deleteResults() {
        return deleteResult;
    }

    /**
     * Like the delete getters, all three create-folder names share createFolderResult.
     */
    public StateValue<Boolean> getCreateFolderResult() {
        return createFolderResult;
    }

    public StateValue<Boolean> getCreateFolderResults() {
        return createFolderResult;
    }

    public StateValue<Boolean> createFolderResults() {
        return createFolderResult;
    }

    public StateValue<Boolean> getAbortResult() {
        return abortResult;
    }

    /**
     * The "cancel" names return abortResult, the same holder as getAbortResult.
     */
    public StateValue<Boolean> getCancelResults() {
        return abortResult;
    }

    public StateValue<Boolean> cancelResults() {
        return abortResult;
    }

    public StateValue<Boolean> getFileListError() {
        return fileListError;
    }

    /**
     * Alias of getFileListError; both return fileListError.
     */
    public StateValue<Boolean> getListFailedEvents() {
        return fileListError;
    }
}
