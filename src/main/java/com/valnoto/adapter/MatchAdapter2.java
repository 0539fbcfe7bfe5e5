/*
 * Shows team matches in rows of the match_item layout, with home and away logos and names, a
 * status label, a time and win/lose icons. getView branches on the match state: "0" is waiting,
 * "1" is in progress, and any other value is finished. In the waiting branch the away name becomes
 * a button whose text depends on type; its click goes through MatchApplyClickListener to the
 * MatchActionListener set with setListener. MatchViewHolder.clear resets each row before binding,
 * so a recycled row carries no image, text, background or listener over from its previous match.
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
import com.valnoto.bean.MatchBean;
import com.valnoto.util.AppUtils;

import java.util.ArrayList;

public class MatchAdapter2 extends BaseAdapter{

    /**
     * Package-visible so that MatchApplyClickListener can read the tour id of the clicked row.
     */
    ArrayList<MatchBean.Data> dataList;
    /**
     * Read by MatchApplyClickListener on click and set through setListener.
     */
    MatchActionListener listener;

    private LayoutInflater	inflater;
    private Context context;
    /**
     * "my" makes the waiting button a close action and any other value makes it an apply action;
     * equals is called on it, so it must be non-null.
     */
    private String type;
    public MatchAdapter2(Context context1, ArrayList<MatchBean.Data> dataList, String type){
        inflater = LayoutInflater.from(context1);
        context = context1;
        this.type = type;
        this.dataList = dataList;
    }

    public void setListener(MatchActionListener l) {
        listener = l;
    }

    public interface MatchActionListener {

        /**
         * Receives the tour id and row position of the waiting match whose button was clicked.
         */
        void onApply(String tour_id, int position);

    }

    public int getCount() {
        // A null list counts as zero rows.
        return dataList==null? 0 : dataList.size();
    }

    public Object getItem(int pos) {
        return dataList.get(pos);
    }

    public long getItemId(int pos) {
        return pos;
    }

    public View getView(final int pos, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView = inflater.inflate(R.layout.match_item, null);
        }
        MatchViewHolder holder = (MatchViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new MatchViewHolder();
            holder.homeLogo = (ImageView) convertView.findViewById(R.id.logo);
            holder.awayLogo = (ImageView) convertView.findViewById(R.id.logo1);
            holder.homeName = (TextView) convertView.findViewById(R.id.name);
            holder.awayName = (TextView) convertView.findViewById(R.id.name1);
            holder.statusText = (TextView) convertView.findViewById(R.id.status);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.winIcon = (ImageView) convertView.findViewById(R.id.win);
            holder.loseIcon = (ImageView) convertView.findViewById(R.id.lose);
            convertView.setTag(holder);
        }
        holder.clear();
        holder.timeText.setText(dataList.get(pos).getTime());

        // Base address that every logo path is appended to.
        final String url = "http://www.teamapp.example";

        // In the waiting branch only the first maininfo entry is read, as the home side; the away
        // side shows the wen drawable and an action label in place of a team.
        if (dataList.get(pos).getState().equals("0")) {
            //   麦赛等待中
            AppUtils.getImageLoader().displayImage(url + dataList.get(pos).getMaininfo().get(0).getClan().getLogo(),
                    holder.homeLogo, AppUtils.getDisplayOptions(R.drawable.team_def, 0));

            holder.homeName.setText(dataList.get(pos).getMaininfo().get(0).getClan().getName());
            holder.statusText.setText("等待中");
            holder.winIcon.setVisibility(View.GONE);
            holder.loseIcon.setVisibility(View.GONE);

            holder.awayLogo.setBackgroundResource(R.drawable.wen);
            if (type.equals("my")) {
                holder.awayName.setText("关闭约战");
            } else {
                holder.awayName.setText("申请约战");
            }
            holder.awayName.setBackgroundResource(R.drawable.add_bg);

            // Only waiting rows get a click listener; clear() removes it from a recycled view that
            // shows another state.
            holder.awayName.setOnClickListener(new MatchApplyClickListener(this,pos));
        } else if (dataList.get(pos).getState().equals("1")) {//---中间---约战进行中
            // Each maininfo entry with state "publish" fills the home side and any other entry
            // fills the away side, overwriting any earlier one. With entries [A publish, B other],
            // A is shown on the left and B on the right; with two non-publish entries, the second
            // one takes the away slot.
            for (int i=0; i<dataList.get(pos).getMaininfo().size(); i++) {
                if (dataList.get(pos).getMaininfo().get(i).getState().equals("publish")) {
                    AppUtils.getImageLoader().displayImage(url + dataList.get(pos).getMaininfo().get(i).getClan().getLogo(),
                            holder.homeLogo, AppUtils.getDisplayOptions(R.drawable.team_def, 0));

                    holder.homeName.setText(dataList.get(pos).getMaininfo().get(i).getClan().getName());
                } else {
                    AppUtils.getImageLoader().displayImage(url + dataList.get(pos).getMaininfo().get(i).getClan().getLogo(),
                            holder.awayLogo, AppUtils.getDisplayOptions(R.drawable.team_def, 0));

                    holder.awayName.setText(dataList.get(pos).getMaininfo().get(i).getClan().getName());
                }

            }


            holder.statusText.setText("进行中");

            holder.winIcon.setVisibility(View.GONE);
            holder.loseIcon.setVisibility(View.GONE);

        } else {//---中间---约战结束
            // The sides are assigned the same way as in the in-progress branch.
            for (int i=0; i<dataList.get(pos).getMaininfo().size(); i++) {
                if (dataList.get(pos).getMaininfo().get(i).getState().equals("publish")) {
                    AppUtils.getImageLoader().displayImage(url + dataList.get(pos).getMaininfo().get(i).getClan().getLogo(),
                            holder.homeLogo, AppUtils.getDisplayOptions(R.drawable.team_def, 0));

                    holder.homeName.setText(dataList.get(pos).getMaininfo().get(i).getClan().getName());
                } else {
                    AppUtils.getImageLoader().displayImage(url + dataList.get(pos).getMaininfo().get(i).getClan().getLogo(),
                            holder.awayLogo, AppUtils.getDisplayOptions(R.drawable.team_def, 0));

                    holder.awayName.setText(dataList.get(pos).getMaininfo().get(i).getClan().getName());
                }
            }


            holder.statusText.setText("约战结束");

            // Both result icons are shown only for finished matches.
            holder.winIcon.setVisibility(View.VISIBLE);
            holder.loseIcon.setVisibility(View.VISIBLE);

            // A winner of "publish" marks the publish side, shown as home, as the winner: winIcon
            // gets the win drawable and loseIcon the lose drawable. Any other value swaps the two,
            // and getWinner must be non-null.
            if (dataList.get(pos).getWinner().equals("publish")) {
                holder.winIcon.setBackgroundResource(R.drawable.win);
                holder.loseIcon.setBackgroundResource(R.drawable.lose);
            } else {
                holder.winIcon.setBackgroundResource(R.drawable.lose);
                holder.loseIcon.setBackgroundResource(R.drawable.win);
            }
        }
        return  convertView;
    }

    /**
     * Caches the eight child views of a match row in the view tag.
     */
    class MatchViewHolder {
        ImageView homeLogo;
        ImageView awayLogo;
        ImageView winIcon;
        ImageView loseIcon;
        TextView homeName;
        TextView awayName;
        TextView statusText;
        TextView timeText;

        /**
         * Clears images, labels, the button background and its click listener, but not icon
         * visibility. getView sets visibility in every branch.
         */
        void clear() {
            homeLogo.setImageDrawable(null);
            winIcon.setBackgroundDrawable(null);
            loseIcon.setBackgroundDrawable(null);
            awayLogo.setImageDrawable(null);
            homeName.setText("");
            awayName.setText("");
            timeText.setText("");
            awayName.setBackgroundDrawable(null);
            awayName.setOnClickListener(null);
            statusText.setText("");
        }
    }

}
