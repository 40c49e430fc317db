// Stand-in for the UP YTG SDK's "network" page plugin (missing from src/main/java): tells the page
// whether the device is online and on which kind of connection.
package com.velrodor.android.thirdparty.upytg;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velrodor.android.uphybrid.PluginCallback;
import com.velrodor.android.uphybrid.UpHybridPlugin;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkPlugin extends UpHybridPlugin {

    @Override
    public boolean execute(String action, JSONObject args, PluginCallback callback) throws JSONException {
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        JSONObject data = new JSONObject();
        data.put("connected", info != null && info.isConnected());
        data.put("type", info == null ? "" : info.getTypeName());
        callback.sendResult(data);
        return true;
    }
}
