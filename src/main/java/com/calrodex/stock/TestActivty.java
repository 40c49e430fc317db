/*
 * Shows the test layout and sends clicks on its single button to a ButtonClickListener that is
 * given this activity.
 */
package com.calrodex.stock;

import android.app.Activity;
import android.os.Bundle;

public class TestActivty extends Activity {

    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        setContentView(R.layout.layout_test);
        findViewById(R.id.but).setOnClickListener(new ButtonClickListener(this));
    }

}
