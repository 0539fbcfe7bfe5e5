// Part of the backend stand-in for tests and the start command: finding players and inviting them to a team.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.distinct;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

class People {
    static final String[] PLAYER_FIELDS = {"id", "user_name", "head_img", "master_games", "goodgamerole", "area", "integral",
            "signature", "email", "qq", "honors", "phone"};

    static void register(StubServer s) {
        s.on(null, "ajax_AppData", r -> ok(distinct(r.store.users.values(), "area")));
        s.on(null, "ajax_userdata", People::search);
        s.on(null, "ajax_Invite", People::invite);
    }

    /** [page, size, "", "game,role,place,area"]: players matching each non-empty filter (game by name); place is not used. */
    static Object search(StubServer.Req r) {
        String[] f = r.split(3, 4);
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> u : r.store.users.values()) {
            String game = r.store.gameName(u.get("master_games"));
            if ((f[0].isEmpty() || f[0].equals(game)) && (f[1].isEmpty() || f[1].equals(u.get("goodgamerole")))
                    && (f[3].isEmpty() || f[3].equals(u.get("area")))) {
                Map<String, String> row = new LinkedHashMap<>();
                for (String k : PLAYER_FIELDS) row.put(k, u.getOrDefault(k, ""));
                row.put("project_name", game);
                row.put("child", "");
                for (Map<String, Object> g : r.store.games) if (g.get("project_name").equals(game)) row.put("child", (String) g.get("child"));
                found.add(row);
            }
        }
        return StubServer.page(found, r.p(0), r.p(1));
    }

    /** [invited user id, my id]: invites the player to the team I lead; it shows in their invitations (ajax_invitr). */
    static Object invite(StubServer.Req r) {
        List<Map<String, String>> led = r.store.teamsLedBy(r.p(1));
        if (led.isEmpty()) return fail("你还没有带领的战队");
        String team = led.get(0).get("id");
        if (r.store.user(r.p(0)) == null) return fail("用户不存在");
        Map<String, String> m = r.store.membership(team, r.p(0));
        if (m != null && m.get("member_state").equals("1")) return fail("该玩家已是战队成员");
        for (Map<String, String> i : r.store.invitations) {
            if (i.get("clans_id").equals(team) && i.get("user_id").equals(r.p(0))) return fail("已邀请过该玩家");
        }
        Map<String, String> i = new LinkedHashMap<>();
        i.put("id", r.store.nextId());
        i.put("clans_id", team);
        i.put("user_id", r.p(0));
        i.put("inviter_id", r.p(1));
        i.put("invitr_time", StubServer.today());
        r.store.invitations.add(i);
        return ok();
    }
}
