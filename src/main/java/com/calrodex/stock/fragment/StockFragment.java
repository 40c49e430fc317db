/*
 * Fragment base that returns the real account id held by the StockApp singleton; onCreate() also
 * reads it once and drops the value.
 */
package com.calrodex.stock.fragment;

import android.os.Bundle;

import com.calrodex.stock.StockApp;

public class StockFragment extends BaseTrackedFragment
{
    public String getRealAccountId() {
        return StockApp.getInstance().getRealAccountId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getRealAccountId();
    }
}
