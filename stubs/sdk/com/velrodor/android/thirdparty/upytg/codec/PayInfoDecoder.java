// Stand-in for the UP YTG SDK's decoder of the page's p_info (missing from src/main/java): the
// Base64 counterpart of Base64Encoder; android.util.Base64 does the work.
package com.velrodor.android.thirdparty.upytg.codec;

import android.util.Base64;

public class PayInfoDecoder {

    public byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
