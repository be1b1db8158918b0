/*
 * Keeps 1:1 calls as Room objects in ROOMS and drives them from three sources: HTTP routes that
 * open and report on rooms, the call socket whose messages change a room under its lock, and a 200
 * ms TICK that times out unanswered rings and bills started calls. Billing moves nextCharge
 * forward one minute at a time, moving price coins from payer to payee until a payment fails. end
 * refunds started calls shorter than FREE_SECONDS, then writes wallet bills and the chat call
 * record. Time comes from now(), so advance lets tests skip ahead. Speed dating shares QUEUE,
 * POPUP and REFUSED under the QUEUE lock, and match shows each queued user without a popup to the
 * first eligible candidate, most recently seen first.
 */
package standin.server.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.StandInCloud;
import standin.server.Reply;
import standin.server.Routes;
import standin.server.State;
import standin.server.User;
import standin.server.Ws;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 1:1 calls: a room set up by GET_CHAT_INFO (or a speed match), the call socket routing the two sides (request,
 * response, agree, refuse, cancel, hangup, chat, recharge prompts), billing by the minute from the time the server
 * saw the call start (the man's coins to the woman's income, whoever called, cut with type 6 when they run out), the bill, the
 * rating, moderation snapshots and screenshot reports; speed dating on its socket; who is online (statistics socket).
 */
public final class CallHandlers implements Routes.Area {
    public static final String CALL_WS = "ws.app.example/call";
    public static final String SPEED_WS = "ws.app.example/speed";
    public static final String STATS_WS = "stats.example/";
    static final long RING_MS = 180_000;
    static final long MINUTE_MS = 60_000;
    /** A call shorter than this earns and costs nothing (the speed page's "不足N秒无收益"). */
    static final int FREE_SECONDS = 15;
    /** cancalltime goes to both sides while the payer's coins last less than this. */
    static final int LOW_SECONDS = 180;
    static final int SNAPSHOTS_PER_CALL = 3;

