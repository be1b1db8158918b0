/*
 * Bundles start-up settings in one object: a config block, the Agora app id, the version block
 * with market_status, profile tag and job choices, and new-user video cards. Each part is a
 * separate nested field and may be null on its own, so readers check each getter rather than the
 * root alone.
 */
package com.cyvivex.hancciar.model.main;

import java.util.ArrayList;
import java.util.List;

/**
 * Start-up configuration from the server.
 */
public class GlobalConfigBean {
    private ConfigBean config;
    private AgoraBean agora;
    private VersionBean version;
    private ProfileBean profile;
    private List<NewUserVideoCardBean> new_user_video_card;

    public ConfigBean getConfig() {
        return config;
    }

    public AgoraBean getAgora() {
        return agora;
    }

    public VersionBean getVersion() {
        return version;
    }

    public ProfileBean getProfile() {
        return profile;
    }

    public List<NewUserVideoCardBean> getNew_user_video_card() {
        return new_user_video_card;
    }

    /**
     * Holds only an appid string; null if unset.
     */
    public static class AgoraBean {
        private String appid;

        public String getAppid() {
            return appid;
        }
    }

    /**
     * Profile choices: tags by group and jobs with their sub-jobs.
     */
    public static class ProfileBean {
        private TagListBean tag_list;
        private List<JobBean> job_list;

        public TagListBean getTag_list() {
            return tag_list;
        }

        public List<JobBean> getJob_list() {
            return job_list;
        }
    }

    /**
     * The three tag groups are typed as ArrayList rather than List, so they can be handed on where
     * an ArrayList is required without copying.
     */
    public static class TagListBean {
        private ArrayList<String> status;
        private ArrayList<String> character;
        private ArrayList<String> hobby;

        public ArrayList<String> getStatus() {
            return status;
        }

        public ArrayList<String> getCharacter() {
            return character;
        }

        public ArrayList<String> getHobby() {
            return hobby;
        }
    }

    /**
     * A job name with its sub-job menu; menu is null if unset.
     */
    public static class JobBean {
        private String name;
        private ArrayList<String> menu;

        public String getName() {
            return name;
        }

        public ArrayList<String> getMenu() {
            return menu;
        }
    }
}
