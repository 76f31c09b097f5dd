// Stand-in for the WheelView library (com.zyyoona7:wheelview, not served by any registry): the selection callback.
package com.zyyoona7.wheel.listener;

import com.zyyoona7.wheel.WheelView;
import com.zyyoona7.wheel.adapter.ArrayWheelAdapter;

public interface OnItemSelectedListener {
    void onItemSelected(WheelView wheelView, ArrayWheelAdapter<?> adapter, int position);

    /**
     * The text shown for an item; by default the item itself.
     */
    default String getItemText(WheelView wheelView, ArrayWheelAdapter<?> adapter, int position) {
        Object item = adapter.getItem(position);
        return item == null ? "" : item.toString();
    }
}
