package com.calrodex.stock.activity;

import android.content.Intent;
import android.os.Bundle;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.PayPreDateBean;

import java.util.HashMap;

/**
 * Screen with no layout: onCreate reads the "mobj" extra, then opens login or sends a GET to
 * /zb/riskInfo with empty params to UpOrderCallback, and finishes at once.
 */
public class UpActivity extends BaseSwipeBackActivity {

	String mobj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mobj = getIntent().getStringExtra("mobj");
		requestRiskInfo();
		// Finishing runs right after the request is sent, so UpOrderCallback gets an activity that
		// is already finishing.
		this.finish();
	}

    private void requestRiskInfo(){
        if(!(StockApp.getInstance().isLoggedIn())){
            startActivity(new Intent(this,LoginActivity.class));
        }else{
            UpOrderCallback orderCallback = new UpOrderCallback(this,this,PayPreDateBean.class);
            client.get("/zb/riskInfo", new HashMap<String, Object>(), orderCallback);
        }
    }
}
