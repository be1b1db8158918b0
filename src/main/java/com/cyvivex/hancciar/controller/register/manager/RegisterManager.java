/*
 * Wraps the sign-up flow's server calls: fetching a picture code, sending a verification code to a
 * phone number, registering, uploading photos, getting a random nickname and submitting the
 * completed profile. Each static method builds a POST to a ConstUrl endpoint inside an anonymous
 * HttpWithUiTask for the given activity and callback, and starts it at once. The methods share no
 * state, so callers decide the order of the flow. uploadPhoto is the only one that sends through
 * upload() instead of request().
 */
package com.cyvivex.hancciar.controller.register.manager;

import com.live.http.httprequest.HttpMethod;
import com.live.http.httprequest.TType;
import com.live.http.httprequest.UploadFile;
import com.cyvivex.hancciar.controller.constant.ConstUrl;
import com.cyvivex.hancciar.model.login.bean.LoginBean;
import com.cyvivex.hancciar.model.login.bean.NickNameBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.base.utils.http.HttpRequest;
import com.cyvivex.hancciar.view.base.utils.http.HttpResult;
import com.cyvivex.hancciar.view.base.utils.task.HttpWithUiTask;

import java.util.Map;

/**
 * 注册的管理模块
 */
public class RegisterManager {

    public static void register(BaseActivity activity, final String userName, final String password, final String inviteCode,
            final String agreement, final String authCode, boolean showWaitingDialog,
            HttpUiCallBack<LoginBean> callBack) {
        // The task is kept in a local variable so the waiting-dialog flag can be set before
        // start(). This is the only method here whose caller chooses that flag.
        HttpWithUiTask<LoginBean> httpWithUiTask = new HttpWithUiTask<LoginBean>(activity, callBack) {
            @Override
            protected HttpResult<LoginBean> run() throws Exception {
                String url = ConstUrl.REGISTER;
                HttpRequest.Builder<LoginBean> builder = new HttpRequest.Builder<LoginBean>().setResultType(new TType<HttpResult<LoginBean>>() {
                }).setHttpMethod(HttpMethod.POST).setUrl(url);
                // Mobile, password, phone_code and agreement are always added. invite_code is
                // added only when inviteCode is non-null, so an empty string still reaches
                // addParam.
                builder.addParam("mobile", userName).addParam("password", password).addParam("phone_code", authCode).addParam("agreement", agreement);
                if (inviteCode != null)
                    builder.addParam("invite_code", inviteCode);
                return builder.build().request();
            }
        };
        httpWithUiTask.setShowWaitingDialog(showWaitingDialog);
        httpWithUiTask.start();
    }

    /***
     * 发送验证码
     * 
     * @param activity
     *            Context
     * @param phoneNumber
     *            手机号
     * @param code
     *            图片code
     * @param type
     *            发送类型
     * @param callBack
     *            接口回调
     */
    public static void sendAuthCode(BaseActivity activity, final String phoneNumber, final String code, final String type,
            HttpUiCallBack<Object> callBack) {
        new HttpWithUiTask<Object>(activity, callBack) {

            @Override
            protected HttpResult<Object> run() throws Exception {
                String url = ConstUrl.SEND_CODE;
                HttpRequest.Builder<Object> builder = new HttpRequest.Builder<Object>().setResultType(new TType<HttpResult<Object>>() {
                }).setHttpMethod(HttpMethod.POST).setUrl(url);
                builder.addParam("mobile", phoneNumber);
                builder.addParam("type", type);
                // The picture code is trimmed so stray spaces from input are not sent. A null code
                // throws a NullPointerException inside run() instead of being skipped.
                builder.addParam("code", code.trim());
                return builder.build().request();
            }
        }.start();
    }

    /***
     * 发送验证码,获取到图片
     * 
     * @param activity
     *            Activity
     * @param callBack
     *            接口回调
     */
    public static void getPicCode(BaseActivity activity, HttpUiCallBack<Object> callBack) {
        new HttpWithUiTask<Object>(activity, callBack) {

            @Override
            protected HttpResult<Object> run() throws Exception {
                String url = ConstUrl.SEND_PIC_CODE;
                // No parameters are sent, and the response is typed as Object, so its data is not
                // bound to a bean.
                return new HttpRequest.Builder<Object>().setResultType(new TType<HttpResult<Object>>() {
                }).setHttpMethod(HttpMethod.POST).setUrl(url).build().request();
            }
        }.start();
    }

