/*
 * Lists players in rows of the look_for_item layout: avatar, user name, main game, area, preferred
 * position and points. getView reuses the holder cached on the recycled row, blanks it, then binds
 * the item at that position. Area, position and points fall back to fixed placeholder labels when
 * AppUtils.isEmpty reports the value as empty. The rows have no click handling.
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
import com.valnoto.bean.LookForBean;
import com.valnoto.util.AppUtils;

import java.util.ArrayList;

public class LookForAdapter extends BaseAdapter {

    private ArrayList<LookForBean.Data> dataList;
    private Context context;
    private LayoutInflater inflater;

    public LookForAdapter(Context context,ArrayList<LookForBean.Data> dataList){
        this.context = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView==null){
            convertView = inflater.inflate(R.layout.look_for_item, null);
        }
        // Because the holder is cached in the view tag, findViewById runs only for a freshly
        // inflated row.
        LookForViewHolder holder = (LookForViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new LookForViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.head);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.area = (TextView) convertView.findViewById(R.id.area);
            holder.game = (TextView) convertView.findViewById(R.id.game);
            holder.place = (TextView) convertView.findViewById(R.id.place);
            holder.points = (TextView) convertView.findViewById(R.id.proint);
            convertView.setTag(holder);
        }
        // clear() runs before binding so every field on a recycled row starts out blank.
        holder.clear();

        String head_img = dataList.get(position).getHead_img();
        String url = "http://www.teamapp.example" + head_img;
        AppUtils.getImageLoader().displayImage(url, holder.icon,
                AppUtils.getDisplayOptions(R.drawable.head_del, 360));

        holder.name.setText(dataList.get(position).getUser_name());
        // The main game name is shown as given, with no fallback when it is empty.
        holder.game.setText("主玩游戏: " + dataList.get(position).getProject_name());

        // Area shows an "unknown" label when it is empty; the next two fields use a "none" label
        // instead.
        if (AppUtils.isEmpty(dataList.get(position).getArea())) {
            holder.area.setText("地区: " + "未知");
        } else {
            holder.area.setText("地区: " + dataList.get(position).getArea());
        }

        if (AppUtils.isEmpty(dataList.get(position).getGoodgamerole())) {
            holder.place.setText("擅长位置: " + "无");
        } else {
            holder.place.setText("擅长位置: " + dataList.get(position).getGoodgamerole());
        }

        if (AppUtils.isEmpty(dataList.get(position).getIntegral())) {
            holder.points.setText("积分: " + "无" );
        } else {
            holder.points.setText("积分: " + dataList.get(position).getIntegral());
        }

        return convertView;
    }

    /**
     * Holds the six child views of one row so they are found once and then reused with the row.
     */
    class LookForViewHolder {
        ImageView icon;
        TextView name;
        TextView area;
        TextView game;
        TextView place;
        TextView points;

        /**
         * Resets the avatar background and all five text fields before a rebind.
         */
        void clear() {
            icon.setBackgroundDrawable(null);
            name.setText("");
            area.setText("");
            game.setText("");
            place.setText("");
            points.setText("");
        }
    }
}
