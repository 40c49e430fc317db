/*
 * Makes one protocol name inside the agreement text clickable. A tap opens QSWebActivity with that
 * protocol's name and url, and the span draws its text in the given colour with no underline and
 * no shadow.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.calrodex.stock.bean.PayAgreementBean;

import java.util.List;

/**
 *
 * 支付协议部分点击事件监听器
 */
class AgreementLinkSpan extends ClickableSpan {

    final SecretsOrderConfirmActivity activity;
    /**
     * Raw list whose items are cast to PayAgreementBean.ListsEntity; index picks the entry this
     * span opens and must lie inside the list.
     */
    final List links;
    final int index;
    final int color;

    AgreementLinkSpan(SecretsOrderConfirmActivity activity, List links, int index, int color) {
        this.activity = activity;
        this.links = links;
        this.index = index;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        activity.disableHighlight(widget);
        Intent intent = new Intent();
        intent.setClass(activity.context, QSWebActivity.class);
        // The web page reads its heading from the title extra and the page address from the url
        // extra.
        intent.putExtra("title", ((PayAgreementBean.ListsEntity)links.get(index)).protocol_name);
        intent.putExtra("url",  ((PayAgreementBean.ListsEntity)links.get(index)).url);
        activity.context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(color);//设置文字颜色
        ds.setUnderlineText(false);//不显示下划线
        ds.clearShadowLayer();
    }
}
