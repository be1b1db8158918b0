package standin.server.handlers;

import standin.server.Reply;
import standin.server.Routes;
import standin.server.State;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Teen mode: turned on with a 4-digit password, off with it, or off by an SMS code to the account's phone. */
public final class KidHandlers implements Routes.Area {
    private static final Map<Integer, String> PASSWORDS = new ConcurrentHashMap<>();
    private static final Map<Integer, Integer> OPEN = new ConcurrentHashMap<>();

    @Override
    public void register() {
        Routes.user("user/get_adolescent_status", (r, me) -> Reply.obj("is_open", OPEN.getOrDefault(me.id, 0)));
        Routes.user("user/set_adolescent", (r, me) -> {
            if (!r.param("password", "").matches("\\d{4}")) {
                return Reply.fail(1, "请输入4位数字密码");
            }
            PASSWORDS.put(me.id, r.param("password"));
            OPEN.put(me.id, 1);
            return null;
        });
        Routes.user("user/switch_adolescent", (r, me) -> {
            if (!r.param("password", "").equals(PASSWORDS.get(me.id))) {
                return Reply.fail(1, "密码错误");
            }
            OPEN.put(me.id, "1".equals(r.param("is_open")) ? 1 : 0);
            return null;
        });
        Routes.user("user/verify_mobile_code", (r, me) -> {
            String mobile = r.param("mobile", "");
            if (!mobile.equals(me.mobile)) {
                return Reply.fail(1, "请输入本账号绑定的手机号");
            }
            if (!State.takeSms(mobile, "findadpwd", r.param("phone_code"))) {
                return Reply.fail(1, "验证码错误");
            }
            OPEN.put(me.id, 0);
            return null;
        });
    }
}
