/*
 * Handles taps on photo-wall cells, toggling the tick and tint of the tapped cell and updating the
 * owning adapter's state and count. It finds the cell's views through the holder tag, and the
 * position through the checkbox tag.
 */
package com.calrodex.stock.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.PhotoWallActivity;

class PhotoWallClickListener implements View.OnClickListener {
	final PhotoWallAdapter owner;
	
	PhotoWallClickListener(PhotoWallAdapter adapter){
		owner = adapter;
	}
	
	@Override
	public void onClick(View v) {
		PhotoWallAdapter.ViewHolder holder = (PhotoWallAdapter.ViewHolder) v.getTag();
		ImageView image = holder.image;
		CheckBox checkBox = holder.checkBox;
		Integer position = (Integer) checkBox.getTag();

		if (!checkBox.isChecked()) {
			// Caps the combined total at 9; e.g. with 6 chosen earlier (selectNum) and 3 here, a
			// fourth tap only shows the toast.
			if (PhotoWallActivity.selectNum+owner.selectedCount >= 9) {
				Toast.makeText(owner.context, "最多可添加9张图片", Toast.LENGTH_SHORT).show();
			} else {
				owner.checkedStates.put(position, true);
				checkBox.setChecked(true);
				image.setColorFilter(owner.context.getResources().getColor(
						R.color.image_checked_bg));
				owner.selectedCount++;
			}
		} else {
			// Unticking also writes false rather than removing the key, and lowers the count.
			checkBox.setChecked(false);
			image.setColorFilter(null);
			owner.checkedStates.put(position, false);
			owner.selectedCount--;
		}
	}
	
}
