// Stands in for the NetEase NIM SDK (com.netease.nimlib); see com.netease.nimlib.sdk.StandInCloud.
package com.netease.nimlib.sdk.uinfo.model;

/** A user's profile as the cloud keeps it (filled by the cloud side: StandInCloud.setUserInfo). */
public interface NimUserInfo extends UserInfo {
}
