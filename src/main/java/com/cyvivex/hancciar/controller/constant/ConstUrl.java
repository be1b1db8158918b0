/*
 * Holds the app's server addresses as static strings, fixed once when the class is first
 * initialized. Each API endpoint joins BASE_URL, a path segment that ends in a slash, and a final
 * action name through getUrl. Page links start from BASE_ROOT instead. The socket and image
 * addresses are plain literals. Two fields read the application instance and its stored
 * preferences while the class initializes, so that initialization depends on
 * BaseApplication.getInstance() returning a usable context at that moment.
 */
package com.cyvivex.hancciar.controller.constant;

import com.cyvivex.hancciar.utils.NoClearSPUtils;
import com.cyvivex.hancciar.view.base.BaseApplication;

public class ConstUrl {
    /**
     * A compile-time constant, so javac copies false into every class that reads it. Changing it
     * only takes effect once those callers are recompiled too.
     */
    public static final boolean DEBUG = false;

    /**
     * Also a constant false that is inlined into readers, so it cannot be switched at run time.
     */
    public static final boolean LOGDEBUG = false;

    /**
     * Resolved once, at class initialization, from the app-specific external files directory;
     * passing "" asks for that directory's root rather than a subfolder. If getExternalFilesDir
     * returns null, getAbsolutePath throws during static initialization, and every later use of
     * ConstUrl then fails with NoClassDefFoundError.
     */
    public static final String DEFAULT_PATH = BaseApplication.getInstance().getExternalFilesDir("").getAbsolutePath();

    /**
     * Read from the NoClearSPUtils store under the key ENVIRONMENT_TYPE, defaulting to true when
     * the key is absent. The read happens once at class initialization. The field is not final, so
     * afterward its value changes only by direct assignment, never because the stored preference
     * changed.
     */
    public static boolean DEBUG1 = NoClearSPUtils.getBoolean(BaseApplication.getInstance(), "ENVIRONMENT_TYPE", true);
    /**
     * A complete address with nothing left to append, unlike SOCKET_SPEED_DATE and the two user_id
     * socket prefixes.
     */
    public static final String WEBSOCKTURL = "ws://red.app.example/acc1";


    //一些地址
    //p 图片
    public static final String IMAGE_URL = "http://asset.app.example/";

    /**
     * Site root with a trailing slash; both BASE_URL and the page links below are built from it.
     */
    public static final String BASE_ROOT = "https://www.app.example/";//h5

    /**
     * A prefix only: the query stops at token=, so a token value must be appended before this
     * forms a full address.
     */
    public static final String SOCKET_SPEED_DATE =  "wss://ws.app.example/speed?token=";

    public static final String BASE_URL = BASE_ROOT + "api" + "/";

    /**
     * Each segment ends in exactly one slash, and no action name starts with one, because getUrl
     * joins the pieces with no separator. A segment without its slash would run straight into the
     * action name.
     */
    public static final String ZONE_FIELD = "dynamic/";//动态思路链接
    public static final String AUTH_FIELD = "passport/";//登陆注册接口域名
    public static final String CODE_FIELD = "authcode/";//验证图片
    /**
     * Holds the same text as INDEX_FIELD, so endpoints built on either one land under the same
     * index/ path.
     */
    public static final String MAIN_FIELD = "index/";//主页三个列表
    public static final String CHAT_FIELD = "chat/";
    public static final String INDEX_FIELD = "index/";//主页首页地址
    public static final String UPLOAD_FIELD = "upload/";//upload
    public static final String COMMON_FIELD = "common/";
    public static final String USER_FIELD = "user/";
    public static final String CHANNEL_FIELD = "skill/";
    public static final String TOOL_FIELD = "tools/";
    public static final String APP_FIELD = "app/";
    /**
     * Paths keep their case as written, so this segment goes out as Activity/ with a capital A.
     */
    public static final String ACTIVITY = "Activity/";
    public static final String WALLET_FIELD = "wallet/";
    public static final String ANCHOR_FIELD = "anchor/";
    public static final String FOLLOW_FIELD = "follows/";
    public static final String RANK_FIELD = "rank/";
    public static final String GREET_FIELD = "greet/";
    /**
     * Same text as GREET_FIELD.
     */
    public static final String APIGREET = "greet/";
    public static final String GUARD = "guard/";
    public static final String TASK_FIELD = "task/";
    /**
     * Same text as UPLOAD_FIELD; UPLOADIMAGE and UPLOADIMAGE1 are built on this one.
     */
    public static final String UPLOAD_FIELD1 = "upload/";

