package app.repository2;

import it.sauronsoftware.ftp4j.FTPFile;

import app.ui.TransferResult;

import state.StateValue;
import state.StateValues;

import event.SingleEvent;

/**
 * Process-wide holder of observable UI and transfer state. Each field is created once and never
 * reassigned, so observers may keep the references they get.
 */
public class AppStateStore {

    private StateValue<Integer> signalStrength = StateValues.create();
    private StateValue<Integer> networkMode = StateValues.create();
    private StateValue<Boolean> ready = StateValues.create();
    private StateValue<Integer> channel = StateValues.create();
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

    private StateValue<FTPFile[]> ftpFiles = StateValues.create(); //FTPFiles

    private StateValue<Boolean> paused = StateValues.create();
    private StateValue<Long>    uploadBytes = StateValues.create();
    private StateValue<TransferResult> routerInfo = StateValues.create();
    private StateValue<Boolean> expanded = StateValues.create();
    private StateValue<Boolean> finished = StateValues.create();
    private StateValue<TransferResult> routerSettings = StateValues.create();
    private StateValue<Boolean> busy = StateValues.create();
    private StateValue<Boolean> wlanEnabled = StateValues.create();
    private StateValue<Boolean> dirty = StateValues.create();
    /**
     * One-shot signals carrying no payload, as opposed to the StateValue fields that hold a last
     * value.
     */
    private SingleEvent<Void> rebootSignal = new SingleEvent<>();
    private SingleEvent<Void> deviceSignal = new SingleEvent<>();

    private static AppStateStore instance;

    /**
     * Double-checked lazy creation. The field is not volatile, so safe publication depends on the
     * constructor only initialising final-like fields before assignment.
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

    public StateValue<Boolean> getWlanEnabled() {
        return wlanEnabled;
    }

    public SingleEvent<Void> getRebootSignal() {
        return rebootSignal;
    }

    public StateValue<Integer> getSignalStrength() {
        return signalStrength;
    }

    public StateValue<TransferResult> getRouterInfo() {
        return routerInfo;
    }

    public StateValue<Boolean> getActive() {
        return active;
    }

    public StateValue<Long> getUploadBytes() {
        return uploadBytes;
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

    public StateValue<Integer> getChannel() {
        return channel;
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

    public StateValue<TransferResult> getRouterSettings() {
        return routerSettings;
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
}
