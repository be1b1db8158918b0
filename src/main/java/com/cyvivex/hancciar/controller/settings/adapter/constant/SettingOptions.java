package com.cyvivex.hancciar.controller.settings.adapter.constant;

/**
 * One constant per option. The comment above each gives the option's label, which need not match
 * the constant's name.
 */
public enum SettingOptions {

    /**
     * 钱包
     */
    WALLET,

    /**
     * 合约
     */
    CONTRACT,

    /**
     * 推广
     */
    INVITATION,

    /**
     * 新手导航
     */
    GUIDE,

    /**
     * 排行榜
     */
    RANK,

    /**
     * 客服
     */
    CUSTOMER,

    /**
     * 任务中心
     */
    MISSIONS,

    /**
     * 颜值评估
     */
    BEAUTY,

    /**
     * VIP会员
     */
    MEMBER,

    /**
     * 官方
     */
    OFFICIAL,

    /**
     * 设置
     */
    SETTING,

    /**
     * 女神特权
     */
    GODDESSPRIVILEGE,

    /**
     * 违规聊天
     */
    VIOLATION,

    /**
     * 获取微信
     */
    ADDWECHAT,

    /**
     * 免费打招呼
     */
    HELLOW,

    /**
     * 勿扰模式
     */
    ITEMS,

    /**
     * 通知设置
     */
    VIDEO,


    /**
     *详细资料
     */
    DETAIL,

    /**
     * 收入
     */
    INCOME


}
