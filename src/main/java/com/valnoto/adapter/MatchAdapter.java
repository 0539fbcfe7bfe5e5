/*
 * List adapter for matches. For each row it shows the clan whose main-info entry has state
 * "response": its logo, name, points and game, plus a "响应申请" button. Every row starts from a fully
 * cleared holder, so a match without such an entry shows an empty row. A tap sends the match's
 * tour id and that clan's id to the MatchApplyListener through a RespondClickListener.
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

public class MatchAdapter extends BaseAdapter {
    /**
     * Read by RespondClickListener at click time; getCount treats null as an empty list.
     */
    ArrayList<MatchBean.Data> matches;

    private Context context;
    private LayoutInflater inflater;

    /**
     * It is called without a null check on tap, so it must be set before any button can be
     * clicked.
     */
    MatchApplyListener applyListener;

    public MatchAdapter(Context context, ArrayList<MatchBean.Data> matches) {
        this.inflater = LayoutInflater.from(context);
        this.matches = matches;
        this.context = context;
    }

    public void setApplyListener(MatchApplyListener applyListener) {
        this.applyListener = applyListener;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of an exception.
        return (matches == null) ? 0 : matches.size();
    }

    @Override
    public Object getItem(int position) {
        return matches.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null)
            view = inflater.inflate(R.layout.my_match_item, null);
        else
            view = convertView;

        MatchViewHolder holder = (MatchViewHolder) view.getTag();
        if (holder == null) {
            holder = new MatchViewHolder();
            holder.logo = (ImageView) view.findViewById(R.id.team_img);
            holder.teamName = (TextView) view.findViewById(R.id.team_name);
            holder.teamPoints = (TextView) view.findViewById(R.id.team_point);
            holder.gameName = (TextView) view.findViewById(R.id.game);
            holder.pointLabel = (TextView) view.findViewById(R.id.point);
            holder.respondButton = (TextView) view.findViewById(R.id.text);

            view.setTag(holder);
        }
        holder.reset();

        // The point label is hidden on every row.
        holder.pointLabel.setVisibility(View.GONE);

        // Scans every main-info entry. If several have state "response", each later one overwrites
        // the views and the listener, so the last one shows; e.g. [x, A, B] with A and B
        // responding shows B.
        for (int i = 0; i < matches.get(position).getMaininfo().size(); i++)
            if (matches.get(position).getMaininfo().get(i).getState().equals("response")) {
                AppUtils.getImageLoader().displayImage(
                        "http://www.gameclan.example" + matches.get(position).getMaininfo().get(i).getClan().getLogo(),
                        holder.logo, AppUtils.getDisplayOptions(R.drawable.team_def, 10));

                holder.teamName.setText(matches.get(position).getMaininfo().get(i).getClan().getName());
                holder.teamPoints.setText(matches.get(position).getMaininfo().get(i).getClan().getPoints());
                holder.gameName.setText("主打游戏:" + matches.get(position).getMaininfo().get(i).getClan().getGamename());
                holder.respondButton.setText("响应申请");
                holder.respondButton.setBackgroundResource(R.drawable.add_bg);

                // The listener keeps both the row position and the entry index i, so a click reads
                // the same entry that was shown.
                holder.respondButton.setOnClickListener(new RespondClickListener(this, position, i));

            }

        return view;
    }

    /**
     * Receives the tour id and the responding clan id from a tapped row.
     */
    public interface MatchApplyListener {
        void onApply(String tourid, String clanid);
    }

    /**
     * Row view cache kept in each view's tag.
     */
    class MatchViewHolder {
        ImageView logo;
        TextView teamName;
        TextView teamPoints;
        TextView gameName;
        TextView pointLabel;
        TextView respondButton;

        /**
         * Clears text, the logo and the button with its background and listener, so a row with no
         * "response" entry shows and answers nothing of the row shown before it.
         */
        void reset() {
            logo.setBackgroundDrawable(null);
            logo.setImageDrawable(null);
            teamName.setText("");
            teamPoints.setText("");
            gameName.setText("");
            pointLabel.setText("");
            respondButton.setText("");
            respondButton.setBackgroundDrawable(null);
            respondButton.setOnClickListener(null);
        }
    }
}
