/*
 * Builds a modal dialog from layout_dialog_view, with a title, an optional content view and a
 * confirm and a cancel button. The constructors only store their arguments, and onCreate reads
 * them to fill in or hide each part. The confirm button runs the caller's listener through
 * ConfirmClickListener and then dismisses the dialog. The cancel button dismisses only. Without a
 * confirm listener, just one button remains, and it closes the dialog.
 */
package com.calrodex.stock.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrodex.stock.R;

public class ConfirmDialog extends Dialog {

	View contentView;
	/**
	 * Package-visible so that ConfirmClickListener can call it when the confirm button is clicked.
	 */
	View.OnClickListener confirmListener;
	String title;
	String confirmText;
	String cancelText;
	Context context;
	Drawable confirmBackground;

	/**
	 * Leaves confirmBackground null, so onCreate keeps the layout's own confirm background and
	 * padding.
	 */
	public ConfirmDialog(Context context, String title, View contentView,View.OnClickListener confirmListener,String confirmText,String cancelText) {
		super(context, R.style.DialogView);
		this.context = context;
		this.title = title;
		this.contentView = contentView;
		this.confirmListener = confirmListener;
		this.confirmText = confirmText;
		this.cancelText = cancelText;
		this.confirmBackground = null;

	}

	/**
	 * Same as the other constructor, but the given drawable replaces the confirm button's
	 * background in onCreate.
	 */
	public ConfirmDialog(Context context, String title, View contentView,View.OnClickListener confirmListener,String confirmText,String cancelText, Drawable confirmBackground) {
		super(context, R.style.DialogView);
		this.context = context;
		this.title = title;
		this.contentView = contentView;
		this.confirmListener = confirmListener;
		this.confirmText = confirmText;
		this.cancelText = cancelText;
		this.confirmBackground = confirmBackground;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dialog_view);

		LinearLayout confirmLayout = ((LinearLayout) findViewById(R.id.ll_confir));
		LinearLayout cancelLayout = ((LinearLayout) findViewById(R.id.ll_cancel));

		// Later steps call trim() on confirmText and cancelText with no null check, so both must
		// be non-null even though this line checks for null.
		if(confirmText!= null && !confirmText.trim().equals("")){//设置确定按钮的文字
			((TextView) findViewById(R.id.tv_confir)).setText(confirmText);
		}
		
		if(confirmBackground!= null) {
			findViewById(R.id.ll_confir).setBackgroundDrawable(this.confirmBackground);
			// Padding is cleared together with the custom background, so the drawable fills the
			// whole confirm area.
			findViewById(R.id.ll_confir).setPadding(0, 0, 0, 0);
		}
		
		// Only an exactly empty title hides the title view. A title made only of spaces is still
		// shown.
		if(!"".equals(title)){
			((TextView) findViewById(R.id.textv_title)).setText(title);
		}else{//如果标题为空，不显示标题
			findViewById(R.id.textv_title).setVisibility(View.GONE);
		}

		// A null contentView hides the whole content container instead of leaving an empty gap.
		if( contentView != null ){
			((LinearLayout) findViewById(R.id.relayout_addview)).addView(contentView);
		}
		else{
			((LinearLayout) findViewById(R.id.relayout_addview)).setVisibility(View.GONE);
		}

		// With a listener, both buttons are shown. A blank confirmText turns the confirm button
		// into the only button: it takes cancelText, or "确定" if that is blank, and still runs the
		// listener.
		if(confirmListener!=null){
			confirmLayout.setOnClickListener(new ConfirmClickListener(this));
			if(!cancelText.trim().equals("")){
				((TextView) findViewById(R.id.tv_cancel)).setText(cancelText.trim());
			}
			// This branch overwrites the confirm text that was set earlier, so the trimmed form is
			// the one that shows.
			if("".equals(confirmText.trim())){
				cancelLayout.setVisibility(View.GONE);
				findViewById(R.id.divider).setVisibility(View.GONE);
				((TextView) findViewById(R.id.tv_confir)).setText(cancelText.trim().equals("") ? "确定" : cancelText.trim());
			}else{
				((TextView) findViewById(R.id.tv_confir)).setText(confirmText.trim());
			}
		}
		else{
			// Without a listener, the confirm button and the divider are hidden. The cancel button
			// shows confirmText untrimmed, or "确定" when confirmText is blank, and only dismisses.
			confirmLayout.setVisibility(View.GONE);
			findViewById(R.id.divider).setVisibility(View.GONE);
			((TextView) findViewById(R.id.tv_cancel)).setText(confirmText.trim().equals("") ? "确定" : confirmText);
		}
		// Attached in every case, so whichever button stays visible on the cancel side can always
		// close the dialog.
		cancelLayout.setOnClickListener(new CancelClickListener(this));
	}

}
