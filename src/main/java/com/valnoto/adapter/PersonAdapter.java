/*
 * List adapter for team applicants: each row shows head image, name, points and main game, with
 * agree and reject buttons. Views are reused through a holder in the view tag and cleared before
 * they are filled. A head tap opens the detail screen for that person. Agree and reject taps go to
 * the PersonActionListener with the row position and "agree" or "reject".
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
import com.valnoto.bean.TeamPersonsBean;
import com.valnoto.util.AppUtils;
import com.valnoto.util.DataHelper;

import java.util.LinkedList;

public class PersonAdapter extends BaseAdapter {
    /**
     * Read at click time by OpenDetailClickListener, so a position must still be valid when its
     * row is tapped.
     */
    LinkedList<TeamPersonsBean.Data> persons;

    /**
     * Also used by OpenDetailClickListener to start the detail screen.
     */
    Context context;
    private LayoutInflater inflater;

    /**
     * May stay null; the agree and reject listeners then ignore taps.
     */
    public PersonActionListener listener;

    public interface PersonActionListener {
        void onAction(int position, String action);
    }

    public PersonAdapter(Context context, LinkedList<TeamPersonsBean.Data> persons) {
        this.context = context;
        this.persons = persons;

        inflater = LayoutInflater.from(context);
    }

    public void setListener(PersonActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return persons.size();
    }

    @Override
    public Object getItem(int position) {
        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null)
            view = inflater.inflate(R.layout.apply_item, null);
        else
            view = convertView;

        PersonViewHolder holder = (PersonViewHolder) view.getTag();
        if (holder == null) {
            holder = new PersonViewHolder();
            holder.headImage = (ImageView) view.findViewById(R.id.head);
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.placeView = (TextView) view.findViewById(R.id.place);
            holder.gameView = (TextView) view.findViewById(R.id.game);
            holder.agreeButton = (TextView) view.findViewById(R.id.agree);
            holder.rejectButton = (TextView) view.findViewById(R.id.reject);

            view.setTag(holder);
        }
        holder.reset();

        // A null head path becomes an empty URL; head_del is the drawable passed to the display
        // options.
        String url = (persons.get(position).getHead_img() == null) ? "" :
                "http://www.gameclan.example" + persons.get(position).getHead_img();
        AppUtils.getImageLoader().displayImage(url, holder.headImage,
                AppUtils.getDisplayOptions(R.drawable.head_del, 10));

        // A missing name or missing points show "无" instead of a blank.
        if (AppUtils.isEmpty(persons.get(position).getUser_name()))
            holder.nameView.setText("无");
        else
            holder.nameView.setText(persons.get(position).getUser_name());

        if (AppUtils.isEmpty(persons.get(position).getIntegral()))
            holder.placeView.setText("无");
        else
            holder.placeView.setText("积分:" + persons.get(position).getIntegral());

        // A non-empty game value must be an integer string for parseInt; its name comes from the
        // leading-game data.
        String game = persons.get(position).getMaster_games();
        if (!AppUtils.isEmpty(game)) {
            // A new DataHelper is made for every row that has a game, unlike CompetitionAdapter,
            // which keeps one.
            DataHelper helper = new DataHelper(context);
            game = AppUtils.getGameName(Integer.parseInt(game), helper.getLeadingGame().getData());
            holder.gameView.setText("主打游戏:" + game);
        } else
            holder.gameView.setText("主打游戏: 无");

        holder.agreeButton.setText("同意");
        holder.rejectButton.setText("拒绝");

        // New listeners are set on every bind, so a recycled row never keeps the previous row's
        // position.
        holder.headImage.setOnClickListener(new OpenDetailClickListener(this, position));

        holder.agreeButton.setOnClickListener(new AgreeClickListener(this, position));
        holder.rejectButton.setOnClickListener(new RejectClickListener(this, position));

        return view;
    }

    class PersonViewHolder {
        ImageView headImage;
        TextView nameView;
        TextView gameView;
        TextView placeView;
        TextView agreeButton;
        TextView rejectButton;

        /**
         * Clears the texts and the head background; listeners are not cleared because getView sets
         * all three on each bind.
         */
        void reset() {
            headImage.setBackgroundDrawable(null);
            nameView.setText("");
            placeView.setText("");
            gameView.setText("");
            agreeButton.setText("");
            rejectButton.setText("");
        }
    }
}
