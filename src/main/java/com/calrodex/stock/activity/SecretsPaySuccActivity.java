/*
 * Shows the screen that follows a successful payment for a secrets item. It reads the item and its
 * h_id from the "bundle" extra, shows the item name, and adds an expiry line only when state is 1.
 * Swipe-back is turned off and back is redirected, so the user leaves through the item's detail
 * screen.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.SecretsInfoBean;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.util.StockFormatUtil;

public class SecretsPaySuccActivity extends BasePayActivity {
    private TextView nameView;
    private TextView timeView;
    private TextView completeButton;

    SecretsInfoBean secretsInfo;
    int hId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secrets_pay_succ);
        addActivity(this);
        setSwipeBackEnable(false);

        // Requires a "bundle" extra on the intent; getBundleExtra returns null when it is absent,
        // and this line would then throw.
        secretsInfo = (SecretsInfoBean) getIntent().getBundleExtra("bundle").getSerializable("secrets_info");
        hId = getIntent().getBundleExtra("bundle").getInt("h_id");

        nameView = (TextView) findViewById(R.id.tv_secrets_name);
        timeView = (TextView) findViewById(R.id.tv_secrets_time);
        completeButton = (TextView) findViewById(R.id.tv_complete);

        showSecretsInfo();
    }


    /**
     * With an item loaded, back calls closeALL and then opens the detail screen for hId and the
     * item's p_id; with no item the press does nothing.
     */
    @Override
    public void onBackPressed() {
        if (secretsInfo != null) {
            closeALL();
            ActivityNavigator.startSecretsDetail(SecretsPaySuccActivity.this, hId, secretsInfo.p_id);
        }
    }

    private void showSecretsInfo() {
        if (secretsInfo != null) {
            nameView.setText(secretsInfo.p_name);
            // The expiry text is set and made visible only for state 1; for any other state the
            // view keeps its layout visibility.
            if (1 == secretsInfo.state) {
                timeView.setText("有效期至" + StockFormatUtil.formatDate(secretsInfo.p_end_time));
                timeView.setVisibility(View.VISIBLE);
            }
            // The completion listener is attached only when an item was loaded, so without one the
            // button does nothing.
            completeButton.setOnClickListener(new PaySuccessClickListener(this));
        }
    }


}
