/*
 * Wraps each server call for dynamics, comments, likes, follows, gifts, file uploads, VIP status
 * and banners in a static method that posts one form request through an HttpWithUiTask tied to the
 * calling activity and a typed callback. Every method builds an anonymous task whose run() picks a
 * ConstUrl endpoint, sets the expected result type with a TType, adds form parameters taken from
 * the arguments and returns the HttpResult from request(), or from upload() when files are
 * attached. The task is then started, in most methods after the waiting-dialog flag is set to
 * false, while the upload methods pass a dialog flag to start(...). No fields are kept, so calls
 * are independent and may come in any order.
 */
package com.cyvivex.hancciar.controller.dynamics.manager;

import android.text.TextUtils;

import com.live.http.httprequest.HttpMethod;
import com.live.http.httprequest.TType;
import com.live.http.httprequest.UploadFile;
import com.cyvivex.hancciar.controller.constant.ConstUrl;
import com.cyvivex.hancciar.model.dynamics.DynamicPostBean;
import com.cyvivex.hancciar.model.dynamics.DynamicsItemBean;
import com.cyvivex.hancciar.model.dynamics.DynamicsListBean;
import com.cyvivex.hancciar.model.dynamics.ImageUploadBean;
import com.cyvivex.hancciar.model.dynamics.UploadImageBean;
import com.cyvivex.hancciar.model.login.bean.VipBean;
import com.cyvivex.hancciar.model.main.ChannelAnchorBean;
import com.cyvivex.hancciar.model.main.FollowResultBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.base.utils.http.HttpRequest;
import com.cyvivex.hancciar.view.base.utils.http.HttpResult;
import com.cyvivex.hancciar.view.base.utils.task.HttpWithUiTask;

import java.util.List;

/**
 * @desc 管理类控制器
 */
public class DynamicsManager {


    /**
     * @param resultCallback
     * @desc 动态列表
     */
    public static void getDynamicList(BaseActivity activity, int type, int page, int limit, HttpUiCallBack<DynamicsListBean> resultCallback) {
        // The anonymous task captures activity, type, page and limit when it is built, so later
        // changes to the caller's variables do not reach a request already started; run() is the
        // only place the HTTP work is described.
        HttpWithUiTask<DynamicsListBean> checkVersion = new HttpWithUiTask<DynamicsListBean>(activity, resultCallback) {

            @Override
            protected HttpResult<DynamicsListBean> run() throws Exception {
                String url = ConstUrl.GET_DYNAMIC_LIST;

                // The empty anonymous TType subclass keeps the full generic type
                // HttpResult<DynamicsListBean> at runtime, which a plain class literal would lose
                // to erasure, so the response can be parsed into that exact shape.
                HttpRequest.Builder<HttpResult<DynamicsListBean>> builder = new HttpRequest.Builder<HttpResult<DynamicsListBean>>()
                        .setResultType(new TType<HttpResult<DynamicsListBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url);
                // Ints are turned into form text by string concatenation, so page 2 with limit 20
                // sends page=2 and limit=20; the server sees no typed numbers, only their decimal
                // strings.
                builder.addParam("page", "" + page);
                builder.addParam("limit", "" + limit);
                builder.addParam("type", "" + type);
                return builder.build().request();
            }
        };
        // The flag is set before start() so the task already sees it when it begins; this list
        // load runs without the waiting dialog.
        checkVersion.setShowWaitingDialog(false);
        checkVersion.start();
    }

