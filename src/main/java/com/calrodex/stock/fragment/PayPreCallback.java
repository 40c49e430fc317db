package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.PayPreDateBean;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.net.ApiCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 优投顾登陆请求
 */
class PayPreCallback extends ApiCallback {
    /**
     * On a result, submits the user's uid and the current time to upLogin. It then hands the bean
     * and user on to VelrodorLoginCallback.
     */
    final IndexFragmentNew2.HeaderHolder header;

    PayPreCallback(IndexFragmentNew2.HeaderHolder header, Context context, Class cls) {
        super(context, cls);
        this.header = header;
    }

    @Override
    public void onResult(Object obj) {
        if (obj != null) {
            PayPreDateBean payBean = (PayPreDateBean) obj;
            // The user is read once and passed on, so the next step uses the same user's name and
            // avatar.
            User user = User.read(header.outer.getActivity());
            Map<String, Object> userMap = new HashMap<>();
            userMap.put("gn_uid", user.getUid());
            userMap.put("data_time", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            header.outer.apiClient.request("/GnLive/order/upLogin", userMap, new VelrodorLoginCallback(this, header.outer.getActivity(), payBean, user));
        }
    }
}
