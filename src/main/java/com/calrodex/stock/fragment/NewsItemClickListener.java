/*
 * Opens NewsActivity for a tapped news row, passing that row's url as the "url" extra.
 */
package com.calrodex.stock.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.activity.NewsActivity;
import com.calrodex.stock.bean.NewsList;

class NewsItemClickListener implements AdapterView.OnItemClickListener {

	final NewsListFragment fragment;

	NewsItemClickListener(NewsListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), NewsActivity.class);
		// The row is read from the adapter of the clicked list, so the cast holds only while that
		// adapter serves NewsList.Item objects.
		NewsList.Item item = (NewsList.Item) parent.getAdapter().getItem(position);
		intent.putExtra("url", item.url);
		fragment.startActivity(intent);
	}

}
