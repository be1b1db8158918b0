package standin.server.handlers;

import standin.server.Reply;
import standin.server.Routes;
import standin.server.State;
import standin.server.User;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Follows: FOLLOW toggles; follows()/following() let other areas read them (is_follow, the followed feed, lists). */
public final class FollowHandlers implements Routes.Area {
    private static final Map<Integer, Set<Integer>> FOLLOWING = new ConcurrentHashMap<>();
    /** "from/to" -> when from last followed to (ms). */
    public static final Map<String, Long> SINCE = new ConcurrentHashMap<>();

    /** The ids that user id follows (a live set). */
    public static Set<Integer> following(int id) {
        return FOLLOWING.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet());
    }

    /** from follows to, or stops following; true if from now follows to. */
    public static boolean toggle(int from, int to) {
        boolean added = following(from).add(to) || !following(from).remove(to);
        SINCE.put(from + "/" + to, System.currentTimeMillis());
        return added;
    }

    public static boolean follows(int from, int to) {
        return following(from).contains(to);
    }

    @Override
    public void register() {
        Routes.user("user/follow", (r, me) -> {
            User other = State.user(r.intParam("follow_uid", 0));
            if (other == null || other == me) {
                return Reply.fail(1, "用户不存在");
            }
            // an unfollow's message is what the app shows
            return toggle(me.id, other.id) ? Reply.obj("action", "add") : Reply.envelope(0, "已取消关注", Reply.obj("action", "del"));
        });
    }
}
