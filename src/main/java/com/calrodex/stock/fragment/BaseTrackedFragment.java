/*
 * Base fragment that gives every subclass the app-wide ApiClient and reports each page view to
 * Umeng analytics.
 */
package com.calrodex.stock.fragment;

import android.support.v4.app.Fragment;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.net.ApiClient;

public class BaseTrackedFragment extends Fragment {
    protected ApiClient apiClient;

    public BaseTrackedFragment() {
        super();
        apiClient = StockApp.getInstance().getApiClient();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the runtime subclass's simple name, so each subclass is tracked as its own page;
        // onPause ends the page under the same name.
        com.umeng.analytics.MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }
}
