package com.cyvivex.hancciar.model.main;

/**
 * status holds 0 when unset, and 0 is not one of the listed codes.
 */
public class RedEnvlopesRedwarsBean {

    /**
     * status : 拆开红包状态	int	10001已被领取
     *                      10002已过期
     *                      10003已全部领完
     *                      10004服务器开小差，请稍后再试
     */

    public int status;
}
