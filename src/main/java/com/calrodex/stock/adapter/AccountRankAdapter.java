/*
 * Adapts a list of Account.Rank entries to list rows, each showing the entry's name and a rank
 * text derived from its numeric rank.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.Account;

import java.util.List;

public class AccountRankAdapter extends BaseAdapter {
    List<Account.Rank> accounts;
    LayoutInflater inflater;
    Context context;

    public AccountRankAdapter(Context context, List<Account.Rank> accounts) {
        this.context = context;
        this.accounts = accounts;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {

        return accounts.size();
    }

    public Object getItem(int i) {
        return accounts.get(i);
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, so the passed view is not reused and no view holder
        // is kept.
        view = inflater.inflate(R.layout.item_account_rank, null);
        TextView tvName = (TextView) view.findViewById(R.id.name);
        TextView tvRank = (TextView) view.findViewById(R.id.rank);
        Account.Rank rank = accounts.get(i);
        tvName.setText(rank.getName());
        // A rank of 0 shows "--", any rank of 100000 or more shows "100000+", and anything else
        // shows the number itself; for example 250000 gives "100000+" and 42 gives "42".
        tvRank.setText(
                (rank.getRank() == 0) ? "--" : (rank.getRank() >= 100000 ? "100000+" : rank.getRank() + ""));
        return view;
    }
}
