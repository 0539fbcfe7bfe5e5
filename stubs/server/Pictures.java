// Part of the backend stand-in for tests and the start command: picture upload (served back by StubServer on GET).
package stubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

class Pictures {
    /** Form body "pic=<Base64 PNG>": stores the bytes and answers their path. */
    static Object upload(Store store, String form) {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0 || !URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals("pic")) continue;
            String base64 = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8).replaceAll("\\s", "");
            byte[] png;
            try {
                png = Base64.getDecoder().decode(base64);
            } catch (IllegalArgumentException e) {
                return fail("图片格式错误");
            }
            if (png.length == 0) break;
            String path = "/Upload/" + store.nextId() + ".png";
            store.pictures.put(path, png);
            return ok(path);
        }
        return fail("没有图片");
    }
}
