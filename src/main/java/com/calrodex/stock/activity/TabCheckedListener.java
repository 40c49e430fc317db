/*
 * Switches CapitalActivity's content area between five tab fragments, using one transaction per
 * check change. All fragments are hidden first, then the chosen one is either created and added to
 * capital_content or shown again. The activity's fragment fields keep each instance across
 * switches.
 */
package com.calrodex.stock.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.calrodex.stock.R;
import com.calrodex.stock.fragment.DeficitFragment;
import com.calrodex.stock.fragment.DepositFragment;
import com.calrodex.stock.fragment.FundsFragment;
import com.calrodex.stock.fragment.PositionFragment;
import com.calrodex.stock.fragment.SupplyFragment;

/**
 * Each tab's fragment is made on its first visit and only hidden when another tab is chosen.
 */
class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final CapitalActivity activity;

    TabCheckedListener(CapitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = activity.fragmentManger.beginTransaction();
        // Hiding first leaves only the chosen tab visible. Without it, fragments would stack up in
        // capital_content.
        activity.hideFragments(transaction);
        Fragment fragment = null;
        // created decides between add and show. A fragment is added once, on its first visit, and
        // after that it is only shown. For example, the first tap on Deposit adds a
        // DepositFragment. Moving to Funds hides it, and returning shows the same instance with
        // its state.
        boolean created = false;
        switch (checkedId) {
            case R.id.rbFunds:
                if (activity.fundsFragment == null) {
                    activity.fundsFragment = new FundsFragment();
                    created = true;
                }
                fragment = activity.fundsFragment;
                break;
            case R.id.rbDeposit:
                if (activity.depositFragment == null) {
                    activity.depositFragment = new DepositFragment();
                    created = true;
                }
                fragment = activity.depositFragment;
                break;
            case R.id.rbSupply:
                if (activity.supplyFragment == null) {
                    activity.supplyFragment = new SupplyFragment();
                    created = true;
                }
                fragment = activity.supplyFragment;
                break;
            case R.id.rbDeficit:
                if (activity.deficitFragment == null) {
                    activity.deficitFragment = new DeficitFragment();
                    created = true;
                }
                fragment = activity.deficitFragment;
                break;
            case R.id.rbPosition:
                if (activity.positionFragment == null) {
                    // Type 0 lists the holdings; CapSellActivity opens type 1 for one position.
                    activity.positionFragment = PositionFragment.newInstance(0, null, null);
                    created = true;
                }
                fragment = activity.positionFragment;
                break;
        }
        // An unknown checkedId, including -1 when the group is cleared, leaves fragment null. The
        // transaction then only hides, and the content area is empty.
        if (fragment != null) {
            if (created) {
                transaction.add(R.id.capital_content, fragment);
            } else {
                transaction.show(fragment);
            }
        }
        // commit does not apply the changes at once. They take effect when the main thread runs
        // the transaction.
        transaction.commit();
    }
}
