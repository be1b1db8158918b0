package com.cyvivex.hancciar.view.config;

/**
 * 一键登录点击监听
 */
public interface OnOneKeyCustomClickListener {
    //切换登录类型
    void onChangeLoginType();

    //第三方登录 weixin qq
    void onThirdLogin(int thirdTag);
}
