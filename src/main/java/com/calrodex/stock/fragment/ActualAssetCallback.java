/*
 * Handles the reply to an asset request. When the result is non-null, it logs the result under a
 * fixed tag, casts it to ActualAsset and passes it to the owning fragment's updateAssets.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.bean.ActualAsset;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.DebugLog;

class ActualAssetCallback extends ApiCallback {
	final ActualTradeFragment fragment;

	ActualAssetCallback(ActualTradeFragment fragment, Context context, Class responseClass) {
		super(context, responseClass);
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object result) {
		if (result != null) {
			DebugLog.logTagged("cyd", result.toString());
			ActualAsset asset = (ActualAsset) result;
			fragment.updateAssets(asset);
		}
	}
}
