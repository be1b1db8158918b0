/*
 * Gathers the member page data in one object: info, banner, operation settings, two privilege
 * lists and a FreeBean with free and total counts. The getters return the stored objects as they
 * are. toString builds its text from info, banner, operation and privileges only, so privilege and
 * free never appear in it.
 */
package com.cyvivex.hancciar.model.settings;

import java.util.List;

/**
 * @Description: 会员页面整体Bean
 */
public class MemberBean {

    /**
     * operation : {"rank_hide":0,"no_greet":0}
     */

    private MemberInfo info;
    private MemberBannerInfo banner;
    private MemberOperationInfo operation;
    /**
     * privileges holds structured entries and privilege holds plain strings; they are separate
     * fields, and nothing here keeps them in step.
     */
    private List<MemberPrivilegesInfo> privileges;
    private List<String> privilege;
    private FreeBean free;

    public List<String> getPrivilege() {
        return privilege;
    }

    public void setPrivilege(List<String> privilege) {
        this.privilege = privilege;
    }

    public MemberInfo getInfo() {
        return info;
    }

    public void setInfo(MemberInfo info) {
        this.info = info;
    }

    public MemberBannerInfo getBanner() {
        return banner;
    }

    public void setBanner(MemberBannerInfo banner) {
        this.banner = banner;
    }

    public MemberOperationInfo getOperation() {
        return operation;
    }

    public void setOperation(MemberOperationInfo operation) {
        this.operation = operation;
    }

    public List<MemberPrivilegesInfo> getPrivileges() {
        return privileges;
    }

    public void setPrivileges(List<MemberPrivilegesInfo> privileges) {
        this.privileges = privileges;
    }

    public FreeBean getFree() {
        return free;
    }

    public void setFree(FreeBean free) {
        this.free = free;
    }

    /**
     * Nested objects print through their own toString; MemberInfo and MemberOperationInfo define
     * one, so their fields appear inline.
     */
    @Override
    public String toString() {
        return "MemberBean{" +
                "info=" + info +
                ", banner=" + banner +
                ", operation=" + operation +
                ", privileges=" + privileges +
                '}';
    }

    /**
     * Static nested, so it can be created without a MemberBean instance.
     */
    public static class FreeBean{

        /**
         * free_num : 1
         * total_num : 1
         */

        private String free_num;
        /**
         * Both counts are Strings, so comparing them as numbers needs parsing first.
         */
        private String total_num;

        public String getFree_num() {
            return free_num;
        }

        public void setFree_num(String free_num) {
            this.free_num = free_num;
        }

        public String getTotal_num() {
            return total_num;
        }

        public void setTotal_num(String total_num) {
            this.total_num = total_num;
        }
    }
}
