/*
 * A bare activity that only calls the platform onCreate; it sets no layout and holds no state.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.os.Bundle;

public class PhoneVerify extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
