package standin.server.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.StandInCloud;
import standin.server.Reply;
import standin.server.Req;
import standin.server.Routes;
import standin.server.State;
import standin.server.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A person's page and what moves coins between users: gifts (the catalog, SEND_GIFT with its chat message and
 * broadcast notice, received gifts), guards (ADD_GUARD, the guard list), the WeChat unlocked by gifts, and the
 * paid private message / hello (SEND_IM_COST). The receiver of gifts and guards earns their coins as income.
 */
public final class GiftHandlers implements Routes.Area {
    /** Coins of one guard charm. */
    public static final int GUARD_PRICE = 10;
    /** Coins a private message or a hello costs a man without super VIP or a woman without the real-person check. */
    public static final int MESSAGE_PRICE = 10;
    /** The catalog: {id, name, price}; pictures at gift/<id>.png on the image host. */
    public static final Object[][] GIFTS = {{1, "玫瑰", 10}, {2, "爱心", 52}, {3, "钻戒", 520}, {4, "跑车", 1314}};
    /** Every gift sent: {from, to, gift id, num, coins}. */
    public static final List<int[]> SENT = new CopyOnWriteArrayList<>();
    /** Target id -> guardian id -> {charms, coins}. */
    public static final Map<Integer, Map<Integer, long[]>> GUARDS = new ConcurrentHashMap<>();
    /** "from:to" of users who wrote to each other (a paid hello or message). */
    private static final Set<String> TALKED = ConcurrentHashMap.newKeySet();

    @Override
    public void register() {
        Routes.user("app/gifts", (r, me) -> catalog(me));
        Routes.user("chat/send_gift", (r, me) -> {
            User to = State.user(r.intParam("to_uid", 0));
            Object[] gift = gift(r.intParam("gift_id", 0));
            int num = r.intParam("num", 1);
            if (to == null || to == me || gift == null || num < 1) {
                return Reply.fail(1, "礼物不存在");
            }
            Reply refused = sendGift(me, to, gift, num);
            return refused != null ? refused : catalog(me);
        });
        Routes.user("user/gift_list", (r, me) -> {
            JsonArray list = new JsonArray();
            for (Map.Entry<Integer, Integer> e : received(r.intParam("user_id", 0)).entrySet()) {
                Object[] g = gift(e.getKey());
                list.add(Reply.obj("img", "gift/" + g[0] + ".png", "name", g[1], "total", String.valueOf(e.getValue())));
            }
            return Reply.obj("list", list);
        });
        Routes.user("guard/add_guard", (r, me) -> {
            User to = State.user(r.intParam("user_id", 0));
            if (to == null || to == me) {
                return Reply.fail(1, "用户不存在");
            }
            return addGuard(me, to, r.intParam("guard_num", 0));
        });
        Routes.user("guard/get_user_guard_list", (r, me) -> {
            JsonArray list = new JsonArray();
            List<Map.Entry<Integer, long[]>> all = guardians(r.intParam("user_id", 0));
            int page = r.intParam("page", 1);
            for (int i = (page - 1) * 10; i >= 0 && i < Math.min(all.size(), page * 10); i++) {
                User g = State.user(all.get(i).getKey());
                list.add(Reply.obj("no", i + 1, "avatar", g.avatar, "nickname", g.nickname, "totalMoney", all.get(i).getValue()[1]));
            }
            return Reply.obj("list", list);
        });
        Routes.user("user/getWechat", (r, me) -> {
            User to = State.user(r.intParam("to_uid", 0));
            return to == null ? Reply.fail(1, "用户不存在") : wechat(me, to);
        });
        Routes.user("user/info", GiftHandlers::page);
        Routes.user("chat/send_im", GiftHandlers::sendIm);
    }

    /** GiftListBean: the coins of me and the catalog. */
    private static JsonObject catalog(User me) {
        JsonArray list = new JsonArray();
        for (Object[] g : GIFTS) {
            list.add(Reply.obj("id", g[0], "name", g[1], "img", "gift/" + g[0] + ".png", "price", g[2], "effect", ""));
        }
        return Reply.obj("coin", me.coin, "gift_list", list);
    }

    public static Object[] gift(int id) {
        for (Object[] g : GIFTS) {
            if ((int) g[0] == id) {
                return g;
            }
        }
        return null;
    }

