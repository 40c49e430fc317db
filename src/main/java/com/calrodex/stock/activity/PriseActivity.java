/*
 * Shows the user's reward summary: award and cash amounts with red-dot markers for new items, plus
 * an entry to points. Both requests are made in onResume, so the values refresh each time the
 * screen returns. PriseListCallback is given this activity and MyPrise as the result type, and
 * showPrize copies a MyPrise onto the views. Tapping one of the three rows opens the cash, points
 * or award screen.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.MyPrise;
import com.calrodex.stock.bean.PointHistory;
import com.calrodex.stock.view.RedTipTextView;

/**
 * 我的奖励
 */
public class PriseActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    TextView pointText;
    private TextView awardText;
    private TextView cashText;
    private RedTipTextView awardTip;
    private RedTipTextView cashTip;


    private void initViews() {
        awardText = (TextView) findViewById(R.id.tvAward);
        cashText = (TextView) findViewById(R.id.tvCash);
        pointText = (TextView) findViewById(R.id.tvPoint);
        awardTip = (RedTipTextView) findViewById(R.id.rttAward);
        cashTip = (RedTipTextView) findViewById(R.id.rttCash);
        findViewById(R.id.layoutAward).setOnClickListener(this);
        findViewById(R.id.layoutCash).setOnClickListener(this);
        findViewById(R.id.layoutPoint).setOnClickListener(this);
        setTitle("我的奖励");
    }

    /**
     * Copies both amounts and both new-item flags onto the views. It needs initViews to have run,
     * and it must be called on the UI thread because it touches views.
     */
    final void showPrize(MyPrise myPrise) {
        awardText.setText(myPrise.getAward());
        cashText.setText(myPrise.getCash());
        awardTip.setRedTip(myPrise.isHasNewAward());
        cashTip.setRedTip(myPrise.isHasNewCash());
    }

    private void loadPrizes() {
        PriseListCallback callback = new PriseListCallback(this, this, MyPrise.class);
        // This endpoint takes no parameters, so a null map is passed.
        client.requestAction("/inviteAction/GetPrizes", null, callback);
    }

    private void loadPointHistory() {
        // Fetches the points history, parsed as PointHistory, through PriseScoreCallback.
        client.requestAction("/scoreAction/GetScoreHistory", null, new PriseScoreCallback(this, this, PointHistory.class));
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Covers the three rows registered in initViews; the last case needs no break because
        // nothing follows it.
        switch (view.getId()) {
            case R.id.layoutCash:
                intent = new Intent(this, MyCashActivity.class);
                startActivity(intent);
                break;
            case R.id.layoutPoint:
                intent = new Intent(this, PointActivity.class);
                startActivity(intent);
                break;
            case R.id.layoutAward:
                intent = new Intent(this, MyAwardActivity.class);
                startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prise);
        initViews();
    }

    /**
     * Reloads on every resume so that returning from a detail screen shows current values.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadPrizes();
        loadPointHistory();
    }
}
