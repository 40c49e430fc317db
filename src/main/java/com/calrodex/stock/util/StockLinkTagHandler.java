/*
 * Html.TagHandler that turns a elements whose href uses the app's custom link scheme into
 * clickable spans over the link text. The opening tag records the output length and reads href
 * from the parser by reflection, since handleTag receives no attributes; the closing tag picks a
 * span class by href prefix and spans everything appended since. start and url hold one pending
 * link, so a nested a overwrites the outer one.
 */
package com.calrodex.stock.util;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.XMLReader;

/**
 * <br>======================================
 * <br>类说明
 * <br>当遇到href为tuhaostock://开头的链接时，解析为相应的链接
 * <br>======================================
 */
public class StockLinkTagHandler implements Html.TagHandler {
    private int start = 0;
    private int end = 0;
    private String url;
    private final Context context;

    public StockLinkTagHandler(Context context) {
        this.context = context;
    }

    /**
     * Walks the parser fields theNewElement, then theAtts, then its data array, which holds five
     * strings per attribute: slot 1 is the local name and slot 4 the value. A later match
     * overwrites an earlier one, and only the two reflection exceptions are caught, leaving value
     * empty.
     */
    private String getAttributeValue(XMLReader xmlReader, String attribute) {
        String[] attributeData = null;
        int attributeCount = 0;
        String value = "";
        try {
            Field theNewElement = xmlReader.getClass().getDeclaredField("theNewElement");
            theNewElement.setAccessible(true);
            Object newElement = theNewElement.get(xmlReader);
            Field theAtts = newElement.getClass().getDeclaredField("theAtts");
            theAtts.setAccessible(true);
            Object Atts = theAtts.get(newElement);

            Field data = Atts.getClass().getDeclaredField("data");
            data.setAccessible(true);
            attributeData = (String[]) data.get(Atts);

            Field length = Atts.getClass().getDeclaredField("length");
            length.setAccessible(true);
            attributeCount = (Integer) length.get(Atts);

            for (int i = 0; i < attributeCount; i++) {
                if (attribute.equals(attributeData[i * 5 + 1])) {
                    value = attributeData[i * 5 + 4];
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


        return value;
    }

    /*将链接转化为可点击的span*/
    private void applyLinkSpan(Editable text) {
        // The span covers exactly the characters appended between the opening and closing tags.
        end = text.length();
        //如果是股票代码
        if (url.startsWith("tuhaostock://stock:")) {
            try {
                // Drops the first character of the link text; empty link text makes start + 1
                // exceed end, the subSequence throws, and the catch leaves the text without a
                // span.
                String stock = text.subSequence(start + 1, end).toString();
                String pattern = "(.+?)(?=\\()";
                // 创建 Pattern 对象
                Pattern r = Pattern.compile(pattern);

                // 现在创建 matcher 对象
                Matcher m = r.matcher(stock);
                // The lazy group stops before a "(", and the last match wins: "ABC(1)" gives ABC;
                // text without "(" is kept whole.
                while (m.find()) {
                    stock = m.toMatchResult().group();
                }
                // The span gets the href part after the prefix and the name found above.
                text.setSpan(new StockCodeSpan(context, url.substring("tuhaostock://stock:".length()), stock), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.startsWith("tuhaostock://uid:")) { //如果是用户
            text.setSpan(new GeniusLinkSpan(context, url.substring("tuhaostock://uid:".length())), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //话题
        } else if (url.startsWith("tuhaostock://weibo:")) {
            text.setSpan(new TopicLinkSpan(context, url.substring("tuhaostock://weibo:".length())), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //行动列表
        } else if (url.startsWith("tuhaostock://zblist")) {
            text.setSpan(new ActionLinkSpan(context, url.substring("tuhaostock://zblist".length())), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //行动
        } else if (url.startsWith("tuhaostock://zb:")) {
            text.setSpan(new StockLinkSpan(context, url.substring("tuhaostock://zb:".length())), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //公告
        } else if (url.startsWith("tuhaostock://announcement:")) {
            text.setSpan(new AnnounceLinkSpan(context, url.substring("tuhaostock://announcement:".length())), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //密纪
        } else if (url.startsWith("tuhaostock://miji:")) {
            text.setSpan(new SecretsLinkSpan(context, url.substring("tuhaostock://miji:".length())), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //开户
        } else if (url.startsWith("tuhaostock://kaihu:")) {
            text.setSpan(new OpenAccountSpan(context, url.substring("tuhaostock://kaihu:".length())), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //风险测评
        } else if (url.startsWith("tuhaostock://risk:")) {
            text.setSpan(new RiskAppraisalSpan(context, url.substring("tuhaostock://risk:".length())), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if(url.startsWith("tuhaostock://url:")){
            // An href matching none of these prefixes, including an empty one, gets no span and
            // stays plain text.
            text.setSpan(new WebLinkSpan(context, url.substring("tuhaostock://url:".length())), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void startLink(Editable text, XMLReader xmlReader) {
        // url must be set here before the closing tag; a closing a with no opening before it would
        // find url null.
        start = text.length();
        url = getAttributeValue(xmlReader, "href");
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output,
                          XMLReader xmlReader) {
        if (tag.toLowerCase().equals("a")) {
            if (opening) {
                //如果是<a>标签
                startLink(output, xmlReader);
            } else {
                applyLinkSpan(output);
            }
        }
    }
}
