package standin.server.handlers;

import standin.server.Reply;
import standin.server.Routes;
import standin.server.User;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** An anchor's call prices and switches, and her WeChat id: sent for review (a test calls approveWechat), unlock price. */
public final class PriceHandlers implements Routes.Area {
    /** How long a new WeChat price stays fixed. */
    static final long PRICE_LOCK_MS = 7L * 24 * 3600 * 1000;

    private static final class Wechat {
        /** 0 none, 1 in review, 2 passed. */
        int state;
        String content = "";
        String image = "";
        long priceLockedUntil;
    }

    private static final Map<Integer, Wechat> WECHAT = new ConcurrentHashMap<>();

    @Override
    public void register() {
        Routes.user("anchor/newPriceSetting", (r, me) -> Reply.obj("voice_price", me.voicePrice, "video_price",
                me.videoPrice, "open_voice_status", me.openVoice, "open_video_status", me.openVideo));
        Routes.user("anchor/setPriceAndStatus", (r, me) -> {
            if (me.isAnchor != 1) {
                return Reply.fail(1, "认证成为主播后才能设置价格");
            }
            String type = r.param("type", "");
            int value = r.intParam("value", -1);
            boolean isSwitch = type.startsWith("open_");
            if (value < 0 || isSwitch && value > 1 || !isSwitch && value > 1000) {
                return Reply.fail(1, "请输入正确金额");
            }
            switch (type) {
                case "voice_price":
                    me.voicePrice = value;
                    break;
                case "video_price":
                    me.videoPrice = value;
                    break;
                case "open_voice_status":
                    me.openVoice = value;
                    break;
                case "open_video_status":
                    me.openVideo = value;
                    break;
                default:
                    return Reply.fail(1, "设置项不存在");
            }
            return "";
        });
        Routes.user("user/wechatAndQQCheck", (r, me) -> {
            Wechat w = wechat(me);
            return Reply.obj("content", w.content, "image", w.image, "state", w.state,
                    "price", w.state == 2 ? String.valueOf(me.wechatPrice) : "", "up_status", w.priceLockedUntil > 0 ? 1 : 0,
                    "up_price_time", w.priceLockedUntil > 0 ? time(w.priceLockedUntil) : "");
        });
        Routes.user("user/wechat_qq_verify", (r, me) -> {
            Wechat w = wechat(me);
            if (w.state != 0) {
                return Reply.fail(1, w.state == 1 ? "微信号审核中" : "微信号已通过审核，修改请联系客服");
            }
            if (r.param("content", "").trim().isEmpty() || r.param("image", "").isEmpty()) {
                return Reply.fail(1, "请填写微信号并上传截图");
            }
            w.content = r.param("content").trim();
            w.image = r.param("image");
            w.state = 1;
            return null;
        });
        Routes.user("user/setWechatPrice", (r, me) -> {
            Wechat w = wechat(me);
            int price = r.intParam("price", -1);
            if (w.state != 2) {
                return Reply.fail(1, "微信号通过审核后可设置");
            }
            if (System.currentTimeMillis() < w.priceLockedUntil) {
                return Reply.fail(1, time(w.priceLockedUntil) + "后可修改");
            }
            if (price < 0) {
                return Reply.fail(1, "请输入微信价格");
            }
            me.wechatPrice = price;
            w.priceLockedUntil = System.currentTimeMillis() + PRICE_LOCK_MS;
            return null;
        });
    }

    /** Staff approve the WeChat id u sent for review: it becomes the id others unlock. */
    public static void approveWechat(User u) {
        Wechat w = wechat(u);
        w.state = 2;
        u.wechat = w.content;
    }

    private static Wechat wechat(User u) {
        return WECHAT.computeIfAbsent(u.id, k -> new Wechat());
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }
}
