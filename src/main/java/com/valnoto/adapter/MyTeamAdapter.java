/*
 * Lists teams in rows of the my_team_item layout with a logo, name, main game and leader, in two
 * modes chosen by type. With type "apply" the leader comes from getUser_name, and a visible button
 * gets an ApplyTeamClickListener that sends the row's id to the TeamActionListener. Any other type
 * reads getUser_name1 and hides that button. getTeamId returns a row's team id under the same mode
 * rule.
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
import com.valnoto.bean.MyteamBean;
import com.valnoto.util.AppUtils;
import com.valnoto.util.DataHelper;

import java.util.LinkedList;

public class MyTeamAdapter extends BaseAdapter{

    /**
     * Compared with equals in getTeamId and getView, so it must be non-null; only "apply" changes
     * behaviour.
     */
    public String type;
    /**
     * Package-visible so that ApplyTeamClickListener can read the clicked row's id.
     */
    LinkedList<MyteamBean.Data> dataList;

    public TeamActionListener listener;
    private Context context;
    private LayoutInflater mInflater;

    public MyTeamAdapter(Context context, LinkedList<MyteamBean.Data> dataList, String type) {
        super();
        this.context = context;
        this.dataList = dataList;
        mInflater = LayoutInflater.from(context);
        this.type = type;
    }
    /**
     * In "apply" mode it first copies id1 into the row's clans_id, so the row itself changes and
     * later reads of clans_id see that value; in other modes it returns clans_id as stored.
     */
    public String getTeamId(int pos) {
        String clans_id;
        if(type.equals("apply")){
            dataList.get(pos).setClans_id(dataList.get(pos).getId1());
            clans_id = dataList.get(pos).getClans_id();
        }else {
            clans_id = dataList.get(pos).getClans_id();
        }
        return clans_id;
    }
    public void setListener(TeamActionListener l) {
        listener = l;
    }

    public interface TeamActionListener {
        /**
         * The second argument receives the row's getId value from ApplyTeamClickListener.
         */
        void onAction(int postion, String clan_id);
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
    public View getView(final int pos, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.my_team_item, null);
        }
        MyTeamViewHolder holder = (MyTeamViewHolder) convertView.getTag();
        if(holder==null){
            holder = new MyTeamViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.team_img);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.leader = (TextView) convertView.findViewById(R.id.lead);
            holder.game = (TextView) convertView.findViewById(R.id.game);
            holder.exitButton = (TextView) convertView.findViewById(R.id.exti);
            convertView.setTag(holder);
        }
        holder.clear();
        String iconUrl = dataList.get(pos).getLogo()==null? "" : "http://www.teamapp.example"+dataList.get(pos).getLogo();
        AppUtils.getImageLoader().displayImage(iconUrl, holder.icon,
                AppUtils.getDisplayOptions(R.drawable.team_def, 10));
        holder.name.setText(dataList.get(pos).getName());

        String gameId = dataList.get(pos).getGame_id();
        // A non-empty game id is parsed and looked up in DataHelper's leading-game data; any
        // exception is swallowed, which leaves the game label blank from clear().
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

        if (type.equals("apply")) {
            holder.leader.setText("队      长:" + dataList.get(pos).getUser_name());
            holder.exitButton.setVisibility(View.VISIBLE);
            // In apply mode, a new listener fixed to this position is attached on every bind.
            holder.exitButton.setOnClickListener(new ApplyTeamClickListener(this,pos));
        } else {
            holder.leader.setText("队      长:" + dataList.get(pos).getUser_name1());
            holder.exitButton.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the row's views; clear() leaves the button's visibility to getView, which sets it in
     * both modes.
     */
    class MyTeamViewHolder {
        ImageView icon;
        TextView name;
        TextView leader;
        TextView game;
        TextView exitButton;
        void clear(){
            icon.setBackgroundDrawable(null);
            name.setText("");
            game.setText("");
            leader.setText("");
        }

    }

}
