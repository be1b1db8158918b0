package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** A user account of the stand-in; areas keep their own per-user data in their own state keyed by id. */
public final class User {
    public final int id;
    public final String mobile;
    public volatile String password;
    public volatile String token;
    public final String imToken;
    /** This user's own invite code; inviteCode is the one the user was invited with (null: none). */
    public final String myInviteCode;
    public volatile String inviteCode;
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
    public volatile int vip;
    public volatile int realNameStatus;
    public volatile String height = "";
    public volatile String weight = "";
    public volatile String job = "";
    public volatile String tag = "";
    public volatile String constellation = "";
    public volatile String videoUrl = "";
    public volatile String videoCoverUrl = "";
    public final List<String> albums = new ArrayList<>();
    /** Coins, and the rich (wealth) / charm (love) values that spending and receiving raise. */
    public volatile long coin;
    public volatile long wealth;
    public volatile long charm;

    User(int id, String mobile, String password) {
        this.id = id;
        this.mobile = mobile;
        this.password = password;
        this.imToken = State.random(16);
        this.myInviteCode = "I" + (10000 + id);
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
