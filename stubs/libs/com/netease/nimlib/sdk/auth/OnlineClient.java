// Stands in for the NetEase NIM SDK (com.netease.nimlib); see com.netease.nimlib.sdk.StandInCloud.
package com.netease.nimlib.sdk.auth;

import java.io.Serializable;

/** Another device signed in with the same account (never present in this cloud). */
public interface OnlineClient extends Serializable {
}
