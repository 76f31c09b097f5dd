/*
 * Reads SIM PIN data from a SimStatus or a JSON object and decides from the PIN state code whether
 * the SIM is locked. Missing input falls back to 0 or false.
 */
package app.controller;

import com.jaltatia.tpmifi.libnetwork.model.sim.SimStatus;

import org.json.JSONObject;

import app.settings.ModuleType;

public class SimLockController extends BaseController {
    private static final String simLockModule = ModuleType.SIM_LOCK.getModuleName();

    public static int getPinRemainingTimes(SimStatus simStatus) {
        if (simStatus == null) {
            return 0;
        }
        return simStatus.getPinRemainingTimes();
    }

    /**
     * Any failure yields 0 instead of an exception, including a null object, a missing key, or a
     * value getInt can't turn into a number.
     */
    public static int parsePinRemainingTimes(JSONObject json) {
        try {
            return json.getInt("pinRemainingTimes");
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getPukRemainingTimes(SimStatus simStatus) {
        if (simStatus == null) {
            return 0;
        }
        return simStatus.getPukRemainingTimes();
    }

    public static boolean isAutoUnlock(SimStatus simStatus) {
        if (simStatus == null) {
            return false;
        }
        return simStatus.isAutoUnlock();
    }

    public static boolean isSimLocked(SimStatus simStatus) {
        if (simStatus == null) {
            return false;
        }
        int simState = simStatus.getPinState();
        // PIN states 1, 2, 4 and 5 count as locked. Every other value, including 0 and 3, counts
        // as unlocked.
        if (simState == 1 || simState == 2 || simState == 4 || simState == 5) {
            return true;
        }
        return false;
    }

    protected SimLockController() {
        super(null);
    }
}