    /**
     * 注册完善信息
     * 
     * @param activity
     *            Context
     * @param map
     *            当前输入的信息
     * @param callBack
     *            接口回调
     */
    public static void completeProfile(BaseActivity activity, final Map<String, Object> map, HttpUiCallBack<LoginBean> callBack) {
        new HttpWithUiTask<LoginBean>(activity, callBack) {
            @Override
            protected HttpResult<LoginBean> run() throws Exception {
                String url = ConstUrl.COMPLETE_PROFILE;
                HttpRequest.Builder<LoginBean> builder = new HttpRequest.Builder<LoginBean>().setResultType(new TType<HttpResult<LoginBean>>() {
                }).setHttpMethod(HttpMethod.POST).setUrl(url);
                // Every value is cast to String, so each map entry read here must hold a String or
                // null. Any other type throws ClassCastException when run() executes.
                builder.addParam("nickname", (String) map.get("nickname"));
                builder.addParam("gender", (String) map.get("gender"));
                // avatar is left out when it is missing or equals the literal text "null", which
                // is what concatenating a null reference produces.
                if (map.get("avatar") != null && !"null".equals(map.get("avatar"))) {
                    builder.addParam("avatar", (String) map.get("avatar"));
                }
                // video_img is sent only together with video_url, so a cover image never goes out
                // without its video.
                if (map.get("video_url") != null && !"null".equals(map.get("video_url"))) {
                    builder.addParam("video_url", (String) map.get("video_url"));
                    builder.addParam("video_img", (String) map.get("video_img"));
                }
                // The map key city is sent as cityId. This field and the ones below are added
                // unconditionally, even when the key is absent from the map.
                builder.addParam("cityId", (String) map.get("city"));
                builder.addParam("birthday", (String) map.get("birthday"));
                builder.addParam("del_video", (String) map.get("del_video"));
                builder.addParam("height", (String) map.get("height"));
                builder.addParam("weight", (String) map.get("weight"));
                builder.addParam("job", (String) map.get("job"));
                builder.addParam("tag", (String) map.get("tag"));
                builder.addParam("constellation", (String) map.get("constellation"));
                // Unlike avatar and video_url, these two are skipped when null or empty rather
                // than when they equal "null". The map key inviteId is sent as invite_code, the
                // same name register() uses.
                if (map.get("inviteId") != null && !"".equals(map.get("inviteId"))) {
                    builder.addParam("invite_code", (String) map.get("inviteId"));
                }
                if (map.get("albums") != null && !"".equals(map.get("albums"))) {
                    builder.addParam("albums", (String) map.get("albums"));
                }
                return builder.build().request();
            }
        }.start();
    }

    /**
     * 这是上传图片
     * 
     * @param activity
     *                Context
     * @param uploadFiles
     *                多图片
     * @param callBack
     *                接口回调
     */
    public static void uploadPhoto(BaseActivity activity, final UploadFile[] uploadFiles, HttpUiCallBack<String> callBack) {
        new HttpWithUiTask<String>(activity, callBack) {
            @Override
            protected HttpResult<String> run() throws Exception {
                String url = ConstUrl.UPLOAD_PHOTO;
                HttpRequest.Builder<String> builder = new HttpRequest.Builder<String>().setResultType(new TType<HttpResult<String>>() {
                }).setHttpMethod(HttpMethod.POST).setUrl(url);
                // All files go out in a single request, and they are sent with upload() instead of
                // request().
                builder.addUploadFiles(uploadFiles);
                return builder.build().upload();
            }
        }.start();
    }

    /**
     * 随机获取昵称
     * */
    public static void getNickname(BaseActivity activity, final String gender, HttpUiCallBack<NickNameBean> callBack) {
        new HttpWithUiTask<NickNameBean>(activity, callBack) {
            @Override
            protected HttpResult<NickNameBean> run() throws Exception {
                String url = ConstUrl.GETNICKNAME;
                HttpRequest.Builder<NickNameBean> builder = new HttpRequest.Builder<NickNameBean>().setResultType(new TType<HttpResult<NickNameBean>>() {
                }).setHttpMethod(HttpMethod.POST).setUrl(url);
                // Only gender is sent, exactly as the caller passes it.
                builder.addParam("gender", gender);
                return builder.build().request();
            }
        }.start();
    }
}
