/*
 * Turns an HTML string into a styled Spanned. The text is wrapped in a <bull> element, parsed by a
 * TagSoup Parser that uses one shared HTMLSchema, and HtmlContentHandler builds the result, with
 * optional image and tag handlers.
 */
package com.calrodex.stock.util;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;

import org.ccil.cowan.tagsoup.HTMLSchema;
import org.ccil.cowan.tagsoup.Parser;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

public class HtmlSpanner {

    public static Spanned toSpanned(String html) {
        return toSpannedWithHandlers(html, null, null);
    }

    public static Spanned toSpannedWithHandlers(String html, Html.ImageGetter imageGetter,
                                                Html.TagHandler tagHandler) {
        // Null or whitespace-only input returns an empty span without parsing.
        if (html == null || html.trim().equals("")) {
            return new SpannableString("");
        }
        // Each side is wrapped only if that tag is missing, so "a" becomes "<bull>a</bull>" while
        // "<bull>a</bull>" is left unchanged.
        if (!html.startsWith("<bull>")) {
            html = "<bull>" + html;
        }
        if (!html.endsWith("</bull>")) {
            html = html + "</bull>";
        }

        Parser parser = new Parser();

        try {
            parser.setProperty(Parser.schemaProperty, SchemaHolder.schema);
        } catch (SAXNotRecognizedException e) {
            throw new RuntimeException(e);
        } catch (SAXNotSupportedException e) {
            throw new RuntimeException(e);
        }

        return new HtmlContentHandler(html, imageGetter, tagHandler, parser).build();
    }

    /**
     * Holder class whose schema is created on first use and then shared by every later call.
     */
    private static class SchemaHolder {
        private static final HTMLSchema schema = new HTMLSchema();
    }
}
