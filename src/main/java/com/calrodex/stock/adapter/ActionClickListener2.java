/*
 * Click listener that forwards a confirmed dialog action to the adapter's BillboardListener as
 * onConfirmAction, with the stored billboard and action type; it does nothing when the adapter has
 * no listener.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.Billboard;

class ActionClickListener2 implements View.OnClickListener {
    final BillboardAdapter adapter;
    final Billboard billboard;
    final String type;

    ActionClickListener2(BillboardAdapter adapter,Billboard billboard,String type){
        this.adapter = adapter;
        this.billboard = billboard;
        this.type = type;
    }
    @Override
    public void onClick(View v) {
        if (adapter.listener != null) adapter.listener.onConfirmAction(billboard, type);
    }
}
