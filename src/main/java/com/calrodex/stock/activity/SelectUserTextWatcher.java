/*
 * Filters the person picker while the user types. Non-empty text is searched in the local person
 * database, and the matches are shown as CollectPeopleList items. Clearing the text brings back
 * the activity's full people list together with the recent list.
 */
package com.calrodex.stock.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.calrodex.stock.bean.CollectPeopleList;
import com.calrodex.stock.db.PersonDBHelper;
import com.calrodex.stock.db.PersonEntity;

import java.util.ArrayList;
import java.util.List;

class SelectUserTextWatcher implements TextWatcher {
    final SelectUserActivity activity;

    SelectUserTextWatcher(SelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (!TextUtils.isEmpty(editable.toString())) {
            List<CollectPeopleList.Item> items = new ArrayList<>();
            // Every text change opens a new PersonDBHelper and calls searchPeople with the typed
            // text and 5.
            for (PersonEntity person : new PersonDBHelper(this.activity).searchPeople(editable.toString(), 5)) {
                CollectPeopleList peopleList = new CollectPeopleList();
                // Item is an inner class of CollectPeopleList, so a holder object is made for each
                // person only to create the item.
                CollectPeopleList.Item item = peopleList.new Item();
                item.id = person.getId();
                item.name = person.getName();
                item.avatar = person.getAvatar();
                items.add(item);
            }
            // When nothing matches, the adapter keeps showing its previous rows instead of going
            // empty.
            if (items.size() > 0) {
                // false and null take the place of the flag and recent list that the full-list
                // call passes.
                this.activity.adapter.updateList(items, false, null);
            }
            return;
        }
        // Empty search text restores the full list
        this.activity.adapter.updateList(this.activity.people, true, this.activity.recent);
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
