// Stand-in for the RongIM kit's conversation list (io.rong.imkit.fragment): the titles of the conversations opened through RongIM, the latest first.
package io.rong.imkit.fragment;

import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends ListFragment {

    @Override
    public void onResume() {
        super.onResume();
        List<String> titles = new ArrayList<String>();
        for (RongIM.Conversation conversation : RongIM.getConversationList()) {
            titles.add(conversation.title);
        }
        setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
    }
}
