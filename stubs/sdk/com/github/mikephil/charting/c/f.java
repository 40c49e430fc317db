// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.c;

import com.github.mikephil.charting.components.AxisBase;

import java.util.ArrayList;
import java.util.List;

/** XAxis: the x labels and where they go. */
public class f extends AxisBase {

    /** XAxisPosition */
    public enum a_2 {
        BOTTOM, BOTTOM_INSIDE
    }

    /** the x labels */
    public List<String> k = new ArrayList<String>();
    public enum XAxisPosition {
        BOTTOM, BOTTOM_INSIDE
    }

    protected a_2 mPosition = a_2.BOTTOM;
    protected int mSpaceBetweenLabels = 4;
    protected boolean mAvoidFirstLastClipping = false;

    /** setPosition */
    public void a(a_2 position) {
        mPosition = position;
    }

    public void a(XAxisPosition position) {
        a(a_2.valueOf(position.name()));
    }

    public a_2 getPosition() {
        return mPosition;
    }

    /** setSpaceBetweenLabels, in characters */
    public void b(int characters) {
        mSpaceBetweenLabels = characters;
    }

    public int getSpaceBetweenLabels() {
        return mSpaceBetweenLabels;
    }

    /** isAvoidFirstLastClippingEnabled */
    public boolean q() {
        return mAvoidFirstLastClipping;
    }

    /** getValues */
    public List<String> r() {
        return k;
    }
}