    public static final String UPDATEREALCITY = getUrl(BASE_URL, "Restapi/", "updateLngLat");
    public static final String QUERY_CITIES = getUrl(BASE_URL, APP_FIELD, "citys");
    public static final String REMARK = getUrl(BASE_URL, USER_FIELD, "remark");
    public static final String CALL_DELETE = getUrl(BASE_URL, USER_FIELD, "call_delete");
    public static final String GET_REMARK = getUrl(BASE_URL, USER_FIELD, "get_remark");
    public static final String QUERY_GIFTS = getUrl(BASE_URL, APP_FIELD, "gifts");
    public static final String SEND_CODE = getUrl(BASE_URL, AUTH_FIELD, "send_code");//画图后我发送的验证码
    public static final String SEND_PIC_CODE = getUrl(BASE_URL, CODE_FIELD, "sendcode");//获取验证码图片图片
    public static final String REGISTER = getUrl(BASE_URL, AUTH_FIELD, "register");
    public static final String LOGIN = getUrl(BASE_URL, AUTH_FIELD, "login");
    public static final String FORGET = getUrl(BASE_URL, AUTH_FIELD, "resetpwd");
    public static final String THIRD = getUrl(BASE_URL, AUTH_FIELD, "third");
    public static final String SET_USER_INFO = getUrl(BASE_URL, USER_FIELD, "saveinfo");
    public static final String GET_USER_INFO = getUrl(BASE_URL, USER_FIELD, "home");//当前用户信息
    public static final String GET_USER_MY_DYNAMIC = getUrl(BASE_URL, USER_FIELD, "my_dynamic_list");//个人动态
    public static final String GET_USER_IS_VIP = getUrl(BASE_URL, USER_FIELD, "ifVip");//vip
    public static final String GET_DYNAMIC_LIST = getUrl(BASE_URL, ZONE_FIELD, "lists");
    public static final String THUMB_UP = getUrl(BASE_URL, ZONE_FIELD, "like");
    public static final String FOLLOW = getUrl(BASE_URL, USER_FIELD, "follow");
    public static final String DELETE_DYNAMICS = getUrl(BASE_URL, ZONE_FIELD, "delete");
    public static final String POST_DYNAMICS = getUrl(BASE_URL, ZONE_FIELD, "publish");//发表动态
    public static final String UPLOAD_PHOTO = getUrl(BASE_URL, ZONE_FIELD, "publish_image");//封面上传
    public static final String UPLOADIMAGE = getUrl(BASE_URL, UPLOAD_FIELD1, "images");
    public static final String UPLOADIMAGE1 = getUrl(BASE_URL, UPLOAD_FIELD1, "file");
    public static final String COMPLETE_PROFILE = getUrl(BASE_URL, USER_FIELD, "profile");
    public static final String MAIN_BANNER_FIELD = getUrl(BASE_URL, INDEX_FIELD, "index");//获取主页poster
    public static final String FREEANCHOR = getUrl(BASE_URL, INDEX_FIELD, "freeAnchor");//获取主页
    public static final String CHANNEL_DATA = getUrl(BASE_URL, CHANNEL_FIELD, "anchors");
    public static final String MAIN_PAGE_DATA = getUrl(BASE_URL, USER_FIELD, "info");
    public static final String GET_ALL_CHANNELS = getUrl(BASE_URL, CHANNEL_FIELD, "lists");//获取所有技能
    public static final String BE_ANCHOR_STATUS = getUrl(BASE_URL, ANCHOR_FIELD, "join");//是否成为主播
    public static final String GET_SELFIE_EXAMPLE = getUrl(BASE_URL, ANCHOR_FIELD, "camera_audit");
    public static final String ANCHOR_APPLY = getUrl(BASE_URL, ANCHOR_FIELD, "apply");//主播申请添加技能
    public static final String AGREE_ANCHOR_CONTRACT = getUrl(BASE_URL, ANCHOR_FIELD, "agree_protocol");
    public static final String MISSION_LIST = getUrl(BASE_URL, TASK_FIELD, "lists");
    public static final String MISSION_SHARE = getUrl(BASE_URL, TASK_FIELD, "share");
    public static final String MISSION_SIGN = getUrl(BASE_URL, TASK_FIELD, "sign");
    public static final String RANK_GIFT = getUrl(BASE_URL, RANK_FIELD, "gift");
    public static final String RANK_INVITE = getUrl(BASE_URL, RANK_FIELD, "invite");
    public static final String RANK_LOVE = getUrl(BASE_URL, RANK_FIELD, "love");
    public static final String RANK_WEALTH = getUrl(BASE_URL, RANK_FIELD, "wealth");
    public static final String RANK_RICH = getUrl(BASE_URL, RANK_FIELD, "rich");
    public static final String GET_GUARD_LIST = getUrl(BASE_URL, GUARD, "get_guard_list");
    public static final String GET_INVITATION_DATA = getUrl(BASE_URL, USER_FIELD, "invite");

