/*
 * Profile and membership data for one member, with plain accessors and a toString for debugging.
 * It holds an id, nickname, avatar, the on, surplus and longs integers, an expiry date string and
 * a list of MemberInfoList entries.
 */
package com.cyvivex.hancciar.model.settings;

import java.util.List;

/**
 * @Description: 会员信息
 */
public class MemberInfo {

    /**
     * on : -1
     * surplus : 8235229
     * longs : 8235350
     */

    private int id;
    private String nickname;
    private String avatar;
    /**
     * on, surplus and longs are plain ints with no range checks here; the sample shows on as -1,
     * so negative values pass through unchanged.
     */
    private int on;
    private int surplus;
    private int longs;
    /**
     * The expiry is stored as text and is not parsed into a date.
     */
    private String expire_date;
    private List<MemberInfoList> list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getOn() {
        return on;
    }

    public void setOn(int on) {
        this.on = on;
    }

    public int getSurplus() {
        return surplus;
    }

    public void setSurplus(int surplus) {
        this.surplus = surplus;
    }

    public int getLongs() {
        return longs;
    }

    public void setLongs(int longs) {
        this.longs = longs;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }


    public List<MemberInfoList> getList() {
        return list;
    }

    public void setList(List<MemberInfoList> list) {
        this.list = list;
    }

    /**
     * String fields are wrapped in single quotes, so a null one prints as 'null' inside quotes;
     * the list prints through its elements' toString.
     */
    @Override
    public String toString() {
        return "MemberInfo{" +
                "id=" + id +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", on=" + on +
                ", surplus=" + surplus +
                ", longs=" + longs +
                ", expire_date='" + expire_date + '\'' +
                ", list=" + list +
                '}';
    }
}
