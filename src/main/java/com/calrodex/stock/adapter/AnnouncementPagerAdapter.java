/*
 * Supplies carousel pages, one image per announcement item. Each page loads its cover image with
 * Picasso and attaches an AnnouncementClickListener, which reads this adapter's context to start
 * screens.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.AnnouncementEx.Item;

import java.util.List;

/**
 * 轮播图adapter
 */
public class AnnouncementPagerAdapter extends PagerAdapter {

    /**
     * Package-visible because AnnouncementClickListener uses it to start activities.
     */
    Context context;
    private List<Item> items;

    public AnnouncementPagerAdapter(Context context, List<Item> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives an empty carousel rather than an exception.
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key returned by instantiateItem, so identity is the match.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching so that it can be added explicitly below, which PagerAdapter
        // requires of instantiateItem.
        View view = LayoutInflater.from(context).inflate(R.layout.pager_item_announcement, container, false);
        assert view != null;
        ImageView iv = (ImageView) view.findViewById(R.id.iv);
        final Item item = items.get(position);
        // Loads the cover URL scaled to fill the ImageView and cropped to its centre.
        com.squareup.picasso.Picasso.with(context).load(item.coverimg).centerCrop().fit().into(iv);
        iv.setOnClickListener(new AnnouncementClickListener(this, item));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView from instantiateItem using the view returned there as the key.
        container.removeView((View) object);
    }

}
