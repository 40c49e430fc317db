// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.components;

public class ComponentBase {
    protected boolean mEnabled = true;

    /** setEnabled */
    public void c(boolean enabled) {
        mEnabled = enabled;
    }

    /** isEnabled */
    public boolean a() {
        return mEnabled;
    }
}
