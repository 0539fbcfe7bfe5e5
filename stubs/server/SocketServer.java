// Part of the backend stand-in for tests and the start command: the socket server of SocketHelper (one JSON order per connection).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SocketServer {
    private static final int PAGE_SIZE = 10;

    private final Store store;
    /** Match records; StubServer.reset() clears them along with the store. */
    public final Matches matches = new Matches();

    public SocketServer(Store store) {
        this.store = store;
    }

    public void start(int port) {
        ServerSocket server;
        try {
            server = new ServerSocket(port, 50, InetAddress.getByName(StubServer.HOST));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket s = server.accept();
                    Thread t = new Thread(() -> serve(s), "stub-socket");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stub-socket-accept");
        accept.setDaemon(true);
        accept.start();
    }

    /** Reads until the bytes form one JSON object (the client neither closes nor ends its output), replies, closes. */
    private void serve(Socket s) {
        try (Socket socket = s) {
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            JsonObject req = null;
            for (int n; req == null && (n = in.read(b)) != -1; ) {
                buf.write(b, 0, n);
                try {
                    req = JsonParser.parseString(buf.toString("UTF-8")).getAsJsonObject();
                } catch (RuntimeException incomplete) {
                    // not a whole object yet
                }
            }
            if (req == null || StubServer.down) return;
            Map<String, Object> reply;
            synchronized (store) {
                synchronized (matches) {
                    reply = handle(str(req, "order"), req);
                }
            }
            OutputStream out = socket.getOutputStream();
            out.write(new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException e) {
            // the client gave up
        }
    }

    Map<String, Object> handle(String order, JsonObject r) {
        String uid = str(r, "UserId");
        switch (order) {
            case "GetToken": {
                if (store.user(uid) == null) return reply(order, "false", "用户不存在");
                String token = store.tokens.computeIfAbsent(uid, k -> k + "-" + UUID.randomUUID());
                Map<String, Object> rep = reply(order, "true", "");
                rep.put("token", token);
                return rep;
            }
            case "login": {
                if (store.user(uid) == null) return list(reply(order, "false", "用户不存在"), new ArrayList<>());
                return list(reply(order, "true", ""), Arrays.asList(person(uid)));
            }
            case "mycorps": {
                List<Object> corps = new ArrayList<>();
                for (Map<String, String> t : store.teamsLedBy(uid)) {
                    List<Object> persons = new ArrayList<>();
                    for (Map<String, String> m : store.membersOf(t.get("id"))) {
                        Map<String, String> u = store.user(m.get("user_id"));
                        Map<String, Object> p = new LinkedHashMap<>();
                        p.put("id", u.get("id"));
                        p.put("headimg", u.get("head_img"));
                        p.put("nickname", u.get("user_name"));
                        persons.add(p);
                    }
                    Map<String, Object> c = new LinkedHashMap<>();
                    c.put("id", t.get("id"));
                    c.put("name", t.get("name"));
                    c.put("person", persons);
                    corps.add(c);
                }
                return list(corps.isEmpty() ? reply(order, "false", "你不是队长") : reply(order, "true", ""), corps);
            }
            case "searchcorps": {
                List<Object> rows = new ArrayList<>();
                String score = str(r, "Score"), game = str(r, "CorpsType"), state = str(r, "State");
                for (int i = matches.list.size() - 1; i >= 0; i--) {
                    Matches.Match m = matches.list.get(i);
                    if (m.state.equals(state) && (game.isEmpty() || game.equals(m.game)) && inRange(m.score, score))
                        rows.add(data(m, m.opponent));
                }
                int from = Math.min(rows.size(), (Integer.parseInt(str(r, "Page")) - 1) * PAGE_SIZE);
                return list(reply(order, "true", ""), rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
            }
            case "launchcorps": {
                String corps = str(r, "CorpsId");
                Map<String, String> team = store.teams.get(corps);
                if (team == null || !uid.equals(team.get("leader_id"))) return reply(order, "false", "你不是该战队的队长");
                String[] time = str(r, "Time").split(",");
                Matches.Match m = new Matches.Match(store.nextId(), new Matches.Side(corps, uid, persons(r)),
                        str(r, "CorpsType"), str(r, "Score"), time[0], time[1],
                        new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(time[0]) * 1000)));
                matches.list.add(m);
                return reply(order, "true", "发布成功");
            }
            case "responseresv": {
                Matches.Match m = matches.get(str(r, "TourId"));
                String corps = str(r, "CorpsId");
                Map<String, String> team = store.teams.get(corps);
                if (m == null || !m.state.equals("0")) return reply(order, "false", "该约战已不在等待中");
                if (team == null || !uid.equals(team.get("leader_id"))) return reply(order, "false", "你不是该战队的队长");
                if (m.publisher.teamId.equals(corps)) return reply(order, "false", "不能申请自己发布的约战");
                for (Matches.Side a : m.applicants)
                    if (a.teamId.equals(corps)) return reply(order, "false", "该战队已申请过这场约战");
                m.applicants.add(new Matches.Side(corps, uid, persons(r)));
                return reply(order, "true", "申请成功");
            }
            case "mytourdetail": {
                Matches.Match m = matches.get(str(r, "TourId"));
                List<Object> rows = new ArrayList<>();
                if (m == null) return list(reply(order, "false", "约战不存在"), rows);
                for (Matches.Side a : m.applicants) rows.add(data(m, a));
                return list(reply(order, "true", ""), rows);
            }
            case "publishagree": {
                Matches.Match m = matches.get(str(r, "TourId"));
                if (m == null || !m.state.equals("0")) return reply(order, "false", "该约战已不在等待中");
                for (Matches.Side a : m.applicants) {
                    if (a.teamId.equals(str(r, "ClanId"))) {
                        m.opponent = a;
                        m.state = "1";
                        return reply(order, "true", "操作成功");
                    }
                }
                return reply(order, "false", "该战队没有申请这场约战");
            }
            case "mytour":
            case "mylist": {
                String state = order.equals("mytour") ? "0" : str(r, "State");
                List<Object> rows = new ArrayList<>();
                for (int i = matches.list.size() - 1; i >= 0; i--) {
                    Matches.Match m = matches.list.get(i);
                    boolean mine = order.equals("mytour") ? m.publisher.userId.equals(uid) : m.sideOf(uid) != null;
                    if (mine && m.state.equals(state))
                        rows.add(data(m, m.opponent));
                }
                return list(reply(order, "true", ""), rows);
            }
            case "quitcorps": {
                Matches.Match m = matches.get(str(r, "TourId"));
                if (m == null || !m.state.equals("0") || !m.publisher.userId.equals(uid))
                    return reply(order, "false", "只能关闭自己发布的等待中的约战");
                matches.list.remove(m);
                return reply(order, "true", "操作成功");
            }
            case "submitresult": {
                Matches.Match m = matches.get(str(r, "TourId"));
                Matches.Side side = m == null ? null : m.sideOf(uid);
                if (side == null || !m.state.equals("1")) return reply(order, "false", "不能提交这场约战的结果");
                boolean won = str(r, "Result").equals("true");
                m.winner = (side == m.publisher) == won ? "publish" : "response";
                m.pic = str(r, "TourPic");
                m.state = "2";
                return reply(order, "true", "提交成功");
            }
            case "appeal": {
                JsonObject p = r.getAsJsonObject("parameter");
                uid = str(p, "UserId");
                Matches.Match m = matches.get(str(p, "TourId"));
                if (m == null || m.sideOf(uid) == null) return reply(order, "false", "你没有参加这场约战");
                Map<String, String> a = new LinkedHashMap<>();
                a.put("id", store.nextId());
                a.put("tour_id", m.id);
                a.put("user_id", uid);
                a.put("phone", str(p, "Phone"));
                a.put("qq", str(p, "QQ"));
                a.put("email", str(p, "Email"));
                a.put("remark", str(p, "Remark"));
                a.put("state", "待处理");
                a.put("appealtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                matches.appeals.add(a);
                return reply(order, "true", "申诉已提交");
            }
            case "appealresult": {
                uid = str(r.getAsJsonObject("parameter"), "UserId");
                List<Object> rows = new ArrayList<>();
                for (Map<String, String> a : matches.appeals) {
                    if (!a.get("user_id").equals(uid)) continue;
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("id", a.get("id"));
                    row.put("state", a.get("state"));
                    row.put("appealtime", a.get("appealtime"));
                    rows.add(row);
                }
                return list(reply(order, "true", ""), rows);
            }
            default:
                return reply(order, "false", "unknown order");
        }
    }

    /** Score filter texts of the match tab: "" (all), "300以下", "300-500", "500-1000", "1000以上". */
    private static boolean inRange(String score, String filter) {
        if (filter.isEmpty()) return true;
        int s = Integer.parseInt(score);
        if (filter.endsWith("以下")) return s < Integer.parseInt(filter.substring(0, filter.length() - 2));
        if (filter.endsWith("以上")) return s >= Integer.parseInt(filter.substring(0, filter.length() - 2));
        String[] range = filter.split("-");
        return s >= Integer.parseInt(range[0]) && s < Integer.parseInt(range[1]);
    }

    /** One MatchBean.Data: the publishing team first, then the opposing team (if any) as "response". */
    private Map<String, Object> data(Matches.Match m, Matches.Side other) {
        List<Object> info = new ArrayList<>();
        info.add(mainInfo("publish", m.publisher));
        if (other != null) info.add(mainInfo("response", other));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("applycount", String.valueOf(m.applicants.size()));
        d.put("endtime", m.end);
        d.put("game", m.game);
        d.put("gamepoint", m.score);
        d.put("maininfo", info);
        d.put("starttime", m.start);
        d.put("state", m.state);
        d.put("time", m.time);
        d.put("tourid", m.id);
        d.put("winner", m.winner);
        return d;
    }

    private Map<String, Object> mainInfo(String state, Matches.Side side) {
        Map<String, String> t = store.teams.get(side.teamId);
        List<Object> persons = new ArrayList<>();
        for (String p : side.persons) persons.add(person(p));
        Map<String, Object> clan = new LinkedHashMap<>();
        clan.put("area", t.get("area"));
        clan.put("gamename", store.gameName(t.get("game_id")));
        clan.put("id", t.get("id"));
        clan.put("leader", person(t.get("leader_id")));
        clan.put("logo", t.get("logo"));
        clan.put("name", t.get("name"));
        clan.put("person", persons);
        clan.put("Points", t.get("Points"));
        Map<String, Object> mi = new LinkedHashMap<>();
        mi.put("clan", clan);
        mi.put("state", state);
        return mi;
    }

    /** A player as MatchBean.Leader/Parson and the login reply read one. */
    private Map<String, Object> person(String id) {
        Map<String, String> u = store.user(id);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("goodgamerole", u.get("goodgamerole"));
        p.put("headimg", u.get("head_img"));
        p.put("id", u.get("id"));
        p.put("integral", u.get("integral"));
        p.put("mastergames", u.get("master_games"));
        p.put("name", u.get("name"));
        p.put("nickname", u.get("user_name"));
        return p;
    }

    private static List<String> persons(JsonObject r) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : r.getAsJsonArray("PerSon")) ids.add(str(e.getAsJsonObject(), "UserId"));
        return ids;
    }

    private static Map<String, Object> reply(String order, String result, String msg) {
        Map<String, Object> rep = new LinkedHashMap<>();
        rep.put("result", result);
        rep.put("msg", msg);
        rep.put("order", order);
        return rep;
    }

    private static Map<String, Object> list(Map<String, Object> rep, List<?> data) {
        rep.put("data", data);
        return rep;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