    /**
     * @param resultCallback
     * @desc 我的动态列表
     */
    public static void getMyDynamicCityList(BaseActivity activity, int type, int page, int limit, HttpUiCallBack<DynamicsListBean> resultCallback) {
        // Posts to GET_USER_MY_DYNAMIC with the same paging as getDynamicList, but the int
        // argument is sent under a different key.
        HttpWithUiTask<DynamicsListBean> checkVersion = new HttpWithUiTask<DynamicsListBean>(activity, resultCallback) {

            @Override
            protected HttpResult<DynamicsListBean> run() throws Exception {
                String url = ConstUrl.GET_USER_MY_DYNAMIC;

                HttpRequest.Builder<HttpResult<DynamicsListBean>> builder = new HttpRequest.Builder<HttpResult<DynamicsListBean>>()
                        .setResultType(new TType<HttpResult<DynamicsListBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url);
                builder.addParam("page", "" + page);
                builder.addParam("limit", "" + limit);
                // The caller's type argument is sent as status here, not as type, so callers
                // choose the status filter through the parameter named type.
                builder.addParam("status", "" + type);
                return builder.build().request();
            }
        };
        checkVersion.setShowWaitingDialog(false);
        checkVersion.start();
    }
    /**
     * @param resultCallback
     * @desc 城市动态列表
     */
    public static void getDynamicCityList(BaseActivity activity, int type, int page, int limit, String cityId, HttpUiCallBack<DynamicsListBean> resultCallback) {
        // Same endpoint and parameters as getDynamicList plus a city filter, so one server route
        // serves both the general and the per-city list.
        HttpWithUiTask<DynamicsListBean> checkVersion = new HttpWithUiTask<DynamicsListBean>(activity, resultCallback) {

            @Override
            protected HttpResult<DynamicsListBean> run() throws Exception {
                String url = ConstUrl.GET_DYNAMIC_LIST;

                HttpRequest.Builder<HttpResult<DynamicsListBean>> builder = new HttpRequest.Builder<HttpResult<DynamicsListBean>>()
                        .setResultType(new TType<HttpResult<DynamicsListBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url);
                builder.addParam("page", "" + page);
                builder.addParam("limit", "" + limit);
                builder.addParam("type", "" + type);
                // cityId is passed as given without concatenation, so a null city is handed to
                // addParam as null rather than turned into text.
                builder.addParam("city", cityId);
                return builder.build().request();
            }
        };
        checkVersion.setShowWaitingDialog(false);
        checkVersion.start();
    }
    /**
     * @param resultCallback
     * @desc 用户个人主页动态列表
     */
    public static void getUserDynamicList(BaseActivity activity, String userid, HttpUiCallBack<DynamicsListBean> resultCallback) {
        // Requests one user's dynamics with no paging parameters, so whatever page size the server
        // applies is what the callback gets.
        HttpWithUiTask<DynamicsListBean> checkVersion = new HttpWithUiTask<DynamicsListBean>(activity, resultCallback) {

            @Override
            protected HttpResult<DynamicsListBean> run() throws Exception {
                String url = ConstUrl.GET_USER_DYNAMIC_LIST;

                HttpRequest.Builder<HttpResult<DynamicsListBean>> builder = new HttpRequest.Builder<HttpResult<DynamicsListBean>>()
                        .setResultType(new TType<HttpResult<DynamicsListBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url);
                // Concatenating with an empty string means a null userid is sent as the
                // four-letter text null instead of being left out.
                builder.addParam("user_id", "" + userid);
                return builder.build().request();
            }
        };
        checkVersion.setShowWaitingDialog(false);
        checkVersion.start();
    }

    /**
     * @param resultCallback
     * @desc 点赞
     */
    public static void thumbup(BaseActivity activity,int type, final String dynamicId, HttpUiCallBack<String> resultCallback) {
        // Result type is a plain String, so the callback gets whatever the server puts in the data
        // field as text; the int type is forwarded unchanged.
        HttpWithUiTask<String> checkVersion = new HttpWithUiTask<String>(activity, resultCallback) {

            @Override
            protected HttpResult<String> run() throws Exception {
                String url = ConstUrl.THUMB_UP;

                HttpRequest.Builder<HttpResult<String>> builder = new HttpRequest.Builder<HttpResult<String>>()
                        .setResultType(new TType<HttpResult<String>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url);
                builder.addParam("dynamic_id", "" + dynamicId);
                // The type value goes to the server as its decimal string, for example 1 becomes
                // "1"; this method does not restrict which ints are allowed.
                builder.addParam("type", ""+type);
                return builder.build().request();
            }
        };
        checkVersion.setShowWaitingDialog(false);
        checkVersion.start();
    }

    /**
     * @param resultCallback
     * @desc 关注、
     */
    public static void follow(BaseActivity activity, final String uid, HttpUiCallBack<FollowResultBean> resultCallback) {
        // Sends only the target user's id and expects a FollowResultBean back, so the caller reads
        // the follow outcome from that bean.
        HttpWithUiTask<FollowResultBean> checkVersion = new HttpWithUiTask<FollowResultBean>(activity, resultCallback) {

            @Override
            protected HttpResult<FollowResultBean> run() throws Exception {
                String url = ConstUrl.FOLLOW;

                HttpRequest.Builder<HttpResult<FollowResultBean>> builder = new HttpRequest.Builder<HttpResult<FollowResultBean>>()
                        .setResultType(new TType<HttpResult<FollowResultBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url);
                // uid is added as is; no empty or null check is made before the request is built.
                builder.addParam("follow_uid", uid);
                return builder.build().request();
            }
        };
        checkVersion.setShowWaitingDialog(false);
        checkVersion.start();
    }

