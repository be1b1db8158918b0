package standin.server.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.StandInCloud;
import standin.server.Reply;
import standin.server.Req;
import standin.server.Routes;
import standin.server.State;
import standin.server.User;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/**
 * Finding people: the home, luck and recommend lists, search, the active / same-city lists, follow suggestions,
 * blocks, reports and greetings (a woman greets one man or twenty; a man's greetings stay closed until he opens
 * them with CLOSE_GREET). Lists leave out the viewer and anyone blocked either way.
 */
public final class PeopleHandlers implements Routes.Area {
    public static final int PAGE = 10;
    /** Last ACTIVE_UPDATE per user id (before any: the sign-up time). */
    public static final Map<Integer, Long> ACTIVE = new ConcurrentHashMap<>();
    /** Owner id -> the ids the owner blocked (DO_BLACK). */
    public static final Map<Integer, Set<Integer>> BLACKS = new ConcurrentHashMap<>();
    /** Men who opened their greetings (CLOSE_GREET toggles). */
    public static final Set<Integer> GREET_OPEN = ConcurrentHashMap.newKeySet();
    /** "from:to" of every hello sent. */
    public static final Set<String> GREETED = ConcurrentHashMap.newKeySet();
    /** Reports as {reporter id, type, cate_id, report_uid, content}. */
    public static final List<Object[]> REPORTS = new CopyOnWriteArrayList<>();
    private static final Map<Integer, long[]> GROUP_SENDS = new ConcurrentHashMap<>();
    private static final String[] REPORT_CATES = {"色情低俗", "政治敏感", "广告骚扰", "诈骗", "辱骂", "其他"};
    private static final String DEFAULT_HELLO = "你好呀，可以认识一下吗？";

    public static Set<Integer> blocked(int owner) {
        return BLACKS.computeIfAbsent(owner, k -> ConcurrentHashMap.newKeySet());
    }

    public static long lastActive(User u) {
        return ACTIVE.getOrDefault(u.id, u.created);
    }

    public static boolean acceptsGreetings(User u) {
        return u.gender != 2 || GREET_OPEN.contains(u.id);
    }

