package com.calrodex.stock.fragment;

import android.view.View;

class StockBarBackClickListener implements View.OnClickListener{
    final StockBarFragment fragment;
    StockBarBackClickListener(StockBarFragment stockBar){
        this.fragment = stockBar;
    }
    @Override
    public void onClick(View v) {
        // Back calls finish on getActivity() rather than removing this fragment.
        fragment.getActivity().finish();
    }
}
