/*
 * Handles a pick in the corps popup by copying the chosen text into the target label. When the
 * team category is active, it also refills the person list with the members of the corps whose
 * name matches. The activity's persons list, selectedUserIds and personAdapter are shared with
 * PersonItemClickListener, which toggles choices in the list this method refills.
 */
package com.valnoto.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

class CorpsSelectClickListener implements View.OnClickListener {
    final PublishActivity activity;
    private final TextView target;
    private final TextView source;
    private final PopupWindow popupWindow;

    CorpsSelectClickListener(PublishActivity activity, TextView target, TextView source, PopupWindow popupWindow) {
        this.activity = activity;
        this.target = target;
        this.source = source;
        this.popupWindow = popupWindow;
    }

    public void onClick(View view) {
        this.target.setText(this.source.getText());
        if(this.activity.selectedCategory.equals("team")) {
            for(int i = 0; i < this.activity.publishBean.getData().size(); ++i) {
                // Matches by display name against every entry in publishBean's data, and corpsId
                // takes the id of the matching entry.
                if(this.target.getText().toString().equals(this.activity.publishBean.getData().get(i).getName())) {
                    this.activity.persons.clear();
                    this.activity.persons.addAll(this.activity.publishBean.getData().get(i).getPerson());
                    this.activity.corpsId = this.activity.publishBean.getData().get(i).getId();

                    // Clears every chosen flag and id so no old selection shows or is sent for the new corps.
                    this.activity.selectedUserIds.clear();
                    for(int j = 0; j < this.activity.persons.size(); ++j) {
                        this.activity.persons.get(j).setChoose(false);
                    }

                    // Redraws the person list so it shows the new corps members, none of them
                    // chosen.
                    this.activity.personAdapter.notifyDataSetChanged();
                }
            }
        }

        // The popup closes in every category, including when no name matched.
        this.popupWindow.dismiss();
    }
}
