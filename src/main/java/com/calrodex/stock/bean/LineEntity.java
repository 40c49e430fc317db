/*
 * Holds one drawable line: its data points, title, color and a display flag that starts true.
 */
package com.calrodex.stock.bean;

import java.util.ArrayList;
import java.util.List;

public class LineEntity<T> {

    private int lineColor;
    private List<T> lineData;
    private String title;
    private boolean display = true;

    public LineEntity() {
    }

    /**
     * Keeps the given list itself rather than a copy, so later put calls add to the caller's list.
     */
    public LineEntity(List<T> lineData, String title, int color) {
        this.lineData = lineData;
        this.title = title;
        this.lineColor = color;
    }

    public int getLineColor() {
        return lineColor;
    }

    public List<T> getLineData() {
        return lineData;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDisplay() {
        return display;
    }

    /**
     * Creates the list on first use, so put works after the no-argument constructor; after
     * setLineData(null) the next put starts a new list.
     */
    public void put(T value) {
        if (lineData == null) {
            lineData = new ArrayList<T>();
        }
        lineData.add(value);
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setLineData(List<T> lineData) {
        this.lineData = lineData;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
