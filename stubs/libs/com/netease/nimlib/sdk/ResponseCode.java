// Stands in for the NetEase NIM SDK (com.netease.nimlib); see com.netease.nimlib.sdk.StandInCloud.
package com.netease.nimlib.sdk;

public class ResponseCode {
    public static final int RES_SUCCESS = 200;
    /** Wrong account or token. */
    public static final int RES_EUIDPASS = 302;
    /** Local failure, e.g. nobody is signed in. */
    public static final int RES_EXCEPTION = 1000;
    /** The peer has put the sender on its blacklist. */
    public static final int RES_IN_BLACK_LIST = 7101;
}
