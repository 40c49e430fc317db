/*
 * Hosts one `ActualTradeFragment`, built from the "type" and "code" extras, in the shared fragment
 * layout. The title is set to buy or sell by type, and the soft keyboard is hidden when a touch
 * lands outside the focused `EditText`.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.fragment.ActualTradeFragment;

/**
 * 实盘交易
 */
public class ActualTradeActivity extends BaseSwipeBackActivity {

    private void initFragment() {
        // Defaults to 0; a type that matches neither trade constant leaves the layout's own title
        // unchanged.
        int type = getIntent().getIntExtra("type", 0);
        String code = getIntent().getStringExtra("code");
        if (type == ActualTradeFragment.buyType) {
            ((TextView) findViewById(R.id.tv_title)).setText("实盘买入");
        } else if (type == ActualTradeFragment.sellType) {
            ((TextView) findViewById(R.id.tv_title)).setText("实盘卖出");
        }
        // The fragment is added only into an empty container, so after recreation the restored
        // fragment is kept with its original arguments.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment,
                            ActualTradeFragment.newInstance(type, code))
                    .commit();
        }
    }

    private void hideKeyboard(IBinder binder) {
        if (binder != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private boolean isTouchOutside(View v, MotionEvent event) {
        // Edges are exclusive, as in the bounds check: a touch exactly on the field's border
        // counts as outside and hides the keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] point = {0, 0};
            v.getLocationInWindow(point);
            int left = point[0], top = point[1];
            int bottom = top + v.getHeight(), right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        } else {
            return false;
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only `ACTION_DOWN` is checked, and the event is always passed on, so hiding the keyboard
        // never swallows the touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_manager);
        initFragment();
    }

}