    /**
     * Posts to the same UPLOAD_PHOTO endpoint as setImageUrl, with the dynamic id and the images
     * text; unlike setImageUrl it has no empty check before adding its parameters.
     */
    public static void setVideoUrl(BaseActivity activity, final String dynamicId, final String images, HttpUiCallBack<ImageUploadBean> resultCallback) {
        HttpWithUiTask<ImageUploadBean> checkVersion = new HttpWithUiTask<ImageUploadBean>(activity, resultCallback) {
            @Override
            protected HttpResult<ImageUploadBean> run() throws Exception {
                String url = ConstUrl.UPLOAD_PHOTO;

                HttpRequest.Builder<HttpResult<ImageUploadBean>> builder = new HttpRequest.Builder<HttpResult<ImageUploadBean>>()
                        .setResultType(new TType<HttpResult<ImageUploadBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url);
                builder.addParam("dynamic_id", dynamicId);
                builder.addParam("images",images);
                builder.addParam("video_url",images);
                return builder.build().request();
            }
        };
        checkVersion.setShowWaitingDialog(false);
        checkVersion.start();
    }


    /**
     * @param resultCallback
     * @desc 上传图片
     */
    public static void setImageUrl(BaseActivity activity,final String dynamicId, final String images,final String videoUrl, HttpUiCallBack<ImageUploadBean> resultCallback) {
        // Attaches already uploaded media to a dynamic by posting its id and the images text,
        // optionally with a video address, and expects an ImageUploadBean.
        HttpWithUiTask<ImageUploadBean> checkVersion = new HttpWithUiTask<ImageUploadBean>(activity, resultCallback) {


            @Override
            protected HttpResult<ImageUploadBean> run() throws Exception {
                String url = ConstUrl.UPLOAD_PHOTO;

                HttpRequest.Builder<HttpResult<ImageUploadBean>> builder = new HttpRequest.Builder<HttpResult<ImageUploadBean>>()
                        .setResultType(new TType<HttpResult<ImageUploadBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url);
                builder.addParam("dynamic_id", dynamicId);
                builder.addParam("images",images);



                // TextUtils.isEmpty is true for both null and "", so in either case the video_url
                // key is left out entirely and only the images are linked.
                if(!TextUtils.isEmpty(videoUrl)){
                    builder.addParam("video_url",videoUrl);
                }


                return builder.build().request();
            }
        };

        checkVersion.setShowWaitingDialog(false);
        checkVersion.start();

    }

    /**
     * @param type
     * @param resultCallback
     * @desc 上传图片
     */
    public static void uploadImage(BaseActivity activity, final UploadFile[] uploadFiles, final String type,
                                   HttpUiCallBack<List<UploadImageBean>> resultCallback) {
        // Multipart upload whose result is a list, one UploadImageBean per returned item; this
        // overload always starts with the dialog flag false.
        HttpWithUiTask<List<UploadImageBean>> checkVersion = new HttpWithUiTask<List<UploadImageBean>>(activity, resultCallback) {

            @Override
            protected HttpResult<List<UploadImageBean>> run() throws Exception {
                String url = ConstUrl.UPLOADIMAGE;
                HttpRequest.Builder<HttpResult<List<UploadImageBean>>> builder = new HttpRequest.Builder<HttpResult<List<UploadImageBean>>>()
                        .setResultType(new TType<HttpResult<List<UploadImageBean>>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url);
                // Files must be added to the builder before build(), because upload() sends what
                // the built request holds; the type text travels with them as an ordinary form
                // field.
                builder.addUploadFiles(uploadFiles);
                builder.addParam("type", type);
                // upload() is used instead of request() because this request carries files rather
                // than only form fields.
                return builder.build().upload();
            }
        };
        // start(false) passes the dialog choice directly instead of calling setShowWaitingDialog
        // first, matching the other uploads that take it from the caller.
        checkVersion.start(false);
    }

