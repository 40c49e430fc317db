/*
 * Checks that AnnouncementAdapter, given a one-item list, builds a row whose date and title views
 * show the item's fields and whose type view is hidden.
 */
package com.calrodex.stock.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.AnnouncementEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementAdapterTest {

    @Test
    public void rowInflatesItsLayoutAndShowsDateAndTitle() {
        // Item is an inner, non-static class, so it can only be created through an enclosing
        // AnnouncementEx instance.
        AnnouncementEx.Item item = new AnnouncementEx().new Item();
        item.date = "2016-05-04";
        item.title = "关于召开年度股东大会的公告";
        List<AnnouncementEx.Item> items = new ArrayList<>();
        items.add(item);
        AnnouncementAdapter adapter = new AnnouncementAdapter(RuntimeEnvironment.getApplication(), items);

        // A null convertView leaves the adapter no recycled row to reuse, so the row checked here
        // is built from its layout.
        View row = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));

        assertEquals("2016-05-04", ((TextView) row.findViewById(R.id.tvDate)).getText().toString());
        assertEquals("关于召开年度股东大会的公告", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.tvType).getVisibility());
    }
}
