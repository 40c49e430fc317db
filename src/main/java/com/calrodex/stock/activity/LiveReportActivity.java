/*
 * Lets the user pick a reason for reporting a live item and submits it. initViews fills
 * ReasonAdapter with five fixed reasons coded 1 to 5. It then preselects the first reason by
 * setting report.reason to 1, which matches the adapter's selected index of 0, and registers a
 * click listener that receives the activity. OK shows a progress dialog and sends /zb/report
 * through ReportCallback. The phone icon opens a tel: URI with ACTION_VIEW and closes the screen.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.LiveReportBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveReportActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    private ListView reasonList;
    LiveReportBean report;
    ReasonAdapter reasonAdapter;
    private TextView cancelText;
    private TextView okText;
    private ImageView phoneView;

    /**
     * Pairs the label shown in the list with the code sent as the reason parameter.
     */
    private ReportReason createReason(String name, int code){
        ReportReason reason = new ReportReason();
        reason.text = name;
        reason.code = code;
        return reason;
    }

    private void initViews(){
        setSwipeBackEnable(false);
        report = (LiveReportBean) getIntent().getSerializableExtra("report");
        phoneView = (ImageView) findViewById(R.id.live_phone_report);
        cancelText = (TextView) findViewById(R.id.cancel);
        okText = (TextView) findViewById(R.id.ok);
        reasonList = (ListView) findViewById(R.id.listView);
        reasonList.setDividerHeight(1);
        okText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        phoneView.setOnClickListener(this);
        reasonAdapter = new ReasonAdapter();
        reasonList.setAdapter(reasonAdapter);
        List<ReportReason> reportReasonList = new ArrayList<ReportReason>();
        reportReasonList.add(createReason("欺诈骗钱",1));
        reportReasonList.add(createReason("政治敏感",2));
        reportReasonList.add(createReason("色情低俗",3));
        reportReasonList.add(createReason("广告骚扰",4));
        reportReasonList.add(createReason("其他违法",5));
        if(reasonAdapter != null){
            reasonAdapter.setReasons(reportReasonList);
        }
        // List index 0 corresponds to code 1, so the default reason matches the row the adapter
        // marks as selected.
        report.reason = 1;
        reasonList.setOnItemClickListener(new ReportItemClickListener(this));
    }

    /**
     * Sends nothing when report is null. Type 1 sends pic_url and every other type sends id; no
     * request carries both.
     */
    private void submitReport(){
        if(report != null){
            Map<String,Object> params = new HashMap<String, Object>();
            params.put("h_id",report.h_id);
            params.put("subject",report.subject);
            params.put("type",report.type);
            // type 1 reports a screenshot, others an item by id
            if(report.type == 1){
                params.put("pic_url",report.pic_url);
            }else{
                params.put("id",report.id);
            }
            params.put("reason",report.reason);
            client.get("/zb/report", params, new ReportCallback(this,this));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cancel:
                finish();
                break;
            case R.id.ok:
                showProgressDialog();
                submitReport();
                break;
            case R.id.live_phone_report:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:4000000000"));
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_report);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After clearReasons the adapter's list is null, so any later setReasons call does
        // nothing.
        if(reasonAdapter != null){
            reasonAdapter.clearReasons();
            reasonAdapter = null;
        }
    }

    class ReportReason{
        public String text;
        public int code;

        private ReportReason(){}
    }

    class ReasonAdapter extends BaseAdapter{

        /**
         * Holds a list position, not a reason code: position 0 is code 1.
         */
        private int selectedIndex = 0;
        private List<ReportReason> reasons = new ArrayList<ReportReason>();

        public void clearReasons(){
            if(reasons != null){
                reasons.clear();
                reasons = null;
            }
        }

        public void setSelected(int position){
            selectedIndex = position;
            notifyDataSetChanged();
        }

        /**
         * Appends to the current list rather than replacing it, so a second call with the same
         * five reasons would show ten rows.
         */
        public void setReasons(List<ReportReason> reasonList){
            if(reasons != null){
                reasons.addAll(reasonList);
                notifyDataSetChanged();
            }
        }

        public ReportReason getReason(int position){
            return reasons.get(position);
        }

        @Override
        public int getCount() {
            return reasons.size();
        }

        @Override
        public Object getItem(int position) {
            return getReason(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates with the parent and false, so the layout params apply without attaching the
         * row. Only the row at selectedIndex shows its check mark, and every other row hides it.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ReasonViewHolder holder = null;
            if(convertView == null){
                convertView = LayoutInflater.from(LiveReportActivity.this).inflate(R.layout.item_live_report,parent,false);
                holder = new ReasonViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.name);
                holder.checkIcon = (TextView) convertView.findViewById(R.id.isCheck);
                convertView.setTag(holder);
            }else{
                holder = (ReasonViewHolder) convertView.getTag();
            }
            ReportReason reason = getReason(position);
            if(reason != null){
                holder.nameText.setText(reason.text);
                if(selectedIndex == position){
                    holder.checkIcon.setVisibility(View.VISIBLE);
                }else{
                    holder.checkIcon.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        private class ReasonViewHolder{
            TextView nameText;
            TextView checkIcon;
        }
    }

}
