/*
 * Opens the screen for a tapped home-page button, chosen by the item's type string: the cup pages,
 * the popularity list, or a billboard picked by id. Any other type only writes a debug log line.
 */
package com.calrodex.stock.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.activity.BillboardActivity;
import com.calrodex.stock.activity.CupPagerActivity;
import com.calrodex.stock.activity.PopularityActivity;
import com.calrodex.stock.bean.HomePageButton;
import com.calrodex.stock.util.DebugLog;

class HomeButtonClickListener implements AdapterView.OnItemClickListener{

    final HomeFragment.HomeHeader header;

    HomeButtonClickListener(HomeFragment.HomeHeader header) {
        this.header = header;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the grid's adapter, which is HomeButtonAdapter, so it is an entry of
        // the header's HomePageButton list.
        HomePageButton.Item item = (HomePageButton.Item) parent.getAdapter().getItem(position);
        if (item != null) {
            // Matching is exact and case-sensitive. Only racegroup, popularity and billboard open
            // a screen.
            if (item.type.equals("racegroup")){
                //杯赛
                header.home.openActivity(CupPagerActivity.class);
            }else if (item.type.equals("popularity")){
                //人气榜
                Intent intent = new Intent();
                intent.setClass(header.home.getActivity(), PopularityActivity.class);
                // The popularity screen gets only the name. The billboard screen below also needs
                // the item id.
                intent.putExtra("name", item.name);
                header.home.startActivity(intent);
            }else if (item.type.equals("billboard")){
                //榜单
                Intent intent = new Intent();
                intent.setClass(header.home.getActivity(), BillboardActivity.class);
                intent.putExtra("name", item.name);
                intent.putExtra("id",item.id);
                header.home.startActivity(intent);
            }else {
                DebugLog.logInfo("该版本暂不支持");
            }
        }
    }
}
