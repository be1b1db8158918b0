/*
 * Keeps posts and their comments in memory and serves them over the registered routes: publishing
 * creates a shown post, and later calls attach pictures, likes, comments and gifts to it. For the
 * lists, page() sorts the posts newest first by id, slices out one page, and builds each entry
 * with item() as the caller sees it.
 */
package standin.server.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import standin.server.Reply;
import standin.server.Routes;
import standin.server.State;
import standin.server.User;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/** Posts ("dynamics"): feeds, publishing, likes, comments, gifts on a post, a user's own posts; the feed banner. */
public final class DynamicHandlers implements Routes.Area {
    /** Coins one gift on a post costs. */
    public static final int GIFT_PRICE = 10;
    private static final AtomicInteger IDS = new AtomicInteger(5000);
    private static final Map<Integer, Post> POSTS = new ConcurrentHashMap<>();

    /** One post; status 1 = shown, 0 = held for review. */
    public static final class Post {
        public final int id = IDS.incrementAndGet();
        public final int uid;
        public final String content;
        public final long time = System.currentTimeMillis();
        public volatile int status = 1;
        public final List<String> images = new CopyOnWriteArrayList<>();
        public volatile String video = "";
        public final Set<Integer> likes = ConcurrentHashMap.newKeySet();
        public volatile int reward;
        public final List<Comment> comments = new CopyOnWriteArrayList<>();

        Post(int uid, String content) {
            this.uid = uid;
            this.content = content;
        }
    }

    public static final class Comment {
        public final int id = IDS.incrementAndGet();
        public final int uid;
        public final Comment parent;
        public final String content;
        public final long time = System.currentTimeMillis();
        public final Set<Integer> likes = ConcurrentHashMap.newKeySet();

        Comment(int uid, Comment parent, String content) {
            this.uid = uid;
            this.parent = parent;
            this.content = content;
        }
    }

    /** A post by u, as publishing makes it (with pictures already uploaded: their paths). */
    public static Post add(User u, String content, int status, String... images) {
        Post p = new Post(u.id, content);
        p.status = status;
        p.images.addAll(Arrays.asList(images));
        POSTS.put(p.id, p);
        return p;
    }

    public static Post post(int id) {
        return POSTS.get(id);
    }

    /** The shown posts of user uid, newest first. */
    public static List<Post> posts(int uid) {
        List<Post> rows = new ArrayList<>();
        for (Post p : POSTS.values()) {
            if (p.uid == uid && p.status == 1) {
                rows.add(p);
            }
        }
        rows.sort((a, b) -> b.id - a.id);
        return rows;
    }

