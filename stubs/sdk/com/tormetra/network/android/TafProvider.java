// Stand-in for the tormetra network SDK's TafProvider (missing from src/main/java). It reads the GUID
// and XUA that TAFService issues; TAFService is not part of this build, so none has been issued.
package com.tormetra.network.android;

import android.content.Context;

public class TafProvider {

    public static String getGuidString(Context context) {
        return null;
    }

    public static String getXua(Context context) {
        return null;
    }
}
