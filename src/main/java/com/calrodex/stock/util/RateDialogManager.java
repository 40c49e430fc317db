/*
 * Shows at most one rating prompt a day. checkAndShowRate uses the hour and the "rate" preferences
 * to decide whether to build the dialog. Each of the dialog's three text views gets a listener
 * that either opens the store or posts a message to RateDialogHandler, which dismisses the dialog
 * and records the answer. The handler reaches the dialog only through the shared dialog field, so
 * the single instance ties builder and handler together.
 */
package com.calrodex.stock.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calrodex.stock.R;

import java.util.Calendar;

public class RateDialogManager {
    private static RateDialogManager instance = null;
    /**
     * Set on each showRateDialog call, so the handler dismisses whichever dialog was built last.
     */
    Dialog dialog;
    SharedPreferences prefs;
    /**
     * Created on the thread that first calls getInstance, so choice messages run on that thread's
     * Looper.
     */
    Handler handler = new RateDialogHandler(this);
    private Context context;

    private RateDialogManager(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("rate", Context.MODE_PRIVATE);
    }

    /**
     * Keeps the context given on the latest call, so the dialog is built on the current screen.
     */
    public static RateDialogManager getInstance(Context context) {
        if (instance == null) {
            instance = new RateDialogManager(context);
        }
        instance.context = context;
        return instance;
    }

    private void showRateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_rate_dialog, null, false);

        TextView tvMsg1 = (TextView) view.findViewById(R.id.tvMsg1);
        TextView tvMsg2 = (TextView) view.findViewById(R.id.tvMsg2);
        TextView tvMsg3 = (TextView) view.findViewById(R.id.tvMsg3);
        tvMsg1.setOnClickListener(new RateNowListener(this));
        tvMsg2.setOnClickListener(new RateLaterListener(this));
        tvMsg3.setOnClickListener(new RateNeverListener(this));
        builder.setView(view);
        dialog = builder.create();

        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        win.setGravity(Gravity.CENTER);

        // Width is in raw pixels, not dp, so the dialog's physical width changes with screen
        // density.
        params.width = 250;// 这通过代码的方式设置宽度
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
        // Outside taps don't close it, but back can still cancel it without a choice being
        // recorded. The dialog may then appear again on a later check the same day.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void openMarketPage() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            intent.setData(uri);
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("没有找到应用市场");
        }
    }

    public void checkAndShowRate() {
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        // Before 15:00 local time nothing is shown, so prompts only appear from 15:00 until
        // midnight.
        if (hour < 15) {
            return;
        }
        boolean rated = prefs.getBoolean("rated", false);
        int lastRateTime = prefs.getInt("rate_time", 0);
        int rateTime = now.get(Calendar.DAY_OF_YEAR);
        // Example: "later" tapped on day 100 stores 100, so checks later that day show nothing. On
        // day 101 after 15:00 the dialog shows again unless "rated" was set.
        if (!rated && lastRateTime != rateTime) {
            showRateDialog();
        }
    }

    public void rateNow() {
        String rateUrl = prefs.getString("rate_url", null);
        openMarketPage();
    }
}
