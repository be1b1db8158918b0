package standin.server.handlers;

import standin.server.Reply;
import standin.server.Routes;
import standin.server.State;
import standin.server.User;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The "me" tab and system settings: wallet summary, bound accounts, phone binding, account deletion, brand guides. */
public final class SettingsHandlers implements Routes.Area {
    private static final String[] PLATFORMS = {"wechat", "qq", "weibo"};
    /** "platform/openid" -> user id, and each user's bound platforms. */
    private static final Map<String, Integer> OPEN_IDS = new ConcurrentHashMap<>();
    private static final Map<Integer, Map<String, String>> BINDS = new ConcurrentHashMap<>();
    /** The reason a user gave for deleting the account (UPTLOGOUT). */
    public static final Map<Integer, String> LOGOUT_REASONS = new ConcurrentHashMap<>();

    @Override
    public void register() {
        Routes.user("wallet/index", (r, me) -> Reply.obj("account", Reply.obj("money", yuan(me.coin),
                "income_money", yuan(me.income), "coin", me.coin, "income_coin", me.income, "total_buy_money", "0.00",
                "total_buy_coin", 0, "status", 1)));
        Routes.user("user/account_binds", (r, me) -> {
            Map<String, String> b = binds(me);
            return Reply.obj("mobile", me.mobile == null ? "" : me.mobile, "wechat", b.getOrDefault("wechat", ""),
                    "qq", b.getOrDefault("qq", ""), "weibo", b.getOrDefault("weibo", ""),
                    "real_name_status", String.valueOf(me.realNameStatus));
        });
        Routes.user("user/bind_mobile", (r, me) -> {
            String mobile = r.param("mobile", "");
            if (me.mobile != null) {
                return Reply.fail(1, "您已经绑定了手机号");
            }
            if (r.param("password", "").length() < 6) {
                return Reply.fail(1, "请输入6位以上的密码");
            }
            if (!State.takeSms(mobile, "bind", r.param("phone_code"))) {
                return Reply.fail(1, "验证码错误");
            }
            if (!State.bindMobile(me, mobile)) {
                return Reply.fail(1, "该手机号已绑定其他账号");
            }
            me.password = r.param("password");
            return null;
        });
        Routes.user("user/bind_platform", (r, me) -> {
            String platform = r.param("platform", "");
            String openId = r.param("openid", "");
            if (!Arrays.asList(PLATFORMS).contains(platform) || openId.isEmpty()) {
                return Reply.fail(1, "授权失败");
            }
            if (binds(me).containsKey(platform)) {
                return Reply.fail(1, "您已经绑定过该账号");
            }
            if (OPEN_IDS.putIfAbsent(platform + "/" + openId, me.id) != null) {
                return Reply.fail(1, "该账号已绑定其他用户");
            }
            binds(me).put(platform, openId);
            return null;
        });
        Routes.user("user/getlogout", (r, me) -> Reply.obj("type", LOGOUT_REASONS.getOrDefault(me.id, "")));
        Routes.user("user/uptlogout", (r, me) -> {
            if (r.param("type", "").isEmpty()) {
                return Reply.fail(1, "请选择注销原因");
            }
            LOGOUT_REASONS.put(me.id, r.param("type"));
            return null;
        });
        Routes.user("passport/logout", (r, me) -> {
            State.deleteUser(me);
            for (String p : binds(me).keySet()) {
                OPEN_IDS.remove(p + "/" + binds(me).get(p));
            }
            BINDS.remove(me.id);
            return null;
        });
        Routes.user("user/setting_brand", (r, me) -> {
            String[] brands = {"huawei", "华为", "xiaomi", "小米", "oppo", "OPPO", "vivo", "vivo"};
            Object[] list = new Object[brands.length / 2];
            for (int i = 0; i < brands.length; i += 2) {
                list[i / 2] = Reply.obj("name", brands[i + 1], "icon_url", "brand/" + brands[i] + ".png",
                        "image_url", "brand/" + brands[i] + "_guide.png");
            }
            return list;
        });
    }

    private static Map<String, String> binds(User u) {
        return BINDS.computeIfAbsent(u.id, k -> new ConcurrentHashMap<>());
    }

    /** Coins as yuan, 100 coins to the yuan (as the withdraw page counts them). */
    private static String yuan(long coins) {
        return String.format("%d.%02d", coins / 100, coins % 100);
    }
}
