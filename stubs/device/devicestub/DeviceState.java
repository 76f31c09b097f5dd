// Device stand-in (test double of the hotspot device, not app code): the state it keeps and answers from.
package devicestub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything the stand-in knows about "its" device. Fields are public so tests can set up a
 * situation and assert on the outcome; lock on this object when reading it while the server runs.
 */
public class DeviceState {
    // Account. The username matters for qcmap-style logins and for the "h" value of signed bodies.
    public String username = "admin";
    public String password;
    public boolean factoryDefault;
    /** loginMode.version; "2.0" enables the app's new password rules. */
    public String loginVersion = "2.0";

    // Login session
    public String nonce;
    public int seqNum;
    public String token;
    public String authedIP = "";
    public int totalAttempts = 10;
    public int remainAttempts = 10;
    /** Length of the lock after the last allowed wrong password, in seconds. */
    public int lockSeconds = 600;
    public long lockedUntil;

    // Encrypted mode ("status" answers -4 to bodies that are not signed)
    public boolean encrypted;
    public KeyPair rsaKeys;
    public String aesKey;
    public String aesIv;

    // Device information
    public String productID = "73500001";
    public String model = "Hotspot Stand-in";
    public String firmwareVer = "1.1.1 Build 240101";
    public String hardwareVer = "V1.0";
    public String imei = "490154203237518";
    public String mac = "02-00-00-00-00-01";
    public String simNumber = "+15550100";
    public String confVersion = "1";

    // Mobile network (codes as in the app's CommonEnum)
    public int connectStatus = 4;
    public int networkType = 3;
    public int registerStatus = 1;
    public int simStatus = 3;
    public int signalStrength = 3;
    public String operatorName = "Stub Mobile";
    public int roaming;
    public boolean roamingEnabled;
    public boolean enableDataLimit;
    public boolean enablePaymentDay;
    public long dataLimitBytes;
    public long dailyUsedBytes = 52428800L;
    public long totalUsedBytes = 1073741824L;
    public long txSpeed = 12800;
    public long rxSpeed = 102400;
    public String ipv4 = "192.0.2.10";
    public String ipv6 = "2001:db8::10";

    // Wi-Fi
    public int wlanEnable = 1;
    public String ssid = "Hotspot_Stub";
    public int bandType;
    public int channel = 6;
    public String region = "US";

    // Battery: level is a percentage
    public int batteryLevel = 80;
    public boolean charging;
    public boolean chargerConnected;
    /** status battery.connected: the app reads it as "a battery is in the device". */
    public boolean batteryPresent = true;
    public int remainingTime = 480;
    public int standbyTime = 1200;

    // SD card, sizes in KB
    public int sdMode = 1;
    public int sdStatus = 1;
    public boolean sdEnable = true;
    public long sdVolumeKb = 7634944;
    public long sdUsedKb = 1048576;

    // Wi-Fi settings that only the wlan module shows (mode and key as in the app's SetWifiRequest)
    public String wifiKey = "stub1234";
    public int securityMode = 1;
    public boolean ssidBcast = true;
    public boolean apIsolation;
    public int wirelessMode = 5;
    public boolean showPwdInOLED = true;

    // Power saving: powerLevel 0-2 is the Wi-Fi range, autoDisableTime in seconds
    public int powerSaveEnable;
    public int powerLevel;
    public int autoDisableTime = 1800;
    public int wlanOnOff;

    // Wi-Fi clients and the MAC deny list; a denied client is not online
    public List<Client> clients = new ArrayList<>(List.of(
            new Client("02-00-00-00-00-10", "192.0.2.100", "Phone"),
            new Client("02-00-00-00-00-11", "192.0.2.101", "Laptop")));
    public boolean macFilterEnable = true;
    public int macFilterMode = 1;
    public int maxDenyNum = 16;
    public List<DeniedMac> denyList = new ArrayList<>();

