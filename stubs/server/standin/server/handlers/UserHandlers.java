package standin.server.handlers;

import com.netease.nimlib.sdk.StandInCloud;
import standin.server.Reply;
import standin.server.Routes;
import standin.server.State;
import standin.server.User;

import java.util.Arrays;

/** The signed-in user's profile: random nickname, completing the profile, own home data, another user's card. */
public final class UserHandlers implements Routes.Area {
    private static final String[] WOMEN = {"晚风", "小鹿", "橙子", "星星", "糖糖", "木木"};
    private static final String[] MEN = {"远山", "阿杰", "北辰", "大橘", "老周", "子墨"};

    @Override
    public void register() {
        Routes.api("user/getnickname", r -> {
            boolean woman = "1".equals(r.param("gender"));
            String[] names = woman ? WOMEN : MEN;
            return Reply.obj("nickname", names[(int) (Math.random() * names.length)] + State.random(3),
                    "avatar", woman ? "avatar/default_woman.png" : "avatar/default_man.png");
        });
        Routes.user("user/profile", (r, me) -> {
            if (r.param("nickname", "").trim().isEmpty()) {
                return Reply.fail(1, "请输入昵称");
            }
            if (!"1".equals(r.param("gender")) && !"2".equals(r.param("gender"))) {
                return Reply.fail(1, "请选择性别");
            }
            me.nickname = r.param("nickname").trim();
            me.gender = Integer.parseInt(r.param("gender"));
            me.birthday = r.param("birthday", me.birthday);
            me.cityId = r.param("cityId", me.cityId);
            me.city = State.CITIES.containsKey(me.cityId) ? State.CITIES.get(me.cityId) : me.city;
            me.height = r.param("height", me.height);
            me.weight = r.param("weight", me.weight);
            me.job = r.param("job", me.job);
            me.tag = r.param("tag", me.tag);
            me.constellation = r.param("constellation", me.constellation);
            me.videoUrl = "1".equals(r.param("del_video")) ? "" : r.param("video_url", me.videoUrl);
            me.videoCoverUrl = "1".equals(r.param("del_video")) ? "" : r.param("video_img", me.videoCoverUrl);
            if (!r.param("albums", "").isEmpty()) {
                me.albums.clear();
                me.albums.addAll(Arrays.asList(r.param("albums").split(",")));
            }
            // the sign-up form sends its photo as the only album picture
            me.avatar = r.param("avatar", me.finishStatus == 0 && !me.albums.isEmpty() ? me.albums.get(0) : me.avatar);
            if (me.inviteCode == null && State.byInviteCode(r.param("invite_code")) != null) {
                me.inviteCode = r.param("invite_code");
            }
            me.finishStatus = 1;
            // the chat shows names and avatars from the IM cloud's profile, which the server keeps in step
            StandInCloud.setUserInfo(String.valueOf(me.id), me.nickname, me.avatar);
            return me.login();
        });
        Routes.user("user/home", (r, me) -> Reply.obj("tip", "", "userinfo", me.info(),
                "usercount", SocialHandlers.counts(me),
                "switch", Reply.obj("open_video_status", 0, "hide_service_num", 0)));
        Routes.user("user/lite", (r, me) -> {
            User u = State.user(r.intParam("user_id", 0));
            return u == null ? Reply.fail(1, "用户不存在") : u.lite();
        });
    }
}
