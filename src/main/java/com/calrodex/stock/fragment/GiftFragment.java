/*
 * Shows a grid of gifts on a live gift screen and marks the selected one. The host must be a
 * LiveGiftActivity that also implements OnGiftSelectedListener, because loadData casts the
 * activity to both. setGifts copies a list into gifts and hands it to GiftAdapter, which copies it
 * again into its own items. getView sizes cells from itemSize and shows the highlight only for the
 * cell that matches both the adapter's selected position and the activity's selected gift id.
 */
package com.calrodex.stock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.LiveGiftActivity;
import com.calrodex.stock.bean.GiftList;
import com.calrodex.stock.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GiftFragment extends BaseContentFragment {
    GiftAdapter giftAdapter;
    OnGiftSelectedListener giftListener;
    private LiveGiftActivity giftActivity;
    private GridView gridView;
    /**
     * Cell edge in pixels, a quarter of the width given to the constructor. It is 0 when no width
     * was given, and the layout's own sizes are then kept.
     */
    private int itemSize;
    /**
     * Kept by the fragment, so gifts set before the view exists are applied when loadData builds
     * the adapter.
     */
    private List<GiftList.GiftListBean> gifts;

    public interface OnGiftSelectedListener {
        void onGiftSelected(GiftList.GiftListBean giftListBean);
    }

    class GiftAdapter extends BaseAdapter {
        private List<GiftList.GiftListBean> items;
        /**
         * Defaults to 0, so the first cell is the one that can be highlighted until
         * setSelectedPosition is called.
         */
        private int selectedPosition;

        private class GiftViewHolder {
            TextView nameView;
            TextView priceView;
            FrameLayout background;
            FrameLayout frame;
            ImageView iconView;
        }

        GiftAdapter() {
            this.items = new ArrayList();
        }

        /**
         * Afterwards items is null and setData has no effect; onDestroy calls this before dropping
         * the adapter.
         */
        public void recycle() {
            if (this.items != null) {
                this.items.clear();
                this.items = null;
            }
        }

        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
            notifyDataSetChanged();
        }

        /**
         * Copies the elements, so later changes to the caller's list do not reach the grid. It
         * does not call notifyDataSetChanged, so refreshGrid is needed to redraw cells already
         * shown.
         */
        public void setData(List<GiftList.GiftListBean> gifts) {
            if (this.items != null) {
                this.items.clear();
                this.items.addAll(gifts);
            }
        }

        public GiftList.GiftListBean getGift(int position) {
            return this.items.get(position);
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return getGift(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GiftViewHolder holder;
            // A cell is inflated and sized only when no recycled view is offered; recycled views
            // keep the sizes and holder from their first inflation.
            if (convertView == null) {
                holder = new GiftViewHolder();
                convertView = LayoutInflater.from(GiftFragment.this.getActivity()).inflate(R.layout.item_live_gift, parent, false);
                holder.background = (FrameLayout) convertView.findViewById(R.id.gift_bg);
                holder.iconView = (ImageView) convertView.findViewById(R.id.gift_icon);
                holder.nameView = (TextView) convertView.findViewById(R.id.gift_name);
                holder.priceView = (TextView) convertView.findViewById(R.id.gift_price);
                holder.frame = (FrameLayout) convertView.findViewById(R.id.bg);
                if (GiftFragment.this.itemSize != 0) {
                    // Square cell of itemSize on each side, centred (17 is Gravity.CENTER).
                    AbsListView.LayoutParams params = new AbsListView.LayoutParams(GiftFragment.this.itemSize, GiftFragment.this.itemSize, 17);
                    holder.frame.setLayoutParams(params);
                    // The icon is four sevenths of the cell, with the division done first. For
                    // itemSize 175 that is 25 * 4 = 100 pixels, and for 180 it is also 25 * 4 =
                    // 100, because the remainder is dropped.
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams((GiftFragment.this.itemSize / 7) * 4, (GiftFragment.this.itemSize / 7) * 4);
                    holder.iconView.setLayoutParams(params1);
                }
                convertView.setTag(holder);
            } else {
                holder = (GiftViewHolder) convertView.getTag();
            }
            GiftList.GiftListBean item = getGift(position);
            // A null item leaves the recycled view showing whatever it held before.
            if (item != null) {
                ImageLoader.loadImage(GiftFragment.this.getActivity(), item.gift_logo, holder.iconView);
                holder.nameView.setText(item.gift_name);
                holder.priceView.setText(String.valueOf(item.gift_price));
                // Highlight only the selected cell when it still matches the activity's chosen gift
                if (position == this.selectedPosition && GiftFragment.this.giftActivity.getSelectedGiftId() == item.gift_id) {
                    holder.background.setVisibility(View.VISIBLE);
                } else {
                    holder.background.setVisibility(View.GONE);
                }
            }
            return convertView;
        }
    }

    public GiftFragment() {
    }

    /**
     * The width travels in the arguments and is read back in onCreate().
     */
    public GiftFragment(int itemWidth) {
        Bundle args = new Bundle();
        args.putInt("width", itemWidth);
        setArguments(args);
    }

    @Override
    public void loadData() {
        this.giftListener = (OnGiftSelectedListener) getActivity();
        this.giftActivity = (LiveGiftActivity) getActivity();
        this.gridView = (GridView) findViewById(R.id.gridView);
        this.giftAdapter = new GiftAdapter();
        this.gridView.setAdapter(this.giftAdapter);
        this.gridView.setOnItemClickListener(new HomeListItemClickListener(this));
        // The adapter gets a list even when setGifts was never called, so the grid starts empty.
        if (this.gifts == null) {
            this.gifts = new ArrayList();
        }
        if (this.giftAdapter != null) {
            this.giftAdapter.setData(this.gifts);
        }
    }

    public void refreshGrid() {
        if (this.giftAdapter != null) {
            this.giftAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_live_gift, null);
    }

    /**
     * Before the view exists it only stores the gifts for loadData; after that it also pushes them
     * into the adapter.
     */
    public void setGifts(List<GiftList.GiftListBean> gifts) {
        if (this.gifts == null) {
            this.gifts = new ArrayList();
        } else {
            this.gifts.clear();
        }
        this.gifts.addAll(gifts);
        if (this.giftAdapter != null) {
            this.giftAdapter.setData(this.gifts);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Each grid cell is a quarter of the given width
            this.itemSize = getArguments().getInt("width");
            // For example, a width of 720 gives 180.
            this.itemSize /= 4;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is set to null after recycling, so refreshGrid and setGifts skip it from
        // then on.
        if (this.giftAdapter != null) {
            this.giftAdapter.recycle();
            this.giftAdapter = null;
        }
    }
}