    /**
     * Moves the coins of num gifts from me to to (null), or refuses (1004 too few coins); the gift reaches to's
     * chat as a gift message and every signed-in user gets the gift notice (custom notification id 13).
     */
    public static Reply sendGift(User me, User to, Object[] gift, int num) {
        int cost = (int) gift[2] * num;
        if (!me.pay(to, cost)) {
            return Reply.fail(1004, "金币不足，请先充值");
        }
        SENT.add(new int[]{me.id, to.id, (int) gift[0], num, cost});
        RankHandlers.gift(me, to, num, cost);
        String img = "gift/" + gift[0] + ".png";
        StandInCloud.deliverCustom(String.valueOf(me.id), String.valueOf(to.id), Reply.obj("type", 14, "data",
                Reply.obj("from_uid", me.id, "gift_name", gift[1], "gift_url", img, "gift_count", num, "gift_effect", "")).toString());
        String notice = Reply.obj("id", 13, "data", Reply.obj("time", System.currentTimeMillis() / 1000, "id", me.id,
                "avatar", me.avatar, "nickname", me.nickname, "toid", to.id, "toavatar", to.avatar, "tonickname", to.nickname,
                "giftimg", img, "gifttotal", String.valueOf(num))).toString();
        for (User u : State.users()) {
            if (u.token != null) {
                StandInCloud.deliverNotification("1", String.valueOf(u.id), notice);
            }
        }
        return null;
    }

