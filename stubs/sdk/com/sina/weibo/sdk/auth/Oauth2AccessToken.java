// Stand-in for the Sina Weibo SDK's Oauth2AccessToken (not served).
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {

    private String token = "";

    public Oauth2AccessToken() {
    }

    public Oauth2AccessToken(String token, String expiresIn) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
