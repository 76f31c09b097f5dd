/*
 * Lists carrier names as single-choice rows. The initial selection is the operator name that
 * WanController.getOperatorName2 derives from the current StatusInfo at construction. A tap stores
 * that row's carrier as selected, reports its adapter position to the listener, and rebinds every
 * row so the check mark moves.
 */
package com.jaltatia.tpmifi.ui.internetsetting;

import accessibility.ClickBinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import viewmodel.CarrierItemViewModel;
import app.databinding.IconEntryBinding;
import app.controller.WanController;
import app.repository2.StatusManager;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;

import java.util.ArrayList;
import java.util.List;

public class CarrierAdapter extends RecyclerView.Adapter<CarrierAdapter.CarrierViewHolder> {

    private List<String> carriers;
    private String selectedCarrier;
    private OnCarrierSelectedListener listener;

    public CarrierAdapter(List<String> carriers, OnCarrierSelectedListener listener) {
        // A null input is replaced by an empty ArrayList, so updateCarriers can always call clear
        // and addAll.
        if (carriers == null) {
            this.carriers = new ArrayList<>();
        } else {
            this.carriers = carriers;
        }
        this.listener = listener;
        // The status is read once here, and later status updates do not change the selection.
        StatusInfo statusInfo = StatusManager.getInstance().getStatusInfoData().getValue();
        selectedCarrier = WanController.getOperatorName2(statusInfo);
    }

    @Override
    public int getItemCount() {
        return carriers == null ? 0 : carriers.size();
    }

    private String getCarrier(int position) {
        return carriers.get(position);
    }

    @Override
    public void onBindViewHolder(CarrierViewHolder holder, int position) {
        CarrierItemViewModel carrierItemViewModel = new CarrierItemViewModel();
        holder.getBinding().setViewModel(carrierItemViewModel);
        // The divider is hidden only on the last row; with 3 carriers, rows 0 and 1 show it and
        // row 2 does not.
        carrierItemViewModel.dividerVisible.set(position != carriers.size() - 1);
        carrierItemViewModel.text.set(carriers.get(position));

        // Selection is matched by name equality, so a null selectedCarrier leaves every row
        // unchecked.
        if (carriers.get(position).equals(selectedCarrier)) {
            carrierItemViewModel.selected.set(true);
        } else {
            carrierItemViewModel.selected.set(false);
        }
        holder.getBinding().setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not bind time, so it matches the row's current
                // place in the list.
                selectedCarrier = carriers.get(holder.getAdapterPosition());
                listener.onCarrierSelected(holder.getAdapterPosition());
                // Every row is rebound so the previously selected row loses its check mark.
                notifyDataSetChanged();
            }
        });
        ClickBinder.bind(holder.itemView).description(() -> getCarrier(position)).asButton().checked(carriers.get(position).equals(selectedCarrier));
    }

    @Override
    public CarrierViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IconEntryBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.carrier_item, parent, false);
        return new CarrierViewHolder(binding);
    }

    public void updateCarriers(List<String> carrierList) {
        // A null or empty list is ignored and the current carriers stay, so this method can never
        // empty the list.
        if (carrierList == null || carrierList.size() == 0) {
            return;
        }
        carriers.clear();
        carriers.addAll(carrierList);
        notifyDataSetChanged();
    }

    public interface OnCarrierSelectedListener {
        void onCarrierSelected(int pos);
    }

    class CarrierViewHolder extends RecyclerView.ViewHolder {
        private IconEntryBinding binding;

        public CarrierViewHolder(IconEntryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public IconEntryBinding getBinding() {
            return binding;
        }
    }
}
