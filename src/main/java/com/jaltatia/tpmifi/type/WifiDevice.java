/*
 * Models one device seen on the Wi-Fi network and passes it between Android components as a
 * Parcelable. setIpAddress, setMac, setType and the five-argument constructor filter their input
 * through checks. A MAC failing isValidMacAddress becomes null, while a valid one is rewritten
 * with dashes and upper case. An invalid IP becomes null, and a type outside 1 to 4 becomes 0.
 * getIp, setIp, getName, setName and getStatus delegate to the ip, host name and type accessors.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.jaltatia.tpmifi.type;

import android.os.Parcel;
import android.os.Parcelable;

import app.util2.AppUtils;

public class WifiDevice implements Parcelable {
    /**
     * Android needs this static CREATOR to unmarshal the type; it rebuilds each instance through
     * the Parcel constructor.
     */
    public static final Creator<WifiDevice> CREATOR = new Creator<WifiDevice>() {
        @Override
        public WifiDevice createFromParcel(Parcel in) {
            return new WifiDevice(in);
        }

        @Override
        public WifiDevice[] newArray(int size) {
            return new WifiDevice[size];
        }
    };

    private String mac = null;
    private String ipAddress = null;
    private String hostName = null;
    /**
     * 0 is also the value any unrecognized type is mapped to.
     */
    private int type = 0;
    private String alias = null;
    private String onlineTime = null;
    /**
     * Set only by the constructor that takes a state parameter and by the Parcel constructor;
     * there is no setter.
     */
    private int state = 0;

    public String getIpAddress() {
        return ipAddress;
    }

    public String getMac() {
        return mac;
    }

    public String getHostName() {
        return this.hostName;
    }

    public String getAlias() {
        return this.alias;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Stores the address only if it is a valid IP address, otherwise null.
     */
    public void setIpAddress(String address) {
        if (AppUtils.isValidIpAddress(address)) {
            ipAddress = address;
        } else {
            ipAddress = null;
        }
    }

    public void setMac(String address) {
        if (AppUtils.isValidMacAddress(address)) {
            // Example: aa:bb:cc:dd:ee:ff, if isValidMacAddress accepts it, is stored as
            // AA-BB-CC-DD-EE-FF.
            mac = address.replaceAll(":", "-").toUpperCase();
        } else {
            mac = null;
        }
    }

    public void setHostName(String name) {
        hostName = name;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setType(int type) {
        // Unrecognized device types fall back to 0
        if (type == 2 || type == 3 || type == 1 || type == 4){
            this.type = type;
        }else{
            this.type = 0;
        }

    }
    
    public String getIp() {
        return getIpAddress();
    }

    public void setIp(String address) {
        setIpAddress(address);
    }

    public String getName() {
        return getHostName();
    }

    public void setName(String name) {
        setHostName(name);
    }

    /**
     * Same as getType: 2 connected, 3 blocked.
     */
    public int getStatus() {
        return getType();
    }

    /**
     * 1 marks the phone running this app.
     */
    public int getState() {
        return state;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public WifiDevice(){
    }
    
    public WifiDevice(String mac, String hostName, int type, String alias, String ipAddress){
        if (AppUtils.isValidMacAddress(mac)) {
            this.mac = mac.replaceAll(":", "-").toUpperCase();
        } else {
            this.mac = null;
        }
        
        if (AppUtils.isValidIpAddress(ipAddress)) {
            this.ipAddress = ipAddress;
        } else {
            this.ipAddress = null;
        }
        
        this.hostName = hostName;

        // Same whitelist as setType; for example 5 is stored as 0 while 3 is kept.
        if (type == 2 || type == 3 || type == 1 || type == 4){
            this.type = type;
        }else{
            this.type = 0;
        }
        this.alias = alias;
    }
    
    /**
     * The five-argument constructor validates mac, ip and type with a null alias and leaves state
     * at 0; state is set only after that call returns.
     */
    public WifiDevice(String mac, String name, int state, int type, String ip) {
        this(mac, name, type, null, ip);
        this.state = state;
    }

    public WifiDevice(Parcel in) {
        // Invalid MAC or IP addresses are stored as null
        mac = in.readString();
        if(!AppUtils.isValidMacAddress(mac)){
            mac = null;
        }
        ipAddress = in.readString();
        if(!AppUtils.isValidIpAddress(ipAddress)){
            ipAddress = null;
        }

        hostName = in.readString();

        // type is read after hostName and before alias, matching writeToParcel; moving either side
        // shifts every later field.
        type = in.readInt();
        if(type == 2 || type == 3
                || type == 1 || type == 4){
            this.type = type;
        }else{
            this.type = 0;
        }
        alias = in.readString();
        onlineTime = in.readString();
        state = in.readInt();
    }
    
    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor: mac, ipAddress, hostName, type, alias,
        // onlineTime, state.
        dest.writeString(mac);
        dest.writeString(ipAddress);
        dest.writeString(hostName);
        dest.writeInt(type);
        dest.writeString(alias);
        dest.writeString(onlineTime);
        dest.writeInt(state);
    }
}
