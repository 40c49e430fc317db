// Stand-in for the Sina Weibo SDK's ImageObject (not served).
package com.sina.weibo.sdk.api;

public class ImageObject extends BaseMediaObject {

    public String imagePath;
}
