/*
 * Serializable holder of a price, a per-second income string and a list of SpeedListBean entries.
 * Each entry carries one user's profile fields, call type, countdown, amounts, and the nickname
 * and avatar of both the paying side and the earning side. Both classes fix their own
 * serialVersionUID, so stored objects remain readable only while those constants are left
 * unchanged.
 */
package com.cyvivex.hancciar.model.main;

import java.io.Serializable;
import java.util.List;

public class SpeedInfoBean implements Serializable {

    /**
     * Fixed so that deserialization accepts data written by this class shape; changing it makes
     * earlier serialized objects unreadable.
     */
    private static final long serialVersionUID = -7848467141509460315L;

    /**
     * price : 价格
     * income_second : 每秒收益
     * speed_list : [{"nickname":"搭讪用户昵称","coin":"搭讪用户余额","age":"年龄","city_name":"所属城市","avatar":"头像","user_id":"用户ID","album_list":["相册"],"call_amount":"视频通话进行中付款金额","call_type":"号码能力 0休聊 1可电话 2可视频 3可视频，可电话","countdown":"进行中剩余秒数","income_nickname":"收益昵称","income_avatar":"收益头像","pay_nickname":"付款昵称","pay_avatar":"付款头像"}]
     */

    private String price;
    /**
     * Per-second income is kept as a string, as price is above, so any arithmetic needs parsing
     * first.
     */
    private String income_second;
    /**
     * Null until setSpeed_list is called; the getter returns the stored list object itself.
     */
    private List<SpeedListBean> speed_list;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIncome_second() {
        return income_second;
    }

    public void setIncome_second(String income_second) {
        this.income_second = income_second;
    }

    public List<SpeedListBean> getSpeed_list() {
        return speed_list;
    }

    public void setSpeed_list(List<SpeedListBean> speed_list) {
        this.speed_list = speed_list;
    }


    /**
     * Inner, not static: serializing an entry also writes its enclosing SpeedInfoBean, and
     * creating one directly needs an outer instance, as in outer.new SpeedListBean().
     */
    public class SpeedListBean implements Serializable {

        /**
         * Its own version id, separate from the outer class's; keep it fixed to read previously
         * stored entries.
         */
        private static final long serialVersionUID = -7341257319108794192L;
        /**
         * nickname : 昵称
         * age : 年龄
         * city_name : 城市
         * avatar : 头像
         * album_list : ["相册"]
         */

        private String nickname;
        /**
         * Age is stored as text, not a number.
         */
        private String age;
        private String city_name;
        private String avatar;
        private List<String> album_list;
        /**
         * Int code; the outer class note lists values 0 to 3 for what the number can do.
         */
        private int call_type; //视频通话中
        /**
         * Remaining seconds as an int, 0 when unset.
         */
        private int countdown; //进行中剩余秒数

        /**
         * The amount is kept as a string, like coin below.
         */
        private String call_amount; //视频通话进行中付款金额
        private String coin; //搭讪用户余额
        /**
         * Int, so it reads 0 when absent, unlike the string fields, which read null.
         */
        private int user_id; //搭讪用户ID
        /**
         * The income and pay pairs describe the two sides of a call separately, and each field is
         * set independently.
         */
        private String income_nickname; //收益昵称
        private String income_avatar; //收益头像
        private String pay_nickname; //付款昵称
        private String pay_avatar; //付款头像

        public String getCall_amount() {
            return call_amount;
        }

        public void setCall_amount(String call_amount) {
            this.call_amount = call_amount;
        }

        public String getPay_avatar() {
            return pay_avatar;
        }

        public void setPay_avatar(String pay_avatar) {
            this.pay_avatar = pay_avatar;
        }

        public String getPay_nickname() {
            return pay_nickname;
        }

        public void setPay_nickname(String pay_nickname) {
            this.pay_nickname = pay_nickname;
        }

        public String getIncome_avatar() {
            return income_avatar;
        }

        public void setIncome_avatar(String income_avatar) {
            this.income_avatar = income_avatar;
        }

        public String getIncome_nickname() {
            return income_nickname;
        }

        public void setIncome_nickname(String income_nickname) {
            this.income_nickname = income_nickname;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public List<String> getAlbum_list() {
            return album_list;
        }

        public void setAlbum_list(List<String> album_list) {
            this.album_list = album_list;
        }

        public int getCall_type() {
            return call_type;
        }

        public void setCall_type(int call_type) {
            this.call_type = call_type;
        }

        public int getCountdown() {
            return countdown;
        }

        public void setCountdown(int countdown) {
            this.countdown = countdown;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }
    }
}
