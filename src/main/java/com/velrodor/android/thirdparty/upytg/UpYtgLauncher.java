/*
 * Opens the web screen for a signed-in user. Callers set token, uid and an optional nickname, logo
 * URL, risk score and title bar color through static setters, then call start or startWithParams.
 * That call checks token and uid, picks a target URL, builds a login URL carrying an encrypted,
 * signed JSON payload, launches UpWebViewActivity and clears the user fields. Because the state is
 * static and cleared after each launch, the setters must be called again before every start.
 */
package com.velrodor.android.thirdparty.upytg;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UpYtgLauncher {
    static String token;
    static String uid;
    static String nickname;
    static String logoUrl;
    /**
     * -1 marks an unset score, and buildLoginUrl then leaves it out of both the JSON and the
     * signature.
     */
    static int riskScore = -1;
    /**
     * Not reset by clearConfig, so the color carries over to later launches.
     */
    static int titleBarColor;

    private static String buildLoginUrl(String url, String uid, String nickname, String logoUrl, int riskScore) {
        JSONObject json = new JSONObject();
        try {
            // Collects, as strings, the same values put into the JSON, for use in the signature;
            // absent optional fields are skipped in both.
            List<String> arrayList = new ArrayList<>();
            long time = System.currentTimeMillis();
            json.put("uid", uid);
            arrayList.add(uid);
            json.put("time", time);
            arrayList.add(String.valueOf(time));
            if (!TextUtils.isEmpty(nickname)) {
                json.put("nickname", nickname);
                arrayList.add(nickname);
            }
            if (!TextUtils.isEmpty(logoUrl)) {
                json.put("logoUrl", logoUrl);
                arrayList.add(logoUrl);
            }
            if (riskScore != -1) {
                json.put("riskScore", riskScore);
                arrayList.add(String.valueOf(riskScore));
            }
            // Sign: sorted values joined by "," plus salt, MD5 in lower case
            Collections.sort(arrayList);
            // Sorting is by string order, not numeric: uid "u1" and time "1000" sort to "1000,u1"
            // before the salt is appended.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < arrayList.size(); i++) {
                sb.append(arrayList.get(i));
                if (i != arrayList.size() - 1) {
                    sb.append(",");
                }
            }
            sb.append("YOUR_SIGN_SALT");
            json.put("sign", Md5Util.md5Hex(sb.toString()).toLowerCase());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = BlowfishCipher.encrypt(json.toString());
        // Line breaks are stripped so the Base64 text forms a single URL value, and URLEncoder
        // then escapes characters such as + / and =.
        str = str.replaceAll("\r|\n", "");
        StringBuffer sb = new StringBuffer(url);
        // The default URL already ends with "loginstr=", so the payload is appended directly; any
        // other URL gets its own "&loginstr=" parameter.
        if (!TextUtils.equals(url, "https://portal.example/app/gnLogin?loginstr=")) {
            sb.append("&loginstr=");
        }
        try {
            sb.append(URLEncoder.encode(str, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sb.append("&from=gnapp");
        return sb.toString();
    }

    private static void clearConfig() {
        token = null;
        uid = null;
        nickname = null;
        logoUrl = null;
        riskScore = -1;
    }

    public static void setRiskScore(int riskScore) {
        UpYtgLauncher.riskScore = riskScore;
    }

    public static void start(Context context) {
        startWithParams(context, null);
    }

    public static void startWithParams(Context context, String function) {
        String token = UpYtgLauncher.token;
        String uid = UpYtgLauncher.uid;
        String nickname = UpYtgLauncher.nickname;
        int riskScore = UpYtgLauncher.riskScore;
        String logoUrl = UpYtgLauncher.logoUrl;

        // Both checks throw before anything is launched and before clearConfig is reached, so the
        // stored values survive for a retry.
        if (TextUtils.isEmpty(token)) {
            throw new RuntimeException("Token is empty");
        }
        if (TextUtils.isEmpty(uid)) {
            throw new RuntimeException("UID is empty");
        }
        String url = "https://portal.example/app/gnLogin?loginstr=";
        // function is a JSON string. "proid" selects an audio news page as the backurl and wins if
        // both keys are present; otherwise "url" is appended to the portal base. Unparsable JSON
        // keeps the default URL.
        if (!TextUtils.isEmpty(function)) {
            try {
                JSONObject jb = new JSONObject(function);
                if (jb.has("proid")) {
                    int proid = jb.getInt("proid");
                    url = "https://portal.example/app/gnLogin?backurl=/app/news/audionews-" + proid + "-4-3.html";
                } else if (jb.has("url")) {
                    url = "https://portal.example/" + jb.getString("url");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            Intent intent = new Intent(context, UpWebViewActivity.class);
            intent.putExtra("token", token);
            intent.putExtra("uid", uid);
            intent.putExtra("url", buildLoginUrl(url, uid, nickname, logoUrl, riskScore));
            intent.putExtra("title_bar_color", titleBarColor);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // Also runs when no activity was found, because that exception is caught above.
        clearConfig();
    }

    public static void setToken(String mtoken) {
        token = mtoken;
    }

    public static void setTitleBarColor(int color) {
        titleBarColor = color;
    }

    public static void setUid(String muid) {
        uid = muid;
    }

    public static void setNickname(String mNickname) {
        nickname = mNickname;
    }

    public static void setLogoUrl(String mLogoUrl) {
        logoUrl = mLogoUrl;
    }
}
