package standin.server.handlers;

import com.google.gson.JsonArray;
import standin.server.Reply;
import standin.server.Routes;
import standin.server.State;
import standin.server.User;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An anchor's greetings (type 0 text, 1 voice, 2 photo): listed, added for staff review (a test calls review),
 * deleted. The group hello (GREET_SEND) reads the approved text ones and marks the day sent through groupSent.
 */
public final class GreetingHandlers implements Routes.Area {
    public static final int MAX_PER_TYPE = 10;
    private static final AtomicInteger IDS = new AtomicInteger(1);

    /** One greeting; title is the text, or the stored file of a voice / photo greeting. */
    public static final class Greeting {
        public final int id = IDS.getAndIncrement();
        public final int type;
        public final String title;
        public final int dur;
        /** 0 in review, 1 approved, 2 refused. */
        public volatile int status;

        Greeting(int type, String title, int dur) {
            this.type = type;
            this.title = title;
            this.dur = dur;
        }
    }

    private static final Map<Integer, List<Greeting>> GREETINGS = new ConcurrentHashMap<>();
    private static final Map<Integer, LocalDate> GROUP_SENT = new ConcurrentHashMap<>();

    @Override
    public void register() {
        Routes.user("greet/lists", (r, me) -> {
            int type = r.intParam("type", 0);
            JsonArray list = new JsonArray();
            int approved = 0;
            for (Greeting g : greetings(me)) {
                if (g.type == type) {
                    list.add(Reply.obj("id", g.id, "title", g.title, "status", g.status, "dur", g.dur));
                    approved += g.status == 1 ? 1 : 0;
                }
            }
            return Reply.obj("list", list, "count", approved, "status", LocalDate.now().equals(GROUP_SENT.get(me.id)));
        });
        Routes.user("greet/add", (r, me) -> {
            int type = r.intParam("type", 0);
            String title = r.param("title", "").trim();
            if (type < 0 || type > 2) {
                return Reply.fail(1, "招呼类型不存在");
            }
            if (type == 0 ? title.isEmpty() || title.length() > 30 : State.file(title) == null) {
                return Reply.fail(1, type == 0 ? "文字招呼为1到30个字" : "请先上传文件");
            }
            if (greetings(me).stream().filter(g -> g.type == type).count() >= MAX_PER_TYPE) {
                return Reply.fail(1, "最多添加" + MAX_PER_TYPE + "条");
            }
            greetings(me).add(new Greeting(type, title, type == 1 ? MediaHandlers.DURATIONS.getOrDefault(title, 0) : 0));
            return null;
        });
        Routes.user("greet/delete", (r, me) -> {
            int id = r.intParam("id", 0);
            return greetings(me).removeIf(g -> g.id == id) ? null : Reply.fail(1, "招呼不存在");
        });
    }

    /** u's greetings, oldest first. */
    public static List<Greeting> greetings(User u) {
        return GREETINGS.computeIfAbsent(u.id, k -> new CopyOnWriteArrayList<>());
    }

    /** Staff review: every greeting of u still in review gets this status (1 approved, 2 refused). */
    public static void review(User u, int status) {
        for (Greeting g : greetings(u)) {
            if (g.status == 0) {
                g.status = status;
            }
        }
    }

    /** Called by the group hello: u has used today's one. */
    public static void groupSent(User u) {
        GROUP_SENT.put(u.id, LocalDate.now());
    }
}
