// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.charts;

/** ScatterChart; only its shape names are used. */
public class e {

    /** ScatterShape */
    public enum a_2 {
        SQUARE, CIRCLE
    }
}
