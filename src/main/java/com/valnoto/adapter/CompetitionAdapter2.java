/*
 * Binds a list of competition entries to rows of the my_competition_item layout. getView reuses a
 * recycled row and its view holder, blanks the holder, then fills in the logo, name, total prize
 * and the first ten characters of the application end time from the entry at that position.
 * getEventImg is a helper that getView calls to copy an entry's logo into its event_img field
 * before the image URL is built.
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
import com.valnoto.bean.CompetitionBean;
import com.valnoto.util.AppUtils;

import java.util.LinkedList;

public class CompetitionAdapter2 extends BaseAdapter {

    private Context context;
    private LinkedList<CompetitionBean.Data> datalist;// 数据源
    private LayoutInflater mInflater;

    public CompetitionAdapter2(Context context, LinkedList<CompetitionBean.Data> datalist) {
        super();
        this.context = context;
        this.datalist = datalist;
        mInflater = LayoutInflater.from(context);
    }
    /**
     * Writes the entry's logo into its event_img field and returns event_img, so calling it
     * changes the data item as well as reading it.
     */
    public String getEventImg(int pos) {
        String event_img = datalist.get(pos).getLogo();
        datalist.get(pos).setEvent_img(event_img);
        return datalist.get(pos).getEvent_img();
    }
    @Override
    public int getCount() {
        return datalist.size();
    }

    @Override
    public Object getItem(int position) {
        return datalist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(R.layout.my_competition_item, null);
        }
        // A recycled row keeps its holder in the view tag, so the findViewById lookups run only
        // when a row is first inflated.
        CompetitionViewHolder holder = (CompetitionViewHolder) view.getTag();
        if (holder == null) {
            holder = new CompetitionViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.com_img);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.details = (TextView) view.findViewById(R.id.details);
            holder.time = (TextView) view.findViewById(R.id.time);
            view.setTag(holder);
        }
        holder.clear();

        // The picture shown is the logo (getEventImg copies it over event_img), so a row with no
        // logo keeps an empty URL.
        String iconUrl = datalist.get(position).getLogo()==null? "" : "http://www.teamapp.example"+getEventImg(position);
        AppUtils.getImageLoader().displayImage(iconUrl, holder.icon,
                AppUtils.getDisplayOptions(R.drawable.team_def, 10));

        holder.name.setText(datalist.get(position).getName());
        final int first = datalist.get(position).getBonus1();
        final int second = datalist.get(position).getBonus2();
        final int third = datalist.get(position).getBonus3();
        // The prize shown is the sum of the three bonuses, for example 500 + 300 + 200 gives 1000.
        int count = first + second;
        int bonusSum = count + third;
        holder.details.setText("比赛奖金:" + bonusSum);
        // Values shorter than ten characters are shown whole and longer ones are cut to their
        // first ten, so a 19-character timestamp shows only 10 characters; length() is called on
        // the value, so it must be non-null.
        if (datalist.get(position).getApply_endTime().length() < 10) {
            holder.time.setText("比赛时间:" + datalist.get(position).getApply_endTime());
        } else {
            holder.time.setText("比赛时间:" + datalist.get(position).getApply_endTime().substring(0, 10));
        }

        return view;
    }

    class CompetitionViewHolder {
        ImageView icon;
        TextView name;
        TextView time;
        TextView details;
        /**
         * Blanks the row before it is rebound so a recycled view shows nothing from its previous
         * entry.
         */
        void clear(){
            icon.setBackgroundDrawable(null);
            name.setText("");
            time.setText("");
            details.setText("");
        }
    }
}
