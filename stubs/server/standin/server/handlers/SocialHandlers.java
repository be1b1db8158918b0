package standin.server.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import standin.server.Reply;
import standin.server.Routes;
import standin.server.State;
import standin.server.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A user's social lists (follows, fans, visitors of her page, her own footprints, the users she blocked) and the
 * "me" tab's counters.
 * The person's page records a view through visit(viewer, owner).
 */
public final class SocialHandlers implements Routes.Area {
    public static final int PAGE = 10;
    /** "viewer/owner" -> when viewer last opened owner's page (ms). */
    private static final Map<String, Long> VISITS = new ConcurrentHashMap<>();
    /** When a user last opened the fans / visitor list (ms): later ones count as new. */
    private static final Map<Integer, Long> FANS_SEEN = new ConcurrentHashMap<>();
    private static final Map<Integer, Long> VISITORS_SEEN = new ConcurrentHashMap<>();

    /** viewer opened owner's page. */
    public static void visit(User viewer, User owner) {
        if (viewer.id != owner.id) {
            VISITS.put(viewer.id + "/" + owner.id, System.currentTimeMillis());
        }
    }

    @Override
    public void register() {
        Routes.user("user/follow_list", (r, me) -> page(r.intParam("page", 1), me, edges(me, 0), 0));
        Routes.user("user/fans_list", (r, me) -> {
            int page = r.intParam("page", 1);
            return page(page, me, edges(me, 1), seen(FANS_SEEN, me, page));
        });
        Routes.user("user/visitor_list", (r, me) -> {
            int page = r.intParam("page", 1);
            return page(page, me, edges(me, 2), seen(VISITORS_SEEN, me, page));
        });
        Routes.user("user/viewer_list", (r, me) -> page(r.intParam("page", 1), me, edges(me, 3), 0));
        Routes.user("user/black_list", (r, me) -> {
            List<Object[]> blocked = new ArrayList<>();
            for (int id : new TreeSet<>(PeopleHandlers.blocked(me.id))) {
                if (State.user(id) != null) {
                    blocked.add(new Object[]{State.user(id), 0L});
                }
            }
            return page(r.intParam("page", 1), me, blocked, 0);
        });
    }

    /** The "usercount" of GET_USER_INFO. */
    public static JsonObject counts(User me) {
        return Reply.obj("follow_count", edges(me, 0).size(), "fans_count", edges(me, 1).size(),
                "new_fans_count", newer(edges(me, 1), FANS_SEEN.getOrDefault(me.id, 0L)),
                "visitor_count", String.valueOf(edges(me, 2).size()),
                "new_visitor_count", newer(edges(me, 2), VISITORS_SEEN.getOrDefault(me.id, 0L)),
                "footprint_count", String.valueOf(edges(me, 3).size()));
    }

    /** The other user and the time of each edge of the list (0 follows, 1 fans, 2 visitors, 3 footprints), newest first. */
    private static List<Object[]> edges(User me, int type) {
        List<Object[]> list = new ArrayList<>();
        Map<String, Long> times = type < 2 ? FollowHandlers.SINCE : VISITS;
        for (User u : State.users()) {
            User from = type == 0 || type == 3 ? me : u;
            User to = from == me ? u : me;
            boolean linked = type < 2 ? FollowHandlers.follows(from.id, to.id) : VISITS.containsKey(from.id + "/" + to.id);
            if (linked && u != me) {
                list.add(new Object[]{u, times.getOrDefault(from.id + "/" + to.id, 0L)});
            }
        }
        list.sort((a, b) -> Long.compare((Long) b[1], (Long) a[1]));
        return list;
    }

    private static int newer(List<Object[]> edges, long seen) {
        return (int) edges.stream().filter(e -> (Long) e[1] > seen).count();
    }

    /** Marks the list seen now (its first page) and returns when it was seen before. */
    private static long seen(Map<Integer, Long> seen, User me, int page) {
        Long before = page > 1 ? seen.get(me.id) : seen.put(me.id, System.currentTimeMillis());
        return before == null ? 0 : before;
    }

    private static JsonObject page(int page, User me, List<Object[]> edges, long seenBefore) {
        JsonArray list = new JsonArray();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (int i = (Math.max(page, 1) - 1) * PAGE; i < Math.min(edges.size(), Math.max(page, 1) * PAGE); i++) {
            User u = (User) edges.get(i)[0];
            String time = f.format(new Date((Long) edges.get(i)[1]));
            list.add(Reply.obj("userid", u.id, "vip", u.vip, "avatar", u.avatar, "nickname", u.nickname, "gender", u.gender,
                    "city", u.city, "age", u.age(), "create_time", time, "add_time", time,
                    "is_fans", FollowHandlers.follows(u.id, me.id) ? 1 : 0, "is_follow", FollowHandlers.follows(me.id, u.id) ? 1 : 0,
                    "is_watch", (Long) edges.get(i)[1] > seenBefore ? 0 : 1));
        }
        return Reply.obj("list", list);
    }
}
