/*
 * Saves the edited description when the right-hand title button is clicked. Empty text is refused
 * with a toast.
 */
package com.calrodex.stock.activity;

import android.text.TextUtils;
import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.util.ToastUtil;

class MyInfoEditClickListener implements View.OnClickListener {
    final MyInfoEditActivity activity;

    MyInfoEditClickListener(MyInfoEditActivity activity){this.activity=activity;}

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the tv_right view is handled. Clicks from any other view fall through the
            // switch unhandled.
            case R.id.tv_right:
                // TextUtils.isEmpty checks length only, so whitespace-only text counts as
                // non-empty and is saved.
                if (!TextUtils.isEmpty(this.activity.editor.getText().toString())) {
                    activity.saveDescription(this.activity.editor.getText().toString());
                }else{
                    ToastUtil.showToast("您输入的内容不能为空");
                }
                break;
        }
    }
}
