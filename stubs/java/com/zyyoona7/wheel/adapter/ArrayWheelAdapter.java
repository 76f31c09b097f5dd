// Stand-in for the WheelView library (com.zyyoona7:wheelview, not served by any registry): the items of a wheel.
package com.zyyoona7.wheel.adapter;

import java.util.ArrayList;
import java.util.List;

public class ArrayWheelAdapter<T> {
    private List<T> data = new ArrayList<>();

    public void setData(List<T> data) {
        this.data = data;
    }

    public int getItemCount() {
        return data.size();
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }
}
