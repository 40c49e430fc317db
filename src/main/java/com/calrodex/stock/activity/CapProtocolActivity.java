/*
 * Lists user agreements loaded from the URL passed in the "url" extra. loadProtocols requests that
 * URL with no parameters through a ProtocolCallback built with this activity. Taps on list rows go
 * to a ProtocolItemClickListener. The names and items lists start empty, and nothing in this class
 * fills them.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CapProtocolActivity extends CapBaseActivity implements View.OnClickListener {


    String url;
    ListView listView;
    List<String> names = new ArrayList<>();
    List<Map<String,String>> items = new ArrayList<>();
    private ImageButton backButton;
    AdapterView.OnItemClickListener itemClickListener = new ProtocolItemClickListener(this);
    private TextView titleView;

    @Override

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * View初始化
     */
    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.back);//返回
        listView = (ListView) findViewById(R.id.list);//列表
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("用户协议");
        backButton.setOnClickListener(this);
        listView.setOnItemClickListener(itemClickListener);
    }


    /**
     * 加载协议列表
     */
     private void loadProtocols() {
        ProtocolCallback callback = new ProtocolCallback(this,this);
        api.request(url,null,callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cap_protocol);
        // url must be read before loadProtocols, which requests it.
        url = getIntent().getStringExtra("url");
        initViews();
        loadProtocols();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // names is set to null after super.onDestroy; items is left as is.
        names = null;
    }


}