    /**
     * Page links pass an empty middle segment, so the result is BASE_ROOT followed directly by the
     * final text, including that text's leading slash.
     */
    public static final String CONTRACT_URL = getUrl(BASE_ROOT, "", "/index/about/service.html");//用户协议
    public static final String HELP_URL_BOY = getUrl(BASE_ROOT, "", "/index/about/help_boy.html");
    public static final String HELP_URL_GIRL = getUrl(BASE_ROOT, "", "/index/about/xxHelpGirl.html");
    public static final String HELP_URL_SPECIAL = getUrl(BASE_ROOT, "", "/index/about/help_audit.html");
    public static final String AGREEMENT_URL = getUrl(BASE_ROOT, "", "/index/about/xxAgreement.html");
    public static final String VIP_AGREEMENT_URL = getUrl(BASE_ROOT, "", "/index/about/xxVipAgreement.html");
    public static final String RULE_URL = getUrl(BASE_ROOT, "", "/index/about/invite_help.html");
    public static final String USER_PRIVACY_URL = getUrl(BASE_ROOT, "", "/index/about/xxPrivacy.html");//用户隐私政策
    /**
     * This link and FORBID_LIST carry no .html suffix. getUrl appends nothing, so each address is
     * exactly the final text as written.
     */
    public static final String CANCALLATION_URL = getUrl(BASE_ROOT, "", "/index/logout/xxIndex");

