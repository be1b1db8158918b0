package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** A user account of the stand-in; areas keep their own per-user data in their own state keyed by id. */
public final class User {
    public final int id;
    /** The bound phone (null: none); changed only through State.bindMobile. */
    public volatile String mobile;
    public volatile String password;
    public volatile String token;
    public final String imToken;
    /** This user's own invite code; inviteCode is the one the user was invited with (null: none). */
    public final String myInviteCode;
    public volatile String inviteCode;
    /** When the account was made (the invite board counts sign-ups by period). */
    public final long created = System.currentTimeMillis();
    public volatile String nickname = "";
    public volatile String avatar = "";
    /** 1 woman, 2 man (the app's InfoEditActivity), 0 not chosen yet. */
    public volatile int gender;
    /** yyyy-MM-dd */
    public volatile String birthday = "";
    public volatile String cityId = "";
    public volatile String city = "";
    /** 0 until the profile is completed (the app then sends the user to InfoEditActivity). */
    public volatile int finishStatus;
    public volatile int isAnchor;
    /** The app's badge: -1 none, 0 VIP, 1 SVIP (set by MemberHandlers when a membership is paid). */
    public volatile int vip = -1;
    public volatile int realNameStatus;
    public volatile String height = "";
    public volatile String weight = "";
    public volatile String job = "";
    public volatile String tag = "";
    public volatile String constellation = "";
    public volatile String videoUrl = "";
    public volatile String videoCoverUrl = "";
    public final List<String> albums = new ArrayList<>();
    /** Coins, and the rich (wealth) / charm (love) values that spending and receiving raise (RankHandlers.gift/spend/guard). */
    public volatile long coin;
    public volatile long wealth;
    public volatile long charm;
    /** Earnings from calls and gifts (the wallet's income_coin, what a withdrawal draws on). */
    public volatile long income;
    /** Per-minute call prices in coins and whether voice / video calls are open (anchor price setting). */
    public volatile int voicePrice = 30;
    public volatile int videoPrice = 50;
    public volatile int openVoice = 1;
    public volatile int openVideo = 1;
    /** The WeChat id that passed review ("" none) and the coins that unlock it. */
    public volatile String wechat = "";
    public volatile int wechatPrice;

    User(int id, String mobile, String password) {
        this.id = id;
        this.mobile = mobile;
        this.password = password;
        this.imToken = State.random(16);
        this.myInviteCode = String.valueOf(id); // the usercode, which the invitation page shows as the invite code
    }

    /** Moves cost coins from this user to to's income; false, and nothing moves, when this user has too few. */
    public boolean pay(User to, long cost) {
        synchronized (User.class) {
            if (coin < cost) {
                return false;
            }
            coin -= cost;
            to.income += cost;
            return true;
        }
    }

    public int age() {
        if (birthday.length() < 4) {
            return 0;
        }
        return Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4));
    }

    /** The user's profile with the field names of the app's BaseUserInfo / UserInfoBean. */
    public JsonObject info() {
        return Reply.obj("user_id", id, "userid", id, "usercode", String.valueOf(id), "nickname", nickname,
                "avatar", avatar, "gender", gender, "age", age(), "birthday", birthday, "city", city, "city_id", cityId,
                "finish_status", finishStatus, "is_anchor", isAnchor, "vip", vip, "real_name_status", realNameStatus,
                "is_mobile", mobile == null ? 0 : 1, "mobile", mobile, "height", height, "weight", weight, "job", job,
                "tag", tag, "constellation", constellation, "video_url", videoUrl, "video_cover_url", videoCoverUrl,
                "album_list", albums, "mark", 0, "type", 0, "nickname_tip", "", "edit_nickname_tip", "",
                "invite_code", inviteCode, "coin", coin);
    }

    /** The LoginBean the sign-in paths answer: {"userinfo": info + token + im_token}. */
    public JsonObject login() {
        JsonObject info = info();
        info.addProperty("token", token);
        info.addProperty("im_token", imToken);
        return Reply.obj("userinfo", info);
    }

    /** UserLiteBean: the short card of a user. */
    public JsonObject lite() {
        return Reply.obj("userid", id, "nickname", nickname, "avatar", avatar, "gender", gender, "age", age(),
                "city", city, "is_anchor", isAnchor, "wealth_value", wealth, "love_value", charm, "account_value", coin);
    }
}
