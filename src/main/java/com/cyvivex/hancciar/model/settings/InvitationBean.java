/*
 * Groups the parts of an invitation response into one holder with a getter and setter each: share,
 * top, reward and total sub-objects, a qrcode string and a list of avatar strings. It does no work
 * of its own. Each part stays null until set, and the sub-objects are only referenced here, never
 * built.
 */
package com.cyvivex.hancciar.model.settings;

import java.util.List;

public class InvitationBean {

    /**
     * share : {"title":"面部表情识别大赛，不会就要被淘汰！", "copy":"邀请好友，你就能获得1000星币？！","icon":"", "url":""}
     * top : {"user_id":"", "nickname":"","avatar":"","num":""}
     * reward : {"totla":"", "user_id":"", "nickname":"", "avatar":"", "num":"1000"}
     * total : {"total_commission":100,"total_reward":120,"total_invite":10}
     */

    private InvitationShare share;
    private InvitationTop top;
    private InvitationReward reward;
    private InvitationTotal total;
    private String qrcode;
    /**
     * The list is stored by reference, so changes made through the getter show up in this bean.
     */
    private List<String> avatar_list;

    public List<String> getAvatar_list() {
        return avatar_list;
    }

    public void setAvatar_list(List<String> avatar_list) {
        this.avatar_list = avatar_list;
    }

    public InvitationShare getShare() {
        return share;
    }

    public void setShare(InvitationShare share) {
        this.share = share;
    }

    public InvitationTop getTop() {
        return top;
    }

    public void setTop(InvitationTop top) {
        this.top = top;
    }

    public InvitationReward getReward() {
        return reward;
    }

    public void setReward(InvitationReward reward) {
        this.reward = reward;
    }

    public InvitationTotal getTotal() {
        return total;
    }

    public void setTotal(InvitationTotal total) {
        this.total = total;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
