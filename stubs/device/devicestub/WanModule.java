// Device stand-in (test double of the hotspot device, not app code): module "wan".
package devicestub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Mobile network. 0 settings and APN profiles (WanConfigurationAndStatus); 1 set any of
 * networkPreferredMode, dataSwitchStatus, roamingEnabled, profileSettings (edit one profile and/or
 * make it active); 2 add a profile; 3 delete profiles; 8 carrier choice; 9 start a carrier scan;
 * 10 scan state; 11 disconnect reason; 16 start a band search; 17 its state; 18 set the bands.
 * Refusals are result 1.
 */
public class WanModule implements Module {
    private static final Gson GSON = new Gson();

    @Override
    public JsonObject handle(Request request) {
        DeviceState s = request.state;
        switch (request.action()) {
            case 0:
                return config(s);
            case 1:
                return set(request, s);
            case 2:
                return addProfile(request, s);
            case 3:
                return deleteProfiles(request, s);
            case 8:
                return selectCarrier(request, s);
            case 9:
                s.networkSelectionStatus = 1;
                s.pollsLeft = 1;
                return Request.result(0);
            case 10:
                return scanState(s);
            case 11:
                JsonObject reason = Request.result(0);
                // 1 roaming while roaming is off, 2 data limit reached, else the stored reason
                reason.addProperty("callFailReason", s.roaming != 0 && !s.roamingEnabled ? 1
                        : s.dataLimitState() == 2 ? 2 : s.callFailReason);
                return reason;
            case 16:
                s.bandSearchStatus = 3;
                s.pollsLeft = 1;
                return Request.result(0);
            case 17:
                return bandSearchState(s);
            case 18:
                return setBands(request, s);
            default:
                return Request.result(-10);
        }
    }

    private static JsonObject config(DeviceState s) {
        JsonObject r = Request.result(0);
        r.addProperty("cardType", s.cardType);
        r.addProperty("connectStatus", s.connectStatus);
        r.addProperty("networkSelectionMode", s.networkSelectionMode);
        r.addProperty("networkPreferredMode", s.networkPreferredMode);
        r.addProperty("bandSelectionMode", s.bandSelectionMode);
        r.add("bandSelectedList", GSON.toJsonTree(s.bandSelectedList));
        r.addProperty("dataSwitchStatus", s.dataSwitchStatus);
        r.addProperty("roamingEnabled", s.roamingEnabled);
        JsonObject profiles = new JsonObject();
        profiles.addProperty("activeProfile", s.activeProfile);
        profiles.addProperty("defaultProfile", s.defaultProfile);
        profiles.addProperty("maxProfileNum", s.maxProfileNum);
        profiles.add("list", GSON.toJsonTree(s.profiles));
        r.add("profileSettings", profiles);
        return r;
    }

    private static JsonObject set(Request request, DeviceState s) {
        int mode = request.integer("networkPreferredMode", s.networkPreferredMode);
        int dataSwitch = request.integer("dataSwitchStatus", s.dataSwitchStatus);
        JsonObject settings = request.object("profileSettings");
        int active = settings != null && settings.has("activeProfile")
                ? settings.get("activeProfile").getAsInt() : s.activeProfile;
        if (mode < 1 || mode > 3 || (dataSwitch != 0 && dataSwitch != 1) || active < 0
                || active >= s.profiles.size()) {
            return Request.result(1);
        }
        if (settings != null && settings.has("list")) {
            for (JsonElement e : settings.getAsJsonArray("list")) {
                ApnProfile p = GSON.fromJson(e, ApnProfile.class);
                if (p.profileID < 0 || p.profileID >= s.profiles.size()) {
                    return Request.result(1);
                }
                s.profiles.set(p.profileID, p);
            }
        }
        s.activeProfile = active;
        s.networkPreferredMode = mode;
        s.dataSwitchStatus = dataSwitch;
        s.roamingEnabled = request.bool("roamingEnabled", s.roamingEnabled);
        s.refresh();
        return Request.result(0);
    }

    /** The new profile goes to the end of the list and gets that position as its profileID. */
    private static JsonObject addProfile(Request request, DeviceState s) {
        JsonObject settings = request.object("profileSettings");
        if (settings == null || !settings.has("list") || settings.getAsJsonArray("list").size() != 1
                || s.profiles.size() >= s.maxProfileNum) {
            return Request.result(1);
        }
        ApnProfile p = GSON.fromJson(settings.getAsJsonArray("list").get(0), ApnProfile.class);
        p.profileID = s.profiles.size();
        s.profiles.add(p);
        return Request.result(0);
    }

