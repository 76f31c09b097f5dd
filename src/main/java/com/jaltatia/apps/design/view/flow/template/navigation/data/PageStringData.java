/*
 * Parcelable DataWrapper that carries a single string through a Parcel.
 */
package com.jaltatia.apps.design.view.flow.template.navigation.data;

import android.os.Parcel;

public class PageStringData implements DataWrapper {
    public static final Creator<PageStringData> CREATOR = new Creator<PageStringData>() {
        @Override
        public PageStringData createFromParcel(Parcel in) {
            return new PageStringData(in);
        }

        @Override
        public PageStringData[] newArray(int size) {
            return new PageStringData[size];
        }
    };
    private final String text;

    protected PageStringData(Parcel in) {
        // Parcel strings can hold null, so a null text comes back as null.
        text = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only field, so the constructor reads just this one string.
        dest.writeString(text);
    }
}
