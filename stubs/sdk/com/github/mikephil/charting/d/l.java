// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.d;

import com.github.mikephil.charting.data.Entry;

/** Entry under its obfuscated name. */
public class l extends Entry {

    public l(float val, int xIndex) {
        super(val, xIndex);
    }

    public l(float val, int xIndex, Object data) {
        super(val, xIndex, data);
    }

    @Override
    public l c() {
        return new l(getVal(), getXIndex(), getData());
    }
}
