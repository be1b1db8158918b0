/*
 * Wraps the chat-related server calls: sending paid or greeting messages, fetching chat tips and
 * chat settings, reading and setting a remark on another user, loading the chat partner's profile,
 * and deleting a call record. Every method is static and builds one POST request inside an
 * anonymous HttpWithUiTask bound to the given activity and callback, then starts that task. Each
 * run() takes its endpoint from ConstUrl, adds form parameters, and returns the HttpResult
 * produced by request(). No state is kept between calls, so they can be issued in any order.
 */
package com.cyvivex.hancciar.controller.news.manager;

import com.live.http.httprequest.HttpMethod;
import com.live.http.httprequest.TType;
import com.cyvivex.hancciar.controller.constant.ConstUrl;
import com.cyvivex.hancciar.model.main.MainPageBean;
import com.cyvivex.hancciar.model.news.ChatSettingBean;
import com.cyvivex.hancciar.model.news.ChatTipBean;
import com.cyvivex.hancciar.model.news.CustomRemarkBean;
import com.cyvivex.hancciar.model.news.IMCostBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.base.utils.http.HttpRequest;
import com.cyvivex.hancciar.view.base.utils.http.HttpResult;
import com.cyvivex.hancciar.view.base.utils.task.HttpWithUiTask;

/**
 * 消息管理模块
 */
public class NewsManager {
    /**
     * 发送聊天
     * */
    public static void sendIMCost(BaseActivity activity, final int type, final String toUid, final String content,
            HttpUiCallBack<IMCostBean> callBack) {
        // The activity and callback go to the task's constructor and only run() is overridden; the
        // chained start() launches the task, so nothing is returned to the caller and results
        // reach callBack.
        new HttpWithUiTask<IMCostBean>(activity, callBack) {
            @Override
            protected HttpResult<IMCostBean> run() throws Exception {
                String url = ConstUrl.SEND_IM_COST;
                // The empty braces make an anonymous TType subclass, which keeps the full generic
                // type HttpResult<IMCostBean> in its superclass signature despite erasure, so the
                // response can be mapped to that type.
                return new HttpRequest.Builder<IMCostBean>().setResultType(new TType<HttpResult<IMCostBean>>() {
                })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("type", type + "")
                        .addParam("to_uid", toUid)
                        .addParam("content", content + "")
                        .setUrl(url).build().request();
            }
        }.start();
    }

    /**
     * 聊天的时候提示信息
     * */
    public static void getChatTip(BaseActivity activity, HttpUiCallBack<ChatTipBean> callBack) {
        // Only the endpoint is sent, with no parameters. The task is started with start(false)
        // rather than the no-argument start() used everywhere else in this class, so its behaviour
        // follows that flag as HttpWithUiTask defines it.
        new HttpWithUiTask<ChatTipBean>(activity, callBack) {
            @Override
            protected HttpResult<ChatTipBean> run() throws Exception {
                String url = ConstUrl.CHAT_TIP;
                return new HttpRequest.Builder<ChatTipBean>().setResultType(new TType<HttpResult<ChatTipBean>>() {
                })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url).build().request();
            }
        }.start(false);
    }

    /**
     * 聊天的设置
     * */
    public static void getChatSetting(BaseActivity activity, final int user_id, HttpUiCallBack<ChatSettingBean> callBack) {
        new HttpWithUiTask<ChatSettingBean>(activity, callBack) {
            @Override
            protected HttpResult<ChatSettingBean> run() throws Exception {
                String url = ConstUrl.CHAT_SETTING;
                // The partner's numeric id is sent as text under user_id, so 1024 becomes "1024".
                return new HttpRequest.Builder<ChatSettingBean>()
                        .setResultType(new TType<HttpResult<ChatSettingBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("user_id", user_id + "")
                        .setUrl(url).build().request();
            }
        }.start();
    }

    /**
     * 备注信息
     * */
    public static void get_remark(BaseActivity activity, final int user_id,
            HttpUiCallBack<CustomRemarkBean> callBack) {
        new HttpWithUiTask<CustomRemarkBean>(activity, callBack) {
            @Override
            protected HttpResult<CustomRemarkBean> run() throws Exception {
                // Reads the remark stored for user_id; remark() below writes it through the REMARK
                // endpoint using the same user_id key.
                String url = ConstUrl.GET_REMARK;
                return new HttpRequest.Builder<CustomRemarkBean>()
                        .setResultType(new TType<HttpResult<CustomRemarkBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("user_id", user_id + "")
                        .setUrl(url).build().request();
            }
        }.start();
    }

    /**
     * 设置备注
     * */
    public static void remark(BaseActivity activity, final int user_id, final String remark,
            HttpUiCallBack<String> callBack) {
        new HttpWithUiTask<String>(activity, callBack) {
            @Override
            protected HttpResult<String> run() throws Exception {
                String url = ConstUrl.REMARK;
                // The payload is typed as plain String instead of a bean.
                return new HttpRequest.Builder<String>().setResultType(new TType<HttpResult<String>>() {
                })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("user_id", user_id + "").addParam("remark", remark)
                        .setUrl(url).build().request();
            }
        }.start();
    }

    /***
     * 打招呼
     */

    public static void sendIMHello(BaseActivity activity, final String toUid,
            final String content, HttpUiCallBack<IMCostBean> callBack) {
        new HttpWithUiTask<IMCostBean>(activity, callBack) {
            @Override
            protected HttpResult<IMCostBean> run() throws Exception {
                // Greetings reuse the SEND_IM_COST endpoint of sendIMCost, with type fixed to "1"
                // and an extra sayhello="1" flag that tells the two requests apart. Here content
                // is added as given, without the "" concatenation.
                String url = ConstUrl.SEND_IM_COST;
                return new HttpRequest.Builder<IMCostBean>()
                        .setResultType(new TType<HttpResult<IMCostBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("type", "1")
                        .addParam("to_uid", toUid).addParam("content", content)
                        .addParam("sayhello", "1")
                        .setUrl(url).build().request();
            }

        }.start();
    }

    /**
     * 查询聊天对方的信息
     */

    public static void getGuardInfo(BaseActivity activity, final String user_id,
            HttpUiCallBack<MainPageBean> callBack) {
        new HttpWithUiTask<MainPageBean>(activity, callBack) {
            @Override
            protected HttpResult<MainPageBean> run() throws Exception {
                String url = ConstUrl.GETGUARDINFO;
                // The user_id argument is already a String here and goes out under the to_uid key,
                // the same recipient key the send methods use.
                return new HttpRequest.Builder<MainPageBean>().setResultType(new TType<HttpResult<MainPageBean>>() {
                })
                        .setHttpMethod(HttpMethod.POST).addParam("to_uid", user_id).setUrl(url).build().request();
            }
        }.start();
    }

    /**
     * 删除通话记录
     */

    public static void call_delete(BaseActivity activity, final int id, final int type,
            final HttpUiCallBack<Object> callBack) {
        new HttpWithUiTask<Object>(activity, callBack) {
            @Override
            protected HttpResult<Object> run() throws Exception {
                String url = ConstUrl.CALL_DELETE;
                // Both id and type are converted to text. The result type is Object, so the
                // response data is not bound to a bean.
                return new HttpRequest.Builder<Object>().setResultType(new TType<HttpResult<Object>>() {
                })
                        .setHttpMethod(HttpMethod.POST).addParam("id", id + "")
                        .addParam("type", type + "").setUrl(url).build().request();
            }
        }.start();
    }
}
