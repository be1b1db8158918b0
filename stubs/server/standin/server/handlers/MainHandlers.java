package standin.server.handlers;

import com.google.gson.JsonArray;
import standin.server.Reply;
import standin.server.Routes;
import standin.server.State;
import standin.server.User;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The main screen's start-up answers (the cities are ScreenHandlers'): the global config (with the newcomer cards of a man's first three
 * days), the pop-up advert and the published release. Staff set the advert and the release (tests: the fields).
 */
public final class MainHandlers implements Routes.Area {
    /** The pop-up advert: status 1 shows image, a tap follows link_type / link_url (JumpUtils). */
    public static volatile int advertStatus;
    public static volatile String advertImage = "";
    public static volatile int advertLinkType;
    public static volatile String advertLinkUrl = "";
    /** The published release (0: none yet); enforce 1 = forced; downloadUrl serves the APK. */
    public static volatile int versionCode;
    public static volatile int enforce;
    public static volatile String downloadUrl = "";
    public static volatile String upgradeText = "";
    /** 1: chatting needs real-name verification (staff switch of the global config). */
    public static volatile int chatRealNameSwitch;
    /** The day a man was last shown his newcomer cards. */
    private static final Map<Integer, LocalDate> CARDS_SHOWN = new ConcurrentHashMap<>();

    @Override
    public void register() {
        Routes.api("app/config", r -> Reply.obj(
                "config", Reply.obj("sysId", "2", "servId", "4", "image_server", "http://asset.app.example/",
                        "default_pay_type", "1", "resource_version", "1", "wechat_switch", "1",
                        "send_video_porn_img_num", 3, "send_video_porn_interval", 10,
                        "chat_real_name_switch", chatRealNameSwitch, "dynamic_real_name_switch", 0),
                "agora", Reply.obj("appid", "standin-agora-app"),
                "version", Reply.obj("market_status", State.marketStatus),
                "profile", Reply.obj("tag_list", Reply.obj("status", Arrays.asList("单身", "恋爱中"),
                        "character", Arrays.asList("温柔", "开朗", "安静"), "hobby", Arrays.asList("旅行", "音乐", "美食")),
                        "job_list", Arrays.asList(Reply.obj("name", "IT", "menu", Arrays.asList("程序员", "产品经理")),
                                Reply.obj("name", "自由职业", "menu", Arrays.asList("自由职业")))),
                "new_user_video_card", newcomerCards(r.user())));
        Routes.user("user/active_update", (r, me) -> {
            PeopleHandlers.ACTIVE.put(me.id, System.currentTimeMillis());
            return null;
        });
        Routes.user("user/getAdvert", (r, me) -> Reply.obj("advert", Reply.obj("status", advertStatus,
                "image", advertImage, "link_type", advertLinkType, "link_url", advertLinkUrl)));
        Routes.api("app/system", r -> Reply.obj("versioncode", versionCode, "enforce", enforce,
                "downloadurl", downloadUrl, "upgradetext", upgradeText));
    }

    /** A man's free video card for each of his first three days, shown once a day. */
    private static JsonArray newcomerCards(User me) {
        JsonArray cards = new JsonArray();
        if (me == null || me.gender != 2) {
            return cards;
        }
        long day = (System.currentTimeMillis() - me.created) / 86400000L;
        if (day > 2 || LocalDate.now().equals(CARDS_SHOWN.put(me.id, LocalDate.now()))) {
            return cards;
        }
        for (int i = 0; i < 3; i++) {
            cards.add(Reply.obj("title", "第" + (i + 1) + "天：免费视频卡x1", "button_text", i <= day ? "已领取" : "待领取",
                    "button_status", i <= day ? "1" : "0"));
        }
        return cards;
    }
}
