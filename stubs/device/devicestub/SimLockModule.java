// Device stand-in (test double of the hotspot device, not app code): module "simLock".
package devicestub;

import com.google.gson.JsonObject;

/**
 * SIM PIN. Every reply is the SimStatus {result, cardState, pinState, pinRemainingTimes,
 * pukRemainingTimes, autoUnlock}. 0 query; 1 {pin} turn the PIN lock on; 2 {pin} turn it off;
 * 3 {pin, newPin} change it; 4 {pin} unlock; 5 {puk, newPin} unlock with the PUK; 6 {autoUnlock}.
 * A wrong PIN or PUK is result 1 and uses up one try: after the last PIN try the PUK is needed,
 * after the last PUK try the SIM is locked for good.
 */
public class SimLockModule implements Module {

    @Override
    public JsonObject handle(Request request) {
        DeviceState s = request.state;
        int result;
        switch (request.action()) {
            case 0:
                result = 0;
                break;
            case 1:
            case 2:
                result = checkPin(s, request.string("pin"));
                if (result == 0) {
                    s.pinEnabled = request.action() == 1;
                    s.pinVerified = s.pinEnabled;
                }
                break;
            case 3:
                String newPin = request.string("newPin");
                result = !s.pinEnabled || !isPin(newPin) ? 1 : checkPin(s, request.string("pin"));
                if (result == 0) {
                    s.simPin = newPin;
                }
                break;
            case 4:
                result = checkPin(s, request.string("pin"));
                if (result == 0) {
                    s.pinVerified = true;
                }
                break;
            case 5:
                result = unlockWithPuk(s, request.string("puk"), request.string("newPin"));
                break;
            case 6:
                s.autoUnlock = request.bool("autoUnlock", s.autoUnlock);
                result = 0;
                break;
            default:
                return Request.result(-10);
        }
        s.refresh();
        return status(s, result);
    }

    /** 0 when the PIN is right; a wrong one costs a try. Refused while the PUK is needed. */
    private static int checkPin(DeviceState s, String pin) {
        if (s.pinRemainingTimes == 0 || s.pukRemainingTimes == 0) {
            return 1;
        }
        if (!s.simPin.equals(pin)) {
            s.pinRemainingTimes--;
            return 1;
        }
        s.pinRemainingTimes = 3;
        return 0;
    }

    private static int unlockWithPuk(DeviceState s, String puk, String newPin) {
        if (s.pinRemainingTimes != 0 || s.pukRemainingTimes == 0 || !isPin(newPin)) {
            return 1;
        }
        if (!s.simPuk.equals(puk)) {
            s.pukRemainingTimes--;
            return 1;
        }
        s.simPin = newPin;
        s.pinRemainingTimes = 3;
        s.pukRemainingTimes = 10;
        s.pinEnabled = true;
        s.pinVerified = true;
        return 0;
    }

    private static boolean isPin(String pin) {
        return pin != null && pin.matches("\\d{4,8}");
    }

    /**
     * pinState: 0 PIN lock off, 1 PIN needed, 2 PIN given, 3 PUK needed (the app counts 1, 2, 4
     * and 5 as "PIN lock on"). cardState is the code status shows as wan.simStatus.
     */
    static JsonObject status(DeviceState s, int result) {
        JsonObject r = Request.result(result);
        r.addProperty("cardState", s.simStatus);
        int pinState = s.simStatus >= 6 ? 3 : !s.pinEnabled ? 0 : s.pinVerified ? 2 : 1;
        r.addProperty("pinState", pinState);
        r.addProperty("pinRemainingTimes", s.pinRemainingTimes);
        r.addProperty("pukRemainingTimes", s.pukRemainingTimes);
        r.addProperty("autoUnlock", s.autoUnlock);
        return r;
    }
}
