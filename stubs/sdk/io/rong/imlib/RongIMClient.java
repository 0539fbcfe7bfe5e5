// Stand-in for the RongIM chat client (io.rong.imlib): the chat cloud can't be had, so connection and discussions live in memory.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Callers name the error code as RongIMClient.ErrorCode and as the ErrorCode of each callback;
 * declaring it once here and inheriting it everywhere makes all those names the same enum.
 */
interface ErrorCodes {
    enum ErrorCode {
        NOT_CONNECTED(1), INVALID_ARGUMENT(2);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}

public class RongIMClient implements ErrorCodes {

    public interface ConnectCallback extends ErrorCodes {
        void onSuccess(String userId);

        void onError(ErrorCode errorCode);
    }

    public interface CreateDiscussionCallback extends ErrorCodes {
        void onSuccess(String discussionId);

        void onError(ErrorCode errorCode);
    }

    public interface OperationCallback extends ErrorCodes {
        void onSuccess();

        void onError(ErrorCode errorCode);
    }

    public enum ConversationType {
        PRIVATE, DISCUSSION
    }

    /** A chat message; no message reaches this stand-in, so it carries nothing. */
    public static class Message {
    }

    /** A chat user's profile; nothing here fills it. */
    public static class UserInfo {
    }

    private String userId;
    private final Map<String, Set<String>> discussions = new HashMap<String, Set<String>>();

    /**
     * Without the cloud a token can't be looked up, so any non-empty token is accepted and names
     * the connected user. The callback runs on the main thread, wherever connect is called from.
     */
    public void connect(String token, final ConnectCallback callback) {
        if (token == null || token.length() == 0) {
            post(new Runnable() {
                public void run() {
                    callback.onError(ErrorCode.INVALID_ARGUMENT);
                }
            });
            return;
        }
        synchronized (this) {
            userId = token;
        }
        final String connected = token;
        post(new Runnable() {
            public void run() {
                callback.onSuccess(connected);
            }
        });
    }

    /** Creates a discussion of the connected user and the given users. */
    public void createDiscussion(String name, List<String> userIds, final CreateDiscussionCallback callback) {
        final String discussionId;
        synchronized (this) {
            if (userId == null) {
                post(new Runnable() {
                    public void run() {
                        callback.onError(ErrorCode.NOT_CONNECTED);
                    }
                });
                return;
            }
            discussionId = UUID.randomUUID().toString();
            Set<String> members = new LinkedHashSet<String>();
            members.add(userId);
            members.addAll(userIds);
            discussions.put(discussionId, members);
        }
        post(new Runnable() {
            public void run() {
                callback.onSuccess(discussionId);
            }
        });
    }

    public void addMemberToDiscussion(String discussionId, List<String> userIds, OperationCallback callback) {
        ErrorCode error;
        synchronized (this) {
            error = check(discussionId);
            if (error == null) {
                members(discussionId).addAll(userIds);
            }
        }
        answer(callback, error);
    }

    public void removeMemberFromDiscussion(String discussionId, String userId, OperationCallback callback) {
        ErrorCode error;
        synchronized (this) {
            error = check(discussionId);
            if (error == null) {
                members(discussionId).remove(userId);
            }
        }
        answer(callback, error);
    }

    /** The connected user leaves the discussion. */
    public void quitDiscussion(String discussionId, OperationCallback callback) {
        ErrorCode error;
        synchronized (this) {
            error = check(discussionId);
            if (error == null) {
                members(discussionId).remove(userId);
            }
        }
        answer(callback, error);
    }

    /** No message reaches this stand-in without the cloud, so nothing is ever unread. */
    public int getTotalUnreadCount() {
        return 0;
    }

    private ErrorCode check(String discussionId) {
        if (userId == null) {
            return ErrorCode.NOT_CONNECTED;
        }
        if (discussionId == null || discussionId.length() == 0) {
            return ErrorCode.INVALID_ARGUMENT;
        }
        return null;
    }

    /** A discussion made before this stand-in started (its id stored by the app's server) starts empty here. */
    private Set<String> members(String discussionId) {
        Set<String> members = discussions.get(discussionId);
        if (members == null) {
            members = new LinkedHashSet<String>();
            discussions.put(discussionId, members);
        }
        return members;
    }

    private static void answer(final OperationCallback callback, final ErrorCode error) {
        post(new Runnable() {
            public void run() {
                if (error == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(error);
                }
            }
        });
    }

    /** Callbacks run on the main thread, as the app's callbacks do UI work. */
    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
