/*
 * Applies each revoke-list answer to RevokeFragment. onResponseComplete ends both refresh
 * indicators. A non-null result is stored; it replaces the rows when the cursor is empty and is
 * appended otherwise.
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.calrodex.stock.bean.ActRevoke;
import com.calrodex.stock.net.ApiCallback;

class RevokeListCallback2 extends ApiCallback {
	final RevokeFragment fragment;

	RevokeListCallback2(RevokeFragment fragment, Context context, Class responseClass) {
		super(context, responseClass);
		this.fragment = fragment;
	}

	@Override
	protected void onResponseComplete() {
		super.onResponseComplete();
		fragment.finishRefreshing();
	}

	@Override
	public void onResult(Object result) {
		if (result == null) {
			return;
		}
		fragment.revokeData = (ActRevoke) result;
		if (fragment.revokeAdapter != null) {
			if (!TextUtils.isEmpty(fragment.nextPositionStr)) {
				fragment.revokeAdapter.appendItems(fragment.revokeData.lists);
			} else {
				fragment.revokeAdapter.setItems(fragment.revokeData.lists);
			}
			// The cursor is stored only while the adapter exists. For example, a first load with
			// no cursor sets the rows and stores the returned cursor, so the next pull-up appends.
			fragment.nextPositionStr = fragment.revokeData.next_position_str;
		}
	}
}
