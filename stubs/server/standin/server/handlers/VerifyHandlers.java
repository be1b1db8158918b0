package standin.server.handlers;

import com.google.gson.JsonArray;
import standin.server.Reply;
import standin.server.Routes;
import standin.server.State;
import standin.server.User;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Verification and becoming an anchor: the selfie check (reviewed by staff: a test calls audit), real-name check,
 * and the older checklist (contract, skill, anchor application).
 */
public final class VerifyHandlers implements Routes.Area {
    /** The skills an anchor picks from: id, name. */
    private static final String[] SKILLS = {"1", "视频聊天", "2", "语音聊天", "3", "情感咨询", "4", "唱歌", "5", "游戏陪玩",
            "6", "才艺表演"};

    private static final class Selfie {
        /** 0 none, 1 in review, 2 rejected, 3 passed. */
        int audit;
        String remark = "";
        /** The pose the user is asked to show in the photo. */
        int action = 1 + ThreadLocalRandom.current().nextInt(3);
    }

    private static final Map<Integer, Selfie> SELFIES = new ConcurrentHashMap<>();
    private static final Set<Integer> AGREED = ConcurrentHashMap.newKeySet();
    private static final Map<Integer, Integer> SKILL = new ConcurrentHashMap<>();

    @Override
    public void register() {
        Routes.user("anchor/camera_audit", (r, me) -> {
            Selfie s = selfie(me);
            return Reply.obj("audit_status", s.audit, "audit_remark", s.remark, "action_type", s.action);
        });
        Routes.user("anchor/upload_camera_audit", (r, me) -> {
            Selfie s = selfie(me);
            if (s.audit == 1 || s.audit == 3) {
                return Reply.fail(1, s.audit == 1 ? "正在审核中，请耐心等待" : "您已通过真人认证");
            }
            if (State.file(r.param("photo", "")) == null) {
                return Reply.fail(1, "请先上传自拍照片");
            }
            s.audit = 1;
            return true;
        });
        Routes.user("attest/realNameAttest", (r, me) -> {
            if (r.param("user_name", "").trim().length() < 2 || !idNumberValid(r.param("cert_no", ""))) {
                return Reply.fail(1, "姓名或身份证号不正确");
            }
            me.realNameStatus = 1;
            return Reply.envelope(0, "实名认证成功", null);
        });
        Routes.user("anchor/agree_protocol", (r, me) -> {
            AGREED.add(me.id);
            return true;
        });
        Routes.user("anchor/my_skill", (r, me) -> {
            JsonArray list = new JsonArray();
            for (int i = 0; i < SKILLS.length; i += 2) {
                boolean mine = Integer.valueOf(SKILLS[i]).equals(SKILL.get(me.id));
                list.add(Reply.obj("id", Integer.parseInt(SKILLS[i]), "name", SKILLS[i + 1],
                        "icon", "skill/" + SKILLS[i] + ".png", "status", mine ? 1 : 0, "is_add", mine ? 1 : 0));
            }
            return list;
        });
        Routes.user("anchor/add_skill", (r, me) -> {
            String[] ids = r.param("skills", "").split(",");
            int id = ids.length == 1 && ids[0].matches("\\d+") ? Integer.parseInt(ids[0]) : 0;
            if (id < 1 || id > SKILLS.length / 2) {
                return Reply.fail(1, "请选择一个技能");
            }
            return SKILL.putIfAbsent(me.id, id) == null ? null : Reply.fail(1, "已经添加过技能");
        });
        Routes.user("anchor/join", (r, me) -> {
            Selfie s = selfie(me);
            return Reply.obj("anchor_status", me.isAnchor, "camera_status", s.audit == 3 ? 1 : 0,
                    "apply_status", me.isAnchor == 1 ? 3 : 0, "agree_protocol", AGREED.contains(me.id) ? 1 : 0,
                    "finish_status", me.finishStatus, "photo_status", me.albums.isEmpty() ? 0 : 1,
                    "skill_status", SKILL.containsKey(me.id) ? 1 : 0, "audit_status", s.audit,
                    "tip", me.isAnchor == 1 ? "" : "完成以上步骤即可成为主播，确定要离开吗？");
        });
        Routes.user("anchor/apply", (r, me) -> {
            if (me.isAnchor == 1) {
                return Reply.fail(1, "你已经是主播");
            }
            if (!AGREED.contains(me.id) || selfie(me).audit != 3 || me.albums.isEmpty() || !SKILL.containsKey(me.id)) {
                return Reply.fail(1, "请先完成全部认证步骤");
            }
            me.isAnchor = 1;
            return null;
        });
    }

    /**
     * Staff review of the selfie last sent by u: passed (u is then a certified anchor, what the app's certification
     * gate reads), or rejected with the remark shown to the user.
     */
    public static void audit(User u, boolean passed, String remark) {
        Selfie s = selfie(u);
        s.audit = passed ? 3 : 2;
        s.remark = passed ? "" : remark;
        u.isAnchor = passed ? 1 : u.isAnchor;
    }

    private static Selfie selfie(User u) {
        return SELFIES.computeIfAbsent(u.id, k -> new Selfie());
    }

    /** An 18-character resident ID number with its ISO 7064 check character. */
    static boolean idNumberValid(String id) {
        if (!id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
