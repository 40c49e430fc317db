// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.utils;

public class Transformer extends com.github.mikephil.charting.h.f {

    public Transformer(com.github.mikephil.charting.h.j viewPortHandler) {
        super(viewPortHandler);
    }
}