    private static final Map<Integer, Room> ROOMS = new ConcurrentHashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger(5000);
    /** Speed dating: user id -> call_type waiting for a match; queued user id -> the user shown the popup. */
    private static final Map<Integer, Integer> QUEUE = new ConcurrentHashMap<>();
    private static final Map<Integer, Integer> POPUP = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> REFUSED = new ConcurrentHashMap<>();
    /** User id -> when the user last opened the speed socket: the most recently active are asked first. */
    private static final Map<Integer, Long> SPEED_SEEN = new ConcurrentHashMap<>();
    private static volatile long skew;
    private static final ScheduledExecutorService TICK = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stand-in call billing");
        t.setDaemon(true);
        return t;
    });

    static {
        TICK.scheduleWithFixedDelay(() -> ROOMS.values().forEach(CallHandlers::tick), 200, 200, TimeUnit.MILLISECONDS);
    }

    /** One call. Status for the call records: 1 cancelled, 2 refused, 3 not answered, 4 connected, 0 still on. */
    public static final class Room {
        public final int id;
        public final User caller;
        public final User callee;
        /** 2 video, 3 voice. */
        public final int callType;
        /** The man (gender 2) in the call pays and the other side earns, whoever called; between two of one gender the caller pays. */
        public final User payer;
        public final User payee;
        /** Coins a minute (the payee's price). */
        public final int price;
        public final long created = now();
        public volatile long started;
        public volatile long ended;
        public volatile int endType;
        /** Coins the payer paid, all of them the payee's income. */
        public volatile long paid;
        public volatile int score;
        volatile long nextCharge;
        volatile int violator;
        /** Paths of the frames the apps uploaded for review. */
        public final List<String> snapshots = new ArrayList<>();

        Room(User caller, User callee, int callType) {
            this.id = IDS.incrementAndGet();
            this.caller = caller;
            this.callee = callee;
            this.callType = callType;
            this.payer = payer(caller, callee);
            this.payee = other(payer);
            this.price = price(payee, callType);
        }

        public int status() {
            return ended == 0 ? 0 : started > 0 ? 4 : Math.min(endType, 3);
        }

        /** Seconds the call lasted (or lasts so far). */
        public long seconds() {
            return started == 0 ? 0 : ((ended > 0 ? ended : now()) - started) / 1000;
        }

        boolean has(User u) {
            return u == caller || u == callee;
        }

        User other(User u) {
            return u == caller ? callee : caller;
        }

        /** The CallBean of this call for one of its two users. */
        JsonObject bean(User me) {
            return Reply.obj("socket_url", "wss://" + CALL_WS + "?room_id=" + id + "&token=" + me.token,
                    "room_id", String.valueOf(id), "call_type", callType,
                    "from_uid", caller.id, "from_avatar", caller.avatar, "from_nickname", caller.nickname,
                    "to_uid", callee.id, "to_avatar", callee.avatar, "to_nickname", callee.nickname, "free_num", "",
                    "porn_checkV2", Reply.obj("is_open", callType == 2 ? 1 : 0, "interval", 10, "check_from_user", 1,
                            "periodArray", new Object[]{Reply.obj("start", 10, "end", 300)}),
                    "skill", Reply.obj("price", String.valueOf(price), "id", callType),
                    "guard", GiftHandlers.guard(caller, callee));
        }
    }

    /** Lets time pass on the server (tests): rings time out and minutes are billed as if ms went by. */
    public static void advance(long ms) {
        skew += ms;
    }

    /** Tests: calls that earlier tests left on end quietly (type 7, no one told), so later time reaches only new calls. */
    public static void endQuietly() {
        for (Room r : ROOMS.values()) {
            synchronized (r) {
                if (r.ended == 0) {
                    r.ended = now();
                    r.endType = 7;
                }
            }
        }
    }

    static long now() {
        return System.currentTimeMillis() + skew;
    }

    public static Room room(int id) {
        return ROOMS.get(id);
    }

    /** u's calls (all calls for null), newest first: the call records. */
    public static List<Room> calls(User u) {
        List<Room> list = new ArrayList<>();
        for (Room r : ROOMS.values()) {
            if (u == null || r.has(u)) {
                list.add(r);
            }
        }
        list.sort((a, b) -> Integer.compare(b.id, a.id));
        return list;
    }

    /** u is in a call (ringing or connected). */
    public static boolean busy(User u) {
        for (Room r : ROOMS.values()) {
            if (r.ended == 0 && r.has(u)) {
                return true;
            }
        }
        return false;
    }

    /** u has the app open (its statistics socket is connected). */
    public static boolean online(User u) {
        return !Ws.of(u.id, STATS_WS).isEmpty();
    }

    /** Who pays for a call between caller and callee: the man, whoever called; between two of one gender the caller. */
    static User payer(User caller, User callee) {
        return callee.gender == 2 && caller.gender != 2 ? callee : caller;
    }

    /** The per-minute price of u (the side that earns) for call_type 2 video, 3 voice. */
    static int price(User u, int callType) {
        return callType == 2 ? u.videoPrice : u.voicePrice;
    }

    /** A call from caller to callee (call_type 2 video, 3 voice) at the price of the side that earns. */
    public static Room open(User caller, User callee, int callType) {
        Room room = new Room(caller, callee, callType);
        ROOMS.put(room.id, room);
        return room;
    }

    @Override
    public void register() {
        Routes.user("chat/call", (r, me) -> {
            User to = State.user(r.intParam("to_uid", 0));
            boolean video = r.intParam("type", 0) == 0;
            if (to == null || to == me) {
                return Reply.fail(1, "用户不存在");
            }
            if ((video ? to.openVideo : to.openVoice) != 1) {
                return Reply.fail(1, video ? "对方未开启视频通话" : "对方未开启语音通话");
            }
            if (busy(me) || busy(to)) {
                return Reply.fail(1, busy(me) ? "你正在通话中" : "对方正在通话中");
            }
            User payer = payer(me, to);
            if (payer.coin < price(payer == me ? to : me, video ? 2 : 3)) {
                return payer == me ? Reply.fail(1003, "余额不足，请先充值") : Reply.fail(1, "对方余额不足");
            }
            return open(me, to, video ? 2 : 3).bean(me);
        });
        Routes.user("chat/get_room", (r, me) -> {
            Room room = ROOMS.get(r.intParam("room_id", 0));
            if (room == null || !room.has(me)) {
                return Reply.fail(1, "通话不存在");
            }
            return room.ended > 0 ? Reply.fail(1, "通话已结束") : room.bean(me);
        });
        Routes.user("chat/video_charging", (r, me) -> {
            Room room = ROOMS.get(r.intParam("room_id", 0));
            if (room == null || !room.has(me)) {
                return Reply.fail(1, "通话不存在");
            }
            boolean payer = me == room.payer;
            return Reply.obj("pay_money", payer ? String.valueOf(room.paid) : "0", "income_money", payer ? 0 : room.paid,
                    "call_time", room.seconds(), "remark", payer ? "" : "通话收益已计入您的收益");
        });
        Routes.user("chat/video_score", (r, me) -> {
            Room room = ROOMS.get(r.intParam("room_id", 0));
            int score = r.intParam("score", 0);
            if (room == null || !room.has(me) || room.ended == 0) {
                return Reply.fail(1, "通话不存在");
            }
            if (room.seconds() <= 180 || score < 1 || score > 5) {
                return Reply.fail(1, "通话超过3分钟才能评价");
            }
            room.score = score;
            return null;
        });
        Routes.user("chat/snapshoot_v2", (r, me) -> {
            Room room = ROOMS.get(r.intParam("room_id", 0));
            String image = r.param("from", r.param("to", ""));
            if (room == null || !room.has(me) || image.isEmpty()) {
                return Reply.fail(1, "通话不存在");
            }
            // kept for review; after SNAPSHOTS_PER_CALL of a call the app is told to stop
            synchronized (room.snapshots) {
                room.snapshots.add(State.saveFile(java.util.Base64.getMimeDecoder().decode(image), "shot.jpg"));
                return Reply.obj("is_upload", room.ended == 0 && room.snapshots.size() < SNAPSHOTS_PER_CALL ? 1 : 0);
            }
        });
        // A screenshot or recording during a call breaks the rules: the call this user then hangs up ends as a violation.
        Routes.user("user/screen_number", (r, me) -> {
            for (Room room : ROOMS.values()) {
                if (room.ended == 0 && room.started > 0 && room.has(me)) {
                    room.violator = me.id;
                }
            }
            return null;
        });
        Routes.user("guard/room_add_guard", (r, me) -> {
            Room room = ROOMS.get(r.intParam("room_id", 0));
            User to = State.user(r.intParam("user_id", 0));
            if (room == null || to == null || !room.has(me) || room.other(me) != to) {
                return Reply.fail(1, "通话不存在");
            }
            Object refused = GiftHandlers.addGuard(me, to, r.intParam("guard_num", 0));
            return refused != null ? refused : GiftHandlers.guard(me, to);
        });
        Routes.api("userCall/manCallEndRecommend", r -> {
            User me = r.user();
            JsonArray list = new JsonArray();
            for (User u : State.users()) {
                if (u != me && u.gender == 1 && u.isAnchor == 1 && !busy(u) && list.size() < 6) {
                    list.add(Reply.obj("userid", u.id, "cover", u.avatar, "nickname", u.nickname, "city", u.city,
                            "age", u.age(), "gender", u.gender, "online_status", online(u) ? 1 : 0,
                            "price", String.valueOf(u.videoPrice), "vip", u.vip));
                }
            }
            return Reply.obj("list", list);
        });
        Routes.user("chat/getCallSpeedInfo", (r, me) -> {
            int type = r.intParam("type", 2);
            JsonArray list = new JsonArray();
            for (Room room : calls(null)) {
                if (room.callType == type && room.started > 0 && list.size() < 20) {
                    list.add(Reply.obj("income_nickname", room.payee.nickname, "income_avatar", room.payee.avatar,
                            "pay_nickname", room.payer.nickname, "pay_avatar", room.payer.avatar,
                            "call_amount", String.valueOf(room.paid), "user_id", room.payer.id, "call_type", type));
                }
            }
            return Reply.obj("price", String.valueOf(speedPrice(type)), "income_second", String.valueOf(FREE_SECONDS),
                    "speed_list", list);
        });
        Routes.ws(CALL_WS, new Ws.Handler() {
            @Override
            public void onOpen(Ws ws) {
                Room room = ROOMS.get(ws.req.intParam("room_id", 0));
                if (room == null || ws.user == null || !room.has(ws.user)) {
                    ws.close();
                    return;
                }
                ws.attachment = room;
                synchronized (room) {
                    if (room.ended > 0) {
                        send(ws, "hangup", Reply.obj("type", room.endType), "");
                    } else if (room.started > 0) {
                        send(ws, "startvideo", Reply.obj("duration", room.seconds()), "");
                    } else if (ws.user == room.caller) {
                        send(ws, "request", "", "");
                    } else {
                        send(ws, "response", "", "");
                        sendTo(room, room.caller, "updatetip", Reply.obj("tip", "对方已收到邀请，请耐心等待"), "");
                    }
                }
            }

            @Override
            public void onMessage(Ws ws, String text) {
                Room room = (Room) ws.attachment;
                if (room == null) {
                    return;
                }
                JsonObject m = JsonParser.parseString(text.replace("@@", "")).getAsJsonObject();
                JsonObject data = m.has("data") && m.get("data").isJsonObject() ? m.getAsJsonObject("data") : new JsonObject();
                callMessage(ws, room, m.get("method").getAsString(), data);
            }
        });
        Routes.ws(SPEED_WS, new Ws.Handler() {
            @Override
            public void onOpen(Ws ws) {
                if (ws.user != null) {
                    SPEED_SEEN.put(ws.user.id, System.nanoTime());
                }
                match();
            }

            @Override
            public void onMessage(Ws ws, String text) {
                JsonObject m = JsonParser.parseString(text.replace("@@", "")).getAsJsonObject();
                JsonObject data = m.has("data") && m.get("data").isJsonObject() ? m.getAsJsonObject("data") : new JsonObject();
                if (ws.user != null) {
                    speedMessage(ws, m.get("method").getAsString(), data);
                }
            }

            @Override
            public void onClose(Ws ws) {
                if (ws.user != null && Ws.of(ws.user.id, SPEED_WS).isEmpty()) {
                    quit(ws.user.id);
                    POPUP.values().removeIf(v -> v == ws.user.id);
                    match();
                }
            }
        });
        // The statistics socket: its first message is what the app sends back as its heartbeat.
        Routes.ws(STATS_WS, new Ws.Handler() {
            @Override
            public void onOpen(Ws ws) {
                ws.send(Reply.obj("type", "Heartbeat", "user_id", ws.user == null ? 0 : ws.user.id).toString());
            }
        });
    }

    private static void callMessage(Ws ws, Room room, String method, JsonObject data) {
        User me = ws.user;
        synchronized (room) {
            switch (method) {
                case "heartbeat":
                    send(ws, "heartbeat", "", "");
                    break;
                case "agree":
                    if (me == room.callee && room.started == 0 && room.ended == 0) {
                        room.started = now();
                        room.nextCharge = room.started;
                        sendTo(room, room.caller, "startvideo", Reply.obj("duration", 0), "");
                        sendTo(room, room.callee, "startvideo", Reply.obj("duration", 0), "");
                        bill(room);
                    }
                    break;
                case "refuse":
                case "cancel":
                case "hangup":
                    if (room.started == 0) {
                        end(room, me == room.caller ? 1 : 2);
                    } else if (room.violator == me.id) {
                        end(room, me == room.caller ? 10 : 11);
                    } else {
                        end(room, me == room.caller ? 5 : 4);
                    }
                    break;
                case "message":
                    String txt = data.has("txt") ? data.get("txt").getAsString() : "";
                    JsonObject notice = Reply.obj("type", 2, "content", txt, "from_uid", String.valueOf(me.id));
                    sendTo(room, room.caller, "notice", notice, "");
                    sendTo(room, room.callee, "notice", notice, "");
                    break;
                case "gift":
                    Object[] gift = GiftHandlers.gift(data.has("gift_id") ? data.get("gift_id").getAsInt() : 0);
                    if (gift != null && GiftHandlers.sendGift(me, room.other(me), gift, 1) == null) {
                        JsonObject giftNotice = Reply.obj("type", 3, "from_uid", String.valueOf(me.id), "content",
                                Reply.obj("gifticon", "gift/" + gift[0] + ".png", "giftname", gift[1], "gift_effect", "gift/" + gift[0] + ".svga").toString());
                        sendTo(room, room.caller, "notice", giftNotice, "");
                        sendTo(room, room.callee, "notice", giftNotice, "");
                    } else if (gift != null) {
                        send(ws, "prompt_man_recharge", "", "金币不足，请先充值");
                    }
                    break;
                case "prompt_man_recharge":
                    sendTo(room, room.other(me), "prompt_man_recharge", "", "对方提醒你充值");
                    send(ws, "prompt_man_recharge", "", "已提醒对方充值");
                    break;
                case "cancalltime":
                    sendRemaining(room);
                    break;
                default:
                    break;
            }
        }
    }

    private static void tick(Room room) {
        synchronized (room) {
            if (room.ended > 0) {
                return;
            }
            if (room.started == 0 && now() - room.created >= RING_MS) {
                end(room, 3);
            } else if (room.nextCharge > 0) {
                bill(room);
            }
        }
    }

    /** Charges every minute that has begun; a minute the payer cannot pay cuts the call (type 6). */
    private static void bill(Room room) {
        boolean charged = false;
        while (room.ended == 0 && now() >= room.nextCharge) {
            if (!room.payer.pay(room.payee, room.price)) {
                end(room, 6);
                return;
            }
            room.paid += room.price;
            RankHandlers.spend(room.payer, room.price);
            RankHandlers.earn(room.payee, room.price);
            room.nextCharge += MINUTE_MS;
            charged = true;
        }
        if (charged && remaining(room) < LOW_SECONDS) {
            sendRemaining(room);
        }
    }

    /** Seconds the payer's coins still pay for. */
    private static long remaining(Room room) {
        return room.payer.coin / room.price * 60 + (Math.max(0, room.nextCharge - now()) + 999) / 1000;
    }

    private static void sendRemaining(Room room) {
        if (room.started > 0 && room.ended == 0) {
            JsonObject tip = Reply.obj("tip", remaining(room));
            sendTo(room, room.caller, "cancalltime", tip, "");
            sendTo(room, room.callee, "cancalltime", tip, "");
        }
    }

    /** Ends the call with a hangup type for both sides (see the app's hangup handler); short calls are refunded. */
    private static void end(Room room, int type) {
        if (room.ended > 0) {
            return;
        }
        room.ended = now();
        room.endType = type;
        if (room.started > 0 && room.seconds() < FREE_SECONDS) {
            room.payer.coin += room.paid;
            room.payee.income -= room.paid;
            RankHandlers.spend(room.payer, -room.paid);
            RankHandlers.earn(room.payee, -room.paid);
            room.paid = 0;
        }
        if (room.paid > 0) {
            String what = room.callType == 2 ? "视频通话" : "语音通话";
            WalletHandlers.bill(room.payer, 3, -room.paid, what + "消费");
            WalletHandlers.bill(room.payee, 3, room.paid, what + "收益");
        }
        sendTo(room, room.caller, "hangup", Reply.obj("type", type), "");
        sendTo(room, room.callee, "hangup", Reply.obj("type", type), "");
        // the call record (type 15) in the chat, from whoever ended it: 1 cancelled, 2 refused, 3 timed out, 4 talked
        User from = type == 2 || type == 4 || type == 11 ? room.callee : room.caller;
        int status = room.started > 0 ? 4 : type == 1 ? 1 : type == 2 ? 2 : 3;
        StandInCloud.deliverCustom(String.valueOf(from.id), String.valueOf(room.other(from).id), Reply.obj("type", 15, "data",
                Reply.obj("from_uid", String.valueOf(from.id), "to_uid", String.valueOf(room.other(from).id), "status", status,
                        "call_time", room.started > 0 ? room.seconds() : 0, "calltype", room.callType == 2 ? 1 : 2)).toString());
    }

    private static void sendTo(Room room, User u, String method, Object data, String message) {
        for (Ws ws : Ws.of(u.id, CALL_WS)) {
            if (ws.attachment == room) {
                send(ws, method, data, message);
            }
        }
    }

    static void send(Ws ws, String method, Object data, String message) {
        ws.send(Reply.obj("code", 0, "method", method, "data", data, "message", message).toString());
    }

    // ---- speed dating ----

    /** The lowest price an anchor asks for this call_type (the speed page's "每分钟消费N金币起"). */
    public static int speedPrice(int callType) {
        int min = Integer.MAX_VALUE;
        for (User u : State.users()) {
            if (u.gender == 1 && u.isAnchor == 1 && (callType == 2 ? u.openVideo : u.openVoice) == 1) {
                min = Math.min(min, callType == 2 ? u.videoPrice : u.voicePrice);
            }
        }
        return min == Integer.MAX_VALUE ? (callType == 2 ? 50 : 30) : min;
    }

    private static void speedMessage(Ws ws, String method, JsonObject data) {
        User me = ws.user;
        int callType = data.has("call_type") ? data.get("call_type").getAsInt() : 2;
        User from = data.has("from_uid") ? State.user(data.get("from_uid").getAsInt()) : null;
        synchronized (QUEUE) {
            switch (method) {
                case "heartbeat":
                    send(ws, "heartbeat", "", "");
                    break;
                case "startSpeed":
                    if (me.gender == 1 && me.isAnchor != 1) {
                        reply(ws, 10010, "startSpeed", "完成真人认证后才能速配");
                    } else if (me.gender == 2 && me.coin < speedPrice(callType)) {
                        reply(ws, 1003, "startSpeed", "余额不足，请先充值");
                    } else {
                        REFUSED.keySet().removeIf(k -> k.startsWith(me.id + "/"));
                        QUEUE.put(me.id, callType);
                        reply(ws, 0, "startSpeed", "");
                        match();
                    }
                    break;
                case "quitSpeed":
                    quit(me.id);
                    break;
                case "refuseSpeed":
                    if (from != null && POPUP.remove(from.id, me.id)) {
                        REFUSED.put(from.id + "/" + me.id, true);
                        match();
                    }
                    break;
                case "agreeSpeed":
                    if (from == null || !POPUP.remove(from.id, me.id) || !QUEUE.containsKey(from.id)) {
                        reply(ws, 1, "agreeSpeed", "对方已离开");
                        break;
                    }
                    int type = QUEUE.remove(from.id);
                    User man = me.gender == 2 ? me : from;
                    User woman = man == me ? from : me;
                    Room room = open(man, woman, type);
                    for (Ws s : Ws.of(man.id, SPEED_WS)) {
                        send(s, "speedCallCreate", room.bean(man), "");
                    }
                    for (Ws s : Ws.of(woman.id, SPEED_WS)) {
                        send(s, "speedCallGetRoom", room.bean(woman), "");
                    }
                    reply(ws, 0, "agreeSpeed", "");
                    break;
                default:
                    break;
            }
        }
    }

    private static void reply(Ws ws, int code, String method, String message) {
        ws.send(Reply.obj("code", code, "method", method, "data", "", "message", message).toString());
    }

    private static void quit(int userId) {
        synchronized (QUEUE) {
            QUEUE.remove(userId);
            POPUP.remove(userId);
        }
    }

    /** Shows each waiting user, one at a time, to a free user of the other side who can take the call. */
    private static void match() {
        synchronized (QUEUE) {
            for (Map.Entry<Integer, Integer> e : QUEUE.entrySet()) {
                User q = State.user(e.getKey());
                if (q == null || POPUP.containsKey(q.id)) {
                    continue;
                }
                List<User> candidates = new ArrayList<>();
                State.users().forEach(candidates::add);
                candidates.sort((a, b) -> Long.compare(SPEED_SEEN.getOrDefault(b.id, 0L), SPEED_SEEN.getOrDefault(a.id, 0L)));
                for (User c : candidates) {
                    User man = q.gender == 2 ? q : c;
                    User woman = man == q ? c : q;
                    int price = e.getValue() == 2 ? woman.videoPrice : woman.voicePrice;
                    if (c != q && man.gender == 2 && woman.gender == 1 && woman.isAnchor == 1 && man.coin >= price
                            && !Ws.of(c.id, SPEED_WS).isEmpty() && !QUEUE.containsKey(c.id) && !POPUP.containsValue(c.id)
                            && !busy(c) && !REFUSED.containsKey(q.id + "/" + c.id)) {
                        POPUP.put(q.id, c.id);
                        JsonObject card = Reply.obj("user_id", q.id, "nickname", q.nickname, "avatar", q.avatar,
                                "age", String.valueOf(q.age()), "city_name", q.city, "album_list", q.albums,
                                "call_type", e.getValue(), "countdown", 15, "coin", String.valueOf(q == man ? man.coin : price));
                        for (Ws s : Ws.of(c.id, SPEED_WS)) {
                            send(s, "speedPopup", card, "");
                        }
                        break;
                    }
                }
            }
        }
    }
}