    /**
     * @param uploadFiles
     * @param type
     * @param resultCallback
     * @desc 上传图片
     */
    public static void uploadImageNew(BaseActivity activity, final UploadFile[] uploadFiles, final String type, boolean isShow,
                                      HttpUiCallBack<UploadImageBean> resultCallback) {
        // Uploads to UPLOADIMAGE1 rather than UPLOADIMAGE and expects a single UploadImageBean
        // instead of a list, so callers must pick the method that matches the response shape they
        // handle.
        HttpWithUiTask<UploadImageBean> checkVersion = new HttpWithUiTask<UploadImageBean>(activity, resultCallback) {

            @Override
            protected HttpResult<UploadImageBean> run() throws Exception {
                String url = ConstUrl.UPLOADIMAGE1;
                HttpRequest.Builder<HttpResult<UploadImageBean>> builder = new HttpRequest.Builder<HttpResult<UploadImageBean>>()
                        .setResultType(new TType<HttpResult<UploadImageBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url);
                builder.addUploadFiles(uploadFiles);
                builder.addParam("type", type);
                return builder.build().upload();
            }
        };
        // isShow from the caller decides the dialog, so a foreground upload can show it and a
        // background one can pass false.
        checkVersion.start(isShow);
    }

    /**
     * @param uploadFiles
     * @param type
     * @param dur
     * @param resultCallback
     * @desc 上传语音
     */
    public static void uploadVoice(BaseActivity activity, final UploadFile[] uploadFiles, final String type, final int dur, boolean isShow,
                                      HttpUiCallBack<UploadImageBean> resultCallback) {
        // Same endpoint and single-bean result as uploadImageNew; the only difference is the extra
        // duration field sent with the files.
        HttpWithUiTask<UploadImageBean> checkVersion = new HttpWithUiTask<UploadImageBean>(activity, resultCallback) {

            @Override
            protected HttpResult<UploadImageBean> run() throws Exception {
                String url = ConstUrl.UPLOADIMAGE1;
                HttpRequest.Builder<HttpResult<UploadImageBean>> builder = new HttpRequest.Builder<HttpResult<UploadImageBean>>()
                        .setResultType(new TType<HttpResult<UploadImageBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url);
                builder.addUploadFiles(uploadFiles);
                builder.addParam("type", type);
                // String.valueOf turns the int duration into text, so dur 15 is sent as "15"; no
                // range check is made, so zero or negative values are sent as they are.
                builder.addParam("dur", String.valueOf(dur));
                return builder.build().upload();
            }
        };
        checkVersion.start(isShow);
    }

    /**
     * @param type
     * @param resultCallback
     * @desc 上传图片
     */
    public static void uploadImage(BaseActivity activity,final UploadFile[] uploadFiles, final String type, boolean isShow,
                                   HttpUiCallBack<List<UploadImageBean>> resultCallback) {
        // Overload of uploadImage with the same endpoint and list result, differing only in that
        // the caller chooses the dialog flag through isShow.
        HttpWithUiTask<List<UploadImageBean>> checkVersion = new HttpWithUiTask<List<UploadImageBean>>(activity, resultCallback) {

            @Override
            protected HttpResult<List<UploadImageBean>> run() throws Exception {
                String url = ConstUrl.UPLOADIMAGE;
                HttpRequest.Builder<HttpResult<List<UploadImageBean>>> builder = new HttpRequest.Builder<HttpResult<List<UploadImageBean>>>()
                        .setResultType(new TType<HttpResult<List<UploadImageBean>>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url);
                builder.addUploadFiles(uploadFiles);
                builder.addParam("type", type);
                return builder.build().upload();
            }
        };
        // The flag from the caller is handed to start(...), the same way as in uploadImageNew and
        // uploadVoice.
        checkVersion.start(isShow);
    }

    /**
     * @param resultCallback
     * @desc 发表动态
     */
    public static void postDynamics(BaseActivity activity, final String content, HttpUiCallBack<DynamicPostBean> resultCallback) {
        // Creates a new dynamic from text only and returns a DynamicPostBean, which the caller can
        // use when attaching media through setImageUrl.
        HttpWithUiTask<DynamicPostBean> checkVersion = new HttpWithUiTask<DynamicPostBean>(activity, resultCallback) {
            @Override
            protected HttpResult<DynamicPostBean> run() throws Exception {
                String url = ConstUrl.POST_DYNAMICS;
                HttpRequest.Builder<HttpResult<DynamicPostBean>> builder = new HttpRequest.Builder<HttpResult<DynamicPostBean>>()
                        .setResultType(new TType<HttpResult<DynamicPostBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url);
                // Only null is filtered: an empty string is still sent as content, while null
                // leaves the key out of the form.
                if (content != null) {
                    builder.addParam("content", content);
                }
                return builder.build().request();
            }
        };
        checkVersion.setShowWaitingDialog(false);
        checkVersion.start();
    }