    // Mobile network settings (wan module)
    public int cardType;
    public int dataSwitchStatus = 1;
    /** 1 3G only, 2 4G only, 3 4G preferred. */
    public int networkPreferredMode = 3;
    /** 0 automatic, 1 manual carrier choice. */
    public int networkSelectionMode;
    public String selectedOperator = "";
    public int bandSelectionMode;
    public int[] bandSelectedList = {};
    public int[] supportedBands = {1, 3, 7, 8, 20, 28};
    /** Bands the operator uses (stat 1 in a band search). */
    public int[] ispBands = {3, 7, 20};
    public int callFailReason;
    public List<ApnProfile> profiles = new ArrayList<>(List.of(ApnProfile.ipv4("Stub_Internet", "internet.stub")));
    /** The first defaultProfile profiles are built in; the app cannot delete them. */
    public int defaultProfile = 1;
    public int activeProfile;
    public int maxProfileNum = 8;
    /** Operators a carrier scan finds: {alpha name, numeric id}; the first is the home network. */
    public List<String[]> operators = new ArrayList<>(List.of(
            new String[]{"Stub Mobile", "00101"}, new String[]{"Other Net", "00102"}));
    /** wan/10 networkSelectionStatus: 1 searching, 4 list ready, 2 manual done, 10 automatic done. */
    public int networkSelectionStatus;
    public int bandSearchStatus;
    /** How many more polls a carrier scan, band search, USSD reply or download step takes. */
    public int pollsLeft;

    // SIM card (simLock): wan.simStatus follows these
    public String simPin = "1234";
    public String simPuk = "12345678";
    public boolean pinEnabled;
    public boolean pinVerified;
    public int pinRemainingTimes = 3;
    public int pukRemainingTimes = 10;
    public boolean autoUnlock;

    // USSD (voice): session 1 = open; ussdStatus 0 waiting, 1 reply ready, 2 ended, 3 unsupported
    public int ussdSessionStatus;
    public int ussdStatus;
    public String ussdCode;
    public String ussdResp;
    public Map<String, String> ussdReplies = new HashMap<>(Map.of(
            "*100#", "Your balance is 10.00", "*101#", "Data left: 2048 MB"));

    // SMS: inbox (box 0) and outbox (box 1); unread inbox messages feed status
    public List<Sms> inbox = new ArrayList<>(List.of(
            Sms.received(1, "+15550111", "Welcome to Stub Mobile", "2024-01-01 09:00:00", true),
            Sms.received(2, "+15550112", "Your bill is ready", "2024-01-02 10:30:00", true)));
    public List<Sms> outbox = new ArrayList<>();
    public int nextSmsIndex = 3;
    /** message/7: result of the last send (0 sent). */
    public int smsSendResult;

    // Data usage settings (flowstat); limitation is dataLimitBytes, used data is totalUsedBytes
    public int warningPercent = 90;
    public int paymentDay = 1;
    public boolean enableWhenRoaming;
    public boolean enableFreeDuration;
    public String durationStart = "00:00";
    public String durationEnd = "06:00";

    // SD card sharing (storageShare) and its FTP account; the FTP root folder is sdFolder/sdcard
    public int shareLogin;
    public int rwPermission = 1;
    public String ftpUsername = "mifi";
    public String ftpPassword = "mifi1234";
    public String sdFolder;
    public int ftpPort;
    /** FTP transfer rate per direction for logins after it is set, bytes/s; 0 = no limit. */
    public int ftpBytesPerSecond;

    // Firmware (update): a newer version waits when latestVersion differs from firmwareVer
    public String latestVersion = "1.1.2 Build 240601";
    public String releaseNote = "Stability improvements.";
    public int firmwareSize = 20971520;
    /** -1 no download yet, else the download percentage. */
    public int downloadPercentage = -1;

    public String timeZone = "UTC";

    /** The Wi-Fi extender (apBridge module). */
    public ApBridge apBridge = new ApBridge();

    /** The last config backup made (config/0) and the last file uploaded for a restore. */
    public byte[] backupFile;
    public byte[] uploadedConfig;

    /** Feature list version from webServer/5; 0 makes the app call the device unsupported. */
    public double featureVersion = 1.0;
    /** Set by reboot/1 (power off), cleared by reboot/0; the stand-in keeps answering either way. */
    public boolean poweredOff;

    /** One line per request: "endpoint module/action encoding". */
    public final List<String> log = new ArrayList<>();
    /** Why the last signed body was refused, or null. */
    public String lastError;

    public DeviceState(String password, boolean encrypted) {
        this.password = password;
        this.encrypted = encrypted;
    }

