package standin.server.handlers;

import com.google.gson.JsonArray;
import standin.server.Reply;
import standin.server.Routes;
import standin.server.State;
import standin.server.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The rank boards, computed from a log of what users did. Areas that move coins report it here:
 * gift(from, to, num, coins) for any gift, spend(u, coins) for other spending (calls, messages),
 * earn(u, coins) for call income, guard(u, coins) for a guard bought. These also raise User.wealth / User.charm.
 */
public final class RankHandlers implements Routes.Area {
    private static final int LOVE = 0, WEALTH = 1, GIFT = 2, GUARD = 3;
    /** {time, board, user id, amount} */
    private static final List<long[]> LOG = new CopyOnWriteArrayList<>();

    /** Coins u spent (the wealth board). */
    public static void spend(User u, long coins) {
        u.wealth += coins;
        LOG.add(new long[]{System.currentTimeMillis(), WEALTH, u.id, coins});
    }

    /** Coins u earned from a call or a gift (the charm board). */
    public static void earn(User u, long coins) {
        u.charm += coins;
        LOG.add(new long[]{System.currentTimeMillis(), LOVE, u.id, coins});
    }

    /** A gift of num pieces worth coins from one user to another: wealth of the giver, charm of the receiver. */
    public static void gift(User from, User to, int num, long coins) {
        spend(from, coins);
        earn(to, coins);
        LOG.add(new long[]{System.currentTimeMillis(), GIFT, from.id, num});
    }

    /** A guard bought by u for coins. */
    public static void guard(User u, long coins) {
        spend(u, coins);
        LOG.add(new long[]{System.currentTimeMillis(), GUARD, u.id, coins});
    }

    /** Tests: forget what was logged so far (the boards start empty). */
    public static void clear() {
        LOG.clear();
    }

    @Override
    public void register() {
        Routes.api("rank/love", r -> board(r.intParam("page", 1), logged(LOVE, r.intParam("type", 3))));
        Routes.api("rank/wealth", r -> board(r.intParam("page", 1), logged(WEALTH, r.intParam("type", 3))));
        Routes.api("rank/gift", r -> board(r.intParam("page", 1), logged(GIFT, r.intParam("type", 3))));
        Routes.api("guard/get_guard_list", r -> board(r.intParam("page", 1), logged(GUARD, r.intParam("type", 3))));
        Routes.api("rank/invite", r -> {
            long since = since(r.intParam("type", 3));
            Map<Integer, Long> sums = new HashMap<>();
            for (User u : State.users()) {
                User inviter = State.byInviteCode(u.inviteCode);
                if (inviter != null && u.created >= since) {
                    sums.merge(inviter.id, 1L, Long::sum);
                }
            }
            return board(r.intParam("page", 1), sums);
        });
        // the coin board: what the users hold now
        Routes.api("rank/rich", r -> {
            Map<Integer, Long> sums = new HashMap<>();
            for (User u : State.users()) {
                sums.put(u.id, u.coin);
            }
            return board(r.intParam("page", 1), sums);
        });
    }

    private static Map<Integer, Long> logged(int board, int type) {
        long since = since(type);
        Map<Integer, Long> sums = new HashMap<>();
        for (long[] e : LOG) {
            if (e[1] == board && e[0] >= since) {
                sums.merge((int) e[2], e[3], Long::sum);
            }
        }
        return sums;
    }

    /** Start of the period: type 4 today, 1 this week, 2 this month, 3 (any other) all time. */
    private static long since(int type) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (type == 1) {
            c.setFirstDayOfWeek(Calendar.MONDAY);
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        } else if (type == 2) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        } else if (type != 4) {
            return 0;
        }
        return c.getTimeInMillis();
    }

    /** RankListBean: page (10 a page) of the users with an amount above 0, highest first. */
    private static Object board(int page, Map<Integer, Long> sums) {
        List<Map.Entry<Integer, Long>> rows = new ArrayList<>();
        for (Map.Entry<Integer, Long> e : sums.entrySet()) {
            if (e.getValue() > 0 && State.user(e.getKey()) != null) {
                rows.add(e);
            }
        }
        rows.sort((a, b) -> a.getValue().equals(b.getValue()) ? a.getKey() - b.getKey() : Long.compare(b.getValue(), a.getValue()));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 10; i >= 0 && i < Math.min(rows.size(), page * 10); i++) {
            User u = State.user(rows.get(i).getKey());
            list.add(Reply.obj("no", i + 1, "user_id", u.id, "nickname", u.nickname, "avatar", u.avatar,
                    "gap", String.valueOf(rows.get(i).getValue())));
        }
        return Reply.obj("list", list);
    }
}
