// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.h;

import com.github.mikephil.charting.utils.ValueFormatter;

/** ValueFormatter under its obfuscated name. */
public interface i extends ValueFormatter {
}
