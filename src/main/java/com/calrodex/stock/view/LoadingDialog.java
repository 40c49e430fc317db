/*
 * A dialog that shows the customprogressdialog layout with a message, centred in its window. The
 * two-argument constructor applies the CustomProgressDialog style.
 */
package com.calrodex.stock.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.calrodex.stock.R;

public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, int theme, String strMessage) {
		super(context, theme);
		this.setContentView(R.layout.customprogressdialog);

		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		// Changes the window's attribute object in place to centre the dialog.
		lp.gravity=Gravity.CENTER;

		TextView tvMsg = (TextView)this.findViewById(R.id.id_tv_loadingmsg);

		// If the layout has no message view, the message is dropped instead of causing a crash.
		if (tvMsg != null){
			tvMsg.setText(strMessage);
		}
	}

	public LoadingDialog(Context context, String strMessage) {
		this(context, R.style.CustomProgressDialog, strMessage);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Focus changes are ignored
	}
}
