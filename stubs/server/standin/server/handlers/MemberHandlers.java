package standin.server.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import standin.server.Reply;
import standin.server.Routes;
import standin.server.User;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * VIP (tier 0) and SVIP (tier 1) membership with the members' privacy switches, and the goddess privilege (tier 2)
 * with its nine switches. Bought through WalletHandlers' orders (type 1); granted only when such an order is paid.
 */
public final class MemberHandlers implements Routes.Area {
    /** Plans: id, tier, price in yuan, days (-1 = permanent). 40x are the goddess privilege (permanent, month). */
    private static final int[][] PLANS = {{101, 0, 30, 30}, {102, 0, 78, 90}, {103, 0, 268, 365}, {104, 0, 398, -1},
            {201, 1, 68, 30}, {202, 1, 168, 90}, {203, 1, 588, 365}, {204, 1, 998, -1}, {401, 2, 298, -1}, {402, 2, 68, 30}};
    private static final String[] GODDESS = {"chat", "avatar", "greet", "rank", "dynamic", "gift", "guard", "fans",
            "service_num"};
    private static final String[] SWITCHES = {"rank", "greet", "rechange"};
    /** Per user: the end of each tier in ms (Long.MAX_VALUE = permanent, absent = never bought). */
    private static final Map<Integer, long[]> UNTIL = new ConcurrentHashMap<>();
    /** Per user: the members' switches (rank, greet, rechange) and the goddess switches (hide_*), 0 or 1. */
    private static final Map<Integer, Map<String, Integer>> SETTINGS = new ConcurrentHashMap<>();

    @Override
    public void register() {
        Routes.user("user/member", (r, me) -> {
            int tier = r.intParam("type", 0) == 1 ? 1 : 0;
            long until = until(me)[tier];
            boolean on = until > System.currentTimeMillis();
            JsonArray list = new JsonArray();
            for (int[] p : PLANS) {
                if (p[1] == tier) {
                    list.add(Reply.obj("id", p[0], "img", "member/plan" + p[0] + ".png", "name",
                            p[3] < 0 ? "永久" : p[3] / 30 + "个月", "price", String.valueOf(p[2]),
                            "per", p[3] < 0 ? "0" : String.format("%.2f", p[2] / (double) p[3])));
                }
            }
            Map<String, Integer> s = settings(me);
            List<String> texts = tier == 0 ? Arrays.asList("专属VIP标识", "榜单隐身", "隐身问候", "隐藏充值记录")
                    : Arrays.asList("专属SVIP标识", "榜单隐身", "隐身问候", "隐藏充值记录", "充值额外赠送金币", "每日免费随机通话");
            JsonArray privileges = new JsonArray();
            for (String t : texts) {
                privileges.add(Reply.obj("icon", "member/" + t.hashCode() + ".png", "name", t, "desc", t));
            }
            String free = tier == 1 && on ? "3" : "0";
            return Reply.obj("info", Reply.obj("id", me.id, "nickname", me.nickname, "avatar", me.avatar,
                            "on", on ? 1 : 0, "surplus", on ? days(until) : 0, "longs", until == Long.MAX_VALUE ? 1 : 0,
                            "expire_date", on ? date(until) + "到期" : "", "list", list),
                    "banner", Reply.obj("pic", "member/banner" + tier + ".png"),
                    "operation", Reply.obj("rank_hide", s.getOrDefault("rank", 0), "no_greet", s.getOrDefault("greet", 0),
                            "rechange_hide", s.getOrDefault("rechange", 0)),
                    "privileges", privileges, "privilege", texts, "free", Reply.obj("free_num", free, "total_num", free));
        });
        Routes.user("user/privileges", (r, me) -> {
            String type = r.param("type", "");
            if (!Arrays.asList(SWITCHES).contains(type)) {
                return Reply.fail(1, "参数错误");
            }
            if (!active(me, 0) && !active(me, 1)) {
                return Reply.fail(1, "您还不是会员,请先开通会员");
            }
            settings(me).put(type, r.intParam("value", 0) == 1 ? 1 : 0);
            return null;
        });
        Routes.user("anchor/privilege_vip_info", (r, me) -> {
            long until = until(me)[2];
            Map<String, Integer> s = settings(me);
            JsonObject anchor = new JsonObject();
            for (String g : GODDESS) {
                anchor.addProperty("hide_" + g, s.getOrDefault("hide_" + g, 0));
            }
            JsonArray prices = new JsonArray();
            prices.add(Reply.obj("id", 401, "name", "永久特权", "price", "298.00"));
            prices.add(Reply.obj("id", 402, "name", "一月特权", "price", "68.00"));
            return Reply.obj("long", until == Long.MAX_VALUE ? 2 : active(me, 2) ? 1 : 0,
                    "member_time", active(me, 2) ? date(until) : "", "anchor", anchor, "memberPrice", prices);
        });
        Routes.user("anchor/privilege_setting", (r, me) -> {
            String type = r.param("type", "");
            if (!Arrays.asList(GODDESS).contains(type)) {
                return Reply.fail(1, "参数错误");
            }
            if (!active(me, 2)) {
                return Reply.fail(1, "您还不是会员");
            }
            int value = r.intParam("value", 0) == 1 ? 1 : 0;
            // the app shows the "service_num" row as 1 - hide_service_num
            settings(me).put("hide_" + type, "service_num".equals(type) ? 1 - value : value);
            return null;
        });
    }

    /** The price in yuan of a plan, or -1 for none. */
    static int price(int planId) {
        for (int[] p : PLANS) {
            if (p[0] == planId) {
                return p[2];
            }
        }
        return -1;
    }

    /** A paid order for this plan. */
    static void paid(User u, int planId) {
        for (int[] p : PLANS) {
            if (p[0] == planId) {
                grant(u, p[1], p[3]);
            }
        }
    }

    /** Extends tier (0 VIP, 1 SVIP, 2 goddess privilege) by days (-1: for ever) and updates the user's badge. */
    static synchronized void grant(User u, int tier, int days) {
        long[] until = until(u);
        long now = System.currentTimeMillis();
        until[tier] = days < 0 || until[tier] == Long.MAX_VALUE ? Long.MAX_VALUE
                : Math.max(until[tier], now) + days * 86400000L;
        u.vip = active(u, 1) ? 1 : active(u, 0) ? 0 : -1;
    }

    public static boolean active(User u, int tier) {
        return until(u)[tier] > System.currentTimeMillis();
    }

    private static long[] until(User u) {
        return UNTIL.computeIfAbsent(u.id, k -> new long[3]);
    }

    private static Map<String, Integer> settings(User u) {
        return SETTINGS.computeIfAbsent(u.id, k -> new ConcurrentHashMap<>());
    }

    private static int days(long until) {
        return until == Long.MAX_VALUE ? 0 : (int) ((until - System.currentTimeMillis()) / 86400000L);
    }

    private static String date(long until) {
        return until == Long.MAX_VALUE ? "永久" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(until));
    }
}
