// Part of the backend stand-in for tests and the start command: the in-memory store, filled from seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
    /** user id -> user_info fields (id, phone, password, name, user_name, head_img, integral, master_games, goodgamerole, area, ...). */
    public final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    /** team id -> clans fields (id, name, leader_id, created_id, game_id, area, logo, Points, honors, slogan, summary, attime, discussionid, ...). */
    public final Map<String, Map<String, String>> teams = new LinkedHashMap<>();
    /** clans_member rows: id, clans_id, user_id, member_state ("0" applied, "1" member), position ("队长" for the leader). */
    public final List<Map<String, String>> members = new ArrayList<>();
    /** user id -> chat token. */
    public final Map<String, String> tokens = new LinkedHashMap<>();
    /** games with roles: {"id":int,"project_name":..,"child":"roleA,roleB"}. */
    public final List<Map<String, Object>> games = new ArrayList<>();
    /** event id -> events_info fields. */
    public final Map<String, Map<String, String>> events = new LinkedHashMap<>();
    /** registered_event rows: id, event_id, user_id, member_id (team id), registration_time. */
    public final List<Map<String, String>> registrations = new ArrayList<>();
    /** invitations to join a team: id, clans_id, user_id, inviter_id, invitr_time. */
    public final List<Map<String, String>> invitations = new ArrayList<>();
    /** verification codes last sent: phone -> code. */
    public final Map<String, String> codes = new LinkedHashMap<>();
    /** stored pictures: path -> PNG bytes. */
    public final Map<String, byte[]> pictures = new LinkedHashMap<>();

    private int lastId;

    public Store() {
        reset();
    }

    public synchronized String nextId() {
        return String.valueOf(++lastId);
    }

    /** Empties the store and loads the seed data again (file from -Dstub.seed, default stubs/server/seed.json). */
    @SuppressWarnings("unchecked")
    public synchronized void reset() {
        users.clear(); teams.clear(); members.clear(); tokens.clear(); games.clear(); events.clear();
        registrations.clear(); invitations.clear(); codes.clear(); pictures.clear();
        lastId = 100;
        Map<String, Object> seed;
        try (Reader in = Files.newBufferedReader(Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json")), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(in, new TypeToken<Map<String, Object>>() { }.getType());
        } catch (Exception e) {
            throw new IllegalStateException("seed data not readable", e);
        }
        for (Map<String, Object> g : (List<Map<String, Object>>) seed.get("games")) {
            Map<String, Object> game = new LinkedHashMap<>(g);
            game.put("id", ((Number) g.get("id")).intValue());
            games.add(game);
        }
        for (Map<String, String> u : (List<Map<String, String>>) seed.get("users")) users.put(u.get("id"), new LinkedHashMap<>(u));
        for (Map<String, String> t : (List<Map<String, String>>) seed.get("teams")) teams.put(t.get("id"), new LinkedHashMap<>(t));
        for (Map<String, String> m : (List<Map<String, String>>) seed.get("members")) members.add(new LinkedHashMap<>(m));
        for (Map<String, String> e : (List<Map<String, String>>) seed.get("events")) events.put(e.get("id"), new LinkedHashMap<>(e));
    }

    public synchronized Map<String, String> user(String id) {
        return id == null ? null : users.get(id);
    }

    public synchronized Map<String, String> userByPhone(String phone) {
        for (Map<String, String> u : users.values()) if (u.get("phone").equals(phone)) return u;
        return null;
    }

    public synchronized List<Map<String, String>> teamsLedBy(String userId) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> t : teams.values()) if (t.get("leader_id").equals(userId)) out.add(t);
        return out;
    }

    /** Accepted members (member_state "1") of a team. */
    public synchronized List<Map<String, String>> membersOf(String teamId) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> m : members) if (m.get("clans_id").equals(teamId) && "1".equals(m.get("member_state"))) out.add(m);
        return out;
    }

    /** The clans_member row of a user in a team, applied or accepted, or null. */
    public synchronized Map<String, String> membership(String teamId, String userId) {
        for (Map<String, String> m : members) if (m.get("clans_id").equals(teamId) && m.get("user_id").equals(userId)) return m;
        return null;
    }

    public synchronized String gameName(String gameId) {
        for (Map<String, Object> g : games) if (String.valueOf(g.get("id")).equals(gameId)) return (String) g.get("project_name");
        return "";
    }
}