    public static final String TRACER_LIST = getUrl(BASE_URL, USER_FIELD, "viewer_list");//主页查看者
    public static final String VISITOR_LIST = getUrl(BASE_URL, USER_FIELD, "visitor_list");//最新来访者
    public static final String GETADVERT = getUrl(BASE_URL, USER_FIELD, "getAdvert");
    public static final String FOCUS_LIST = getUrl(BASE_URL, USER_FIELD, "follow_list");//主页关注
    public static final String FANS_LIST = getUrl(BASE_URL, USER_FIELD, "fans_list");//主页粉丝
    public static final String RECEIVED_GIFT_LIST = getUrl(BASE_URL, USER_FIELD, "gift_list");//收到的礼物
    public static final String GET_CHAT_INFO = getUrl(BASE_URL, CHAT_FIELD, "call");
    public static final String SEND_GIFT = getUrl(BASE_URL, CHAT_FIELD, "send_gift");
    public static final String GET_GIFT_DATA = getUrl(BASE_URL, APP_FIELD, "gifts");//礼物列表
    public static final String DYNAMIC_SEND_GIFT = getUrl(BASE_URL, ZONE_FIELD, "send_gift");
    public static final String SEND_IM_COST = getUrl(BASE_URL, CHAT_FIELD, "send_im");
    public static final String CHECK_SELFIE = getUrl(BASE_URL, ANCHOR_FIELD, "upload_camera_audit");
    public static final String GET_SKILL_INFO = getUrl(BASE_URL, ANCHOR_FIELD, "skill_setting");
    public static final String SET_SKILL_PRICE = getUrl(BASE_URL, ANCHOR_FIELD, "set_price");
    public static final String SET_SKILL_PRICE1 = getUrl(BASE_URL, ANCHOR_FIELD, "setPriceAndStatus");
    public static final String GET_MY_SKILL = getUrl(BASE_URL, ANCHOR_FIELD, "my_skill");
    public static final String ADD_SKILLS = getUrl(BASE_URL, ANCHOR_FIELD, "add_skill");
    public static final String PRIVILEGE_INFO = getUrl(BASE_URL, ANCHOR_FIELD, "privilege_vip_info");
    public static final String PRIVILEGE_SETTING = getUrl(BASE_URL, ANCHOR_FIELD, "privilege_setting");
    public static final String GET_BIND_INFO = getUrl(BASE_URL, USER_FIELD, "account_binds");
    public static final String REAL_NAME_ATTEST = getUrl(BASE_URL, "", "attest/realNameAttest");
    public static final String BIND_PHONE = getUrl(BASE_URL, USER_FIELD, "bind_mobile");
    public static final String BIND_PLATFORM = getUrl(BASE_URL, USER_FIELD, "bind_platform");
    public static final String CHANGE_VIDEO_STATUS = getUrl(BASE_URL, ANCHOR_FIELD, "set_video_status");
    public static final String SWITCH_SERVICE_NUM = getUrl(BASE_URL, ANCHOR_FIELD, "switchServiceNum");
    public static final String GET_GLOBAL_CONFIG = getUrl(BASE_URL, APP_FIELD, "config");//ad
    public static final String GET_BLACK_LIST = getUrl(BASE_URL, USER_FIELD, "black_list");
    public static final String SEARCH = getUrl(BASE_URL, INDEX_FIELD, "search");
    public static final String WALLET_INDEX = getUrl(BASE_URL, WALLET_FIELD, "index");
    public static final String GET_RECHARGE_INFO = getUrl(BASE_URL, WALLET_FIELD, "goods_list");//vip，钻石列表数据
    public static final String PAY_TO_RECHARGE = getUrl(BASE_URL, WALLET_FIELD, "recharge");
    public static final String PAY_TO_RECHARGEV2 = getUrl(BASE_URL, WALLET_FIELD, "rechargeV2");
    public static final String GETWECHATPAYSITE = getUrl(BASE_URL, WALLET_FIELD, "getWechatPaySite");
    public static final String GET_BILL_LIST = getUrl(BASE_URL, WALLET_FIELD, "record");
    public static final String GET_CALL_INFO_FROM_ROOM = getUrl(BASE_URL, CHAT_FIELD, "get_room");
    public static final String GET_VIDEO_FEE = getUrl(BASE_URL, CHAT_FIELD, "video_charging");
    public static final String GET_COMPLAINT_LIST = getUrl(BASE_URL, USER_FIELD, "report_cate");
    public static final String DO_COMPLAINT = getUrl(BASE_URL, USER_FIELD, "report");
    public static final String DO_BLACK = getUrl(BASE_URL, USER_FIELD, "black");
    public static final String GET_USER_DYNAMIC_LIST = getUrl(BASE_URL, USER_FIELD, "dynamic_list");
    public static final String GET_WITHDRAW_INFO = getUrl(BASE_URL, WALLET_FIELD, "withdraw");
    public static final String BIND_ACCOUNT = getUrl(BASE_URL, WALLET_FIELD, "bind_alipay");
    public static final String GET_BIND_ACCOUNT = getUrl(BASE_URL, WALLET_FIELD, "alipay");
    public static final String DO_WITHDRAW = getUrl(BASE_URL, WALLET_FIELD, "user_withdrawv1");
    public static final String GET_USERS_IN_SAME_CITY = getUrl(BASE_URL, INDEX_FIELD, "city_users");
    public static final String GET_ACTIVE_USERS = getUrl(BASE_URL, INDEX_FIELD, "active_users");
    public static final String GET_SYSTEM_VERSION = getUrl(BASE_URL, APP_FIELD, "system");//版本更新
    public static final String EVALUATE_VIDEO = getUrl(BASE_URL, CHAT_FIELD, "video_score");
    public static final String INVITE_LIST = getUrl(BASE_URL, USER_FIELD, "invite_list");
    public static final String SETTING_BRAND_LIST = getUrl(BASE_URL, USER_FIELD, "setting_brand");
    public static final String ACTIVE_UPDATE = getUrl(BASE_URL, USER_FIELD, "active_update");
    public static final String GET_MARKET_STATUS = getUrl(BASE_URL, APP_FIELD, "getMarketStatus");//审核
    public static final String ATTENTION_DIALOG_LIST = getUrl(BASE_URL, MAIN_FIELD, "recommend_follows");
    public static final String BATCH_FOLLOW = getUrl(BASE_URL, MAIN_FIELD, "batch_follow");
    public static final String RECOMMEND_ANCHORS = getUrl(BASE_URL, MAIN_FIELD, "recommend_anchors");// 推荐
    public static final String NEW_ANCHORS = getUrl(BASE_URL, MAIN_FIELD, "new_anchors");//最新
    public static final String ACTIVE_ANCHORS = getUrl(BASE_URL, MAIN_FIELD, "active_anchors");
    public static final String CITY_ANCHORS = getUrl(BASE_URL, MAIN_FIELD, "city_anchors");//同城
    public static final String CHAT_TIP = getUrl(BASE_URL, CHAT_FIELD, "chat_tip");
    public static final String CHAT_SETTING = getUrl(BASE_URL, CHAT_FIELD, "chat_setting");
    public static final String GREET_LISTS = getUrl(BASE_URL, GREET_FIELD, "lists");
    public static final String GREET_ADD = getUrl(BASE_URL, GREET_FIELD, "add");
    public static final String GREET_SEND = getUrl(BASE_URL, GREET_FIELD, "send");
    public static final String USER_LITE = getUrl(BASE_URL, USER_FIELD, "lite");
    public static final String GREET_DELETE = getUrl(BASE_URL, GREET_FIELD, "delete");
    public static final String CALL_LIST = getUrl(BASE_URL, USER_FIELD, "call_list");
    public static final String USER_MEMBER = getUrl(BASE_URL, USER_FIELD, "member");
    public static final String USER_MEMBER_PRIVILEGES = getUrl(BASE_URL, USER_FIELD, "privileges");
    public static final String CHAT_SNAPSHOOT = getUrl(BASE_URL, CHAT_FIELD, "snapshoot_v2");
    public static final String SET_ADOLESCENT = getUrl(BASE_URL, USER_FIELD, "set_adolescent");//青少年模式设置密码
    public static final String CLOSE_ADOLESCENT = getUrl(BASE_URL, USER_FIELD, "switch_adolescent");//关闭/开启青少年模式
    public static final String VERIFY_MOBILE_CODE = getUrl(BASE_URL, USER_FIELD, "verify_mobile_code");//验证短信验证码
    public static final String GET_ADOLESCENT_STATUS = getUrl(BASE_URL, USER_FIELD, "get_adolescent_status");//获取青少年模式状态
    public static final String ADD_GUARD = getUrl(BASE_URL, GUARD, "add_guard");//添加亲密守护
    public static final String GET_USER_GUARD_LIST = getUrl(BASE_URL, GUARD, "get_user_guard_list");//获取亲密守护列表
    public static final String ROOM_ADD_GUARD = getUrl(BASE_URL, GUARD, "room_add_guard");//添加亲密守护（双人房间）
    public static final String SCREEN_NUMBER = getUrl(BASE_URL, USER_FIELD, "screen_number");//隐藏/显示电话
    public static final String GETGUARDINFO = getUrl(BASE_URL, GUARD, "getguardinfo");//获取亲密信息
    public static final String REDWARS = getUrl(BASE_URL, ACTIVITY, "redWars");
    public static final String REDPACKVIEW = getUrl(BASE_URL, ACTIVITY, "redPackView");
    public static final String FORBID_LIST = getUrl(BASE_ROOT, "", "/index/about/xxForbidList");
    public static final String WECHAT_QQ_VERIFY = getUrl(BASE_URL, USER_FIELD, "wechat_qq_verify");//手动上传微信号为真实用户
    public static final String WECHATANDQQCHECK = getUrl(BASE_URL, USER_FIELD, "wechatAndQQCheck");//  检测唯一性
    public static final String PRICE_SETTING = getUrl(BASE_URL, ANCHOR_FIELD, "newPriceSetting");//价格
    public static final String SETWECHATPRICE = getUrl(BASE_URL, USER_FIELD, "setWechatPrice");//微信
    public static final String LISTS = getUrl(BASE_URL, GREET_FIELD, "lists");//打招呼用户列表
    public static final String ADD = getUrl(BASE_URL, GREET_FIELD, "add");//添加打招呼卡片
    public static final String DELETE = getUrl(BASE_URL, GREET_FIELD, "delete");//删除打招呼卡片
    public static final String CALL_END_RECOMMEND = getUrl(BASE_URL, "", "userCall/manCallEndRecommend");//通话结束推荐列表
    public static final String FIRST_RECHARGE_BURIED_POINT = getUrl(BASE_URL, "", "BuriedPoint/giftBag");//首弹
    public static final String MINE_BACKPACK = getUrl(BASE_URL, "", "item/backpack");//背包物品
    public static final String BANNER_LIST = getUrl(BASE_URL, "", "index/bannerList");//轮播图
    public static final String CLOSE_GREET = getUrl(BASE_URL, GREET_FIELD, "closeGreet");//是否打开/关闭接收打招呼
    public static final String GET_GREET = getUrl(BASE_URL, GREET_FIELD, "getGreet");//是否打开/关闭接收打招呼
    public static final String GREET_SEND_ONE = getUrl(BASE_URL, GREET_FIELD, "sendOne");
    public static final String DELETE_ACCOUNT = getUrl(BASE_URL, "", "passport/logout");
    public static final String ONE_KEY_LOGIN = getUrl(BASE_URL, "", "passport/mobileLogin");
    public static final String DYNAMIC_LIKE = getUrl(BASE_URL, ZONE_FIELD, "like");//动态点赞
    public static final String DYNAMIC_DETAIL = getUrl(BASE_URL, ZONE_FIELD, "detail");//动态详情页信息
    public static final String ADDCOMMENT = getUrl(BASE_URL, ZONE_FIELD, "addComment");//提交评论
    public static final String COMMENT_LIKE = getUrl(BASE_URL, ZONE_FIELD, "comment_like");//评论点赞
    public static final String GETWECHAT = getUrl(BASE_URL, USER_FIELD, "getWechat");//获取微信
    public static final String GETNICKNAME = getUrl(BASE_URL, USER_FIELD, "getnickname");//获取昵称
    public static final String GETLOGOUT = getUrl(BASE_URL, USER_FIELD, "getlogout");//注销原因
    public static final String UPTLOGOUT = getUrl(BASE_URL, USER_FIELD, "uptlogout");//更新原因
    public static final String BANK = getUrl(BASE_URL, WALLET_FIELD, "bank");
    public static final String BIND_BANK = getUrl(BASE_URL, WALLET_FIELD, "bind_bank");
    public static final String USER_WITHDRAW_BANK = getUrl(BASE_URL, WALLET_FIELD, "user_withdraw_bank");
    public static final String MEMBERSWITCH = getUrl(BASE_URL, WALLET_FIELD, "memberswitch");
    public static final String SNAPSHOOT_IM = getUrl(BASE_URL, CHAT_FIELD, "snapshoot_im");//上传im截图
    public static final String GET_CALL_SPEED_INFO = getUrl(BASE_URL, CHAT_FIELD, "getCallSpeedInfo");
    public static final String VIDEO_CHECK = getUrl(BASE_URL, CHAT_FIELD, "sendVideoCheck");
    public static final String HOME_ONLINE = getUrl(BASE_URL, "","homePage/onlineList");
    public static final String HOME_NEW_USER = getUrl(BASE_URL, "","homePage/newUserList");
    public static final String HOME_CITY = getUrl(BASE_URL, "","homePage/cityUserList");
    public static final String HOME_POPULARITYRECOMMENDLIST = getUrl(BASE_URL, "","homePage/popularityRecommendList");

    /**
     * A prefix only: it stops at user_id=, so an id must be appended. The next line is the same
     * prefix on the pre.ws host.
     */
    public static final String SOCKET_USERSTATIS = "wss://ws.app.example?user_id=";
    public static final String SOCKET_USERSTATIS_DEBUG = "wss://pre.ws.app.example?user_id=";

    public static String getUrl(String base, String sectionUrl, String finalSection) {
        return base + sectionUrl + finalSection;
    }
}
