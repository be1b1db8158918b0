package standin.server.handlers;

import com.google.gson.JsonArray;
import standin.server.Reply;
import standin.server.Routes;
import standin.server.State;
import standin.server.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Inviting friends: the invitation page (share link with the user's invite code, QR, posters, counts and the
 * commission earned, see WalletHandlers.COMMISSION) and the users who signed up with that code.
 */
public final class InviteHandlers implements Routes.Area {
    @Override
    public void register() {
        Routes.user("user/invite", (r, me) -> {
            String url = "https://www.app.example/invite?code=" + me.myInviteCode;
            return Reply.obj("share", Reply.obj("url", url, "url_wechat", url + "&from=wechat", "image_url",
                            "http://asset.app.example/invite/share.png", "title", "邀请你一起来聊天",
                            "content", "用我的邀请码" + me.myInviteCode + "注册", "wxShareConfig", "0"),
                    "top", Reply.obj(), "reward", Reply.obj("first", WalletHandlers.COMMISSION + "%", "second", "0",
                            "third", "0", "four", "0"),
                    "total", Reply.obj("total_commission", WalletHandlers.COMMISSIONS.getOrDefault(me.id, 0L),
                            "total_reward", 0, "total_invite", invited(me).size()),
                    "qrcode", "invite/qr_" + me.myInviteCode + ".png",
                    "avatar_list", new String[]{"invite/poster1.png", "invite/poster2.png", "invite/poster3.png"});
        });
        Routes.user("user/invite_list", (r, me) -> {
            List<User> all = invited(me);
            all.sort(Comparator.comparingLong((User u) -> u.created).reversed());
            JsonArray list = new JsonArray();
            for (int i = (Math.max(r.intParam("page", 1), 1) - 1) * 10; i < all.size() && list.size() < 10; i++) {
                User u = all.get(i);
                list.add(Reply.obj("userid", u.id, "vip", u.vip, "avatar", u.avatar, "nickname", u.nickname,
                        "gender", u.gender, "city", u.city, "age", u.age(), "add_time",
                        new SimpleDateFormat("yyyy-MM-dd").format(new Date(u.created))));
            }
            return Reply.obj("list", list);
        });
    }

    private static List<User> invited(User me) {
        List<User> out = new ArrayList<>();
        for (User u : State.users()) {
            if (State.byInviteCode(u.inviteCode) == me) {
                out.add(u);
            }
        }
        return out;
    }
}