    /** Gift id -> pieces that user id received, most first. */
    private static Map<Integer, Integer> received(int userId) {
        Map<Integer, Integer> sums = new ConcurrentHashMap<>();
        for (int[] s : SENT) {
            if (s[1] == userId) {
                sums.merge(s[2], s[3], Integer::sum);
            }
        }
        Map<Integer, Integer> sorted = new LinkedHashMap<>();
        sums.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> sorted.put(e.getKey(), e.getValue()));
        return sorted;
    }

    /** Coins of the gifts from one user to another (what unlocks the WeChat id). */
    public static int giftCoins(int from, int to) {
        int sum = 0;
        for (int[] s : SENT) {
            if (s[0] == from && s[1] == to) {
                sum += s[4];
            }
        }
        return sum;
    }

    /** me buys num guard charms for to: coins to to's income, or refused (1004 too few coins). */
    public static Object addGuard(User me, User to, int num) {
        if (num < 1) {
            return Reply.fail(1, "请选择守护符数量");
        }
        long cost = (long) num * GUARD_PRICE;
        if (!me.pay(to, cost)) {
            return Reply.fail(1004, "金币不足，请先充值");
        }
        long[] mine = GUARDS.computeIfAbsent(to.id, k -> new ConcurrentHashMap<>()).computeIfAbsent(me.id, k -> new long[2]);
        mine[0] += num;
        mine[1] += cost;
        RankHandlers.guard(me, cost);
        return null;
    }

    /** The guardians of user id, most charms first. */
    private static List<Map.Entry<Integer, long[]>> guardians(int userId) {
        List<Map.Entry<Integer, long[]>> all = new ArrayList<>(GUARDS.getOrDefault(userId, new ConcurrentHashMap<>()).entrySet());
        all.sort((a, b) -> a.getValue()[0] == b.getValue()[0] ? a.getKey() - b.getKey() : Long.compare(b.getValue()[0], a.getValue()[0]));
        return all;
    }

    /** GuardOtherBean of to's page as me sees it: the top guardian, totals, and the charms me lacks to pass the one above. */
    static JsonObject guard(User me, User to) {
        List<Map.Entry<Integer, long[]>> all = guardians(to.id);
        User top = all.isEmpty() ? null : State.user(all.get(0).getKey());
        long charms = 0;
        List<String> avatars = new ArrayList<>();
        long diff = all.isEmpty() ? 1 : all.get(all.size() - 1).getValue()[0] + 1;
        for (int i = 0; i < all.size(); i++) {
            charms += all.get(i).getValue()[0];
            avatars.add(State.user(all.get(i).getKey()).avatar);
            if (all.get(i).getKey() == me.id) {
                diff = i == 0 ? 0 : all.get(i - 1).getValue()[0] - all.get(i).getValue()[0] + 1;
            }
        }
        return Reply.obj("avatar", top == null ? "" : top.avatar, "nickname", top == null ? "" : top.nickname,
                "intimate_num", top == null ? 0 : all.get(0).getValue()[1], "guard_price", GUARD_PRICE, "diff_num", diff,
                "guard_person_total", all.size(), "guard_symbol_total", charms, "list", avatars.subList(0, Math.min(5, avatars.size())));
    }

    /** ContactBean.WechatBean of to for me: the id only once me's gifts to to reach its price. */
    public static JsonObject wechat(User me, User to) {
        int coins = giftCoins(me.id, to.id);
        return Reply.obj("content", coins >= to.wechatPrice ? to.wechat : "", "wechat_price", String.valueOf(to.wechatPrice),
                "giftCoin", coins, "status", to.wechat.isEmpty() ? 0 : 1, "if_forbidden", 0, "gender", to.gender);
    }

    /** MAIN_PAGE_DATA: MainPageBean of user_id as me sees it. */
    private static Object page(Req r, User me) {
        User u = State.user(r.intParam("user_id", 0));
        if (u == null) {
            return Reply.fail(1, "用户不存在");
        }
        SocialHandlers.visit(me, u);
        int fans = 0;
        for (User f : State.users()) {
            fans += FollowHandlers.follows(f.id, u.id) ? 1 : 0;
        }
        JsonArray gifts = new JsonArray();
        for (Map.Entry<Integer, Integer> e : received(u.id).entrySet()) {
            gifts.add(Reply.obj("img", "gift/" + e.getKey() + ".png", "total", String.valueOf(e.getValue())));
        }
        JsonObject info = Reply.obj("userId", u.id, "nickname", u.nickname, "avatar", u.avatar, "gender", u.gender,
                "age", u.age(), "city", u.city, "ip_province", "", "usercode", String.valueOf(u.id), "vip", u.vip,
                "mark", 0, "mobile_mark", u.mobile == null ? 0 : 1, "is_follow", FollowHandlers.follows(me.id, u.id) ? 1 : 0,
                "is_black", PeopleHandlers.blocked(me.id).contains(u.id) ? 1 : 0, "fans_count", fans,
                "update_time", PeopleHandlers.date(PeopleHandlers.lastActive(u)), "height", u.height, "weight", u.weight,
                "birthday", u.birthday, "job", u.job, "constellation", u.constellation, "tag", u.tag);
        return Reply.obj("info", info,
                "skill", new JsonObject[]{Reply.obj("id", 1, "price", String.valueOf(u.videoPrice),
                        "voice_price", String.valueOf(u.voicePrice), "score", "5.0", "service_count", 0)},
                "anchor", Reply.obj("open_video_status", u.openVideo, "open_voice_status", u.openVoice, "video_status", CallHandlers.busy(u) ? 1 : 0),
                "contact", Reply.obj("wechat", wechat(me, u), "if_forbidden", 0),
                "guard", guard(me, u), "gifts", gifts, "album", u.albums, "video_url", u.videoUrl,
                "video_status", u.videoUrl.isEmpty() ? 0 : 1, "dynamic", new JsonArray(), "can_free_call", "0",
                "private_letter", paysToWrite(me) && !TALKED.contains(me.id + ":" + u.id) ? 2 : 1);
    }

    /** A man pays for each private message unless he is a super VIP, a woman until she passes the real-person check. */
    private static boolean paysToWrite(User me) {
        return me.gender == 2 && me.vip != 1 || me.gender == 1 && me.isAnchor != 1;
    }

    /** SEND_IM_COST: charges a private message (type 1 text .. 4 video) or, with sayhello=1, a hello with the server's text. */
    private static Object sendIm(Req r, User me) {
        User to = State.user(r.intParam("to_uid", 0));
        if (to == null || to == me) {
            return Reply.fail(1, "用户不存在");
        }
        if (PeopleHandlers.isBlocked(me, to)) {
            return Reply.fail(1, PeopleHandlers.blocked(me.id).contains(to.id) ? "你已将对方拉黑" : "对方已将你拉黑");
        }
        int cost = paysToWrite(me) && to != State.SYSTEM && to != State.SERVICE ? MESSAGE_PRICE : 0;
        if (!me.pay(to, cost)) {
            return Reply.fail(1004, "金币不足，请先充值");
        }
        if (cost > 0) {
            RankHandlers.spend(me, cost);
        }
        TALKED.add(me.id + ":" + to.id);
        String content = "1".equals(r.param("sayhello")) ? "你好呀，很高兴认识你~" : r.param("content", "");
        return Reply.obj("is_cut", cost > 0 ? 1 : 0, "cut_coin", cost, "coin", me.coin, "use_chat_card", 0,
                "filter", 0, "content", content);
    }
}
