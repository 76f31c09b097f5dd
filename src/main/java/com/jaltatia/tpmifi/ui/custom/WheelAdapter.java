/*
 * A source of string items: count, item by position, maximum length.
 */
package com.jaltatia.tpmifi.ui.custom;

public interface WheelAdapter {

    public int getItemsCount();

    public String getItem(int position);

    public int getMaximumLength();
}
