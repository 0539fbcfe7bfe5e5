/*
 * Toggles a person's chosen flag when the person is tapped in the publish screen's list. It keeps
 * the activity's selectedUserIds in step: choosing adds the id, and unchoosing removes the entries
 * equal to it.
 */
package com.valnoto.activity;

import android.view.View;
import android.widget.AdapterView;

import com.valnoto.bean.PublishBean;

class PersonItemClickListener implements AdapterView.OnItemClickListener {
    final PublishActivity activity;

    PersonItemClickListener(PublishActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(((PublishBean.Person)this.activity.personAdapter.getItem(position)).isChoose()) {
            ((PublishBean.Person)this.activity.personAdapter.getItem(position)).setChoose(false);

            // The id list is searched by value because the tapped adapter position does not
            // correspond to an index in selectedUserIds.
            for(int i = 0; i < this.activity.selectedUserIds.size(); ++i) {
                if(this.activity.selectedUserIds.get(i).equals(((PublishBean.Person)this.activity.personAdapter.getItem(position)).getId())) {
                    this.activity.selectedUserIds.remove(i);
                }
            }
        } else {
            ((PublishBean.Person)this.activity.personAdapter.getItem(position)).setChoose(true);
            this.activity.selectedUserIds.add(((PublishBean.Person)this.activity.personAdapter.getItem(position)).getId());
        }
        // Redraws the list so the new chosen state shows on screen.
        this.activity.personAdapter.notifyDataSetChanged();
    }
}
