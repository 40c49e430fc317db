// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.components;

public class XAxis extends com.github.mikephil.charting.c.f {

    public enum XAxisPosition {
        BOTTOM, BOTTOM_INSIDE
    }

    public void a(XAxisPosition position) {
        a(a_2.valueOf(position.name()));
    }
}
