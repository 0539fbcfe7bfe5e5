// Part of the backend stand-in for tests and the start command: teams, their members, applications and invitations.
package stubserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.distinct;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

class Teams {
    /** The clans fields the team editor sends (ajax_Insert, ajax_EditClans). */
    static final String[] EDIT_FIELDS = {"area", "attime", "game_id", "honors", "logo", "name", "slogan", "summary"};
    /** The user fields shown with a member or an applicant. */
    static final String[] PERSON_FIELDS = {"area", "email", "goodgamerole", "head_img", "honors", "integral", "master_games", "qq", "signature", "user_name"};

    static void register(StubServer s) {
        s.on(null, "ajax_ShowTeam", r -> {
            List<Map<String, String>> all = teamRows(r.store, new ArrayList<>(r.store.teams.values()));
            all.sort((a, b) -> StubServer.parseInt(b.get("Points"), 0) - StubServer.parseInt(a.get("Points"), 0));
            return ok(all.subList(0, Math.min(4, all.size())));
        });
        s.on("TeamCenter.aspx", "ajax_Show", Teams::search);
        s.on(null, "ajax_ShowProject", r -> ok(r.store.games));
        s.on(null, "ajax_Showpoints", r -> ok(distinct(r.store.teams.values(), "Points")));
        s.on(null, "ajax_ShowArea", r -> ok(distinct(r.store.teams.values(), "area")));
        s.on("TeamHome.aspx", "ajax_ShowClans", r -> {
            Map<String, String> t = r.store.teams.get(r.p(0));
            return t == null ? fail("战队不存在") : ok(teamRows(r.store, List.of(t)));
        });
        s.on("personCentre.aspx", "ajax_ShowClans", r -> ok(myTeams(r.store, r.p(0), "1")));
        s.on(null, "ajax_NoteClans", r -> ok(myTeams(r.store, r.p(0), "0")));
        s.on(null, "ajax_ClansMember", r -> ok(people(r.store, r.p(0), "1")));
        s.on(null, "ajax_ShowApplication", r -> ok(people(r.store, r.p(0), "0")));
        s.on(null, "ajax_jionTeam", Teams::apply);
        s.on(null, "ajax_undo", Teams::undo);
        s.on(null, "ajax_operateApplication", Teams::accept);
        s.on(null, "ajax_editPosition", Teams::refuse);
        s.on(null, "ajax_drop", Teams::drop);
        s.on(null, "ajax_delectMenber", Teams::removeMember);
        s.on(null, "ajax_updatePosition", Teams::promote);
        s.on(null, "ajax_Insert", Teams::create);
        s.on(null, "ajax_EditClans", Teams::edit);
        s.on(null, "ajax_Dissolution", Teams::dissolve);
        s.on(null, "ajax_invitr", Teams::invitations);
        s.on(null, "ajax_GeneralInvitr", r -> answerInvitation(r, true));
        s.on(null, "ajax_RefuseInvitr", r -> answerInvitation(r, false));
    }

