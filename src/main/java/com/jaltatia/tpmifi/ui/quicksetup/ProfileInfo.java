/*
 * Carries one quick-setup profile choice between screens as a Parcelable. The parcel constructor
 * must read the fields in exactly the order writeToParcel writes them. The alias getters return
 * the same fields as the plain getters, so a setter changes both names at once.
 */
package com.jaltatia.tpmifi.ui.quicksetup;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The APN profile chosen in quick setup: an existing profile by its index (its order number on
 * the device), or a new one (index -1) with its settings. The index, name and authentication
 * type are also read under the names the apply step uses (order number, profile name, login
 * type).
 */
public class ProfileInfo implements Parcelable {
    /**
     * A profile made with the no-argument constructor has index 0, so a new profile needs
     * setIndex(-1) to be marked as new.
     */
    private int index;
    private String name;
    private int apnType;
    private String apn;
    private int pdpType;
    private int authType;
    private String username;
    private String password;

    public ProfileInfo() {
    }

    /**
     * The read order is int, string, int, string, int, int, string, string, matching
     * writeToParcel. A new field must go at the same position in both methods, or every later
     * value is read wrongly.
     */
    protected ProfileInfo(Parcel in) {
        index = in.readInt();
        name = in.readString();
        apnType = in.readInt();
        apn = in.readString();
        pdpType = in.readInt();
        authType = in.readInt();
        username = in.readString();
        password = in.readString();
    }

    /**
     * Android rebuilds instances from a parcel through this static CREATOR field; newArray only
     * allocates the array.
     */
    public static final Creator<ProfileInfo> CREATOR = new Creator<ProfileInfo>() {
        @Override
        public ProfileInfo createFromParcel(Parcel in) {
            return new ProfileInfo(in);
        }

        @Override
        public ProfileInfo[] newArray(int size) {
            return new ProfileInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        // writeString and readString carry null, so unset name, APN, username or password values
        // come back as null.
        dest.writeString(name);
        dest.writeInt(apnType);
        dest.writeString(apn);
        dest.writeInt(pdpType);
        dest.writeInt(authType);
        dest.writeString(username);
        dest.writeString(password);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Reads the same field as getIndex.
     */
    public int getOrderNumber() {
        return index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfileName() {
        return name;
    }

    public int getApnType() {
        return apnType;
    }

    public void setApnType(int apnType) {
        this.apnType = apnType;
    }

    public String getApn() {
        return apn;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public int getPdpType() {
        return pdpType;
    }

    public void setPdpType(int pdpType) {
        this.pdpType = pdpType;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    /**
     * Returns the authentication type under the name the apply step uses.
     */
    public int getLoginType() {
        return authType;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
