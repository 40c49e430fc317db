package com.calrodex.stock.activity;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calrodex.stock.bean.CapAccount;
import com.calrodex.stock.net.ApiCallback;

/**
 * Refreshes the screen with the new account. After a verification or a phone binding it asks for
 * the next missing step: the phone first, then the bank card.
 */
class AccountCallback3 extends ApiCallback {
	final RealInfoActivity activity;

	AccountCallback3(RealInfoActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		if (result == null) {
			return;
		}
		CapAccount account = JSON.parseObject(result.toString(), CapAccount.class);
		activity.account = account;
		activity.setCapAccount(account);
		activity.showRealInfo();
		int requestCode = activity.lastRequestCode;
		activity.lastRequestCode = 0;
		boolean hasCard = account.getBank_card() != null && !account.getBank_card().isEmpty();
		if (requestCode == RealInfoActivity.REQUEST_VERIFY) {
			if (TextUtils.isEmpty(account.getPhone())) {
				activity.showBindPhoneDialog();
			} else if (!hasCard) {
				activity.showBindBankDialog();
			}
		} else if (requestCode == RealInfoActivity.REQUEST_PHONE && !hasCard) {
			activity.showBindBankDialog();
		}
	}

	@Override
	protected void onResponseComplete() {
		activity.progressDialog.dismiss();
	}
}
