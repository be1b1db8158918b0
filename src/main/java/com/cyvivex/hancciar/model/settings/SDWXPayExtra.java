/*
 * Four string settings read as a group, wx_app_id, gh_ori_id, path_url and miniProgramType, with
 * plain accessors and no checks.
 */
package com.cyvivex.hancciar.model.settings;

public class SDWXPayExtra {
    private String wx_app_id;
    private String gh_ori_id;
    private String path_url;
    /**
     * miniProgramType is a String rather than an int, so its values are stored and compared as
     * text; every field stays null until its setter runs.
     */
    private String miniProgramType;

    public String getWx_app_id() {

        return wx_app_id;
    }

    public void setWx_app_id(String wx_app_id) {
        this.wx_app_id = wx_app_id;
    }

    public String getGh_ori_id() {
        return gh_ori_id;
    }

    public void setGh_ori_id(String gh_ori_id) {
        this.gh_ori_id = gh_ori_id;
    }

    public String getPath_url() {
        return path_url;
    }

    public void setPath_url(String path_url) {
        this.path_url = path_url;
    }

    public String getMiniProgramType() {
        return miniProgramType;
    }

    public void setMiniProgramType(String miniProgramType) {
        this.miniProgramType = miniProgramType;
    }
}