    /**
     * @param resultCallback
     * @desc 动态送礼物
     */
    public static void sendGifts(BaseActivity activity, final String dynamicId, int number, HttpUiCallBack<Object> resultCallback) {
        // Sends a gift to a dynamic with a count; the result type is Object, so callers usually
        // only check whether the call succeeded.
        HttpWithUiTask<Object> checkVersion = new HttpWithUiTask<Object>(activity, resultCallback) {
            @Override
            protected HttpResult<Object> run() throws Exception {
                String url = ConstUrl.DYNAMIC_SEND_GIFT;
                HttpRequest.Builder<HttpResult<Object>> builder = new HttpRequest.Builder<HttpResult<Object>>()
                        .setResultType(new TType<HttpResult<Object>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url);
                builder.addParam("dynamic_id", dynamicId);
                // number is sent as decimal text under num, for example 3 becomes "3"; zero and
                // negative counts are not rejected here.
                builder.addParam("num", "" + number);
                return builder.build().request();
            }
        };
        checkVersion.setShowWaitingDialog(false);
        checkVersion.start();
    }

    /**
     * @param resultCallback
     * @desc 删除动态
     */
    public static void deleteDynamics(BaseActivity activity, final String dynamicId, HttpUiCallBack<Object> resultCallback) {
        // Deletes by id alone; the server decides whether the current user may delete it, and the
        // Object result carries no typed fields.
        HttpWithUiTask<Object> checkVersion = new HttpWithUiTask<Object>(activity, resultCallback) {
            @Override
            protected HttpResult<Object> run() throws Exception {
                String url = ConstUrl.DELETE_DYNAMICS;
                HttpRequest.Builder<HttpResult<Object>> builder = new HttpRequest.Builder<HttpResult<Object>>()
                        .setResultType(new TType<HttpResult<Object>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url);
                builder.addParam("dynamic_id", dynamicId);
                return builder.build().request();
            }
        };
        checkVersion.setShowWaitingDialog(false);
        checkVersion.start();
    }

    /**
     * @param resultCallback
     * @desc 点赞动态
     */
    public static void likeDynamic(BaseActivity activity, final String dynamicId, final boolean isLike, HttpUiCallBack<Object> resultCallback) {
        // Sends a like or unlike to DYNAMIC_LIKE, choosing the direction from the boolean rather
        // than taking a raw int as thumbup does.
        HttpWithUiTask<Object> checkVersion = new HttpWithUiTask<Object>(activity, resultCallback) {
            @Override
            protected HttpResult<Object> run() throws Exception {
                String url = ConstUrl.DYNAMIC_LIKE;
                HttpRequest.Builder<HttpResult<Object>> builder = new HttpRequest.Builder<HttpResult<Object>>()
                        .setResultType(new TType<HttpResult<Object>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url);
                builder.addParam("dynamic_id", dynamicId);
                // The mapping is inverted from what the flag might suggest: isLike true sends type
                // "0" and false sends type "1", so callers must pass the flag that gives the code
                // the server expects.
                builder.addParam("type", isLike ? "0" : "1");
                return builder.build().request();
            }
        };
        checkVersion.setShowWaitingDialog(false);
        checkVersion.start();
    }

    /**
     * @param resultCallback
     * @desc 动态详情
     */
    public static void dynamicDeteail(BaseActivity activity, final String dynamicId, HttpUiCallBack<DynamicsItemBean> resultCallback) {
        // Loads one dynamic by id and parses it as a single DynamicsItemBean rather than a list.
        HttpWithUiTask<DynamicsItemBean> checkVersion = new HttpWithUiTask<DynamicsItemBean>(activity, resultCallback) {
            @Override
            protected HttpResult<DynamicsItemBean> run() throws Exception {
                String url = ConstUrl.DYNAMIC_DETAIL;
                HttpRequest.Builder<HttpResult<DynamicsItemBean>> builder = new HttpRequest.Builder<HttpResult<DynamicsItemBean>>()
                        .setResultType(new TType<HttpResult<DynamicsItemBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url);
                builder.addParam("dynamic_id", dynamicId);
                return builder.build().request();
            }
        };
        checkVersion.setShowWaitingDialog(false);
        checkVersion.start();
    }

