/*
 * ListView adapter for the people found by a search. Each row shows a name, an avatar loaded
 * through ImageLoader and a badge picked from vip_type. The constructor and setData both turn a
 * null list into an empty one, so getCount never sees null. setData swaps the list and redraws.
 * Row views are recycled with a PersonHolder kept in the view's tag.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.db.PersonEntity;
import com.calrodex.stock.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索到的牛人列表
 */
public class PersonAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is held by reference, so changes the caller makes to it show up on the next redraw.
     */
    private List<PersonEntity> persons;

    public PersonAdapter(Context context, List<PersonEntity> persons) {
        this.context = context;
        this.persons = persons != null ? persons : new ArrayList<PersonEntity>();
    }

    public void setData(List<PersonEntity> persons) {
        this.persons = persons != null ? persons : new ArrayList<PersonEntity>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return persons.size();
    }

    @Override
    public Object getItem(int position) {
        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay the same across setData.
        return position;
    }

    static class PersonHolder {
        ImageView avatar;
        TextView name;
        ImageView vipBadge;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonHolder holder;
        // A new view is inflated and its child views are looked up once; recycled views reuse the
        // holder from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_search_genius, parent, false);
            holder = new PersonHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
            holder.name = (TextView) convertView.findViewById(R.id.tvName);
            holder.vipBadge = (ImageView) convertView.findViewById(R.id.avatar_addV);
            convertView.setTag(holder);
        } else {
            holder = (PersonHolder) convertView.getTag();
        }
        PersonEntity person = persons.get(position);
        holder.name.setText(person.getName());
        // vip_type "yellow" and "blue" each pick a badge, as in SearchAdapter.
        if ("yellow".equals(person.getVip_type())) {
            holder.vipBadge.setImageResource(R.drawable.genius_checked_niuren_105);
            holder.vipBadge.setVisibility(View.VISIBLE);
        } else if ("blue".equals(person.getVip_type())) {
            holder.vipBadge.setImageResource(R.drawable.genius_checked_company_105);
            holder.vipBadge.setVisibility(View.VISIBLE);
        } else {
            // Every branch sets the badge visibility, so a recycled row never keeps the badge of
            // the person it showed before.
            holder.vipBadge.setVisibility(View.GONE);
        }
        ImageLoader.loadAvatar(context, person.getAvatar(), holder.avatar);
        return convertView;
    }
}
