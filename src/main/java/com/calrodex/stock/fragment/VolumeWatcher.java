package com.calrodex.stock.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 限定数量: a typed volume above maxVolume is cut back to it.
 */
class VolumeWatcher implements TextWatcher {
    final TradeFragment2 host;

    VolumeWatcher(TradeFragment2 host) {
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            int volume = Integer.valueOf(s.toString());
            // While maxVolume is still unknown (0) the volume is left as typed.
            if (host.maxVolume > 0 && volume > host.maxVolume) {
                s.replace(0, s.length(), String.valueOf(host.maxVolume));
            }
        } catch (NumberFormatException e) {
            // Empty or malformed text is reported on submit.
        }
    }
}
