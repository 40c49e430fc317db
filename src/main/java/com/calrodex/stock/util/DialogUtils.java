/*
 * Overloads that fill in defaults and funnel into one private method that builds and shows a
 * ConfirmDialog. Missing confirm and cancel button titles default to empty strings and the left
 * drawable to null. String content is wrapped in a TextView unless it is null or blank, in which
 * case the dialog gets no content view.
 */
package com.calrodex.stock.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.calrodex.stock.view.ConfirmDialog;

public class DialogUtils {

    public static void showDialog(Context context, String title) {
        // Empty content goes through the string overload, which turns it into no content view.
        showDialog(context, title, "");
    }

    public static void showDialog(Context context, String title, View.OnClickListener listener) {
        showDialog(context, title, listener, "");
    }

    public static void showDialog(Context context, String title, View.OnClickListener listener, String sureTitle) {
        showDialog(context, title, "", listener, sureTitle);
    }

    public static void showDialog(Context context, String title, View content, View.OnClickListener listener, String sureTitle) {
        showDialog(context, title, content, listener, sureTitle, "");
    }

    public static void showDialog(Context context, String title, View content, View.OnClickListener listener, String sureTitle, String cancleTitle) {
        showDialog(context, title, content, listener, sureTitle, cancleTitle, null);
    }

    public static void showDialog(Context context, String title, View content, View.OnClickListener listener, String sureTitle, String cancleTitle, Drawable leftDrawable) {
        showDialogView(context, title, content, listener, sureTitle, cancleTitle, leftDrawable);
    }

    public static void showDialog(Context context, String title, String content) {
        showDialog(context, title, content, null);
    }

    public static void showDialog(Context context, String title, String content, View.OnClickListener listener) {
        showDialog(context, title, content, listener, "");
    }

    public static void showDialog(Context context, String title, String content, View.OnClickListener listener, String sureTitle) {
        if (content == null || content.trim().equals("")) {
            // The cast picks the View overload; a bare null would match both five-argument
            // overloads, View and String, and not compile.
            showDialog(context, title, (View) null, listener, sureTitle);
        } else {
            TextView txtCOntent = new TextView(context);
            txtCOntent.setText(content);
            // Text size is in scaled pixels, the unit setTextSize(float) uses.
            txtCOntent.setTextSize(16.0f);
            showDialog(context, title, txtCOntent, listener, sureTitle);
        }
    }

    /**
     * Ends in the same call as the three-argument listener overload: empty content and an empty
     * confirm title.
     */
    public static void showDialog2(Context context, String title, View.OnClickListener listener) {
        showDialog(context, title, "", listener);
    }

    private static void showDialogView(Context context, String title, View content, View.OnClickListener listener, String sureTitle, String cancleTitle, Drawable leftDrawable) {
        new ConfirmDialog(context, title, content, listener, sureTitle, cancleTitle, leftDrawable).show();
    }
}
