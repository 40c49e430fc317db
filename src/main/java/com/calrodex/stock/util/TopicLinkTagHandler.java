/*
 * Html.TagHandler that records the stock and user links in parsed HTML into a caller-owned list
 * instead of styling them. On an opening a tag it notes the output length and reads href by
 * reflection; on the closing tag it builds a ReplaceEntry from the link text and href, appending
 * it unless the list already holds an equal entry. Other prefixes and blank link text are skipped.
 */
package com.calrodex.stock.util;

import android.content.Context;
import android.text.Editable;
import android.text.Html;

import com.calrodex.stock.activity.AddTopicActivity;

import java.lang.reflect.Field;
import java.util.List;

import org.xml.sax.XMLReader;

/**
 * <br>======================================
 * <br>类说明
 * <br>收集股票和用户链接，存入替换列表
 * <br>======================================
 */
public class TopicLinkTagHandler implements Html.TagHandler {
    private int start = 0;
    private int end = 0;
    private String url;
    private List<AddTopicActivity.ReplaceEntry> replacements;
    private final Context context;

    public TopicLinkTagHandler(Context context,List<AddTopicActivity.ReplaceEntry> replacements) {
        this.context = context;
        this.replacements = replacements;
    }

    /**
     * Same reflective read as in StockLinkTagHandler: five strings per attribute, local name in
     * slot 1, value in slot 4; the last match wins and a reflection failure gives an empty string.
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

    /*收集链接到替换列表*/
    private void collectLink(Editable text) {
        end = text.length();
        //如果是股票代码
        if (url.startsWith("tuhaostock://stock:")&&!text.subSequence(start, end).toString().trim().equals("")) {
            // ReplaceEntry is an inner class, so an outer AddTopicActivity instance is needed to
            // create it.
            AddTopicActivity topicActivity = new AddTopicActivity();
            AddTopicActivity.ReplaceEntry stockEntry = topicActivity.new ReplaceEntry();
            stockEntry.type="stock";
            stockEntry.key=text.subSequence(start, end).toString();
            // replacement rebuilds the anchor with single quotes around the full href and the link
            // text as its body.
            stockEntry.replacement = "<a href='" + url +"'>"+ stockEntry.key+ "</a>";
            stockEntry.value = url.substring("tuhaostock://stock:".length());
            // Duplicates are judged by ReplaceEntry's equals; the first entry for a link is the
            // one kept.
            int indexOf = replacements.indexOf(stockEntry);
            if(indexOf==-1) replacements.add(stockEntry);

        } else if (url.startsWith("tuhaostock://uid:")&&!text.subSequence(start, end).toString().trim().equals("")) {
            AddTopicActivity topicActivity = new AddTopicActivity();
            AddTopicActivity.ReplaceEntry userEntry = topicActivity.new ReplaceEntry();
            // User links use type "user" and the part after the uid prefix as value.
            userEntry.type="user";
            userEntry.key=text.subSequence(start, end).toString();
            userEntry.replacement = "<a href='" + url +"'>"+ userEntry.key+ "</a>";
            userEntry.value = url.substring("tuhaostock://uid:".length());
            int indexOf = replacements.indexOf(userEntry);
            if(indexOf==-1) replacements.add(userEntry);
        }
    }


    private void startLink(Editable text, XMLReader xmlReader) {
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
                collectLink(output);
            }
        }
    }
}
