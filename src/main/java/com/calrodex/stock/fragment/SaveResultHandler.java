/*
 * Shows the save outcome as a toast on the handler's thread. Code 1 shows the path from the
 * message's "filePath" entry, code 16 shows a failure text, and any other code shows nothing.
 */
package com.calrodex.stock.fragment;

import android.os.Handler;
import android.os.Message;

import com.calrodex.stock.util.ToastUtil;

class SaveResultHandler extends Handler{
    final ImageDetailFragment fragment ;
    SaveResultHandler(ImageDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ToastUtil.showToast(msg.getData().getString("filePath") + "保存成功");
                break;
            case 16:
                ToastUtil.showToast("保存失败");
                break;
            default:
                break;
        }
    }
}
