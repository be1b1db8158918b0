// Stands in for the NetEase NIM SDK (com.netease.nimlib); see com.netease.nimlib.sdk.StandInCloud.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    /** The text the cloud carries; for custom messages the receiver gets MsgAttachmentParser.parse of it. */
    String toJson(boolean send);
}
