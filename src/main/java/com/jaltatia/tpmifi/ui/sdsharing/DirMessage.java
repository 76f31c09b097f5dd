/*
 * Carries one remote folder's connection details between screens as a Parcelable. It holds four
 * strings, set once by the constructor or read back from a Parcel, and returns them through
 * getters. writeToParcel and the Parcel constructor must keep the same field order, because a
 * Parcel holds values by position, not by name.
 */
package com.jaltatia.tpmifi.ui.sdsharing;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The folder SdFolderActivity opens, handed over in the "dir_message" extra: the FTP server
 * address, the account (shareHost is the user name, shareName the password) and the folder path.
 */
public class DirMessage implements Parcelable {
    private final String serverAddress;
    private final String shareHost;
    private final String shareName;
    private final String path;

    public DirMessage(String serverAddress, String shareHost, String shareName, String path) {
        this.serverAddress = serverAddress;
        this.shareHost = shareHost;
        this.shareName = shareName;
        this.path = path;
    }

    /**
     * Reads the four strings in exactly the order writeToParcel wrote them. Swapping two lines
     * here would silently swap those fields, for example the user name and the password.
     */
    protected DirMessage(Parcel in) {
        serverAddress = in.readString();
        shareHost = in.readString();
        shareName = in.readString();
        path = in.readString();
    }

    /**
     * The platform uses this to rebuild instances from a Parcel, for example when the object is
     * taken back out of an intent extra.
     */
    public static final Creator<DirMessage> CREATOR = new Creator<DirMessage>() {
        @Override
        public DirMessage createFromParcel(Parcel in) {
            return new DirMessage(in);
        }

        @Override
        public DirMessage[] newArray(int size) {
            return new DirMessage[size];
        }
    };

    public String getServerAddress() {
        return serverAddress;
    }

    public String getShareHost() {
        return shareHost;
    }

    public String getShareName() {
        return shareName;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serverAddress);
        dest.writeString(shareHost);
        dest.writeString(shareName);
        dest.writeString(path);
    }
}