    /**
     * @param resultCallback
     * @desc 动态评论
     */
    public static void dynamicComment(BaseActivity activity, final String dynamicId, final String content,
                                      final String parentId,
                                      HttpUiCallBack<Object> resultCallback) {
        // Posts a comment on a dynamic; with a parentId it is sent as a reply to that comment,
        // without one as a top-level comment.
        HttpWithUiTask<Object> checkVersion = new HttpWithUiTask<Object>(activity, resultCallback) {
            @Override
            protected HttpResult<Object> run() throws Exception {
                String url = ConstUrl.ADDCOMMENT;
                HttpRequest.Builder<HttpResult<Object>> builder = new HttpRequest.Builder<HttpResult<Object>>()
                        .setResultType(new TType<HttpResult<Object>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url);
                builder.addParam("dynamic_id", dynamicId);
                builder.addParam("content", content);
                // Both null and empty parentId omit the key, so the server never receives an empty
                // parent id.
                if (!TextUtils.isEmpty(parentId)) {
                    builder.addParam("parentId", parentId);
                }
                return builder.build().request();
            }
        };
        checkVersion.setShowWaitingDialog(false);
        checkVersion.start();
    }

    /**
     * @param resultCallback
     * @desc 评论点赞
     */
    public static void commentLike(BaseActivity activity, final String dynamicId, final String comment_id, HttpUiCallBack<Object> resultCallback) {
        // Likes a comment; both the dynamic id and the comment id are sent, so the comment is
        // addressed within its dynamic.
        HttpWithUiTask<Object> checkVersion = new HttpWithUiTask<Object>(activity, resultCallback) {
            @Override
            protected HttpResult<Object> run() throws Exception {
                String url = ConstUrl.COMMENT_LIKE;
                HttpRequest.Builder<HttpResult<Object>> builder = new HttpRequest.Builder<HttpResult<Object>>()
                        .setResultType(new TType<HttpResult<Object>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url);
                builder.addParam("dynamic_id", dynamicId);
                // comment_id is added as given, with no empty check, unlike parentId in
                // dynamicComment.
                builder.addParam("comment_id", comment_id);
                return builder.build().request();
            }
        };
        checkVersion.setShowWaitingDialog(false);
        checkVersion.start();
    }

    /**
     * @param resultCallback
     * @desc 判断是否是Vip.
     */
    public static void isVip(BaseActivity activity, HttpUiCallBack<VipBean> resultCallback) {
        // Started straight away without keeping a reference and without setShowWaitingDialog, so
        // the task's own default for the dialog applies here, unlike the other non-upload calls in
        // this class.
        new HttpWithUiTask<VipBean>(activity, resultCallback) {
            @Override
            protected HttpResult<VipBean> run() throws Exception {
                String url = ConstUrl.GET_USER_IS_VIP;
                // No form parameters are added; the request carries only what the shared
                // HttpRequest layer adds, and the response is parsed as a VipBean.
                return new HttpRequest.Builder<HttpResult<VipBean>>()
                        .setResultType(new TType<HttpResult<VipBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url)
                        .build()
                        .request();
            }
        }.start();
    }

    /**
     * @param resultCallback
     * @desc banner
     */
    public static void getBannerList(BaseActivity activity, HttpUiCallBack<ChannelAnchorBean> resultCallback) {
        // Fetches banner data as a ChannelAnchorBean from BANNER_LIST with no parameters, using
        // the same build-then-request chain as isVip.
        HttpWithUiTask<ChannelAnchorBean> checkVersion = new HttpWithUiTask<ChannelAnchorBean>(activity, resultCallback) {
            @Override
            protected HttpResult<ChannelAnchorBean> run() throws Exception {
                String url = ConstUrl.BANNER_LIST;
                return new HttpRequest.Builder<HttpResult<ChannelAnchorBean>>()
                        .setResultType(new TType<HttpResult<ChannelAnchorBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url)
                        .build()
                        .request();
            }
        };
        // The dialog flag is turned off before start(), as in the list calls, so loading banners
        // does not block the screen with a waiting dialog.
        checkVersion.setShowWaitingDialog(false);
        checkVersion.start();
    }
}
