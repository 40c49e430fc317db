/*
 * A ViewPager that loops and turns pages by itself every 5000 ms. setAdapter wraps the caller's
 * adapter in LoopPagerAdapter, which adds a copy of the last page in front and of the first page
 * at the end when there are two or more pages, and the setCurrentItem and getCurrentItem overrides
 * shift by copyOffset so callers see only real page numbers. PageChangeWrapper maps internal
 * positions back for the caller's listener and, once scrolling stops on a copy, jumps without
 * animation to the real page it copies.
 */
package com.calrodex.stock.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class HeadViewPager extends ViewPager implements Runnable {
	private PagerAdapter adapter;
	/**
	 * Set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL; run skips advancing while it
	 * is set.
	 */
	private boolean userTouching;
	private PagerAdapter loopAdapter;

	public HeadViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

		// run reposts itself each time, so this single post starts a cycle repeating every 5000
		// ms.
		postDelayed(this, 5000);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		// Callers use real page numbers. When copies exist, internal page 0 is the leading copy, so
		// real page n is internal n + 1.
		super.setCurrentItem(item + copyOffset(), smoothScroll);
	}

	private int copyOffset() {
		// No copies exist for zero or one page, matching LoopPagerAdapter.getCount.
		return (loopAdapter != null && loopAdapter.getCount() > 1) ? 1 : 0;
	}

	public PagerAdapter getAdapter() {
		return adapter;
	}

	@Override
	public int getCurrentItem() {
		return super.getCurrentItem() - copyOffset();
	}

	public PagerAdapter getMyPagerAdapter() {
		return loopAdapter;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			userTouching = true;
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			userTouching = false;
		}
		
		return super.onTouchEvent(ev);
	}

	public void run() {
		if (getAdapter() != null && getAdapter().getCount() > 1 && !userTouching) {
			// With 3 pages, moving on from real page 2 asks for page 3, which is internal 4, the
			// trailing copy of page 0; the wrapper then jumps to internal 1 when scrolling stops.
			setCurrentItem(getCurrentItem() + 1, true);
		}

		postDelayed(this, 5000);
	}

	public void setAdapter(PagerAdapter adapter) {
		// getAdapter returns the unwrapped adapter, and it is assigned before setCurrentItem(0, false)
		// runs.
		this.adapter = adapter;
		loopAdapter = (adapter ==  null) ? null : new LoopPagerAdapter(adapter);

		super.setAdapter(loopAdapter);

		if (adapter != null && adapter.getCount() != 0) {
			setCurrentItem(0, false);
		}
	}

	@Override
	public void setCurrentItem(int item) {
		setCurrentItem(item, true);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		super.setOnPageChangeListener((listener == null) ? null : new PageChangeWrapper(listener));
	}

	private class PageChangeWrapper implements ViewPager.OnPageChangeListener {
		/**
		 * Set after reporting a copy's position, so the onPageSelected fired by the jump to the
		 * matching real page is not passed on a second time.
		 */
		private boolean skipNextCallback;
		private ViewPager.OnPageChangeListener listener;

		public PageChangeWrapper(ViewPager.OnPageChangeListener listener) {
			this.listener = listener;
		}

		public void onPageSelected(int position) {
			if (position == 0) {
				listener.onPageSelected(adapter.getCount() - 1);
				skipNextCallback = true;
			} else if (position == adapter.getCount() + 1) {
				listener.onPageSelected(0);
				skipNextCallback = true;
			} else {
				if (!skipNextCallback) {
					listener.onPageSelected(position - 1);
				}

				skipNextCallback = false;
			}
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			int count = adapter.getCount();
			// Shifts back one and wraps: with 3 pages internal 0 reports 2, internal 2 reports 1
			// and internal 4 reports 0; a single page passes through unchanged.
			listener.onPageScrolled((count > 1) ? (position - 1 + count) % count : position, positionOffset, positionOffsetPixels);
		}

		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// getCurrentItem() subtracts the offset, so adding 1 gives the internal position.
				// The jump off the copies happens only here, so it needs a listener set through
				// setOnPageChangeListener.
				if (getCurrentItem() + 1 == 0) {
					HeadViewPager.this.setCurrentItem(adapter.getCount() - 1, false);
				} else if (getCurrentItem() + 1 == (adapter.getCount() + 1)) {
					HeadViewPager.this.setCurrentItem(0, false);
				}
			}

			listener.onPageScrollStateChanged(state);
		}
	}
	
	// 首尾各多加一页，实现循环滚动
	private class LoopPagerAdapter extends PagerAdapter {
		private PagerAdapter wrappedAdapter;
		
		public LoopPagerAdapter(PagerAdapter wrappedAdapter) {
			this.wrappedAdapter = wrappedAdapter;
		}
		
		public Object instantiateItem(ViewGroup container, int position) {
			if (position == 0) {
				return wrappedAdapter.instantiateItem(container, wrappedAdapter.getCount() - 1);
			} else if (position == (wrappedAdapter.getCount() + 1)) {
				return wrappedAdapter.instantiateItem(container, 0);
			} else {
				return wrappedAdapter.instantiateItem(container, position - 1);
			}
		}

		public void destroyItem(ViewGroup container, int position, Object object) {
			if (position == 0) {
				wrappedAdapter.destroyItem(container, wrappedAdapter.getCount() - 1, object);
			} else if (position == (wrappedAdapter.getCount() + 1)) {
				wrappedAdapter.destroyItem(container, 0, object);
			} else {
				wrappedAdapter.destroyItem(container, position - 1, object);
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return wrappedAdapter.isViewFromObject(view, object);
		}

		@Override
		public int getCount() {
			// Zero or one page gets no copies, so copyOffset stays 0 and positions need no
			// mapping.
			return (wrappedAdapter.getCount() > 1) ? wrappedAdapter.getCount() + 2 : wrappedAdapter.getCount();
		}
	}
}
