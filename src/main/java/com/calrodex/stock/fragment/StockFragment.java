package com.calrodex.stock.fragment;

import android.os.Bundle;

import com.calrodex.stock.StockApp;

public class StockFragment extends BaseFragment
{
    /**
     * Reads the real account id from StockApp on every call; nothing is cached.
     */
    public String getUid() {
        return StockApp.getInstance().getRealAccountId();
    }

    @Override
    public void d(Bundle savedInstanceState)
    {
        super.d(savedInstanceState);
        getUid();
    }
}
