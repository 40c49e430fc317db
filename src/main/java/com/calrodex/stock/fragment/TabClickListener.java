/*
 * Switches the trade tab's child pages between real trading and simulated trading. A click on the
 * already selected tab is ignored. Otherwise all three child pages are hidden in a fresh
 * transaction, and the chosen one is shown, added or rebuilt. On the real side, isRestricted picks
 * between the broker list and the bound-account page. The flags needRebuild and userChanged, set
 * by TradeTabFragment, decide whether an existing page is replaced instead of shown. selectedTabId
 * is recorded only after the commit.
 */
package com.calrodex.stock.fragment;

import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;

import java.util.HashMap;

/**
 * Shared by both tabs. Each accepted click builds one transaction and finishes it with
 * transaction.commitAllowingStateLoss().
 */
class TabClickListener implements View.OnClickListener {
    final TradeTabFragment fragment;
    TabClickListener(TradeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // refreshContent sets selectedTabId to 0 before calling performClick, so that this guard
        // lets its click through.
        if (v.getId() == fragment.selectedTabId) {
            return;
        }
        fragment.transaction = fragment.childFragmentManager.beginTransaction();
        // Hiding every existing page first leaves only the page chosen below visible;
        // hideFragments skips pages that are still null.
        fragment.hideFragments(fragment.realTradeFragment, fragment.bindFragment, fragment.simulateFragment);
        // 切换
        switch (v.getId()) {
            case R.id.title_tab_btn1:
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "实盘交易");
                com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), "交易_点击", map);
                fragment.accountType = StockApp.getInstance().getBrokerName(); //缓存证券账户类型
                // Restricted means one of these holds: the broker name is empty, it is not the
                // single type isRestricted accepts, debugMode is on, or no real account id is
                // stored. In that case the broker list page is used and the sort view is hidden.
                if (fragment.isRestricted(fragment.accountType)) {
                    if (fragment.realTradeFragment == null) {
                        fragment.realTradeFragment = new ActualManagerFragment();
                        fragment.realTradeFragment.setSelectListener(fragment.brokerSelectListener);
                        fragment.transaction.add(R.id.fragment, fragment.realTradeFragment);
                    } else {
                        fragment.transaction.show(fragment.realTradeFragment);
                    }
                    fragment.setSortVisible(false);
                } else {
                    if (fragment.bindFragment == null) {
                        fragment.bindFragment = new ActualMainFragment();
                        fragment.transaction.add(R.id.fragment, fragment.bindFragment);
                        // initSortView acts only on its first call, so the menu listener is bound
                        // to the sort view once.
                        fragment.initSortView(fragment.rootView, new ShowMenuClickListener(this));
                    } else {
                        // needRebuild is set by refreshContent on a user change and by
                        // LogoutCallback. The old bound-account page is then replaced rather than
                        // shown, and the flag is cleared.
                        if (fragment.needRebuild) {
                            fragment.transaction.remove(fragment.bindFragment);
                            fragment.bindFragment = new ActualMainFragment();
                            fragment.transaction.add(R.id.fragment, fragment.bindFragment);
                            fragment.needRebuild = false;
                        } else {
                            fragment.transaction.show(fragment.bindFragment);
                        }
                    }
                    // Once the account is unrestricted, the broker list page is removed and its
                    // listener cleared, so the next restricted visit builds a new one.
                    if (fragment.realTradeFragment != null) {
                        fragment.realTradeFragment.clearListener();
                        fragment.transaction.remove(fragment.realTradeFragment);
                        fragment.realTradeFragment = null;
                    }
                    fragment.setSortVisible(true);
                }
                fragment.tabGroup.setBackgroundResource(R.drawable.tab_left);
                break;
            case R.id.title_tab_btn2:
                HashMap<String, String> map2 = new HashMap<>();
                map2.put("type", "模拟交易");
                com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), "交易_点击", map2);
                if (fragment.simulateFragment == null) {
                    fragment.simulateFragment = new TradeFragment();
                    fragment.transaction.add(R.id.fragment, fragment.simulateFragment);
                } else {
                    // userChanged, set by refreshContent, forces a new TradeFragment so the
                    // previous user's simulated page is not reused. It is cleared after one
                    // rebuild.
                    if (fragment.userChanged) {
                        fragment.transaction.remove(fragment.simulateFragment);
                        fragment.simulateFragment = null;
                        // recreate!!!
                        fragment.simulateFragment = new TradeFragment();
                        fragment.transaction.add(R.id.fragment, fragment.simulateFragment);
                        fragment.userChanged = false;
                    } else {
                        fragment.transaction.show(fragment.simulateFragment);
                    }
                }
                fragment.setSortVisible(false);
                fragment.tabGroup.setBackgroundResource(R.drawable.tab_right);
                break;
        }
        // commitAllowingStateLoss lets the switch proceed even after the host's state has been
        // saved. The price is that the change may not survive a state restore.
        fragment.transaction.commitAllowingStateLoss();
        fragment.selectedTabId = v.getId();
    }
}
