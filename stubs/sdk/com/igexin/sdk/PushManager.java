// Stand-in for the Getui push SDK's PushManager (not served). Nothing is registered with a push
// server: no client id is ever issued and tags are only kept in memory.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static PushManager instance;

    private Context context;
    private Tag[] tags;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    /** 0 when the tags were taken, -1 before initialize. */
    public int setTag(Context context, Tag[] tags) {
        if (this.context == null) {
            return -1;
        }
        this.tags = tags;
        return 0;
    }
}
