/*
 * Turns a run of text into a link to the risk appraisal screen, drawn in the weibo color without
 * an underline. A tap opens RiskAppraisalActivity when the user is logged in, and the login screen
 * otherwise.
 */
package com.calrodex.stock.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.LoginActivity;
import com.calrodex.stock.activity.RiskAppraisalActivity;

/**
 * 风险测评链接
 */
public class RiskAppraisalSpan extends ClickableSpan implements View.OnClickListener {
    private Context context;
    private String text;

    public RiskAppraisalSpan(Context context,String text){
        this.context = context;
        this.text = text;
    }
    @Override
    public void onClick(View view) {
        Intent intent=new Intent();
        if(StockApp.getInstance().isLoggedIn()){
            intent.setClass(context, RiskAppraisalActivity.class);
            // Only this branch sets TYPE_FROM; the login route passes no extras.
            intent.putExtra("TYPE_FROM",1);
            // No FLAG_ACTIVITY_NEW_TASK is added, so context needs to be an activity for
            // startActivity to succeed.
            context.startActivity(intent);
        }else{
            intent.setClass(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Not calling super drops ClickableSpan's default link color and underline.
        ds.setColor(context.getResources().getColor(R.color.weibo_color));
        ds.setUnderlineText(false);
    }
}
