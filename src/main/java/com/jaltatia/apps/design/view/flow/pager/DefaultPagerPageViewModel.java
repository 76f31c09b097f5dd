/*
 * Packs one pager page into a Parcel: a string key, an Integer index, a view model of type T and a
 * map from integers to navigation actions. The parcel constructor must read these in the order
 * writeToParcel writes them, with the view model's class name before the view model.
 */
package com.jaltatia.apps.design.view.flow.pager;

import android.os.Bundle;
import android.os.Parcel;

import com.jaltatia.apps.design.view.flow.template.navigation.PageNavigationAction;
import com.jaltatia.apps.design.view.flow.template.page.PagerPageViewModel;
import com.jaltatia.apps.design.view.flow.template.page.ParcelableViewModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DefaultPagerPageViewModel<T extends ParcelableViewModel> implements PagerPageViewModel<T> {
    /**
     * The wildcard is needed because T is unknown when reading; the concrete view model class
     * comes from the name stored in the parcel.
     */
    public static final Creator<DefaultPagerPageViewModel<?>> CREATOR = new Creator<DefaultPagerPageViewModel<?>>() {
        @Override
        public DefaultPagerPageViewModel<?> createFromParcel(Parcel in) {
            return new DefaultPagerPageViewModel<>(in);
        }

        @Override
        public DefaultPagerPageViewModel<?>[] newArray(int size) {
            return new DefaultPagerPageViewModel[size];
        }
    };
    private final String pageKey;
    private final Integer pageIndex;
    private final T viewModel;
    private final Map<Integer, PageNavigationAction> pageNavigation;

    protected DefaultPagerPageViewModel(Parcel in) {
        pageKey = in.readString();
        pageIndex = (Integer) in.readValue(Integer.class.getClassLoader());
        // The view model's class name is written first so its class loader can be found
        String typeName = in.readString();
        T viewModel = null;
        try {
            // An unknown class name throws ClassNotFoundException, leaving the view model null.
            viewModel = in.readParcelable(Class.forName(typeName).getClassLoader());
        } catch (ClassNotFoundException ignored) {
        }
        this.viewModel = viewModel;

        // If reading the Bundle throws, the exception is swallowed and this empty map is kept.
        Map<Integer,PageNavigationAction> pageNavigation = new HashMap<>();
        try {
            pageNavigation = (Map<Integer, PageNavigationAction>) in.readBundle(getClass().getClassLoader()).getSerializable("pageNavigation");
        }catch (Exception ignored){}
        this.pageNavigation = pageNavigation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.pageKey);
        // writeValue tags the value's type, so a null index comes back as null.
        parcel.writeValue(this.pageIndex);
        parcel.writeString(this.viewModel.getClass().getName());
        parcel.writeParcelable(this.viewModel, i);
        Bundle bundle = new Bundle();
        // The cast requires a Serializable map such as HashMap; the key matches the one the
        // constructor reads.
        bundle.putSerializable("pageNavigation", (Serializable) pageNavigation);
        parcel.writeBundle(bundle);
    }
}
