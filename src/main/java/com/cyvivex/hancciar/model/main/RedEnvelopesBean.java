package com.cyvivex.hancciar.model.main;

import java.util.List;

/**
 * All fields are public and there are no accessors. Money values (meReward, reward) are kept as
 * text, so parse them before doing any arithmetic.
 */
public class RedEnvelopesBean {
    /**
     * meReward : 账户余额	string
     * totalPage : 总页数	int
     * page : 当前页数	int
     * total : 总记录数	int
     * rpData : 数据数组	array
     * tips : 红包提示文案	string
     */

    public String meReward;
    /**
     * totalPage, page and total read as 0 when absent, so a check like page < totalPage is false
     * for an empty response.
     */
    public int totalPage;
    public int page;
    public int total;
    public String tips;
    /**
     * Null, not empty, when the key is missing.
     */
    public List<RpDataBean> rpData;

    public static class RpDataBean {
        /**
         * nickname : 昵称	string
         * avatar : 用户头像	string
         * usercode : 用户编码	string
         * reward : 奖励金额	string
         * user_id	红包ID	string
         * bestLuck	是否拿到最佳手气	0不是，1是	int
         * create_time	领取时间	string
         */

        public String nickname;
        public String avatar;
        public String usercode;
        public String reward;
        public String user_id;
        /**
         * 1 means this entry got the best luck and 0 means it did not. The default is 0.
         */
        public int bestLuck;
        public String create_time;
    }
}
