/*
 * Routes a tap on an agreement row by its type. Type 0 rows are loaded through the owning
 * agreements screen using their protocol id and name. Rows of any other type open their url in a
 * web page screen, or do nothing when the url is empty.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.calrodex.stock.adapter.SecretsAgreementAdapter;
import com.calrodex.stock.bean.SecretsAgreementsBean;

class AgreementItemClickListener implements SecretsAgreementAdapter.OnAgreementClickListener{
    final SecretsAgreementsActivity activity;
    AgreementItemClickListener(SecretsAgreementsActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onItemClick(SecretsAgreementsBean.ListsEntity agreement) {
        if (agreement.type==0){
            activity.loadProtocol(agreement.protocol_id,agreement.protocol_name);
        }else{
            if (!TextUtils.isEmpty(agreement.url)){
                Intent intent = new Intent();
                intent.setClass(activity.context, WebAutoTitleActivity.class);
                intent.putExtra("url",agreement.url);
                // from_type 1 marks a launch from a row tap; the web handler in this package
                // passes 2 for its own launches.
                intent.putExtra("from_type", 1);
                activity.context.startActivity(intent);
            }
        }

    }
}
