/*
 * Hosts a two-tab screen, one tab for the IPO calendar and one for sub-new stocks, holding a
 * fragment field for each plus the fragment manager and the current transaction that tab handling
 * works with. onCreate must fetch the support fragment manager before initViews, because initViews
 * simulates a click on the first tab. Both the back button and the system back key finish through
 * onBackPressed, which afterwards may open the splash screen.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calrodex.stock.R;
import com.calrodex.stock.fragment.IpoCalendarFragment;
import com.calrodex.stock.fragment.SubNewFragment;
import com.calrodex.stock.util.ActivityNavigator;

public class StockIPOCalendarActivity extends BaseSwipeBackActivity  {
	
	RadioGroup tabGroup;
	ImageButton refreshButton;
	FragmentManager fragmentManager;
	FragmentTransaction fragmentTransaction;
	IpoCalendarFragment newStockFragment;
	SubNewFragment subNewStockFragment;
	int currentTab;
	
	private RadioButton firstTab, secondTab;
	
	/**
	 * Both tabs share one listener, constructed with this activity.
	 */
	private OnClickListener tabClickListener = new IpoCalendarTabClickListener(this);
	

	
	private void initViews(){
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		refreshButton = (ImageButton) findViewById(R.id.iv_flush);
		tabGroup = (RadioGroup) findViewById(R.id.title_tab_layout);
		firstTab = (RadioButton) findViewById(R.id.title_tab_btn1);
		secondTab = (RadioButton) findViewById(R.id.title_tab_btn2);
		
		firstTab.setText("新股日历 ");
		secondTab.setText("次新股  ");
		
		firstTab.setOnClickListener(tabClickListener);
		secondTab.setOnClickListener(tabClickListener);
		
		firstTab.setChecked(true);
		// performClick runs the tab listener right away so the first tab's content appears on
		// open; this relies on fragmentManager already being set in onCreate.
		firstTab.performClick();
		
		refreshButton.setOnClickListener(new IpoCalendarRefreshClickListener(this));
		
		
	}
	
	/**
	 * Only queues hide operations on the current fragmentTransaction and skips null entries, so a
	 * fragment not yet created is ignored; the caller must begin the transaction first and commit
	 * it afterwards.
	 */
	void hideFragments(Fragment... fragments){
		for(Fragment fragment : fragments){
			if(fragment != null){
				fragmentTransaction.hide(fragment);
			}
		}
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after the default back handling, so the navigator decides about the splash screen
		// once this screen is closing.
		ActivityNavigator.startSplashIfNeeded(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stock_ipo_calendar);
		fragmentManager = getSupportFragmentManager();
		initViews();
	}
}
