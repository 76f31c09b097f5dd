/*
 * Parcelable navigation record holding a position, an enabled flag and a nested DataWrapper
 * payload; writeToParcel and the parcel constructor use the same field order.
 */
package com.jaltatia.apps.design.view.flow.template.navigation.data;

import android.os.Parcel;

public class PageNavigationData implements DataWrapper {
    public static final Creator<PageNavigationData> CREATOR = new Creator<PageNavigationData>() {
        @Override
        public PageNavigationData createFromParcel(Parcel in) {
            return new PageNavigationData(in);
        }

        @Override
        public PageNavigationData[] newArray(int size) {
            return new PageNavigationData[size];
        }
    };
    private final int position;
    private final DataWrapper data;
    /**
     * Defaults to true, but the parcel constructor overwrites it with the stored flag.
     */
    private boolean enabled = true;

    protected PageNavigationData(Parcel in) {
        position = in.readInt();
        enabled = in.readInt() != 0;
        // readParcelable rebuilds the concrete DataWrapper from the class name that
        // writeParcelable stored.
        data = in.readParcelable(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
        dest.writeInt(enabled ? 1 : 0);
        dest.writeParcelable(data, flags);
    }
}
