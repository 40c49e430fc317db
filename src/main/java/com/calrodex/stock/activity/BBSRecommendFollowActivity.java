/*
 * Shows recommended members to follow, either during onboarding from the splash screen or from
 * elsewhere, as set by the "from_type" extra. When fromType is "splash", swipe-back and the back
 * key do nothing, and skip goes to MainActivity. Otherwise back and skip return RESULT_OK, and
 * skip also sends a "GoMain" broadcast. Follow-all and refresh delegate to
 * MemberRecommendFragment, which also receives fromType.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.fragment.MemberRecommendFragment;

/**
 * 圈子推荐关注页面
 */
public class BBSRecommendFollowActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    private TextView rightButton;
    private TextView followAllView;
    private TextView otherView;
    private MemberRecommendFragment recommendFragment;

    private String fromType;

    private void initViews() {
        setTitle("推荐关注");
        if (fromType != null && fromType.equals("splash")) {
            // Swipe-back is turned off in the splash flow, so leaving goes through the skip
            // button.
            setSwipeBackEnable(false);
        }
        rightButton = (TextView) findViewById(R.id.tv_right);
        rightButton.setText("跳过");
        rightButton.setVisibility(View.VISIBLE);
        followAllView = (TextView) findViewById(R.id.tv_follow_all);
        otherView = (TextView) findViewById(R.id.tv_other);
        rightButton.setOnClickListener(this);
        followAllView.setOnClickListener(this);
        otherView.setOnClickListener(this);


        FragmentManager manager = getSupportFragmentManager();
        // The fragment receives fromType in its constructor, and the reference is kept so the
        // follow-all and refresh buttons can reach it.
        recommendFragment = new MemberRecommendFragment(fromType);
        manager.beginTransaction().replace(R.id.content, recommendFragment).commit();
    }


    @Override
    public void onBackPressed() {
        // In the splash flow the back key is swallowed.
        if (fromType != null && fromType.equals("splash")) {
        } else {
            setResult(RESULT_OK);
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                if (fromType != null && fromType.equals("splash")) {
                    // In the splash flow, MainActivity is started through the application context
                    // and this screen is finished.
                    Intent intent = new Intent(StockApp.getInstance().getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // In other flows the result is set before finishing, and an implicit broadcast
                    // with action "GoMain" is sent.
                    setResult(RESULT_OK);
                    Intent refresh = new Intent("GoMain");
                    sendBroadcast(refresh);
                    finish();
                }
                break;
            case R.id.tv_follow_all:
                if (recommendFragment != null) {
                    recommendFragment.followVisibleMembers(fromType);
                }
                break;
            case R.id.tv_other:
                if (recommendFragment != null) {
                    recommendFragment.rotateMembers();
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromType = getIntent().getStringExtra("from_type");
        setContentView(R.layout.activity_bbs_recommend_follow);
        initViews();
    }
}
