/*
 * Plain holders for the status reply. Only LoginMode is Parcelable, so only it can be put in an
 * intent. Primitive fields read 0 or false unless set, while the Boolean fields of the newer parts
 * can be null.
 */
package com.jaltatia.tpmifi.libnetwork.model.status;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply of status/0, filled from JSON. result: 0 ok, -1 and -3 not logged in, -2 session invalid,
 * -4 encrypted mode required. The wan, wlan and sdcard parts extend the *InStatus classes with the
 * fields only newer firmware sends; those stay null when absent.
 */
public class StatusInfo {

    /**
     * An int, so it reads 0, the ok code, unless the reply sets it.
     */
    private int result;
    private boolean factoryDefault;
    /**
     * The only part with a setter, so the app can replace it after parsing.
     */
    private LoginMode loginMode;
    private DeviceInfo deviceInfo;
    private Wan wan;
    private Wlan wlan;
    /**
     * Battery and message use the *InStatus types directly, with no extra fields.
     */
    private BatteryInStatus battery;
    private Sdcard sdcard;
    private MessageInStatus message;
    private ConnectedDevices connectedDevices;

    public int getResult() {
        return result;
    }

    public boolean isFactoryDefault() {
        return factoryDefault;
    }

    public LoginMode getLoginMode() {
        return loginMode;
    }

    public void setLoginMode(LoginMode loginMode) {
        this.loginMode = loginMode;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public Wan getWan() {
        return wan;
    }

    public Wlan getWlan() {
        return wlan;
    }

    public BatteryInStatus getBattery() {
        return battery;
    }

    public Sdcard getSdcard() {
        return sdcard;
    }

    public MessageInStatus getMessage() {
        return message;
    }

    public ConnectedDevices getConnectedDevices() {
        return connectedDevices;
    }

    /**
     * Login rules of the firmware: version "2.0" allows 6 to 32 character passwords;
     * invalidPassword marks a weak or default password. Passed to the login page in its intent.
     */
    public static class LoginMode implements Parcelable {
        private String version;
        private boolean invalidPassword;

        public LoginMode() {
        }

        /**
         * Must read in the order writeToParcel writes: the string first, then the byte.
         */
        protected LoginMode(Parcel in) {
            version = in.readString();
            // Any nonzero byte gives true, so the 1 written for true comes back as true.
            invalidPassword = in.readByte() != 0;
        }

        public String getVersion() {
            return version;
        }

        public boolean isInvalidPassword() {
            return invalidPassword;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(version);
            // The boolean travels as one byte, 1 or 0.
            dest.writeByte((byte) (invalidPassword ? 1 : 0));
        }

        @Override
        public int describeContents() {
            // Holds no file descriptors, so no special contents flag.
            return 0;
        }

        /**
         * Parcelable requires this; it rebuilds the object through the Parcel constructor when the
         * intent is read.
         */
        public static final Creator<LoginMode> CREATOR = new Creator<LoginMode>() {
            @Override
            public LoginMode createFromParcel(Parcel in) {
                return new LoginMode(in);
            }

            @Override
            public LoginMode[] newArray(int size) {
                // Returns an array of the given size filled with nulls.
                return new LoginMode[size];
            }
        };
    }

    public static class DeviceInfo {
        private String productID;
        private String model;
        private String firmwareVer;
        private String hardwareVer;
        private String imei;
        private String mac;
        private String simNumber;
        private String confVersion;

        public String getProductID() {
            return productID;
        }

        public String getModel() {
            return model;
        }

        public String getFirmwareVer() {
            return firmwareVer;
        }

        public String getHardwareVer() {
            return hardwareVer;
        }

        public String getImei() {
            return imei;
        }

        public String getMac() {
            return mac;
        }

        public String getSimNumber() {
            return simNumber;
        }

        public String getConfVersion() {
            return confVersion;
        }
    }

    public static class Wan extends WanInStatus {
        /**
         * Boolean rather than boolean, so a direct if (getDualIPVersionSupport()) throws
         * NullPointerException when the field is null; check for null first.
         */
        private Boolean dualIPVersionSupport;

        public Boolean getDualIPVersionSupport() {
            return dualIPVersionSupport;
        }
    }

    public static class Wlan extends WlanInStatus {
        /**
         * Same null rule as the dual-IP flag: unboxing a null value throws.
         */
        private Boolean disable5G;

        public Boolean getDisable5G() {
            return disable5G;
        }
    }

    public static class Sdcard extends SdcardInStatus {
        /**
         * A primitive, so it reads false unless set; the setter lets the app overwrite it.
         */
        private boolean enable;

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }
    }

    public static class ConnectedDevices {
        /**
         * Reads 0 unless the reply sets it.
         */
        private int number;

        public int getNumber() {
            return number;
        }
    }
}
