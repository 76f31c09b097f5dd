/*
 * Shows each key of a name-to-number map as one row and reports taps to a listener with the name
 * and its mapped Integer. Rows are inflated from license_item, each holder caches its
 * TPTwoLineItemView, and the Intrinsics checks throw on null arguments.
 */
package com.jaltatia.tpmifi.ui.about;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.tpmifi.R;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class LicenseAdapter extends RecyclerView.Adapter<LicenseAdapter.LicenseViewHolder> {
    private final Context context;
    /**
     * Row order follows this map's iteration order, so only a map with stable ordering gives
     * stable positions.
     */
    private final Map<String, Integer> licensesMap;
    private OnLicenseClickListener listener;

    public LicenseAdapter(Context context, Map<String, Integer> licensesMap, OnLicenseClickListener onLicenseClickListener) {
        Intrinsics.checkNotNullParameter(context, "mContext");
        Intrinsics.checkNotNullParameter(licensesMap, "licensesMap");
        Intrinsics.checkNotNullParameter(onLicenseClickListener, "callback");
        this.context = context;
        this.licensesMap = licensesMap;
        this.listener = onLicenseClickListener;
    }

    /**
     * Receives the mapped Integer first and the displayed name second.
     */
    public interface OnLicenseClickListener {
        void onLicenseSelected(Integer num, String str);
    }

    public static final class LicenseViewHolder extends RecyclerView.ViewHolder {
        private TPTwoLineItemView licenseView;

        public LicenseViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View findViewById = view.findViewById(R.id.license_lv);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            this.licenseView = (TPTwoLineItemView) findViewById;
        }

        public final TPTwoLineItemView getLicenseView() {
            return this.licenseView;
        }
    }

    @Override
    public LicenseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.license_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new LicenseViewHolder(inflate);
    }

    /**
     * Position i picks the i-th key from a fresh keySet array on every bind. Example: keys A then
     * B mapping to 1 and 2; position 1 binds B, and a tap calls onLicenseSelected(2, "B").
     */
    @Override
    public void onBindViewHolder(LicenseViewHolder licenseViewHolder, int i) {
        Intrinsics.checkNotNullParameter(licenseViewHolder, "holder");
        String str = this.licensesMap.keySet().toArray(new String[0])[i];
        licenseViewHolder.getLicenseView().setText(str);
        LicenseAdapter adapter = this;
        licenseViewHolder.getLicenseView().setOnClickListener(view -> onItemClick(adapter, str, view));
    }

    /**
     * Looks the value up at tap time, so it reflects the map's contents then and may be null.
     */
    private static final void onItemClick(LicenseAdapter licenseAdapter, String str, View view) {
        Intrinsics.checkNotNullParameter(licenseAdapter, "this$0");
        Intrinsics.checkNotNullParameter(str, "$name");
        licenseAdapter.listener.onLicenseSelected(licenseAdapter.licensesMap.get(str), str);
    }

    /**
     * Equals the map size, keeping every bound position inside the key array.
     */
    @Override
    public int getItemCount() {
        return this.licensesMap.size();
    }
}
