/*
 * Registers sign-in routes against the in-memory State. send_code checks the phone format and, for
 * every type but login, a picture code before storing an SMS code. SMS login, register and
 * password reset each consume that code through State.takeSms. Third-party sign-in makes one user
 * per platform and openid in THIRD the first time that pair is seen.
 */
package standin.server.handlers;

import standin.server.Reply;
import standin.server.Req;
import standin.server.Routes;
import standin.server.State;
import standin.server.User;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Start and sign-in: market status, picture and SMS codes, password / SMS / third-party login, register, reset password. */
public final class AuthHandlers implements Routes.Area {
    private static final Map<String, User> THIRD = new ConcurrentHashMap<>();

    @Override
    public void register() {
        Routes.api("app/getMarketStatus", r -> Reply.obj("market_status", State.marketStatus));
        Routes.api("authcode/sendcode", r -> State.newPicCode());
        Routes.api("passport/send_code", AuthHandlers::sendCode);
        Routes.api("passport/login", r -> {
            User u = State.byMobile(r.param("account"));
            if (u == null || u.password == null || !u.password.equals(r.param("password"))) {
                return Reply.fail(1, "账号或密码错误");
            }
            return signIn(u);
        });
        Routes.api("passport/mobileLogin", r -> {
            if (!"2".equals(r.param("type"))) {
                return Reply.fail(1, "本机号码认证失败，请使用验证码登录");
            }
            String mobile = r.param("mobile");
            if (!State.takeSms(mobile, "login", r.param("phone_code"))) {
                return Reply.fail(1, "验证码错误");
            }
            User u = State.byMobile(mobile);
            return signIn(u != null ? u : newUser(mobile, null, r));
        });
        Routes.api("passport/register", r -> {
            String mobile = r.param("mobile");
            if (State.byMobile(mobile) != null) {
                return Reply.fail(1, "该手机号已注册");
            }
            if (r.param("password", "").isEmpty()) {
                return Reply.fail(1, "请输入密码");
            }
            if (!State.takeSms(mobile, "register", r.param("phone_code"))) {
                return Reply.fail(1, "验证码错误");
            }
            return signIn(newUser(mobile, r.param("password"), r));
        });
        // WeChat / QQ / Weibo sign-in: one account per platform and openid, made at its first sign-in
        Routes.api("passport/third", r -> {
            if (r.param("openid", "").isEmpty() || r.param("access_token", "").isEmpty()) {
                return Reply.fail(1, "授权失败，请重试");
            }
            return signIn(THIRD.computeIfAbsent(r.param("platform") + "/" + r.param("openid"), k -> {
                User u = newUser(null, null, r);
                State.bindMobile(u, null);
                return u;
            }));
        });
        Routes.api("passport/resetpwd", r -> {
            User u = State.byMobile(r.param("mobile"));
            if (u == null) {
                return Reply.fail(1, "该手机号未注册");
            }
            if (r.param("password", "").isEmpty()) {
                return Reply.fail(1, "请输入密码");
            }
            if (!State.takeSms(u.mobile, "forget", r.param("phone_code"))) {
                return Reply.fail(1, "验证码错误");
            }
            u.password = r.param("password");
            return null;
        });
    }

    /** SEND_CODE: the picture code is asked for every type but "login"; the SMS code is kept per phone and type. */
    private static Object sendCode(Req r) {
        String mobile = r.param("mobile", "");
        String type = r.param("type", "login");
        if (!mobile.matches("1\\d{10}")) {
            return Reply.fail(1, "请输入正确的手机号");
        }
        if (!"login".equals(type) && !State.takePicCode(r.param("code"))) {
            return Reply.fail(1, "图片验证码错误");
        }
        if ("register".equals(type) && State.byMobile(mobile) != null) {
            return Reply.fail(1, "该手机号已注册");
        }
        if ("forget".equals(type) && State.byMobile(mobile) == null) {
            return Reply.fail(1, "该手机号未注册");
        }
        State.sendSms(mobile, type);
        return null;
    }

    private static User newUser(String mobile, String password, Req r) {
        User u = State.newUser(mobile, password);
        if (State.byInviteCode(r.param("invite_code")) != null) {
            u.inviteCode = r.param("invite_code");
        }
        return u;
    }

    private static Object signIn(User u) {
        State.signIn(u);
        return u.login();
    }
}
