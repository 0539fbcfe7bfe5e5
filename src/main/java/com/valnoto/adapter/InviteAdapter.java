/*
 * Shows received team invitations in rows of the my_team_item layout, each with a team logo, name,
 * main game, invitation date and agree and reject buttons. getView binds a row through a cached
 * view holder and attaches ApplyClickListener2 and RejectClickListener2, which read the public
 * listener field and report the position with status "apply" or "reject". The owner sets that
 * listener with setListener; while it is null, the clicks do nothing.
 */
package com.valnoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnoto.activity.R;
import com.valnoto.bean.InviteBean;
import com.valnoto.util.AppUtils;
import com.valnoto.util.DataHelper;

import java.util.ArrayList;

public class InviteAdapter extends BaseAdapter {

    /**
     * The two click listeners read this field when a click happens, so it can be set or replaced
     * after the rows are bound.
     */
    public InviteActionListener listener;
    private Context context;
    private ArrayList<InviteBean.Data> list;// 数据源
    private LayoutInflater mInflater;

    public InviteAdapter(Context context, ArrayList<InviteBean.Data> list) {
        super();
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }
    public void setListener(InviteActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        if (view == null) {
            view = mInflater.inflate(R.layout.my_team_item, null);
        }
        InviteViewHolder holder = (InviteViewHolder) view.getTag();
        if (holder == null) {
            holder = new InviteViewHolder();
            holder.logo = (ImageView) view.findViewById(R.id.team_img);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.game = (TextView) view.findViewById(R.id.game);
            holder.lead = (TextView) view.findViewById(R.id.lead);
            holder.agree = (TextView) view.findViewById(R.id.agree);
            holder.reject = (TextView) view.findViewById(R.id.reject);
            holder.layout = (LinearLayout) view.findViewById(R.id.layout);
            view.setTag(holder);
        }
        holder.clear();
        // Forced visible on every bind, whatever state the recycled row was left in.
        holder.layout.setVisibility(View.VISIBLE);
        String iconUrl = list.get(position).getLogo() == null ? "" : "http://www.teamapp.example" + list.get(position).getLogo();
        AppUtils.getImageLoader().displayImage(iconUrl, holder.logo,
                AppUtils.getDisplayOptions(R.drawable.team_def, 10));
        holder.name.setText(list.get(position).getName1());

        // The game id is parsed as an integer and mapped to a name through DataHelper's
        // leading-game data; if parsing or the lookup throws, the exception is swallowed and the
        // game label stays blank from clear(). An empty id shows a "none" label instead.
        String gameId = list.get(position).getGame_id();
        if (!AppUtils.isEmpty(gameId)) {
            DataHelper helper = new DataHelper(context);
            try {
                String gameName = AppUtils.getGameName(Integer.parseInt(gameId), helper.getLeadingGame().getData());
                holder.game.setText("主打游戏:" + gameName);
            } catch (Exception e) {
            }
        } else {
            holder.game.setText("主打游戏: 无");
        }
        // The invitation time is cut to its first ten characters when it is longer, and shown
        // whole otherwise.
        if (list.get(position).getInvitr_time().length() < 10) {
            holder.lead.setText("邀请时间:" + list.get(position).getInvitr_time());
        } else {
            holder.lead.setText("邀请时间:" + list.get(position).getInvitr_time().substring(0, 10));
        }

        // New listeners are created on every bind, each fixed to this position, so a recycled
        // row's buttons report the row it now shows.
        holder.agree.setOnClickListener(new ApplyClickListener2(this,position));
        holder.reject.setOnClickListener(new RejectClickListener2(this,position));
        return view;
    }

    /**
     * Callback for invitation actions: status is "apply" for agree and "reject" for reject.
     */
    public interface InviteActionListener{
        void onAction(int position, String status);
    }

    class InviteViewHolder {
        ImageView logo;
        TextView name;
        TextView lead;
        TextView game;
        TextView agree;
        TextView reject;
        LinearLayout layout;
        void clear() {
            logo.setBackgroundDrawable(null);
            name.setText("");
            lead.setText("");
            game.setText("");
        }
    }

}
