// Stand-in for the Sina Weibo SDK's BaseRequest (not served).
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {

    public String transaction;
}
