/*
 * Switches the stock detail chart among five periods chosen in a radio group. It places the chart
 * fragment in R.id.kline_chart and marks the chosen period with a red bar. Each change runs one
 * transaction that hides every fragment through the activity, then adds or shows the chosen one.
 * The minute and five-day charts are created anew and added on every selection. The day, week and
 * month charts are created once, stored on the activity and only shown after that.
 */
package com.calrodex.stock.activity;

import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.calrodex.stock.R;
import com.calrodex.stock.fragment.KlineFivedaysFragment;
import com.calrodex.stock.fragment.KlineFragment;
import com.calrodex.stock.fragment.MinuteChartFragment;

class KlinePeriodCheckListener implements RadioGroup.OnCheckedChangeListener {
    final StockDetailActivity activity;

    KlinePeriodCheckListener(StockDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction fragmentTransaction = activity.fragmentManager.beginTransaction();
        activity.hideFragments(fragmentTransaction);
        // Resets all five indicator bars to white. redLine needs at least five children, where
        // child i sits under the ith period handled below.
        for(int i = 0; i < 5 ; i++){
            activity.redLine.getChildAt(i).setBackgroundColor(activity.getResources().getColor(R.color.white));
        }
        int redColor = activity.getResources().getColor(R.color.app_red);
        switch (checkedId){
            case R.id.rb_minute:
                activity.redLine.getChildAt(0).setBackgroundColor(redColor);
                // Created and added anew on each selection, with stockStatus taken from the latest
                // quote response.
                activity.minuteFragment = MinuteChartFragment.newInstance(activity.stockCode, true, true, true, activity.stockStatus,0);
                fragmentTransaction.add(R.id.kline_chart,activity.minuteFragment);
                // show follows add in the same transaction, so the new fragment is visible once it
                // commits.
                fragmentTransaction.show(activity.minuteFragment);
                break;
            case R.id.rb_five_day:
                activity.redLine.getChildAt(1).setBackgroundColor(redColor);
                activity.fiveDayFragment = KlineFivedaysFragment.newInstance(activity.stockCode,false);
                fragmentTransaction.add(R.id.kline_chart,activity.fiveDayFragment);
                fragmentTransaction.show(activity.fiveDayFragment);
                break;
            case R.id.rb_day:
                activity.redLine.getChildAt(2).setBackgroundColor(redColor);
                // The first selection creates and adds the chart; later selections show the stored
                // one, which hideFragments hid above.
                if (activity.dayFragment == null) {
                    activity.dayFragment = KlineFragment.newInstance("day", activity.stockCode, 200, false, true);
                    fragmentTransaction.add(R.id.kline_chart,activity.dayFragment);
                }
                else {
                    fragmentTransaction.show(activity.dayFragment);
                }
                break;
            case R.id.rb_week:
                activity.redLine.getChildAt(3).setBackgroundColor(redColor);
                if (activity.weekFragment == null) {
                    // Same arguments as the day chart except for the period name.
                    activity.weekFragment = KlineFragment.newInstance("week", activity.stockCode, 200, false, true);
                    fragmentTransaction.add(R.id.kline_chart,activity.weekFragment);
                }
                else {
                    fragmentTransaction.show(activity.weekFragment);
                }
                break;
            case R.id.rb_month:
                activity.redLine.getChildAt(4).setBackgroundColor(redColor);
                if (activity.monthFragment == null) {
                    activity.monthFragment = KlineFragment.newInstance("month", activity.stockCode, 200, false, true);
                    fragmentTransaction.add(R.id.kline_chart,activity.monthFragment);
                }
                else {
                    fragmentTransaction.show(activity.monthFragment);
                }
                break;

        }
        // Plain commit, unlike the calendar tab switch, which throws if it runs after the activity
        // has saved its state.
        fragmentTransaction.commit();
    }
}
