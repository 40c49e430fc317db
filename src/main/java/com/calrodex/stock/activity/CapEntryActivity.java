/*
 * Gate into the capital section. onCreate jumps straight to CapitalActivity when isCapSet and
 * hasEntryFlag are both true. Otherwise it shows a web view layout, configures the view and asks
 * "/financing/check" through CheckCallback. When a page finishes loading, the progress bar hides
 * and, if the cap is set, the confirm button appears. confirm opens CapitalActivity, finishes this
 * screen and records the entry flag, so later launches bypass the page.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrodex.stock.R;

public class CapEntryActivity extends CapBaseActivity implements View.OnClickListener {

	private ImageButton backButton;
	private TextView titleView;
	private ProgressBar progressBar;
	WebView webView;

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		
		webView = (WebView) findViewById(R.id.wv);
		progressBar = (ProgressBar) findViewById(R.id.pb);

		backButton.setOnClickListener(this);
		titleView.setText(R.string.label_cap);
		
		webView.getSettings().setJavaScriptEnabled(true);
		// JavaScript and the client are set before any request goes out, so any page loaded into
		// the view gets both.
		webView.setWebViewClient(new EntryWebViewClient());
	}
	
	private class EntryWebViewClient extends WebViewClient {
		   @Override 
		   public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) { 
		          // the default handling cancels the load on certificate errors
		          super.onReceivedSslError(view, handler, error);
		   }
		   
		   @Override
		   public void onPageStarted(WebView view, String url, Bitmap favicon) {
			   super.onPageStarted(view, url, favicon);
		   } 
		   
		   @Override
		   public void onPageFinished(WebView view, String url) {
		       super.onPageFinished(view, url);
		       // The bar is hidden on both finish and error, so a failed load does not leave it
		       // showing.
		       progressBar.setVisibility(View.GONE);
		       
		       if(isCapSet()){
		    	   findViewById(R.id.btConfirm).setVisibility(View.VISIBLE);
		       }
		   }
		   
		   @Override
		   public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		       super.onReceivedError(view, errorCode, description, failingUrl);
		       progressBar.setVisibility(View.GONE);
		   }
		}
	private void loadEntryPage() {
		CheckCallback checkCallback = new CheckCallback(this, this);
		api.request("/financing/check", null, checkCallback);
	}

	private void openCapital() {		
		Intent intent=new Intent(CapEntryActivity.this, CapitalActivity.class);
		startActivity(intent);
		CapEntryActivity.this.finish();
	}
	
	public void confirm(View v) {
		openCapital();
		// markEntrySet still runs after openCapital has called finish(), because finish only
		// schedules the activity's closing.
		markEntrySet();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(!isCapSet() || !hasEntryFlag()){
			setContentView(R.layout.activity_cap_entry);
			initViews();
			loadEntryPage();
		}else{
			// This branch sets no layout; it starts CapitalActivity and finishes before anything
			// is drawn.
			openCapital();
		}
	}
}