    @Override
    public void register() {
        Routes.api("index/bannerList", r -> {
            JsonArray banners = new JsonArray();
            banners.add(Reply.obj("image", "banner/dynamic_1.png", "link_type", 1, "link_url", "https://www.app.example/h5/activity.html"));
            return Reply.obj("banner", banners);
        });
        // type 1 latest, 2 of the users I follow, 0 same city (city id, else mine)
        Routes.user("dynamic/lists", (r, me) -> {
            int type = r.intParam("type", 1);
            String city = r.param("city", me.cityId);
            List<Post> rows = new ArrayList<>();
            for (Post p : POSTS.values()) {
                User author = State.user(p.uid);
                if (p.status == 1 && author != null && (type == 1 || type == 2 && FollowHandlers.follows(me.id, p.uid)
                        || type == 0 && city.equals(author.cityId))) {
                    rows.add(p);
                }
            }
            return page(rows, r.intParam("page", 1), r.intParam("limit", 10), me);
        });
        Routes.user("user/my_dynamic_list", (r, me) -> {
            List<Post> rows = new ArrayList<>();
            for (Post p : POSTS.values()) {
                if (p.uid == me.id && p.status == r.intParam("status", 1)) {
                    rows.add(p);
                }
            }
            return page(rows, r.intParam("page", 1), r.intParam("limit", 10), me);
        });
        Routes.user("user/dynamic_list", (r, me) -> page(posts(r.intParam("user_id", 0)), 1, 100, me));
        Routes.user("dynamic/detail", (r, me) -> {
            Post p = POSTS.get(r.intParam("dynamic_id", 0));
            if (p == null || State.user(p.uid) == null) {
                return Reply.fail(1, "动态不存在");
            }
            JsonObject item = item(p, me);
            JsonArray comments = new JsonArray();
            for (Comment c : p.comments) {
                User u = State.user(c.uid);
                comments.add(Reply.obj("id", c.id, "uid", c.uid, "avatar", u.avatar, "nickname", u.nickname,
                        "pnickname", c.parent == null ? "" : State.user(c.parent.uid).nickname, "content", c.content,
                        "create_time", time(c.time), "is_like", c.likes.contains(me.id) ? 1 : 0));
            }
            item.add("comments", comments);
            return item;
        });
        Routes.user("dynamic/publish", (r, me) -> {
            if (r.param("content", "").trim().isEmpty()) {
                return Reply.fail(1, "请输入文字内容");
            }
            return Reply.obj("dynamic_id", String.valueOf(add(me, r.param("content").trim(), 1).id));
        });
        Routes.user("dynamic/publish_image", (r, me) -> {
            Post p = POSTS.get(r.intParam("dynamic_id", 0));
            if (p == null || p.uid != me.id) {
                return Reply.fail(1, "动态不存在");
            }
            for (String url : r.param("images", "").split(",")) {
                if (!url.isEmpty()) {
                    p.images.add(url);
                }
            }
            p.video = r.param("video_url", "");
            return null;
        });
        Routes.user("dynamic/delete", (r, me) -> {
            Post p = POSTS.get(r.intParam("dynamic_id", 0));
            if (p == null || p.uid != me.id) {
                return Reply.fail(1, "只能删除自己的动态");
            }
            POSTS.remove(p.id);
            return null;
        });
        // type "0" like, "1" take the like back
        Routes.user("dynamic/like", (r, me) -> {
            Post p = POSTS.get(r.intParam("dynamic_id", 0));
            if (p == null) {
                return Reply.fail(1, "动态不存在");
            }
            if ("1".equals(r.param("type"))) {
                p.likes.remove(me.id);
            } else {
                p.likes.add(me.id);
            }
            return null;
        });
        Routes.user("dynamic/addComment", (r, me) -> {
            Post p = POSTS.get(r.intParam("dynamic_id", 0));
            if (p == null) {
                return Reply.fail(1, "动态不存在");
            }
            if (r.param("content", "").trim().isEmpty()) {
                return Reply.fail(1, "请输入评论内容");
            }
            p.comments.add(new Comment(me.id, comment(p, r.intParam("parentId", 0)), r.param("content").trim()));
            return null;
        });
        Routes.user("dynamic/comment_like", (r, me) -> {
            Post p = POSTS.get(r.intParam("dynamic_id", 0));
            Comment c = p == null ? null : comment(p, r.intParam("comment_id", 0));
            if (c == null) {
                return Reply.fail(1, "评论不存在");
            }
            if (!c.likes.add(me.id)) {
                c.likes.remove(me.id);
            }
            return null;
        });
        Routes.user("dynamic/send_gift", (r, me) -> {
            Post p = POSTS.get(r.intParam("dynamic_id", 0));
            User author = p == null ? null : State.user(p.uid);
            int num = r.intParam("num", 0);
            if (author == null || num < 1) {
                return Reply.fail(1, "动态不存在");
            }
            long cost = (long) num * GIFT_PRICE;
            if (!me.pay(author, cost)) {
                return Reply.fail(1004, "金币不足，请先充值");
            }
            p.reward += num;
            RankHandlers.gift(me, author, num, cost);
            return null;
        });
        Routes.user("user/ifVip", (r, me) -> Reply.obj("if_vip", me.vip >= 0 ? 1 : 0));
    }

    private static Comment comment(Post p, int id) {
        for (Comment c : p.comments) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    /** DynamicsListBean: newest first, limit a page. */
    private static JsonObject page(List<Post> rows, int page, int limit, User me) {
        rows.sort((a, b) -> b.id - a.id);
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, (page - 1) * limit); i < Math.min(rows.size(), page * limit); i++) {
            if (State.user(rows.get(i).uid) != null) {
                list.add(item(rows.get(i), me));
            }
        }
        return Reply.obj("list", list);
    }

    /** DynamicsItemBean as me sees it. */
    private static JsonObject item(Post p, User me) {
        User u = State.user(p.uid);
        JsonArray images = new JsonArray();
        for (String url : p.images) {
            int[] size = size(url);
            images.add(Reply.obj("url", url, "video_url", p.video, "width", size[0], "height", size[1]));
        }
        return Reply.obj("id", String.valueOf(p.id), "user_id", String.valueOf(u.id), "nickname", u.nickname,
                "avatar", u.avatar, "gender", u.gender, "mark", 0, "age", u.age(), "city", u.city,
                "create_time", time(p.time), "content", p.content, "images", images, "like_count", p.likes.size(),
                "comment_count", p.comments.size(), "is_like", p.likes.contains(me.id) ? 1 : 0,
                "is_follow", FollowHandlers.follows(me.id, u.id) ? 1 : 0, "reward_count", p.reward);
    }

    /** Width and height of an uploaded picture (1 x 1 when it is not one the server can read). */
    private static int[] size(String path) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(State.file(path)));
            return new int[]{img.getWidth(), img.getHeight()};
        } catch (Exception e) {
            return new int[]{1, 1};
        }
    }

    private static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
    }
}
