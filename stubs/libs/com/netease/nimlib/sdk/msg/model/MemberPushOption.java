// Stands in for the NetEase NIM SDK (com.netease.nimlib); see com.netease.nimlib.sdk.StandInCloud.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;
import java.util.List;

/** Who gets a push for a message; there is no push service here, so nothing is kept. */
public class MemberPushOption implements Serializable {
    public void setForcePush(boolean forcePush) {
    }

    public void setForcePushContent(String forcePushContent) {
    }

    public void setForcePushList(List<String> forcePushList) {
    }
}
