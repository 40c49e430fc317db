package com.calrodex.stock.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Amounts with at most two decimals and no grouping, so the text parses back as a number:
 * 1234.5 gives "1234.5", 20.0 gives "20".
 */
public class MoneyFormat {
    public static String format(double value) {
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value);
    }
}
