/*
 * Previews a report screenshot and lets the user cancel or continue to the report form. The
 * LiveReportBean comes from the report extra, and its pic_url is loaded only when the bean is
 * present. Next opens the report screen with the same bean, then closes this one.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.LiveReportBean;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.util.ImageLoader;

public class LivePrtScActivity extends UmengFragmentActivity implements View.OnClickListener {
    private LiveReportBean report;
    private ImageView screenshotView;
    private TextView cancelText;
    private TextView nextText;

    private void initViews(){
        report = (LiveReportBean) getIntent().getSerializableExtra("report");
        screenshotView = (ImageView) findViewById(R.id.img);
        cancelText = (TextView) findViewById(R.id.cancel);
        nextText = (TextView) findViewById(R.id.next_bt);
        nextText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        if(report != null){
            ImageLoader.loadImage(this,report.pic_url,screenshotView);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cancel:
                finish();
                break;
            case R.id.next_bt:
                if(report != null){
                    ActivityNavigator.startLiveReport(this,report);
                }
                // Closes even when there is no report and nothing was opened.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prt_sc);
        initViews();
    }
}
