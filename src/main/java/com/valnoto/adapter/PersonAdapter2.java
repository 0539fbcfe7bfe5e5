/*
 * Shows people in rows of the parson_item layout with an avatar, a nickname and a selection mark.
 * getView reuses the holder stored in the row's tag, blanks it, then binds the person at that
 * position and picks the mark's drawable from the person's isChoose flag. The mark reflects only
 * that flag, so it changes only after the flag changes and the row is rebound.
 */
package com.valnoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnoto.activity.R;
import com.valnoto.bean.PublishBean;
import com.valnoto.util.AppUtils;

import java.util.ArrayList;

public class PersonAdapter2 extends BaseAdapter {

    private ArrayList<PublishBean.Person> dataList;
    private Context context;
    private LayoutInflater inflater;

    /**
     * The list comes first and the context second, the reverse of the other adapters here.
     */
    public PersonAdapter2(ArrayList<PublishBean.Person> dataList,Context context){
        this.context = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        System.out.println("---position-----" + position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.parson_item, null);
        }
        PersonViewHolder holder = (PersonViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new PersonViewHolder();
            holder.avatar = (ImageView) convertView
                    .findViewById(R.id.head);
            holder.checkIcon = (ImageView) convertView
                    .findViewById(R.id.choose);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        }
        holder.clear();
        // The avatar path is appended to the base address and loaded with team_person_del display
        // options.
        AppUtils.getImageLoader().displayImage("http://www.teamapp.example"+dataList.get(position).getHeadimg(), holder.avatar,
                AppUtils.getDisplayOptions(R.drawable.team_person_del, 20));
        holder.nameText.setText(dataList.get(position).getNickname());
        // Selected people get the sele_bg drawable and all others get sele_b; this is set on every
        // bind, so a recycled row never keeps the previous person's mark.
        if (dataList.get(position).isChoose()) {
            holder.checkIcon.setBackgroundDrawable(context.getResources()
                    .getDrawable(R.drawable.sele_bg));
        } else {
            holder.checkIcon.setBackgroundDrawable(context.getResources()
                    .getDrawable(R.drawable.sele_b));
        }
        return convertView;
    }

    class PersonViewHolder {
        ImageView avatar;
        ImageView checkIcon;
        TextView nameText;
        void clear(){
            nameText.setText("");
            avatar.setBackgroundDrawable(null);
            checkIcon.setBackgroundDrawable(null);
        }
    }
}
