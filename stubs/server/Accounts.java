// Part of the backend stand-in for tests and the start command: games, sign-in, registration, codes, password and profile.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

class Accounts {
    /** The user_info fields, in the app's model order. */
    static final String[] USER_FIELDS = {"age", "area", "battlepoint_user", "card_id", "email", "goodgamerole", "head_img", "honors",
            "id", "integral", "master_games", "name", "password", "phone", "phone_is", "qq", "role_id", "signature", "status", "user_name"};
    /** The fields the profile screen edits (ajax_Edit); the others it sends blank. */
    static final String[] PROFILE_FIELDS = {"area", "email", "goodgamerole", "honors", "master_games", "phone", "qq", "signature", "user_name"};
    private static final Random RANDOM = new Random();

    static void register(StubServer s) {
        s.on(null, "ajax_project_name", r -> ok(r.store.games));
        s.on(null, "ajax_Login", Accounts::login);
        s.on(null, "ajax_SendCode", Accounts::sendCode);
        s.on(null, "ajax_ZhuChe", Accounts::signUp);
        s.on(null, "ajax_Pwd", Accounts::password);
        s.on(null, "ajax_Edit", Accounts::edit);
        s.on(null, "ajax_setToken", r -> {
            Map<String, String> token = new LinkedHashMap<>();
            token.put("token", newToken(r.store, r.p(1)));
            return token;
        });
    }

    /** A new chat token for a user, kept in the store. */
    static String newToken(Store store, String userId) {
        String token = userId + "-" + store.nextId();
        store.tokens.put(userId, token);
        return token;
    }

    /** A user as the app's user_info model: {field: {"en_name":..,"Value":..}}; the password stays blank. */
    static Map<String, Object> userInfo(Map<String, String> u) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String f : USER_FIELDS) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("en_name", f);
            item.put("Value", f.equals("password") ? "" : u.getOrDefault(f, ""));
            m.put(f, item);
        }
        return m;
    }

    static Object login(StubServer.Req r) {
        Map<String, String> in = r.model(0);
        Map<String, String> u = r.store.userByPhone(in.getOrDefault("phone", ""));
        String refusal = u == null ? "该手机号未注册" : u.get("password").equals(in.getOrDefault("password", "")) ? null : "密码错误";
        if (refusal == null) return ok(userInfo(u));
        Map<String, Object> reply = fail(refusal);
        reply.remove("data"); // the app reads the reply as LoginBean, whose data is a user_info, and shows the status
        return reply;
    }

    /** [phone, "", type, .., clanId]: type "1" registration, "0" password reset, "2" dissolving the team clanId. */
    static Object sendCode(StubServer.Req r) {
        String phone = r.p(0);
        Map<String, String> u = r.store.userByPhone(phone);
        if (r.p(2).equals("1")) {
            if (u != null) return fail("该手机号已注册");
        } else if (u == null) {
            return fail("该手机号未注册");
        } else if (r.p(2).equals("2")) {
            Map<String, String> team = r.store.teams.get(r.p(4));
            if (team == null) return fail("战队不存在");
            if (!team.get("leader_id").equals(u.get("id"))) return fail("你不是队长");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        r.store.codes.put(phone, code);
        return ok(code);
    }

    static Object signUp(StubServer.Req r) {
        Map<String, String> in = r.model(0);
        String phone = in.getOrDefault("phone", "");
        if (phone.isEmpty() || in.getOrDefault("password", "").isEmpty()) return fail("请输入手机号码和密码");
        if (r.store.userByPhone(phone) != null) return fail("该手机号已注册");
        Map<String, String> u = new LinkedHashMap<>();
        for (String f : USER_FIELDS) u.put(f, "");
        u.put("id", r.store.nextId());
        u.put("phone", phone);
        u.put("password", in.get("password"));
        u.put("email", in.getOrDefault("email", ""));
        u.put("phone_is", in.getOrDefault("phone_is", ""));
        u.put("integral", "0");
        u.put("battlepoint_user", "0");
        u.put("status", "1");
        r.store.users.put(u.get("id"), u);
        return ok();
    }

    static Object password(StubServer.Req r) {
        Map<String, String> in = r.model(0);
        Map<String, String> u = r.store.userByPhone(in.getOrDefault("phone", ""));
        if (u == null) return fail("该手机号未注册");
        if (in.getOrDefault("password", "").isEmpty()) return fail("请输入新密码");
        u.put("password", in.get("password"));
        return ok();
    }

    /** Stores the profile fields of user id; a blank head picture keeps the old one. Replies like ajax_Login. */
    static Object edit(StubServer.Req r) {
        Map<String, String> in = r.model(0);
        Map<String, String> u = r.store.user(in.get("id"));
        if (u == null) return fail("用户不存在");
        for (String f : PROFILE_FIELDS) if (in.containsKey(f)) u.put(f, in.get(f));
        if (!in.getOrDefault("head_img", "").isEmpty()) u.put("head_img", in.get("head_img"));
        return ok(userInfo(u));
    }
}
