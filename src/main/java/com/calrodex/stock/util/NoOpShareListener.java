/*
 * Share callback whose four handlers all do nothing, used as a default when results are ignored.
 */
package com.calrodex.stock.util;

import com.calrodex.stock.wechat.LoginUser;
import com.calrodex.stock.wechat.ShareCallback;

class NoOpShareListener implements ShareCallback{

    @Override
    public void onError() {

    }


    @Override
    public void onUserInfo(LoginUser loginUser) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSuccess() {

    }
}