    @Override
    public void register() {
        Comparator<User> active = Comparator.comparingLong(u -> -lastActive(u));
        Comparator<User> newest = Comparator.comparingLong(u -> -u.created);
        Routes.user("homePage/onlineList", (r, me) -> cards(r, me, opposite(me), active));
        Routes.user("homePage/newUserList", (r, me) -> cards(r, me, opposite(me), newest));
        Routes.user("homePage/cityUserList", (r, me) -> cards(r, me, opposite(me).and(sameCity(r, me)), active));
        Routes.user("homePage/popularityRecommendList", (r, me) -> cards(r, me, opposite(me), byCharm()));
        Routes.user("index/recommend_anchors", (r, me) -> cards(r, me, anchor(), byCharm()));
        Routes.user("index/active_anchors", (r, me) -> cards(r, me, anchor(), active));
        Routes.user("index/new_anchors", (r, me) -> cards(r, me, anchor(), newest));
        Routes.user("index/city_anchors", (r, me) -> cards(r, me, anchor().and(sameCity(r, me)), active));
        Routes.user("index/active_users", (r, me) -> infos(r, me, active));
        Routes.user("index/city_users", (r, me) -> infos(r, me, active));
        Routes.user("index/search", PeopleHandlers::search);
        Routes.user("index/recommend_follows", (r, me) -> {
            JsonArray list = new JsonArray();
            for (User u : page(find(me, opposite(me).and(u -> !FollowHandlers.follows(me.id, u.id)), byCharm()),
                    r.intParam("page", 1), 6)) {
                list.add(Reply.obj("userid", u.id, "nickname", u.nickname, "cover", u.avatar, "select", 0));
            }
            return Reply.obj("list", list);
        });
        Routes.user("index/batch_follow", (r, me) -> {
            for (String id : r.param("uids", "").split(",")) {
                User u = id.trim().isEmpty() ? null : State.user(Integer.parseInt(id.trim()));
                if (u != null && u != me) {
                    FollowHandlers.following(me.id).add(u.id);
                }
            }
            return null;
        });
        Routes.user("user/black", (r, me) -> {
            User u = State.user(r.intParam("black_uid", 0));
            if (u == null || u == me) {
                return Reply.fail(1, "用户不存在");
            }
            boolean added = blocked(me.id).add(u.id) || !blocked(me.id).remove(u.id);
            StandInCloud.blacklist(String.valueOf(me.id), String.valueOf(u.id), added);
            return Reply.obj("action", added ? "add" : "delete");
        });
        Routes.user("user/report_cate", (r, me) -> {
            JsonArray list = new JsonArray();
            for (int i = 0; i < REPORT_CATES.length; i++) {
                list.add(Reply.obj("id", i + 1, "name", REPORT_CATES[i]));
            }
            return list;
        });
        Routes.user("user/report", (r, me) -> {
            int cate = r.intParam("cate_id", 0);
            if (cate < 1 || cate > REPORT_CATES.length) {
                return Reply.fail(1, "请选择举报类型");
            }
            REPORTS.add(new Object[]{me.id, r.intParam("type", 0), cate, r.param("report_uid"), r.param("content", "")});
            return null;
        });
        Routes.user("greet/getGreet", (r, me) -> Reply.obj("no_greet", acceptsGreetings(me) ? 0 : 1));
        Routes.user("greet/closeGreet", (r, me) -> {
            boolean open = GREET_OPEN.add(me.id) || !GREET_OPEN.remove(me.id);
            return Reply.envelope(0, open ? "已开启打招呼" : "已关闭打招呼", null);
        });
        Routes.user("greet/sendOne", (r, me) -> {
            User u = State.user(r.intParam("to_user_id", 0));
            if (u == null || u == me || isBlocked(me, u)) {
                return Reply.fail(1, "用户不存在");
            }
            if (!acceptsGreetings(u)) {
                return Reply.fail(1, "对方暂未开启打招呼");
            }
            if (!GREETED.add(me.id + ":" + u.id)) {
                return Reply.fail(1, "已经打过招呼了");
            }
            StandInCloud.deliverText(String.valueOf(me.id), String.valueOf(u.id), hello(me, -1));
            return null;
        });
        Routes.user("greet/send", PeopleHandlers::groupHello);
    }

    /** GREET_SEND: a verified anchor greets up to 20 of the most recently active men who take greetings. */
    private static Object groupHello(Req r, User me) {
        if (me.isAnchor != 1) {
            return Reply.fail(1, "通过真人认证才能使用该功能");
        }
        String text = hello(me, r.intParam("gid", -1));
        if (text == null) {
            return Reply.fail(1, "请选择审核通过的招呼内容");
        }
        long now = System.currentTimeMillis();
        long today = LocalDate.now().toEpochDay();
        long[] sent = GROUP_SENDS.computeIfAbsent(me.id, k -> new long[3]); // {last time, its day, count that day}
        if (now - sent[0] < 600000L) {
            return Reply.fail(1, "每次群发需间隔10分钟");
        }
        if (sent[1] == today && sent[2] >= 50) {
            return Reply.fail(1, "今天的群发次数已用完");
        }
        List<User> to = find(me, opposite(me).and(PeopleHandlers::acceptsGreetings), Comparator.comparingLong(u -> -lastActive(u)));
        if (to.isEmpty()) {
            return Reply.fail(1, "暂时没有可以打招呼的人");
        }
        for (User u : to.subList(0, Math.min(20, to.size()))) {
            GREETED.add(me.id + ":" + u.id);
            StandInCloud.deliverText(String.valueOf(me.id), String.valueOf(u.id), text);
        }
        sent[2] = sent[1] == today ? sent[2] + 1 : 1;
        sent[1] = today;
        sent[0] = now;
        GreetingHandlers.groupSent(me);
        return null;
    }

    /** The greeting text: the approved text greeting gid, else the first approved one, else the default; null if gid is not approved. */
    private static String hello(User me, int gid) {
        for (GreetingHandlers.Greeting g : GreetingHandlers.greetings(me)) {
            if (g.type == 0 && g.status == 1 && (gid < 0 || g.id == gid)) {
                return g.title;
            }
        }
        return gid < 0 ? DEFAULT_HELLO : null;
    }

