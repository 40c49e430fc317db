/*
 * Report screen: the user picks a report type from a radio group and submits it. It goes either to
 * /Weiba/report with an id parsed from the "data" extra, or to /message/report with the "uid"
 * extra. Both requests send the currently held type.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.net.ApiCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 举报界面
 */
public class ReportActivity extends BaseSwipeBackActivity {
    private int id;
    private String idKey;
    private Button submitButton;
    private RadioGroup typeGroup;
    String type;
    int uid;
    final RadioGroup.OnCheckedChangeListener typeChangeListener = new ReportCheckChangeListener(this);
    final View.OnClickListener submitClickListener = new ReportSubmitClickListener(this);
    private ApiCallback reportCallback = new ReportFinishCallback(this, this);

    /**
     * data is a JSON string: its type picks the parameter name and its id gives the value. For
     * example, {"type":"weiba","id":12} gives weiba_id=12. A missing type yields "_id" and a
     * missing id gives 0. With no extra or with bad JSON, idKey stays null and id stays 0.
     */
    private void parseExtras() {
        String data = getIntent().getStringExtra("data");
        if (data != null) {
            try {
                JSONObject dataObject = new JSONObject(data);
                idKey = dataObject.optString("type") + "_id";
                id = dataObject.optInt("id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    private void initViews() {
        setTitle("举报");
        submitButton = (Button) findViewById(R.id.btSubmit);
        typeGroup = (RadioGroup) findViewById(R.id.rgType);
        submitButton.setOnClickListener(submitClickListener);
        typeGroup.setOnCheckedChangeListener(typeChangeListener);
        // The initial type is the tag of the rbAd button, so a report can be sent without touching
        // the radio group.
        type = (String) findViewById(R.id.rbAd).getTag();
    }

    /**
     * 提交举报
     */
    final void submitWeibaReport() {
        // This path uses the app-wide API client and a new callback on each submit.
        // submitMessageReport instead uses the client field and the shared reportCallback.
        ReportResultCallback resultCallback = new ReportResultCallback(this,this,null);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type",type);
        params.put(idKey, id);
        StockApp.getInstance().getApiClient().get("/Weiba/report", params, resultCallback);
    }

    /**
     * 提交举报
     */
    final void submitMessageReport() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid",uid);
        params.put("type", type);
        client.get("/message/report", params, reportCallback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // uid defaults to -1 when the extra is absent.
        uid = getIntent().getIntExtra("uid",-1);
        initViews();
        parseExtras();
    }
}
