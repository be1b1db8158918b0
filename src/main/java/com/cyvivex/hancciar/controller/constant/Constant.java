/*
 * App-wide static string keys for socket, call and notice messages, plus a few fixed values and
 * one mutable flag; callers read every member through the class without creating an instance.
 */
package com.cyvivex.hancciar.controller.constant;

public class Constant {


    public static final String SOCKET_URL = "socket_url";

    public static final String  UPDATETIP                  = "updatetip";  //版本更新
    public static final String  PROMPTMANRECHARGE          = "prompt_man_recharge"; //男用户需要充值
    public static final String  STARTVIDEO                 = "startvideo";
    public static final String  CANCALLTIME                = "cancalltime";
    public static final String  HANGUP                     = "hangup";

    public static final String REQUEST = "request";
    public static final String RESPONSE = "response";
    public static final String NOTICE = "notice";

    public static final String FLUTTER_NOTICE              = "flutter_notice";
    public static final String NEW_MESSAGE_NOTICE          = "new_message_notice";
    public static final String SHAKE_NOTICE                = "shake_notice";
    public static final String RING_NOTICE                 = "ring_notice";
    public static final String HEARTBEAT                   = "heartbeat";
    public static final int    IMAGE_MEMORY_SIZE           = 400;
    public static final String LIST_DEFAULT_MESSAGE        = "list_default_message";

    /**
     * Not final and never set here, so it starts as false, and any code can change it at run time;
     * all readers share this one value.
     */
    public static boolean IS_LOGIN_AGREEMENT_CHECK;

    public static final String                    AES_PASSWORD          = "YOUR_AES_PASSWORD";//密码
    public static final String                    WECHAT_APP_ID         = "YOUR_WECHAT_APP_ID";//微信开放平台 APPID
    public static final String                    DEFAULT_MESSAGE       = "你好";
}