    private static Object search(Req r, User me) {
        String text = r.param("text", "").trim();
        int type = r.intParam("type", 0);
        // the search screen's gender buttons send 1 for 男 and 2 for 女
        int gender = new int[]{0, 2, 1}[Math.max(0, Math.min(2, r.intParam("gender", 0)))];
        JsonArray list = new JsonArray();
        if (text.isEmpty()) {
            return Reply.obj("list", list);
        }
        for (User u : find(me, u -> (gender == 0 || u.gender == gender)
                && (type != 2 && String.valueOf(u.id).equals(text) || type != 1 && u.nickname.contains(text)), byCharm())) {
            list.add(Reply.obj("userid", u.id, "vip", u.vip, "avatar", u.avatar, "nickname", u.nickname, "city", u.city,
                    "age", u.age(), "dateline", date(lastActive(u))));
        }
        return Reply.obj("list", list);
    }

    /** ChannelAnchorBean: {"list": {"list": [AnchorBean...]}, "banner": []} of the page. */
    private static Object cards(Req r, User me, Predicate<User> which, Comparator<User> order) {
        JsonArray list = new JsonArray();
        for (User u : page(find(me, which, order), r.intParam("page", 1), PAGE)) {
            list.add(card(me, u));
        }
        return Reply.obj("list", Reply.obj("list", list), "banner", new JsonArray());
    }

    /** One AnchorBean as me sees it. */
    public static JsonObject card(User me, User u) {
        return Reply.obj("userid", u.id, "cover", u.albums.isEmpty() ? u.avatar : u.albums.get(0), "nickname", u.nickname,
                "give_score", "5.0", "city", u.city, "mark", System.currentTimeMillis() - u.created < 7 * 86400000L ? 2 : 0,
                "distance", u.cityId.equals(me.cityId) ? "同城" : u.city, "age", u.age(), "gender", u.gender,
                "online_status", u.token != null ? 1 : 0, "cover_video", u.videoUrl, "img_list", u.albums, "vip", u.vip,
                "greet_status", acceptsGreetings(u) && !GREETED.contains(me.id + ":" + u.id) ? 1 : 0,
                "price", String.valueOf(u.videoPrice));
    }

    /** UserGenderListBean: {"list": {"list": [UserInfoBean...]}} of the other gender (and the city for city_users). */
    private static Object infos(Req r, User me, Comparator<User> order) {
        int gender = r.intParam("gender", 0);
        String city = r.param("city", me.cityId);
        boolean sameCity = r.path.endsWith("city_users");
        JsonArray list = new JsonArray();
        for (User u : page(find(me, u -> (gender == 0 || u.gender == gender) && (!sameCity || u.cityId.equals(city)), order),
                r.intParam("page", 1), PAGE)) {
            JsonObject info = u.info();
            info.addProperty("dateline", date(lastActive(u)));
            list.add(info);
        }
        return Reply.obj("list", Reply.obj("list", list));
    }

    private static Predicate<User> opposite(User me) {
        return u -> u.gender != 0 && u.gender != me.gender;
    }

    private static Predicate<User> anchor() {
        return u -> u.isAnchor == 1;
    }

    private static Predicate<User> sameCity(Req r, User me) {
        String city = r.param("city", me.cityId);
        return u -> u.cityId.equals(city);
    }

    private static Comparator<User> byCharm() {
        return Comparator.comparingLong((User u) -> -u.charm).thenComparingInt(u -> u.id);
    }

    public static boolean isBlocked(User a, User b) {
        return blocked(a.id).contains(b.id) || blocked(b.id).contains(a.id);
    }

    /** Users with a completed profile other than me and not blocked either way, that match, in this order. */
    public static List<User> find(User me, Predicate<User> which, Comparator<User> order) {
        List<User> all = new ArrayList<>();
        for (User u : State.users()) {
            if (u != me && u.finishStatus == 1 && !isBlocked(me, u) && which.test(u)) {
                all.add(u);
            }
        }
        all.sort(order.thenComparingInt(u -> u.id));
        return all;
    }

    public static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    public static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }
}
