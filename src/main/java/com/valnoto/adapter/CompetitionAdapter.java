/*
 * List adapter that renders competitions as rows with logo, name, game, total prize, venue and a
 * sign-up button whose state depends on the apply end time. Rows reuse their views through a
 * holder kept in the view tag; reset clears the holder, and the row is then refilled from the
 * competition at that position. Game ids become names through the leading-game data of a
 * DataHelper made once in the constructor. Taps on an open button reach the
 * CompetitionItemListener given to setListener through a per-row click listener.
 */
package com.valnoto.adapter;

import android.annotation.SuppressLint;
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
import com.valnoto.util.DataHelper;

import java.util.Date;
import java.util.LinkedList;

public class CompetitionAdapter extends BaseAdapter {
    /**
     * Created once per adapter and read on every getView for the game-name lookup.
     */
    DataHelper dataHelper;

    /**
     * Held by reference, so changes to the caller's list appear after notifyDataSetChanged.
     */
    private LinkedList<CompetitionBean.Data> competitions;

    private Context context;
    private LayoutInflater inflater;

    /**
     * Read at click time by ApplyClickListener and ScheduledApplyClickListener; while it is null,
     * taps are ignored.
     */
    public CompetitionItemListener listener;

    public interface CompetitionItemListener {
        void onApply(int position);
    }

    public CompetitionAdapter(Context context, LinkedList<CompetitionBean.Data> competitions) {
        this.context = context;
        this.competitions = competitions;
        this.inflater = LayoutInflater.from(context);

        dataHelper = new DataHelper(context);
    }

    public void setListener(CompetitionItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return competitions.size();
    }

    @Override
    public Object getItem(int position) {
        return competitions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A null convertView means there is no recycled row, so a fresh one is inflated; otherwise
        // the old view and its holder are reused.
        if (convertView == null)
            view = inflater.inflate(R.layout.competition_item, null);
        else
            view = convertView;

        CompetitionViewHolder holder = (CompetitionViewHolder) view.getTag();
        // The holder is built only on a view's first use, which saves the findViewById lookups on
        // recycled rows.
        if (holder == null) {
            holder = new CompetitionViewHolder();
            holder.logo = (ImageView) view.findViewById(R.id.team_img);
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.gameType = (TextView) view.findViewById(R.id.xingshi);
            holder.timeView = (TextView) view.findViewById(R.id.time);
            holder.bonus = (TextView) view.findViewById(R.id.jiang_j);
            holder.addButton = (TextView) view.findViewById(R.id.add);

            view.setTag(holder);
        }
        holder.reset();

        // A null image path becomes an empty URL rather than the host followed by "null".
        String url = (competitions.get(position).getEvent_img() == null) ? "" :
                "http://www.gameclan.example" + competitions.get(position).getEvent_img();
        AppUtils.getImageLoader().displayImage(url, holder.logo,
                AppUtils.getDisplayOptions(R.drawable.team_def, 10));

        holder.nameView.setText(competitions.get(position).getName());

        // getGame must hold an integer string, or parseInt throws NumberFormatException.
        String gameType = AppUtils.getGameName(Integer.parseInt(competitions.get(position).getGame()),
                dataHelper.getLeadingGame().getData());
        holder.gameType.setText("比赛项目:" + gameType);

        // The prize shown is the sum of the three bonus fields, e.g. 500 + 300 + 200 shows 1000.
        int bonusSum = competitions.get(position).getBonus1() + competitions.get(position).getBonus2();
        bonusSum += competitions.get(position).getBonus3();
        holder.bonus.setText("比赛奖金:" + bonusSum);

        // The time view holds the venue here and shows "无" when the area is empty.
        if (AppUtils.isEmpty(competitions.get(position).getArea()))
            holder.timeView.setText("比赛地点:无");
        else
            holder.timeView.setText("比赛地点:" + competitions.get(position).getArea());

        Date today = new Date();
        // An apply end time shorter than 10 characters is parsed as-is; otherwise its first 10
        // characters (the date) decide.
        if (competitions.get(position).getApply_endTime().length() < 10) {
            // offset is now minus the end time. A negative offset means the end is still ahead, so
            // sign-up is open; e.g. an end one hour away gives -3,600,000 ms.
            long offset = today.getTime() - AppUtils.parseDateMillis(competitions.get(position).getApply_endTime());
            if (offset < 0) {
                holder.addButton.setText("立即报名");
                holder.addButton.setOnClickListener(new ApplyClickListener(this, position));
            } else {
                holder.addButton.setText("停止报名");
                // A recycled view may hold an open row's listener, so closed rows clear it.
                holder.addButton.setOnClickListener(null);
                holder.addButton.setFocusable(false);
                holder.addButton.setBackgroundDrawable(null);
            }
        } else {
            // substring(0, 10) takes the date part.
            long offset = today.getTime() - AppUtils.parseDateMillis(competitions.get(position).getApply_endTime().substring(0, 10));
            // Any time of day in a full timestamp is ignored, so only the parsed date decides
            // whether the row is open.
            if (offset < 0) {
                holder.addButton.setText("立即报名");
                // ScheduledApplyClickListener reports the position exactly as ApplyClickListener
                // does.
                holder.addButton.setOnClickListener(new ScheduledApplyClickListener(this, position));
            } else {
                holder.addButton.setText("停止报名");
                holder.addButton.setOnClickListener(null);
                holder.addButton.setFocusable(false);
                holder.addButton.setBackgroundDrawable(null);
            }
        }

        return view;
    }

    /**
     * Caches a row's child views so getView can fill them without repeated lookups.
     */
    class CompetitionViewHolder {
        ImageView logo;
        TextView nameView;
        TextView gameType;
        TextView timeView;
        TextView bonus;
        TextView addButton;

        /**
         * The button text and listener are not cleared here; getView always sets both.
         */
        void reset() {
            logo.setBackgroundDrawable(null);
            nameView.setText("");
            gameType.setText("");
            timeView.setText("");
            bonus.setText("");
        }
    }
}
