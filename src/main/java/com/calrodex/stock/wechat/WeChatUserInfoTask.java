/*
 * Fetches a WeChat user's profile off the main thread and delivers it to the owning WeChatShare.
 * doInBackground sends an HTTP GET carrying the owner's access token and returns the response
 * body, or null on an I/O failure; onPostExecute, on the main thread, parses that body as JSON and
 * passes the user built by LoginUser.fromWeChat to the owner's callback. The owner's accessToken
 * must be set before execute, and the callback runs only when the request and the parsing both
 * succeed.
 */
package com.calrodex.stock.wechat;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class WeChatUserInfoTask extends AsyncTask<Void, Void, String> {

    /**
     * Supplies the access token read in the background and the context and callback used on the
     * main thread.
     */
    final WeChatShare owner;

    WeChatUserInfoTask(WeChatShare weChatShare) {
        owner = weChatShare;
    }

    protected String fetchUserInfo(Void... params) {
        HttpParams httpParams = new BasicHttpParams();
        HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
        // A fresh client is made per call; the finally block shuts down its connection manager
        // whether the request succeeds or fails.
        DefaultHttpClient httpClient = new DefaultHttpClient(null, httpParams);
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("access_token", owner.accessToken));
        nameValuePairs.add(new BasicNameValuePair("openid", "YOUR_WECHAT_APP_ID"));
        String URL = "https://api.weixin.qq.com/sns/userinfo?"
                + URLEncodedUtils.format(nameValuePairs, "UTF-8");
        HttpGet httpGet = new HttpGet(URL);
        String json;
        try {
            HttpResponse response = httpClient.execute(httpGet);
            json = EntityUtils.toString(response.getEntity());
        } catch (IOException e) {
            e.printStackTrace();
            json = null;
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return json;
    }

    protected void parseUserInfo(String json) {
        super.onPostExecute(json);
        // request failed, nothing to parse
        if (json == null) {
            return;
        }
        try {
            // EntityUtils.toString falls back to ISO-8859-1 when the response names no charset, so
            // turning the text back into those bytes and decoding them as UTF-8 recovers the
            // original characters.
            String result = new String(json.getBytes("ISO-8859-1"), "UTF-8");
            JSONObject obj = new JSONObject(result);
            owner.callback.onUserInfo(LoginUser.fromWeChat(owner.context, obj));
        } catch (UnsupportedEncodingException e) {
            // Encoding and JSON errors are only printed, so in that case the owner's callback is
            // never called.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        return fetchUserInfo(params);
    }

    @Override
    protected void onPostExecute(String json) {
        parseUserInfo(json);
    }

}
