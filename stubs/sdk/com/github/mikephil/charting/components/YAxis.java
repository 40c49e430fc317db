// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.components;

public class YAxis extends com.github.mikephil.charting.c.g {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public YAxis(a_2 dependency) {
        super(dependency);
    }
}
