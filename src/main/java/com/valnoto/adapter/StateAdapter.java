/*
 * Lists appeal records in rows of the match_state_item layout, one row per record showing its id,
 * status and appeal time. getView builds each field with formatField, and Html.fromHtml turns that
 * HTML into a two-colour line with the label in one colour and the value in another. Records are
 * shown as given, with no click handling.
 */
package com.valnoto.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnoto.activity.R;
import com.valnoto.bean.StateBean;

import java.util.ArrayList;

public class StateAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    private ArrayList<StateBean.Data> dataList;
    private Context context;

    public StateAdapter(Context context,ArrayList<StateBean.Data>dataList){
        inflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.context = context;
    }
    /**
     * Puts the key in white, followed by two spaces, a full-width colon and more spaces, then the
     * value in #0894cc; formatField("id", "7") gives <font color=#FFFFFF>id  ：     </font><font
     * color=#0894cc>7</font>.
     */
    public String formatField(String key,String value){
        return "<font color="+"#FFFFFF"+">"+key+"  ："+"     </font><font color="
                + "#0894cc"+">"+ value+"</font>";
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

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.match_state_item, null);
        }
        StateViewHolder holder = (StateViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new StateViewHolder();
            holder.idText = (TextView) convertView.findViewById(R.id.state_id);
            holder.statusText = (TextView) convertView
                    .findViewById(R.id.state_status);
            holder.timeText = (TextView) convertView
                    .findViewById(R.id.state_time);
            convertView.setTag(holder);
        }
        // Each row is blanked, then all three lines are rebuilt from the record at this position.
        holder.clear();
        holder.idText.setText(Html.fromHtml(formatField("申述  id",dataList.get(position).getId())));
        holder.statusText.setText(Html.fromHtml(formatField("申述  状态", dataList.get(position).getState())));
        holder.timeText.setText(Html.fromHtml(formatField("申述  时间", dataList.get(position).getAppealtime())));

        return convertView;
    }

    class StateViewHolder {
        TextView idText;
        TextView statusText;
        TextView timeText;

        void clear() {
            idText.setText("");
            statusText.setText("");
            timeText.setText("");
        }
    }

}