    /** Built-in profiles stay; later ones move up and are renumbered; the active one follows. */
    private static JsonObject deleteProfiles(Request request, DeviceState s) {
        JsonObject settings = request.object("profileSettings");
        if (settings == null || !settings.has("list")) {
            return Request.result(1);
        }
        for (JsonElement e : settings.getAsJsonArray("list")) {
            int id = e.getAsJsonObject().get("profileID").getAsInt();
            if (id < s.defaultProfile || id >= s.profiles.size()) {
                return Request.result(1);
            }
            s.profiles.remove(id);
            if (s.activeProfile == id) {
                s.activeProfile = 0;
            } else if (s.activeProfile > id) {
                s.activeProfile--;
            }
            for (int i = 0; i < s.profiles.size(); i++) {
                s.profiles.get(i).profileID = i;
            }
        }
        return Request.result(0);
    }

    /** {networkSelectionMode:0} automatic; {networkSelectionMode:1, selectedOperator} one the scan found. */
    private static JsonObject selectCarrier(Request request, DeviceState s) {
        int mode = request.integer("networkSelectionMode", -1);
        if (mode == 0) {
            s.networkSelectionMode = 0;
            s.selectedOperator = "";
            s.operatorName = s.operators.get(0)[0];
            s.networkSelectionStatus = 10;
            return Request.result(0);
        }
        for (String[] operator : s.operators) {
            if (mode == 1 && operator[1].equals(request.string("selectedOperator"))) {
                s.networkSelectionMode = 1;
                s.selectedOperator = operator[1];
                s.operatorName = operator[0];
                s.networkSelectionStatus = 2;
                return Request.result(0);
            }
        }
        return Request.result(1);
    }

    /** networkSelectionStatus 1 while the scan runs (one poll), then 4 with the operators. */
    private static JsonObject scanState(DeviceState s) {
        if (s.networkSelectionStatus == 1 && s.pollsLeft-- <= 0) {
            s.networkSelectionStatus = 4;
        }
        JsonObject r = Request.result(0);
        r.addProperty("networkSelectionStatus", s.networkSelectionStatus);
        JsonArray list = new JsonArray();
        if (s.networkSelectionStatus == 4) {
            for (String[] operator : s.operators) {
                JsonObject o = new JsonObject();
                o.addProperty("operatorAlphaShort", operator[0]);
                o.addProperty("operatorNumeric", operator[1]);
                // 3GPP operator state: 2 current, 1 available
                o.addProperty("operatorState", operator[0].equals(s.operatorName) ? "2" : "1");
                list.add(o);
            }
        }
        r.add("operatorList", list);
        return r;
    }

    /** bandSearchStatus 3 while searching (one poll), then 4 with every band; stat 1 marks the operator's. */
    private static JsonObject bandSearchState(DeviceState s) {
        if (s.bandSearchStatus == 3 && s.pollsLeft-- <= 0) {
            s.bandSearchStatus = 4;
        }
        JsonObject r = Request.result(0);
        r.addProperty("bandSearchStatus", s.bandSearchStatus);
        r.addProperty("isp", s.operatorName);
        JsonArray list = new JsonArray();
        if (s.bandSearchStatus == 4) {
            for (int band : s.supportedBands) {
                JsonObject o = new JsonObject();
                o.addProperty("band", band);
                o.addProperty("stat", contains(s.ispBands, band) ? 1 : 0);
                list.add(o);
            }
        }
        r.add("bandSearchedList", list);
        return r;
    }

    /** {bandSelectionMode:0|1, bandSelectedList}; manual needs at least one supported band. */
    private static JsonObject setBands(Request request, DeviceState s) {
        int mode = request.integer("bandSelectionMode", -1);
        JsonArray list = request.array("bandSelectedList");
        int[] bands = list == null ? new int[0] : GSON.fromJson(list, int[].class);
        if (mode != 0 && mode != 1 || (mode == 1 && bands.length == 0)) {
            return Request.result(1);
        }
        for (int band : bands) {
            if (!contains(s.supportedBands, band)) {
                return Request.result(1);
            }
        }
        s.bandSelectionMode = mode;
        s.bandSelectedList = mode == 1 ? bands : new int[0];
        return Request.result(0);
    }

    private static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }
}
