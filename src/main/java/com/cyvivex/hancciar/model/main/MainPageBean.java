/*
 * Gathers one person page's data in a single object: profile info, skills, an anchor block,
 * contact, guard, gifts, album, video, dynamic strings and free-call and private-letter values.
 * Every field is read-only here, so showing new data means a new bean. Nested parts may each be
 * null on their own, so each getter needs its own check.
 */
package com.cyvivex.hancciar.model.main;

import java.util.List;

/**
 * A person's home page.
 */
public class MainPageBean {
    private InfoBean info;
    private List<SkillBean> skill;
    private MainPageAnchorBean anchor;
    /**
     * Reuses ContactBean, so the page reaches the WechatBean through getContact().getWechat(), and
     * either step may be null.
     */
    private ContactBean contact;
    private GuardOtherBean guard;
    private List<GiftBean> gifts;
    /**
     * Album entries are plain strings; the list is returned as stored, so edits by a caller change
     * this bean.
     */
    private List<String> album;
    private String video_url;
    private int video_status;
    private List<String> dynamic;
    /**
     * can_free_call is a String, not a boolean, so it has to be compared as text, and it is null
     * when absent.
     */
    private String can_free_call;
    private int private_letter;

    public InfoBean getInfo() {
        return info;
    }

    public List<SkillBean> getSkill() {
        return skill;
    }

    public MainPageAnchorBean getAnchor() {
        return anchor;
    }

    public ContactBean getContact() {
        return contact;
    }

    public GuardOtherBean getGuard() {
        return guard;
    }

    public List<GiftBean> getGifts() {
        return gifts;
    }

    public List<String> getAlbum() {
        return album;
    }

    public String getVideo_url() {
        return video_url;
    }

    public int getVideo_status() {
        return video_status;
    }

    public List<String> getDynamic() {
        return dynamic;
    }

    public String getCan_free_call() {
        return can_free_call;
    }

    public int getPrivate_letter() {
        return private_letter;
    }

    /**
     * Profile block of the page; userId is camelCase here while AnchorBean uses userid and the
     * feed uses user_id, so the same person's id has three spellings and two types.
     */
    public static class InfoBean {
        private int userId;
        private String nickname;
        private String avatar;
        private int gender;
        private int age;
        private String city;
        private String ip_province;
        private String usercode;
        private int vip;
        private int mark;
        private int mobile_mark;
        private int is_follow;
        private int is_black;
        private int fans_count;
        private String update_time;
        /**
         * height, weight, birthday, job, constellation and tag are all strings, null when not
         * filled, so any number in them must be parsed.
         */
        private String height;
        private String weight;
        private String birthday;
        private String job;
        private String constellation;
        private String tag;

        public int getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getGender() {
            return gender;
        }

        public int getAge() {
            return age;
        }

        public String getCity() {
            return city;
        }

        public String getIp_province() {
            return ip_province;
        }

        public String getUsercode() {
            return usercode;
        }

        public int getVip() {
            return vip;
        }

        public int getMark() {
            return mark;
        }

        public int getMobile_mark() {
            return mobile_mark;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public int getIs_black() {
            return is_black;
        }

        public int getFans_count() {
            return fans_count;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getJob() {
            return job;
        }

        public String getConstellation() {
            return constellation;
        }

        public String getTag() {
            return tag;
        }
    }

    /**
     * Skill entry of the page, distinct from CallBean.SkillBean: it adds voice_price, score and
     * service_count to the id and price.
     */
    public static class SkillBean {
        private int id;
        /**
         * price, voice_price and score are strings, so comparing or summing them needs parsing
         * first.
         */
        private String price;
        private String voice_price;
        private String score;
        private int service_count;

        public int getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }

        public String getVoice_price() {
            return voice_price;
        }

        public String getScore() {
            return score;
        }

        public int getService_count() {
            return service_count;
        }
    }
}
