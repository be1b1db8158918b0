/*
 * versioncode and enforce are ints, downloadurl and upgradetext strings; all read-only, 0 or null
 * when unset.
 */
package com.cyvivex.hancciar.model.main;

public class SystemVersionBean {
    private int versioncode;
    private int enforce;
    private String downloadurl;
    private String upgradetext;

    public int getVersioncode() {
        return versioncode;
    }

    public int getEnforce() {
        return enforce;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public String getUpgradetext() {
        return upgradetext;
    }
}
