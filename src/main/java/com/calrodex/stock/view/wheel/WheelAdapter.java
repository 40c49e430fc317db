/*
 * Serves a WheelView the count and text of an array of items.
 */
package com.calrodex.stock.view.wheel;

/**
 * Items of a wheel, shown by their toString().
 */
public class WheelAdapter<T> {
    private final T[] items;

    public WheelAdapter(T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public String getItemText(int index) {
        // Off-range indices and null items give null, which WheelView skips when drawing.
        if (index < 0 || index >= getItemsCount() || items[index] == null) {
            return null;
        }
        return items[index].toString();
    }
}
