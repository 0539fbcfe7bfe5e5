// Part of the backend stand-in for tests and the start command: events, sign-ups and the home page.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.distinct;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

class Events {
    static void register(StubServer s) {
        s.on(null, "ajax_ShowEvent", r -> {
            List<Map<String, String>> all = eventRows(r.store.events.values());
            return ok(all.subList(0, Math.min(4, all.size())));
        });
        s.on(null, "ajax_Banerr", Events::banners);
        s.on("event_center.aspx", "ajax_projectcontent", Events::search);
        s.on("event_center.aspx", "AJAX_showProject", r -> ok(distinct(r.store.events.values(), "modus")));
        s.on("event_center.aspx", "AJAX_showProjectname", r -> ok(r.store.games));
        s.on("event_center.aspx", "AJAX_showarea", r -> ok(distinct(r.store.events.values(), "area")));
        // The event of an id, as a list: empty when no event has it.
        s.on("event_details.aspx", "ajax_Show", r -> {
            Map<String, String> e = r.store.events.get(r.p(0));
            return ok(eventRows(e == null ? List.of() : List.of(e)));
        });
        s.on(null, "ajax_registrationname", Events::signUp);
        s.on(null, "ajax_ShowRegistered", r -> {
            List<Map<String, String>> mine = new ArrayList<>();
            for (Map<String, String> g : r.store.registrations) {
                Map<String, String> e = r.store.events.get(g.get("event_id"));
                if (e != null && g.get("user_id").equals(r.p(0))) mine.add(e);
            }
            return ok(eventRows(mine));
        });
    }

    /** Events as the lists show them: the events_info fields, with the picture also as "logo". */
    static List<Map<String, String>> eventRows(Iterable<Map<String, String>> events) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> e : events) {
            Map<String, String> row = new LinkedHashMap<>(e);
            row.put("logo", e.get("event_img"));
            out.add(row);
        }
        return out;
    }

    /** The home banner: the first event and the team with the most points, each linking to its page. */
    static Object banners(StubServer.Req r) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> e : r.store.events.values()) {
            out.add(banner(e.get("event_img"), "event_details.aspx?id=" + e.get("id")));
            break;
        }
        Map<String, String> best = null;
        for (Map<String, String> t : r.store.teams.values()) {
            if (best == null || StubServer.parseInt(t.get("Points"), 0) > StubServer.parseInt(best.get("Points"), 0)) best = t;
        }
        if (best != null) out.add(banner(best.get("logo"), "TeamHome.aspx?id=" + best.get("id")));
        return ok(out);
    }

    static Map<String, String> banner(String img, String link) {
        Map<String, String> b = new LinkedHashMap<>();
        b.put("img", img);
        b.put("a_href", link);
        return b;
    }

    /** [page, size, keyword, "modus,game,area"]: events whose name holds the keyword and that match each non-empty filter. */
    static Object search(StubServer.Req r) {
        String[] f = r.split(3, 3);
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> e : eventRows(r.store.events.values())) {
            if (e.get("name").contains(r.p(2)) && (f[0].isEmpty() || f[0].equals(e.get("modus")))
                    && (f[1].isEmpty() || f[1].equals(r.store.gameName(e.get("game")))) && (f[2].isEmpty() || f[2].equals(e.get("area")))) {
                found.add(e);
            }
        }
        return StubServer.page(found, r.p(0), r.p(1));
    }

    /** [eventId, userId]: signs up the user's team (the one they lead, else one they belong to) while sign-up is open, once. */
    static Object signUp(StubServer.Req r) {
        Map<String, String> e = r.store.events.get(r.p(0));
        if (e == null) return fail("赛事不存在");
        String now = StubServer.today();
        if (now.compareTo(e.get("apply_startTime")) < 0 || now.compareTo(e.get("apply_endTime")) > 0) return fail("不在报名时间内");
        String team = null;
        List<Map<String, String>> led = r.store.teamsLedBy(r.p(1));
        if (!led.isEmpty()) {
            team = led.get(0).get("id");
        } else {
            for (Map<String, String> m : r.store.members) {
                if (m.get("user_id").equals(r.p(1)) && m.get("member_state").equals("1")) {
                    team = m.get("clans_id");
                    break;
                }
            }
        }
        if (team == null) return fail("请先加入战队");
        for (Map<String, String> g : r.store.registrations) {
            if (g.get("event_id").equals(r.p(0)) && (g.get("user_id").equals(r.p(1)) || g.get("member_id").equals(team))) return fail("已报名该赛事");
        }
        Map<String, String> g = new LinkedHashMap<>();
        g.put("id", r.store.nextId());
        g.put("event_id", r.p(0));
        g.put("user_id", r.p(1));
        g.put("member_id", team);
        g.put("registration_time", now);
        r.store.registrations.add(g);
        return ok();
    }
}
