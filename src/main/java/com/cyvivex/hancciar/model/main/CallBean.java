/*
 * Groups what one call needs: the socket address and room, the call type, both parties' ids and
 * profile strings, and nested skill, guard and screenshot-check settings. Every field, nested ones
 * included, is read-only, so code reading it sees one fixed snapshot. Nested beans are null when
 * absent, so callers check getSkill, getGuard and getPorn_checkV2 before use.
 */
package com.cyvivex.hancciar.model.main;

/**
 * A call the server set up: room, socket and the two parties.
 */
public class CallBean {
    private String socket_url;
    private String room_id;
    private int call_type;
    private int from_uid;
    private String from_avatar;
    private String from_nickname;
    private int to_uid;
    private String to_avatar;
    private String to_nickname;
    /**
     * free_num is text, not a number, and is null when not given.
     */
    private String free_num;
    private PornCheckBeanV2 porn_checkV2;
    private SkillBean skill;
    private GuardBean guard;

    public String getSocket_url() {
        return socket_url;
    }

    public String getRoom_id() {
        return room_id;
    }

    public int getCall_type() {
        return call_type;
    }

    public int getFrom_uid() {
        return from_uid;
    }

    public String getFrom_avatar() {
        return from_avatar;
    }

    public String getFrom_nickname() {
        return from_nickname;
    }

    public int getTo_uid() {
        return to_uid;
    }

    public String getTo_avatar() {
        return to_avatar;
    }

    public String getTo_nickname() {
        return to_nickname;
    }

    public String getFree_num() {
        return free_num;
    }

    public PornCheckBeanV2 getPorn_checkV2() {
        return porn_checkV2;
    }

    public SkillBean getSkill() {
        return skill;
    }

    public GuardBean getGuard() {
        return guard;
    }

    /**
     * Nested skill entry: an int id with its price kept as a String.
     */
    public static class SkillBean {
        private String price;
        private int id;

        public String getPrice() {
            return price;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * Guard figures held as plain ints, 0 when not filled.
     */
    public static class GuardBean {
        private int diff_num;
        private int guard_price;

        public int getDiff_num() {
            return diff_num;
        }

        public int getGuard_price() {
            return guard_price;
        }
    }
}
