package standin.server.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import standin.server.Reply;
import standin.server.Routes;
import standin.server.State;
import standin.server.User;

import javax.imageio.ImageIO;
import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat's own paths: the picture and video checks before a send (SNAPSHOOT_IM, VIDEO_CHECK), the tip banner
 * (CHAT_TIP), the guard offer of a chat (GETGUARDINFO), the peer summary of the chat settings (CHAT_SETTING),
 * remarks (GET_REMARK, REMARK) and the call records of the message tab (CALL_LIST, CALL_DELETE).
 */
public final class ChatHandlers implements Routes.Area {
    public static final String TIP = "温馨提示：请文明聊天，谨防诈骗，不要轻信转账汇款";
    /** The moderator's verdict on the pictures checked from now on (a test plays the moderator). */
    public static volatile boolean picturesPass = true;
    /** Every picture (or video frame) that passed a check, as stored files. */
    public static final List<String> CHECKED = new CopyOnWriteArrayList<>();
    /** Owner id -> user id -> the owner's remark for that user. */
    private static final Map<Integer, Map<Integer, String>> REMARKS = new ConcurrentHashMap<>();
    /** Owner id -> ids of the calls the owner removed from the records. */
    private static final Map<Integer, Set<Integer>> DELETED = new ConcurrentHashMap<>();

    @Override
    public void register() {
        Routes.user("chat/snapshoot_im", (r, me) -> Reply.obj("is_upload", check(r.param("img", "")) ? 1 : 0));
        Routes.user("chat/sendVideoCheck", (r, me) -> {
            JsonArray frames = JsonParser.parseString(r.param("base64_img_list", "[]")).getAsJsonArray();
            boolean ok = frames.size() > 0;
            for (JsonElement frame : frames) {
                ok = ok && check(frame.getAsString());
            }
            return Reply.obj("is_upload", ok ? 1 : 0);
        });
        Routes.user("chat/chat_tip", (r, me) -> Reply.obj("tip", TIP));
        Routes.user("guard/getguardinfo", (r, me) -> {
            User to = State.user(r.intParam("to_uid", 0));
            return to == null || to == me ? Reply.fail(1, "用户不存在") : Reply.obj("guard", GiftHandlers.guard(me, to));
        });
        Routes.user("chat/chat_setting", (r, me) -> {
            User u = State.user(r.intParam("user_id", 0));
            if (u == null) {
                return Reply.fail(1, "用户不存在");
            }
            List<String> photos = new ArrayList<>();
            for (DynamicHandlers.Post p : DynamicHandlers.posts(u.id)) {
                photos.addAll(p.images);
            }
            return Reply.obj("info", Reply.obj("user_id", u.id, "nickname", u.nickname, "avatar", u.avatar, "age", u.age(),
                    "gender", u.gender, "usercode", String.valueOf(u.id)), "dynamic", photos,
                    "is_black", PeopleHandlers.blocked(me.id).contains(u.id) ? 1 : 0);
        });
        Routes.user("user/get_remark", (r, me) -> Reply.obj("remark", remarks(me).getOrDefault(r.intParam("user_id", 0), "")));
        Routes.user("user/remark", (r, me) -> {
            User u = State.user(r.intParam("user_id", 0));
            if (u == null) {
                return Reply.fail(1, "用户不存在");
            }
            remarks(me).put(u.id, r.param("remark", ""));
            return null;
        });
        Routes.user("user/call_list", (r, me) -> {
            List<CallHandlers.Room> rows = records(me);
            JsonArray list = new JsonArray();
            int page = r.intParam("page", 1);
            for (int i = Math.max(0, (page - 1) * 10); i < Math.min(rows.size(), page * 10); i++) {
                CallHandlers.Room room = rows.get(i);
                User other = room.other(me);
                list.add(Reply.obj("id", room.id, "userid", other.id, "avatar", other.avatar, "nickname", other.nickname,
                        "status", room.status(), "type", room.caller == me ? 1 : 2, "calltype", room.callType == 2 ? 1 : 2,
                        "call_amount", String.valueOf(room.payer == me ? room.paid : 0),
                        "call_income", String.valueOf(room.payee == me ? room.paid : 0),
                        "call_time", room.seconds(), "create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(room.created))));
            }
            return Reply.obj("list", list);
        });
        // type 0 removes the record id, type 1 all of the user's records
        Routes.user("user/call_delete", (r, me) -> {
            Set<Integer> deleted = DELETED.computeIfAbsent(me.id, k -> ConcurrentHashMap.newKeySet());
            for (CallHandlers.Room room : records(me)) {
                if (r.intParam("type", 0) == 1 || room.id == r.intParam("id", 0)) {
                    deleted.add(room.id);
                }
            }
            return null;
        });
    }

    public static Map<Integer, String> remarks(User owner) {
        return REMARKS.computeIfAbsent(owner.id, k -> new ConcurrentHashMap<>());
    }

    /** The ended calls of u that u did not delete, newest first. */
    private static List<CallHandlers.Room> records(User u) {
        List<CallHandlers.Room> rows = new ArrayList<>();
        for (CallHandlers.Room room : CallHandlers.calls(u)) {
            if (room.ended > 0 && !DELETED.getOrDefault(u.id, ConcurrentHashMap.newKeySet()).contains(room.id)) {
                rows.add(room);
            }
        }
        return rows;
    }

    /** A picture (Base64) passes when it is one and the moderator lets it through; it is then kept. */
    private static boolean check(String base64) {
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(base64);
            if (ImageIO.read(new ByteArrayInputStream(bytes)) == null || !picturesPass) {
                return false;
            }
            CHECKED.add(State.saveFile(bytes, "check.jpg"));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
