// Part of the backend stand-in for tests and the start command: challenge matches (约战), their applications and appeals.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Matches {
    /** One team in a match: the team, the leader who sent it and the five chosen players. */
    static class Side {
        final String teamId, userId;
        final List<String> persons;

        Side(String teamId, String userId, List<String> persons) {
            this.teamId = teamId;
            this.userId = userId;
            this.persons = persons;
        }

        boolean has(String uid) {
            return userId.equals(uid) || persons.contains(uid);
        }
    }

    /** A match: state "0" waiting, "1" in progress, "2" ended; winner "publish" or "response" once ended. */
    static class Match {
        final String id, game, score, start, end, time;
        final Side publisher;
        final List<Side> applicants = new ArrayList<>();
        Side opponent;
        String state = "0", winner = "", pic = "";

        Match(String id, Side publisher, String game, String score, String start, String end, String time) {
            this.id = id;
            this.publisher = publisher;
            this.game = game;
            this.score = score;
            this.start = start;
            this.end = end;
            this.time = time;
        }

        /** The side a user plays on, or null. */
        Side sideOf(String uid) {
            return publisher.has(uid) ? publisher : opponent != null && opponent.has(uid) ? opponent : null;
        }
    }

    final List<Match> list = new ArrayList<>();
    /** appeal rows: id, tour_id, user_id, phone, qq, email, remark, state, appealtime. */
    final List<Map<String, String>> appeals = new ArrayList<>();

    Match get(String id) {
        for (Match m : list) if (m.id.equals(id)) return m;
        return null;
    }

    /** Drops every match and appeal (with Store.reset between tests). */
    public synchronized void clear() {
        list.clear();
        appeals.clear();
    }
}