    /** Teams as the lists show them: the clans fields plus the game's name. */
    static List<Map<String, String>> teamRows(Store store, List<Map<String, String>> teams) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> t : teams) {
            Map<String, String> row = new LinkedHashMap<>(t);
            row.put("project_name", store.gameName(t.get("game_id")));
            out.add(row);
        }
        return out;
    }

    /** [page, size, keyword, "game,points,area"]: teams whose name holds the keyword and that match each non-empty filter. */
    static Object search(StubServer.Req r) {
        String[] f = r.split(3, 3);
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> t : teamRows(r.store, new ArrayList<>(r.store.teams.values()))) {
            if (t.get("name").contains(r.p(2)) && (f[0].isEmpty() || f[0].equals(t.get("project_name")))
                    && (f[1].isEmpty() || f[1].equals(t.get("Points"))) && (f[2].isEmpty() || f[2].equals(t.get("area")))) {
                found.add(t);
            }
        }
        return StubServer.page(found, r.p(0), r.p(1));
    }

    /** The user's teams (state "1") or applications (state "0"): team fields, id = the member row, id1/clans_id = the team, leader's name. */
    static List<Map<String, String>> myTeams(Store store, String userId, String state) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> m : store.members) {
            Map<String, String> t = store.teams.get(m.get("clans_id"));
            if (t == null || !m.get("user_id").equals(userId) || !m.get("member_state").equals(state)) continue;
            Map<String, String> row = teamRows(store, List.of(t)).get(0);
            row.put("id", m.get("id"));
            row.put("id1", t.get("id"));
            row.put("clans_id", t.get("id"));
            Map<String, String> leader = store.user(t.get("leader_id"));
            row.put("user_name", leader == null ? "" : leader.get("user_name"));
            row.put("user_name1", row.get("user_name"));
            out.add(row);
        }
        return out;
    }

    /** Members (state "1") or applicants (state "0") of a team: the member row plus the user's fields; menber_id and id1 are the user id. */
    static List<Map<String, String>> people(Store store, String teamId, String state) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> m : store.members) {
            Map<String, String> u = store.user(m.get("user_id"));
            if (u == null || !m.get("clans_id").equals(teamId) || !m.get("member_state").equals(state)) continue;
            Map<String, String> row = new LinkedHashMap<>();
            for (String f : PERSON_FIELDS) row.put(f, u.getOrDefault(f, ""));
            row.put("id", m.get("id"));
            row.put("clans_id", teamId);
            row.put("menber_id", u.get("id"));
            row.put("id1", u.get("id"));
            row.put("position", m.getOrDefault("position", ""));
            row.put("member_state", state);
            out.add(row);
        }
        return out;
    }

    static Map<String, String> addMember(Store store, String teamId, String userId, String state, String position) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("id", store.nextId());
        m.put("clans_id", teamId);
        m.put("user_id", userId);
        m.put("member_state", state);
        m.put("position", position);
        store.members.add(m);
        return m;
    }

    static Map<String, String> memberRow(Store store, String rowId) {
        for (Map<String, String> m : store.members) if (m.get("id").equals(rowId)) return m;
        return null;
    }

    /** [teamId, userId]: an application to join. */
    static Object apply(StubServer.Req r) {
        if (!r.store.teams.containsKey(r.p(0))) return fail("战队不存在");
        if (r.store.user(r.p(1)) == null) return fail("用户不存在");
        Map<String, String> m = r.store.membership(r.p(0), r.p(1));
        if (m != null) return fail(m.get("member_state").equals("1") ? "你已经是该战队成员" : "你已申请过该战队");
        addMember(r.store, r.p(0), r.p(1), "0", "");
        return ok();
    }

    /** [application id, userId]: the user takes back an application. */
    static Object undo(StubServer.Req r) {
        Map<String, String> m = memberRow(r.store, r.p(0));
        if (m == null || !m.get("user_id").equals(r.p(1)) || !m.get("member_state").equals("0")) return fail("申请不存在");
        r.store.members.remove(m);
        return ok();
    }

    /** clans_member model {id, member_state "1"}: the leader accepts an application. */
    static Object accept(StubServer.Req r) {
        Map<String, String> in = r.model(0);
        Map<String, String> m = memberRow(r.store, in.get("id"));
        if (m == null || !m.get("member_state").equals("0")) return fail("申请不存在");
        m.put("member_state", in.getOrDefault("member_state", "1").isEmpty() ? "1" : in.get("member_state"));
        m.put("position", "队员");
        r.store.invitations.removeIf(i -> i.get("clans_id").equals(m.get("clans_id")) && i.get("user_id").equals(m.get("user_id")));
        return ok();
    }

    /** clans_member model {id}: the leader refuses an application. */
    static Object refuse(StubServer.Req r) {
        Map<String, String> m = memberRow(r.store, r.model(0).get("id"));
        if (m == null || !m.get("member_state").equals("0")) return fail("申请不存在");
        r.store.members.remove(m);
        return ok();
    }

    /** [teamId, userId]: a member leaves the team. */
    static Object drop(StubServer.Req r) {
        Map<String, String> m = r.store.membership(r.p(0), r.p(1));
        if (m == null || !m.get("member_state").equals("1")) return fail("你不是该战队成员");
        if (r.store.teams.get(r.p(0)).get("leader_id").equals(r.p(1))) return fail("队长不能退出战队");
        r.store.members.remove(m);
        return ok();
    }

    /** [member row id]: the leader removes a member. */
    static Object removeMember(StubServer.Req r) {
        Map<String, String> m = memberRow(r.store, r.p(0));
        if (m == null || !m.get("member_state").equals("1")) return fail("成员不存在");
        if (r.store.teams.get(m.get("clans_id")).get("leader_id").equals(m.get("user_id"))) return fail("队长不能删除自己");
        r.store.members.remove(m);
        return ok();
    }

    /** clans_member model {id, clans_id, menber_id, position "队长"}: the leader hands the team to a member. */
    static Object promote(StubServer.Req r) {
        Map<String, String> m = memberRow(r.store, r.model(0).get("id"));
        if (m == null || !m.get("member_state").equals("1")) return fail("成员不存在");
        Map<String, String> team = r.store.teams.get(m.get("clans_id"));
        for (Map<String, String> other : r.store.membersOf(team.get("id"))) {
            if (other.get("position").equals("队长")) other.put("position", "队员");
        }
        m.put("position", "队长");
        team.put("leader_id", m.get("user_id"));
        Map<String, Object> reply = ok();
        reply.put("status", "更换队长成功");
        return reply;
    }

    /** clans model: a new team led by leader_id, who becomes its first member. */
    static Object create(StubServer.Req r) {
        Map<String, String> in = r.model(0);
        String leader = in.getOrDefault("leader_id", "");
        if (r.store.user(leader) == null) return fail("用户不存在");
        if (in.getOrDefault("name", "").isEmpty()) return fail("请输入战队名称");
        Map<String, String> t = new LinkedHashMap<>();
        for (String f : new String[] {"Points", "battlepoint_clans", "flat_field", "negative_field", "reting", "wins"}) t.put(f, "0");
        for (String f : EDIT_FIELDS) t.put(f, in.getOrDefault(f, ""));
        t.put("id", r.store.nextId());
        t.put("leader_id", leader);
        t.put("created_id", leader);
        t.put("discussionid", in.getOrDefault("discussionid", ""));
        r.store.teams.put(t.get("id"), t);
        addMember(r.store, t.get("id"), leader, "1", "队长");
        return ok();
    }

    /** clans model {id, ...}: the leader edits the team; leader, creator and chat group stay. */
    static Object edit(StubServer.Req r) {
        Map<String, String> in = r.model(0);
        Map<String, String> t = r.store.teams.get(in.get("id"));
        if (t == null) return fail("战队不存在");
        for (String f : EDIT_FIELDS) if (in.containsKey(f)) t.put(f, in.get(f));
        return ok();
    }

    /** [teamId, phone, code, ..]: the leader dissolves the team with the code sent for it (ajax_SendCode type 2). */
    static Object dissolve(StubServer.Req r) {
        Map<String, String> t = r.store.teams.get(r.p(0));
        Map<String, String> u = r.store.userByPhone(r.p(1));
        if (t == null) return fail("战队不存在");
        if (u == null || !t.get("leader_id").equals(u.get("id"))) return fail("你不是队长");
        if (r.p(2).isEmpty() || !r.p(2).equals(r.store.codes.get(r.p(1)))) return fail("验证码错误");
        r.store.codes.remove(r.p(1));
        r.store.teams.remove(t.get("id"));
        r.store.members.removeIf(m -> m.get("clans_id").equals(t.get("id")));
        r.store.invitations.removeIf(i -> i.get("clans_id").equals(t.get("id")));
        return ok();
    }

    /** [userId]: the invitations to the user: id = invitation, id2 = team, and the team's fields (name1, area1, honors1, ...). */
    static Object invitations(StubServer.Req r) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> i : r.store.invitations) {
            Map<String, String> t = r.store.teams.get(i.get("clans_id"));
            if (t == null || !i.get("user_id").equals(r.p(0))) continue;
            Map<String, String> row = new LinkedHashMap<>();
            row.put("id", i.get("id"));
            row.put("id2", t.get("id"));
            row.put("name1", t.get("name"));
            row.put("area1", t.get("area"));
            row.put("honors1", t.get("honors"));
            for (String f : new String[] {"attime", "game_id", "logo", "Points", "summary"}) row.put(f, t.get(f));
            row.put("invitr_time", i.get("invitr_time"));
            out.add(row);
        }
        return ok(out);
    }

    /** [invitation id]: the invited user joins the team, or turns the invitation down. */
    static Object answerInvitation(StubServer.Req r, boolean join) {
        for (Iterator<Map<String, String>> it = r.store.invitations.iterator(); it.hasNext(); ) {
            Map<String, String> i = it.next();
            if (!i.get("id").equals(r.p(0))) continue;
            it.remove();
            if (!join) return ok();
            if (!r.store.teams.containsKey(i.get("clans_id"))) return fail("战队不存在");
            Map<String, String> m = r.store.membership(i.get("clans_id"), i.get("user_id"));
            if (m == null) {
                addMember(r.store, i.get("clans_id"), i.get("user_id"), "1", "队员");
            } else if (m.get("member_state").equals("0")) {
                m.put("member_state", "1");
                m.put("position", "队员");
            }
            return ok();
        }
        return fail("邀请不存在");
    }
}
