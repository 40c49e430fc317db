// Stands for the chart library (MPAndroidChart-style API, in the modified, partly obfuscated form the app calls); a plain stand-in.
package com.github.mikephil.charting.components;

/** The legend; every caller switches it off, so it only keeps its enabled flag. */
public class Legend extends ComponentBase {
}
