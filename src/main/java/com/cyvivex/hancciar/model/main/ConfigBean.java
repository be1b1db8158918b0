/*
 * Groups configuration settings in plain fields with one getter and setter each, mixing strings
 * for ids, addresses and version values with ints for counts, intervals and switches. No setter
 * checks its input, so any value, including null or a negative int, is stored exactly as given and
 * each field keeps its default of null or 0 until set.
 */
package com.cyvivex.hancciar.model.main;

public class ConfigBean {

    private String sysId;//系统消息发送者id
    private String servId; //客服端消息发送者id

    private String image_server;
    /**
     * Pay type and resource version are strings like image_server, so any comparison made on them
     * is textual.
     */
    private String default_pay_type;
    private String resource_version;

    /**
     * Kept as a string, unlike the int switches below, so callers compare text rather than
     * numbers.
     */
    private String wechat_switch;

    /**
     * Reads 0 when never set, which by the note beside it means no image check.
     */
    private int send_video_porn_img_num;//发送视频时候的图片验证数量，默认0无验证

    /**
     * Counted in seconds; it is 0 when unset, and the setter stores negatives as given.
     */
    private int send_video_porn_interval;//发送视频时候间隔多少秒

    /**
     * Int switch like dynamic_real_name_switch below; both read 0 when the field is never set.
     */
    private int chat_real_name_switch; //聊天截屏实名认证开关

    private int dynamic_real_name_switch; //动态实名认证开关

    public String getSysId() {
        return sysId;
    }

    public void setSysId(String sysId) {
        this.sysId = sysId;
    }

    public String getServId() {
        return servId;
    }

    public void setServId(String servId) {
        this.servId = servId;
    }

    public String getImage_server() {
        return image_server;
    }

    public void setImage_server(String image_server) {
        this.image_server = image_server;
    }

    public String getDefault_pay_type() {
        return default_pay_type;
    }

    public void setDefault_pay_type(String default_pay_type) {
        this.default_pay_type = default_pay_type;
    }

    public String getResource_version() {
        return resource_version;
    }

    public void setResource_version(String resource_version) {
        this.resource_version = resource_version;
    }

    public String getWechat_switch() {
        return wechat_switch;
    }

    public void setWechat_switch(String wechat_switch) {
        this.wechat_switch = wechat_switch;
    }

    public int getSend_video_porn_img_num() {
        return send_video_porn_img_num;
    }

    public void setSend_video_porn_img_num(int send_video_porn_img_num) {
        this.send_video_porn_img_num = send_video_porn_img_num;
    }

    public int getSend_video_porn_interval() {
        return send_video_porn_interval;
    }

    public void setSend_video_porn_interval(int send_video_porn_interval) {
        this.send_video_porn_interval = send_video_porn_interval;
    }

    public int getChat_real_name_switch() {
        return chat_real_name_switch;
    }

    public void setChat_real_name_switch(int chat_real_name_switch) {
        this.chat_real_name_switch = chat_real_name_switch;
    }

    public int getDynamic_real_name_switch() {
        return dynamic_real_name_switch;
    }

    public void setDynamic_real_name_switch(int dynamic_real_name_switch) {
        this.dynamic_real_name_switch = dynamic_real_name_switch;
    }


}
