/*
 * Renders APN profiles in a RecyclerView, where header profiles (isHeader) use a separate layout
 * and all other profiles become selectable rows. Each bind builds a fresh ItemViewModel holding
 * the name plus the selected and default flags. It then decides click and long-click from the
 * listener, the editable flag, the row position and the profile's selected and read-only state. A
 * touch listener stores the last touch point in adapter-wide fields, and the long-click callback
 * passes that point on to onItemLongClick. updateItems refills the list in place and redraws every
 * row.
 */
package com.jaltatia.tpmifi.ui.internetsetting;

import accessibility.ClickBinder;

import viewmodel.ItemViewModel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.android.utils.AndroidUtilsKt;
import app.databinding.CommonButtonBinding;
import app.databinding.ItemBaseBinding;

import com.jaltatia.tpmifi.R;

import java.util.List;

import model.ApnProfile;

public class ApnListAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list object is kept by reference, so updateItems clears and refills that same
     * object whenever it is non-null.
     */
    private List<ApnProfile> items;
    private boolean editable;
    private Context context;
    /**
     * The last touch point, relative to the touched view, is shared by all rows and overwritten on
     * every touch event.
     */
    private int lastTouchX = 0;
    private int lastTouchY = 0;

    private ApnItemActionListener listener;

    public ApnListAdapter(Context context, List<ApnProfile> items, ApnItemActionListener listener, boolean editable) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.editable = editable;
    }

    @Override
    public int getItemViewType(int position) {
        // Headers get view type 1 and all other rows get the default type from super, which is 0;
        // onCreateViewHolder branches on the same value 1.
        if (items.get(position).isHeader()) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * newItems must be a different list object, because passing the adapter's own list clears it
     * before addAll runs and leaves the list empty.
     */
    public void updateItems(List<ApnProfile> newItems) {
        if (items != null) {
            items.clear();
            items.addAll(newItems);
        } else {
            items = newItems;
        }
        notifyDataSetChanged();
    }

    /**
     * Nothing is redrawn here, so the new flag only takes effect on rows bound after this call.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ApnHeadViewHolder) {
            ItemViewModel viewModel = new ItemViewModel();
            ((ApnHeadViewHolder) holder).getBinding().setViewModel(viewModel);
            viewModel.text.set(items.get(position).getName());
            ClickBinder.bind(holder.itemView).asText();
        } else if (holder instanceof ApnItemViewHolder) {
            ItemViewModel viewModel = new ItemViewModel();
            ((ApnItemViewHolder) holder).getBinding().setViewModel(viewModel);
            viewModel.title.set(items.get(position).getName());
            // In non-editable mode the row at position 1 is drawn in the theme's secondary text
            // color, and the click checks below also exclude it.
            if (!editable && position == 1) {
                ((ApnItemViewHolder) holder).getBinding().apnName.setTextColor(ContextCompat.getColor(context, AndroidUtilsKt.resolveThemeAttr(context, android.R.attr.textColorSecondary)));
            }
            if (items.get(position).isSelected()) {
                viewModel.selectedFlag.set(true);
            } else {
                viewModel.selectedFlag.set(false);
            }
            if (items.get(position).isDefault()) {
                viewModel.defaultFlag.set(true);
            } else {
                viewModel.defaultFlag.set(false);
            }
            // A row is clickable only when a listener exists, the row is not position 1 in
            // non-editable mode, and the profile exists and is not already selected. For example,
            // tapping the currently selected row does nothing.
            final boolean clickable = (listener != null && (editable || holder.getAdapterPosition() != 1) && items.size() > position && items.get(position) != null && !items.get(position).isSelected());
            if (clickable) {
                ((ApnItemViewHolder) holder).getBinding().apnItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(position, items.get(position));
                    }
                });
            } else {
                ((ApnItemViewHolder) holder).getBinding().apnItem.setOnClickListener(null);
            }
            ((ApnItemViewHolder) holder).getBinding().apnItem.setClickable(clickable);
            ((ApnItemViewHolder) holder).getBinding().apnItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(v, lastTouchX, lastTouchY, position, items.get(position));
                    return true;
                }
            });
            // This is computed after the long-click listener is attached, because
            // setOnLongClickListener turns long-click on by itself and the setLongClickable call
            // that follows must override it. Read-only profiles cannot be long-clicked, but
            // selected ones can.
            final boolean longClickable = (listener != null && (editable || holder.getAdapterPosition() != 1) && items.size() > position && items.get(position) != null && !items.get(position).isReadOnly());
            ((ApnItemViewHolder) holder).getBinding().apnItem.setLongClickable(longClickable);
            // keep the last touch point for the long-click callback
            ((ApnItemViewHolder) holder).getBinding().apnItem.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false leaves the event unconsumed, so the click and long-click
                    // handlers still receive it.
                    lastTouchX = (int) event.getX();
                    lastTouchY = (int) event.getY();
                    return false;
                }
            });
            ClickBinder.bind(((ApnItemViewHolder) holder).getBinding().apnItem).description(viewModel.title::get).checked(viewModel.selectedFlag.get());
            // Rows that accept neither a click nor a long click are not marked as buttons; header
            // rows are marked as text earlier in this method.
            if (clickable || longClickable) {
                ClickBinder.bind(holder.itemView).asButton();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            ItemBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.apn_list_item_head_new, parent, false);
            return new ApnHeadViewHolder(binding);
        } else {
            CommonButtonBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.apn_list_item_new, parent, false);
            return new ApnItemViewHolder(binding);
        }
    }

    class ApnItemViewHolder extends RecyclerView.ViewHolder {
        private CommonButtonBinding binding;

        public ApnItemViewHolder(CommonButtonBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }

        public CommonButtonBinding getBinding() {
            return binding;
        }
    }

    class ApnHeadViewHolder extends RecyclerView.ViewHolder {
        private ItemBaseBinding binding;

        public ApnHeadViewHolder(ItemBaseBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }

        public ItemBaseBinding getBinding() {
            return binding;
        }
    }

    /**
     * Receives taps and long presses on non-header rows; the long-press call also carries the
     * stored touch coordinates.
     */
    public interface ApnItemActionListener {
        void onItemClick(int position, ApnProfile apnEntity);

        void onItemLongClick(View view, int x, int y, int position, ApnProfile apnEntity);
    }
}
