/*
 * Tracks pay-flow screens in the shared StockApp.activities list so they can be closed all at once
 * or by class. Screens join the list through addActivity and leave it in onDestroy.
 */
package com.calrodex.stock.activity;

import android.app.Activity;

import com.calrodex.stock.StockApp;

/**
 * 基础支付界面
 */
public class BasePayActivity extends BaseSwipeBackActivity{

	protected boolean isRealDestroy = false;

	 public void addActivity(Activity ac){
		 StockApp.activities.add(ac);
	 }

	 public void closeALL() {
	  for (Activity activity : StockApp.activities) {
	   // Screens already destroyed are skipped. A SecretsInfoActivity is given RESULT_OK before it
	   // finishes.
	   if(activity != null && !((BasePayActivity)activity).isRealDestroy){
		   if(activity instanceof SecretsInfoActivity){
			   activity.setResult(Activity.RESULT_OK);
		   }
	    activity.finish();
	   }
	  }
	  StockApp.activities.clear();
	 }

	 public void closeActivity(Class<?> classs){
			for (Activity activity : StockApp.activities) {
				if (activity.getClass().equals(classs)) {
					// Returns right after removing, so the loop never keeps iterating the list it
					// has just changed.
					StockApp.activities.remove(activity);
					activity.finish();
					return;
				}
			}
	 }

	 @Override
	 protected void onDestroy() {
		  try {
		  	for (Activity activity : StockApp.activities) {
				if (this == activity) {
					StockApp.activities.remove(activity);
					break;
				}
		  	}
		  } catch (Exception e) {
		  }
		  // Set after removal so that a later closeALL skips this screen.
		  isRealDestroy = true;
		  super.onDestroy();
	 }
}
