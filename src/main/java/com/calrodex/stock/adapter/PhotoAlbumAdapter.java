/*
 * Lists photo albums, one row each, with a square thumbnail of the album's first image and a label
 * of the folder name plus its file count. Picasso loads the thumbnails off the main thread. Each
 * thumbnail view is tagged with its path so a reused row can be matched to its current album. The
 * constructor casts the context to Activity to set up ScreenUtils, so it must be given an
 * Activity.
 */
package com.calrodex.stock.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.calrodex.stock.R;
import com.calrodex.stock.bean.PhotoAlbumLVItem;
import com.calrodex.stock.util.ScreenUtils;

import java.io.File;
import java.util.ArrayList;

/**相册列表 adapter
 */
public class PhotoAlbumAdapter extends BaseAdapter{

	private ArrayList<PhotoAlbumLVItem> albums;
	private Context context;
	
	public PhotoAlbumAdapter(Context context,ArrayList<PhotoAlbumLVItem> albums){
		this.context = context;
		this.albums = albums;
		ScreenUtils.init((Activity) context);
	}
	/**
	 * 相册目录名加图片数量，如 name(3)
	 */
	private String albumLabel(PhotoAlbumLVItem pli) {
		String path = pli.getPathName();
		path = path.substring(path.lastIndexOf(File.separator) + 1);
		return path + "(" + pli.getFileCount() + ")";
	}
	
	@Override
	public int getCount() {
		return (albums == null) ? 0 : albums.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.photo_album_lv_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.select_img_gridView_img);
			holder.path = (TextView) convertView.findViewById(R.id.select_img_gridView_path);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String path = albums.get(position).getFirstImagePath();
		// 为该view传入一个路径作为标识
		holder.image.setTag(path);
		if (path != null) {
			// Thumbnails are cropped to a square one sixth of the screen width.
			Picasso.with(context).load(Uri.fromFile(new File(path)))
			.resize(ScreenUtils.getScreenWidth(context)/6,ScreenUtils.getScreenWidth(context)/6)
			.centerCrop()
			.into(holder.image);
		} else {
			// Cancelling stops an earlier load into this reused view from landing after the image
			// has been cleared.
			Picasso.with(context).cancelRequest(holder.image);
			holder.image.setImageDrawable(null);
		}
		holder.path.setText(albumLabel(albums.get(position)));
		
		return convertView;
	}
	private class ViewHolder {
		ImageView image;
		TextView path;
	}
}
