/*
 * Shows search suggestions from a cursor as plain text rows of the form name(code). When a row is
 * picked, it gives the search field a name (code) string. Each row is a bare TextView built in
 * code, so newView and bindView share one binding routine.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrodex.stock.R;

public class SearchSuggestionAdapter extends CursorAdapter {
    private int flags;

    public SearchSuggestionAdapter(Context context, Cursor c, int flags) {
        // The true argument turns on CursorAdapter's auto-requery.
        super(context, c, true);
        this.flags = flags;
    }

    private void bindText(View view, Cursor cursor) {
        TextView tv_name = (TextView) view;
        // The cursor must have "name" and "code" columns, and a null cursor gives an empty label;
        // name "Foo" with code "600000" shows "Foo(600000)".
        String label = cursor == null ? "" : cursor.getString(cursor.getColumnIndex("name")) + "(" + cursor.getString(cursor.getColumnIndex("code")) + ")";
        tv_name.setPadding(10, 10, 10, 10);
        tv_name.setText(label);
        tv_name.setBackgroundResource(R.color.base_activity_white);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        TextView view = new TextView(context);
        bindText(view, cursor);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        bindText(view, cursor);
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        // Unlike the row label, this adds a space before the parenthesis, so the same row fills
        // the field with "Foo (600000)".
        return cursor == null ? "" : cursor.getString(cursor.getColumnIndex("name")) + " (" + cursor.getString(cursor.getColumnIndex("code")) + ")";
    }
}
