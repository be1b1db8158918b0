// Stand-in for Umeng's SHARE_MEDIA (com.umeng.socialize.bean): the platform a callback is about.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
