// Stand-in for the cairh account-opening SDK's entry activity (not served). No account can be
// opened here, so it reports the flow as cancelled and closes.
package com.cairh.app.sjkh;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
