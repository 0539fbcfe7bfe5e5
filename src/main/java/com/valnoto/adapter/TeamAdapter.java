/*
 * Binds each Teambean.Data row into a team_item view, reusing a holder kept in the view's tag. The
 * logo is loaded through the shared image loader with team_def as the fallback. Blank game, points
 * and area fields read "无". Each bind gives the join button a JoinTeamClickListener, which reports
 * the row's team id to the listener set through setTeamSelectListener.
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
import com.valnoto.bean.Teambean;
import com.valnoto.util.AppUtils;

import java.util.LinkedList;

/**
 * List of teams with logo, name, game, points, area and a join button. It keeps the caller's
 * own list, so the caller's clear/addAll show after notifyDataSetChanged.
 */
public class TeamAdapter extends BaseAdapter {

    /**
     * Package-private so JoinTeamClickListener can look up the row's id at tap time rather than at
     * bind time.
     */
    LinkedList<Teambean.Data> teams;

    private LayoutInflater inflater;

    /**
     * Null until setTeamSelectListener is called; JoinTeamClickListener checks for null before
     * calling it.
     */
    TeamSelectListener listener;

    public interface TeamSelectListener {
        void joinTeam(String id);
    }

    public TeamAdapter(Context context, LinkedList<Teambean.Data> teams) {
        this.teams = teams;
        this.inflater = LayoutInflater.from(context);
    }

    public void setTeamSelectListener(TeamSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return teams.size();
    }

    @Override
    public Object getItem(int position) {
        return teams.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever rows are added or removed ahead of it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.team_item, null);
        }
        // A freshly inflated view has no tag, so the holder is built once per view and found again
        // when the view is recycled.
        TeamViewHolder holder = (TeamViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new TeamViewHolder();
            holder.logo = (ImageView) convertView.findViewById(R.id.team_img);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.game = (TextView) convertView.findViewById(R.id.game);
            holder.points = (TextView) convertView.findViewById(R.id.proint);
            holder.area = (TextView) convertView.findViewById(R.id.area);
            holder.joinButton = (TextView) convertView.findViewById(R.id.add);
            convertView.setTag(holder);
        }
        // Blanks the recycled row first, so text from the team it last showed cannot linger.
        holder.clear();

        Teambean.Data team = teams.get(position);
        // A missing logo gives an empty URL, so the loader shows the default logo.
        String url = team.getLogo() == null ? "" : "http://www.gamehub.example" + team.getLogo();
        AppUtils.getImageLoader().displayImage(url, holder.logo,
                AppUtils.getDisplayOptions(R.drawable.team_def, 10));
        holder.name.setText(team.getName());
        // For example, a team whose project_name is empty according to AppUtils.isEmpty shows
        // "主玩游戏:无"; the points and area lines below follow the same pattern.
        holder.game.setText("主玩游戏:" + (AppUtils.isEmpty(team.getProject_name()) ? "无" : team.getProject_name()));
        holder.points.setText("积分:" + (AppUtils.isEmpty(team.getPoints()) ? "无" : team.getPoints()));
        holder.area.setText("地区:" + (AppUtils.isEmpty(team.getArea()) ? "无" : team.getArea()));
        // A new listener per bind, so a recycled row joins the team it shows now.
        holder.joinButton.setOnClickListener(new JoinTeamClickListener(this, position));
        return convertView;
    }

    class TeamViewHolder {
        ImageView logo;
        TextView name;
        TextView game;
        TextView points;
        TextView area;
        TextView joinButton;

        /**
         * Leaves the join button alone, because getView replaces its listener on every bind.
         */
        void clear() {
            logo.setBackgroundDrawable(null);
            name.setText("");
            game.setText("");
            points.setText("");
            area.setText("");
        }
    }
}
