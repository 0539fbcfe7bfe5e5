// Stand-in for the RongIM chat kit (io.rong.imkit): no chat screen is shown; opened conversations are recorded for the conversation list.
package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RongIM {

    /** The kit's callback type; it is the client's, so either can be passed to the same call. */
    public interface OperationCallback extends RongIMClient.OperationCallback {
    }

    public interface ConversationBehaviorListener {
        boolean onClickMessage(Context context, RongIMClient.Message message);

        boolean onClickUserPortrait(Context context, RongIMClient.ConversationType type, RongIMClient.UserInfo info);
    }

    /** An opened conversation as the conversation list shows it. */
    public static class Conversation {
        public final RongIMClient.ConversationType type;
        public final String targetId;
        public final String title;

        Conversation(RongIMClient.ConversationType type, String targetId, String title) {
            this.type = type;
            this.targetId = targetId;
            this.title = title;
        }
    }

    private static final RongIM instance = new RongIM();
    /** Kept for the conversation list; with no chat screen here, nothing clicks a message. */
    private static ConversationBehaviorListener conversationBehaviorListener;

    private final RongIMClient client = new RongIMClient();
    private final List<Conversation> conversations = new ArrayList<Conversation>();

    public static RongIM getInstance() {
        return instance;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        instance.client.connect(token, callback);
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    /** The conversations opened so far, the latest first. */
    public static synchronized List<Conversation> getConversationList() {
        return Collections.unmodifiableList(new ArrayList<Conversation>(instance.conversations));
    }

    public RongIMClient getRongIMClient() {
        return client;
    }

    public void removeMemberFromDiscussion(String discussionId, String userId, RongIMClient.OperationCallback callback) {
        client.removeMemberFromDiscussion(discussionId, userId, callback);
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        open(RongIMClient.ConversationType.PRIVATE, targetUserId, title);
    }

    public void startDiscussionChat(Context context, String discussionId, String title) {
        open(RongIMClient.ConversationType.DISCUSSION, discussionId, title);
    }

    public int getTotalUnreadCount() {
        return client.getTotalUnreadCount();
    }

    /** Reopening a conversation moves it to the top of the list. */
    private void open(RongIMClient.ConversationType type, String targetId, String title) {
        synchronized (RongIM.class) {
            for (int i = 0; i < conversations.size(); i++) {
                Conversation c = conversations.get(i);
                if (c.type == type && c.targetId != null && c.targetId.equals(targetId)) {
                    conversations.remove(i);
                    break;
                }
            }
            conversations.add(0, new Conversation(type, targetId, title));
        }
    }
}
