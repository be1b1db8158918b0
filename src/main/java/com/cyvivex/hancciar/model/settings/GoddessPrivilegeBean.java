/*
 * Read-only membership data mapped by Gson: an int held in longX, a member_time string, a block of
 * hide switches and a list of price options. The two nested classes are plain holders with getters
 * only, so the outer bean and its parts are filled from JSON rather than built in code.
 */
package com.cyvivex.hancciar.model.settings;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The privilege membership of a woman: level (1 month, 2 forever), her switches and the prices.
 */
public class GoddessPrivilegeBean {
    /**
     * "long" is a Java keyword and cannot name a field, so Gson maps the JSON key long onto longX
     * through this annotation; the field may be renamed, but the annotation value must stay.
     */
    @SerializedName("long")
    private int longX;
    private String member_time;
    private AnchorBean anchor;
    private List<MemberPriceBean> memberPrice;

    public int getLongX() {
        return longX;
    }

    public String getMember_time() {
        return member_time;
    }

    public AnchorBean getAnchor() {
        return anchor;
    }

    public List<MemberPriceBean> getMemberPrice() {
        return memberPrice;
    }

    /**
     * Nine int switches, one per hide_ field; static, so it can be created without an outer
     * instance.
     */
    public static class AnchorBean {
        private int hide_chat;
        private int hide_avatar;
        private int hide_greet;
        private int hide_rank;
        private int hide_dynamic;
        private int hide_gift;
        private int hide_guard;
        private int hide_fans;
        private int hide_service_num;

        public int getHide_chat() {
            return hide_chat;
        }

        public int getHide_avatar() {
            return hide_avatar;
        }

        public int getHide_greet() {
            return hide_greet;
        }

        public int getHide_rank() {
            return hide_rank;
        }

        public int getHide_dynamic() {
            return hide_dynamic;
        }

        public int getHide_gift() {
            return hide_gift;
        }

        public int getHide_guard() {
            return hide_guard;
        }

        public int getHide_fans() {
            return hide_fans;
        }

        public int getHide_service_num() {
            return hide_service_num;
        }
    }

    /**
     * One price option; price is a String, not a number, so callers must parse it before any
     * arithmetic.
     */
    public static class MemberPriceBean {
        private int id;
        private String name;
        private String price;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }
    }
}
