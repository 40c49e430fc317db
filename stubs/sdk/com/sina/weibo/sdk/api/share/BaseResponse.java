// Stand-in for the Sina Weibo SDK's BaseResponse (not served). errCode 0 is shared, 1 cancelled.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

    public int errCode;
    public String errMsg;
}
