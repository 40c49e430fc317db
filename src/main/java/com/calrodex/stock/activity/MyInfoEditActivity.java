/*
 * Lets the user edit a profile description. The right-hand title button is given
 * MyInfoEditClickListener, and a DescriptionTextWatcher watches the editor. saveDescription posts
 * the text to /member/editDescri with a SaveInfoCallback that also keeps the text. sizeCounter and
 * editor are package-visible, unlike saveButton.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrodex.stock.R;

import java.util.HashMap;
import java.util.Map;

public class MyInfoEditActivity extends BaseSwipeBackActivity {
    private TextView saveButton;
    TextView sizeCounter;
    EditText editor;
    private View.OnClickListener saveListener = new MyInfoEditClickListener(this);

    private void initViews() {
        setTitle("编辑简介");
        saveButton = (TextView) findViewById(R.id.tv_right);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText("完成");
        saveButton.setOnClickListener(saveListener);
        sizeCounter = (TextView) findViewById(R.id.my_info_size);
        // The counter starts at 70 while the editor is still empty. In this class, only the
        // watcher, built with this activity, is attached to follow later edits.
        sizeCounter.setText("70");
        editor = (EditText) findViewById(R.id.my_info_edit);
        editor.addTextChangedListener(new DescriptionTextWatcher(this));
    }

    /**
     * Sends the text exactly as given under "description"; it is not called within this class.
     */
    final void saveDescription(String text) {
        SaveInfoCallback cb = new SaveInfoCallback(this, this, text);
        Map<String, Object> params = new HashMap<>();
        params.put("description", text);
        client.request("/member/editDescri", params, cb);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfo_edit);
        initViews();
    }
}