    /** The settings a config backup holds and a factory reset sets back (field names). */
    static final List<String> CONFIG_FIELDS = List.of("username", "password", "wlanEnable", "ssid", "bandType",
            "channel", "region", "wifiKey", "securityMode", "ssidBcast", "apIsolation", "wirelessMode",
            "showPwdInOLED", "powerSaveEnable", "powerLevel", "autoDisableTime", "wlanOnOff", "macFilterEnable",
            "macFilterMode", "denyList", "dataSwitchStatus", "roamingEnabled", "networkPreferredMode",
            "networkSelectionMode", "selectedOperator", "bandSelectionMode", "bandSelectedList", "profiles",
            "defaultProfile", "activeProfile", "enableDataLimit", "dataLimitBytes", "warningPercent",
            "enablePaymentDay", "paymentDay", "enableWhenRoaming", "enableFreeDuration", "durationStart",
            "durationEnd", "sdMode", "sdEnable", "shareLogin", "rwPermission", "ftpUsername", "ftpPassword",
            "timeZone", "autoUnlock");
    private static final Gson GSON = new Gson();

    /** Clients on the Wi-Fi that are not on the deny list. */
    public List<Client> onlineClients() {
        List<Client> online = new ArrayList<>();
        for (Client c : clients) {
            if (denied(c.mac) == null) {
                online.add(c);
            }
        }
        return online;
    }

    public DeniedMac denied(String mac) {
        for (DeniedMac d : denyList) {
            if (d.mac.equals(Client.normalMac(mac))) {
                return d;
            }
        }
        return null;
    }

    public Client client(String mac) {
        for (Client c : clients) {
            if (c.mac.equals(Client.normalMac(mac))) {
                return c;
            }
        }
        return null;
    }

    public int unreadMessages() {
        int n = 0;
        for (Sms m : inbox) {
            n += m.unread ? 1 : 0;
        }
        return n;
    }

    /** CommonEnum.DataLimit: 0 normal, 1 warning percentage reached, 2 limit reached. */
    public int dataLimitState() {
        if (!enableDataLimit || dataLimitBytes <= 0) {
            return 0;
        }
        if (totalUsedBytes >= dataLimitBytes) {
            return 2;
        }
        return totalUsedBytes * 100 >= dataLimitBytes * warningPercent ? 1 : 0;
    }

    /**
     * Sets wan.simStatus from the SIM fields (3 ready, 4 PIN needed, 5 PIN given, 6 PUK needed,
     * 7 locked for good) and connectStatus from data switch, SIM and roaming (4 connected, 1 not).
     */
    public void refresh() {
        if (pukRemainingTimes == 0) {
            simStatus = 7;
        } else if (pinRemainingTimes == 0) {
            simStatus = 6;
        } else if (pinEnabled) {
            simStatus = pinVerified ? 5 : 4;
        } else {
            simStatus = 3;
        }
        boolean simReady = simStatus == 3 || simStatus == 5;
        connectStatus = dataSwitchStatus == 1 && simReady && (roaming == 0 || roamingEnabled) ? 4 : 1;
    }

    /** What a restart does: the session ends, the SIM asks for its PIN again unless auto-unlock is on. */
    public void reboot() {
        token = null;
        authedIP = "";
        aesKey = null;
        aesIv = null;
        pinVerified = autoUnlock;
        ussdSessionStatus = 0;
        ussdStatus = 0;
        networkSelectionStatus = 0;
        bandSearchStatus = 0;
        downloadPercentage = -1;
        pollsLeft = 0;
        refresh();
    }

    /** The CONFIG_FIELDS as a JSON file. */
    public byte[] backup() {
        JsonObject o = new JsonObject();
        try {
            for (String name : CONFIG_FIELDS) {
                o.add(name, GSON.toJsonTree(DeviceState.class.getField(name).get(this)));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Takes the CONFIG_FIELDS found in a backup file; false when the file is no backup. */
    public boolean restore(JsonObject file) {
        try {
            for (String name : CONFIG_FIELDS) {
                if (!file.has(name)) {
                    return false;
                }
            }
            for (String name : CONFIG_FIELDS) {
                Field f = DeviceState.class.getField(name);
                f.set(this, GSON.fromJson(file.get(name), f.getGenericType()));
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
        return true;
    }

    /** Factory settings for the CONFIG_FIELDS, the factory-default flag set, then a restart. */
    public void restoreDefaults() {
        DeviceState fresh = new DeviceState(DeviceStub.DEFAULT_PASSWORD, encrypted);
        restore(JsonParser.parseString(new String(fresh.backup(), StandardCharsets.UTF_8)).getAsJsonObject());
        factoryDefault = true;
        reboot();
    }

    /** Whether the password passes the app's rule for version 2.0 (6-32 chars, mixed kinds). */
    public boolean isPasswordWeak() {
        return !password.matches("^(?![\\d]+$)(?![a-zA-Z]+$)(?![^\\da-zA-Z]+$).{6,32}$");
    }
}
