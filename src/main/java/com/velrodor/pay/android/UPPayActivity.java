/*
 * An activity whose onCreate only calls the superclass; it adds no behavior.
 */
package com.velrodor.pay.android;

import android.app.Activity;
import android.os.Bundle;

public final class UPPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
