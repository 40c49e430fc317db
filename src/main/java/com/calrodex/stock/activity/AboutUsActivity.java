/*
 * Shows the about screen. onCreate inflates the layout and sets the title, then initViews looks up
 * the views and bindEvents fills in the version and attaches the listeners, so the three calls
 * must keep that order after setContentView. The statement and protocol rows each open
 * NewsActivity with a title and a URL taken from UrlConfig. A long press on the top image is
 * handled by AboutUsLongClickListener.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.AppConfig.UrlConfig;

public class AboutUsActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    private TextView versionText, statementText, protocolText;
    private ImageButton backButton;
    private ImageView topImage;

    /**
     * Reads versionName for the app's own package through PackageManager. If the lookup throws
     * NameNotFoundException, the trace is printed and null is returned.
     */
    private String getVersionName() {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.back);
        versionText = (TextView) findViewById(R.id.version);
        statementText = (TextView) findViewById(R.id.statement);
        protocolText = (TextView) findViewById(R.id.protocal);
        topImage = (ImageView) findViewById(R.id.ivTop);
    }

    public void bindEvents() {
        // Appends the version to whatever label text the layout already holds. A null version is
        // concatenated as the literal text null.
        versionText.setText(versionText.getText() + getVersionName());
        backButton.setOnClickListener(this);
        statementText.setOnClickListener(this);
        protocolText.setOnClickListener(this);
        topImage.setOnLongClickListener(new AboutUsLongClickListener(this));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Only the statement and protocol ids have a case here. Any other id, including the back
        // button's, falls through with no action in this method.
        switch (v.getId()) {
            case R.id.statement:
                intent = new Intent();
                intent.setClass(this, NewsActivity.class);
                // NewsActivity gets the page through the extras title and url. The protocol case
                // sends the same two keys with its own values.
                intent.putExtra("title", getString(R.string.statement));
                intent.putExtra("url", UrlConfig.escapeUrl);
                startActivity(intent);
                break;
            case R.id.protocal:
                intent = new Intent();
                intent.setClass(this, NewsActivity.class);
                intent.putExtra("title", getString(R.string.protocol));
                intent.putExtra("url", UrlConfig.licenseUrl);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutus);
        setTitle(R.string.aboatus);
        initViews();
        bindEvents();
    }
}
