/*
 * Wraps the app's main-screen server calls as static helpers. Every helper except downloadNewApp
 * and the four websocket ones builds an anonymous HttpWithUiTask whose run() assembles a POST
 * through HttpRequest.Builder. That POST takes a URL from ConstUrl, string form parameters and a
 * TType result token, and the task is then started so its HttpResult reaches the caller's
 * HttpUiCallBack. Method arguments flow straight into addParam calls, and numbers are turned into
 * text by string concatenation or String.valueOf. downloadNewApp drives the builder's download
 * with a raw HttpCallback, and the websocket helpers forward to HttpRequestFactory, with
 * sendWebSocketMessage first turning a WebSocketRequestBean into JSON through Gson. The class has
 * no fields, so one call shares no state with another here.
 */
package com.cyvivex.hancciar.controller.main.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.live.http.httprequest.HttpCallback;
import com.live.http.httprequest.HttpMethod;
import com.live.http.httprequest.HttpRequestFactory;
import com.live.http.httprequest.OkHttp.CaiWebSocket;
import com.live.http.httprequest.TType;
import com.live.uikit.dialog.GiftListBean;
import com.cyvivex.hancciar.controller.constant.ConstUrl;
import com.cyvivex.hancciar.model.login.bean.LoginBean;
import com.cyvivex.hancciar.model.main.AnchorListBean;
import com.cyvivex.hancciar.model.main.AttentionDialogBean;
import com.cyvivex.hancciar.model.main.BlackBean;
import com.cyvivex.hancciar.model.main.CallBean;
import com.cyvivex.hancciar.model.main.ChannelAnchorBean;
import com.cyvivex.hancciar.model.main.ChatShootBean;
import com.cyvivex.hancciar.model.main.CloseGreetBean;
import com.cyvivex.hancciar.model.main.ComplaintListBean;
import com.cyvivex.hancciar.model.main.DialogAdBean;
import com.cyvivex.hancciar.model.main.FreeVideoBean;
import com.cyvivex.hancciar.model.main.GiftReceivedBean;
import com.cyvivex.hancciar.model.main.GlobalConfigBean;
import com.cyvivex.hancciar.model.main.GroupCallBean;
import com.cyvivex.hancciar.model.main.GuardListBean;
import com.cyvivex.hancciar.model.main.IsKidModelBean;
import com.cyvivex.hancciar.model.main.MainBean;
import com.cyvivex.hancciar.model.main.MainPageAnchorBean;
import com.cyvivex.hancciar.model.main.MainPageBean;
import com.cyvivex.hancciar.model.main.MainPageSwitchSwerviceNumBean;
import com.cyvivex.hancciar.model.main.RedEnvelopesBean;
import com.cyvivex.hancciar.model.main.RedEnvlopesRedwarsBean;
import com.cyvivex.hancciar.model.main.SearchListBean;
import com.cyvivex.hancciar.model.main.SkillAnchorBean;
import com.cyvivex.hancciar.model.main.SystemVersionBean;
import com.cyvivex.hancciar.model.main.UserGenderListBean;
import com.cyvivex.hancciar.model.main.VersionBean;
import com.cyvivex.hancciar.model.main.VideoFeeBean;
import com.cyvivex.hancciar.model.main.VideoGuardBean;
import com.cyvivex.hancciar.model.main.websocket.WebSocketRequestBean;
import com.cyvivex.hancciar.model.user.bean.UserLiteBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.base.utils.http.HttpRequest;
import com.cyvivex.hancciar.view.base.utils.http.HttpResult;
import com.cyvivex.hancciar.view.base.utils.task.HttpWithUiTask;

import java.util.List;

/**
 * Holds only static helpers and declares no fields, so nothing in this class couples one request
 * to another. Each call creates its own builder, type token and task, and none of them is kept or
 * reused after the call returns. Ordering between calls, such as fetching a list before acting on
 * one of its entries, is left entirely to the callers.
 */
public class MainManager {

    /**
     * Posts to MAIN_BANNER_FIELD with no form parameters and delivers the parsed MainBean to
     * uiCallBack through the task.
     */
    public static void index(BaseActivity activity, HttpUiCallBack<MainBean> uiCallBack) {
        // The task is an anonymous subclass created on every call. Its run() reads the enclosing
        // method's parameters, so those parameters must stay effectively final. Reassigning one
        // inside the method body would stop the inner class from compiling, and the same holds for
        // every helper below.
        HttpWithUiTask<MainBean> mainBeanHttpWithUiTask = new HttpWithUiTask<MainBean>(activity, uiCallBack) {
            @Override
            protected HttpResult<MainBean> run() throws Exception {
                String url = ConstUrl.MAIN_BANNER_FIELD;
                // The empty anonymous TType subclass keeps the full generic type
                // HttpResult<MainBean> available at runtime, which a plain class literal cannot
                // express because of erasure. Each helper repeats this token with its own bean
                // type, and the token must match the builder's type argument. Otherwise the parsed
                // result would not line up with what the callback expects.
                return new HttpRequest.Builder<HttpResult<MainBean>>()
                        .setResultType(new TType<HttpResult<MainBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url).build()
                        .request();
            }
        };
        // Starts the task with false. Most list, background and status helpers in this class pass
        // the same flag, while calls such as getCallEndRecommend use the no-argument start(). What
        // the flag switches is decided by HttpWithUiTask, so copying a helper means choosing the
        // start form deliberately.
        mainBeanHttpWithUiTask.start(false);

    }

    /**
     * Fetches one page of anchors for a skill channel, narrowed by type and city, and parses the
     * reply into a ChannelAnchorBean.
     */
    public static void getChannelAnchors(BaseActivity activity, String skillId, String type, int sPage,
                                         String city, HttpUiCallBack<ChannelAnchorBean> uiCallBack) {
        HttpWithUiTask<ChannelAnchorBean> mainBeanHttpWithUiTask = new HttpWithUiTask<ChannelAnchorBean>(activity, uiCallBack) {
            @Override
            protected HttpResult<ChannelAnchorBean> run() throws Exception {

                String url = ConstUrl.CHANNEL_DATA;
                // skillId and type are already Strings, so appending an empty string changes
                // nothing except for null, which Java turns into the four-character text null
                // instead of dropping the field. sPage 2 becomes "2". city is passed without
                // conversion, so a null city reaches addParam as null.
                return new HttpRequest.Builder<HttpResult<ChannelAnchorBean>>()
                        .setResultType(new TType<HttpResult<ChannelAnchorBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("skill_id", skillId + "")
                        .addParam("type", type + "")
                        .addParam("page", sPage + "")
                        .addParam("city", city)
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start(false);

    }

    /**
     * Requests page number page of anchors for the given city from CITY_ANCHORS. The reply is the
     * same ChannelAnchorBean type the channel and home lists use.
     */
    public static void getCityAnchors(BaseActivity activity, String city, int page,
                                      HttpUiCallBack<ChannelAnchorBean> uiCallBack) {
        HttpWithUiTask<ChannelAnchorBean> mainBeanHttpWithUiTask = new HttpWithUiTask<ChannelAnchorBean>(activity, uiCallBack) {
            @Override
            protected HttpResult<ChannelAnchorBean> run() throws Exception {

                String url = ConstUrl.CITY_ANCHORS;
                // Sends city as given and page as decimal text, so page 1 goes out as "1". Nothing
                // checks that page is positive; zero or negative values are sent unchanged.
                return new HttpRequest.Builder<HttpResult<ChannelAnchorBean>>()
                        .setResultType(new TType<HttpResult<ChannelAnchorBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("city", city)
                        .addParam("page", page + "")
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start(false);

    }

    /**
     * Chooses one of three home-list endpoints by type, then posts the same city and page fields
     * to whichever one was chosen.
     */
    public static void getLuckList(BaseActivity activity, int type, String city, int sPage,
                                   HttpUiCallBack<ChannelAnchorBean> uiCallBack) {
        HttpWithUiTask<ChannelAnchorBean> mainBeanHttpWithUiTask = new HttpWithUiTask<ChannelAnchorBean>(activity, uiCallBack) {
            // This run() declares no throws clause, which compiles only because request() throws
            // no checked exception. Adding a call here that does throw one would need the throws
            // Exception that the other overrides carry.
            @Override
            protected HttpResult<ChannelAnchorBean> run() {
                // HOME_ONLINE is set before the switch, so any type outside 1 to 3, such as 0 or
                // 4, still posts to the online list. Without this, url would have no value for
                // those inputs.
                String url = ConstUrl.HOME_ONLINE;
                // Trace for type 3: cases 1 and 2 do not match, case 3 sets HOME_CITY and breaks.
                // The request then goes to the city list with the same city and page fields that
                // types 1 and 2 would send.
                switch (type) {
                    case 1:
                        url = ConstUrl.HOME_ONLINE;
                        break;
                    case 2:
                        url = ConstUrl.HOME_NEW_USER;
                        break;
                    case 3:
                        url = ConstUrl.HOME_CITY;
                        break;
                }
                return new HttpRequest.Builder<HttpResult<ChannelAnchorBean>>()
                        .setResultType(new TType<HttpResult<ChannelAnchorBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("city", city)
                        .addParam("page", sPage + "")
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start(false);

    }


    /**
     * Posts only the page number to HOME_POPULARITYRECOMMENDLIST. Unlike getLuckList, no city is
     * sent, so the result does not depend on location here.
     */
    public static void getRecommendList(BaseActivity activity, int sPage,
                                        HttpUiCallBack<ChannelAnchorBean> uiCallBack) {
        HttpWithUiTask<ChannelAnchorBean> mainBeanHttpWithUiTask = new HttpWithUiTask<ChannelAnchorBean>(activity, uiCallBack) {
            @Override
            protected HttpResult<ChannelAnchorBean> run() {
                String url = ConstUrl.HOME_POPULARITYRECOMMENDLIST;
                return new HttpRequest.Builder<HttpResult<ChannelAnchorBean>>()
                        .setResultType(new TType<HttpResult<ChannelAnchorBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("page", sPage + "")
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start(false);

    }

    /**
     * Same page-only request shape as getRecommendList, aimed at ACTIVE_ANCHORS. sPage 3 goes out
     * as "3".
     */
    public static void getActiveAnchors(BaseActivity activity,
                                        int sPage, HttpUiCallBack<ChannelAnchorBean> uiCallBack) {
        HttpWithUiTask<ChannelAnchorBean> mainBeanHttpWithUiTask = new HttpWithUiTask<ChannelAnchorBean>(activity, uiCallBack) {
            @Override
            protected HttpResult<ChannelAnchorBean> run() throws Exception {

                String url = ConstUrl.ACTIVE_ANCHORS;
                return new HttpRequest.Builder<HttpResult<ChannelAnchorBean>>()
                        .setResultType(new TType<HttpResult<ChannelAnchorBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("page", sPage + "")
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start(false);

    }

    /**
     * Page-only request against NEW_ANCHORS, parsed into the shared ChannelAnchorBean list type.
     */
    public static void getNewAnchors(BaseActivity activity,
                                     int sPage, HttpUiCallBack<ChannelAnchorBean> uiCallBack) {
        HttpWithUiTask<ChannelAnchorBean> mainBeanHttpWithUiTask = new HttpWithUiTask<ChannelAnchorBean>(activity, uiCallBack) {
            @Override
            protected HttpResult<ChannelAnchorBean> run() throws Exception {

                String url = ConstUrl.NEW_ANCHORS;
                return new HttpRequest.Builder<HttpResult<ChannelAnchorBean>>()
                        .setResultType(new TType<HttpResult<ChannelAnchorBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("page", sPage + "")
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start(false);

    }

    /**
     * Page-only request against RECOMMEND_ANCHORS. Apart from the URL, it matches getActiveAnchors
     * and getNewAnchors field for field.
     */
    public static void getRecommendAnchors(BaseActivity activity,
                                           int sPage, HttpUiCallBack<ChannelAnchorBean> uiCallBack) {
        HttpWithUiTask<ChannelAnchorBean> mainBeanHttpWithUiTask = new HttpWithUiTask<ChannelAnchorBean>(activity, uiCallBack) {
            @Override
            protected HttpResult<ChannelAnchorBean> run() throws Exception {

                String url = ConstUrl.RECOMMEND_ANCHORS;
                return new HttpRequest.Builder<HttpResult<ChannelAnchorBean>>()
                        .setResultType(new TType<HttpResult<ChannelAnchorBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("page", sPage + "")
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start(false);

    }

    /**
     * Posts to CALL_END_RECOMMEND with no parameters. It returns an AnchorListBean rather than the
     * paged ChannelAnchorBean the list helpers above use.
     */
    public static void getCallEndRecommend(BaseActivity activity, HttpUiCallBack<AnchorListBean> uiCallBack) {
        HttpWithUiTask<AnchorListBean> mainBeanHttpWithUiTask = new HttpWithUiTask<AnchorListBean>(activity, uiCallBack) {
            @Override
            protected HttpResult<AnchorListBean> run() throws Exception {

                String url = ConstUrl.CALL_END_RECOMMEND;
                return new HttpRequest.Builder<HttpResult<AnchorListBean>>()
                        .setResultType(new TType<HttpResult<AnchorListBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url).build()
                        .request();
            }
        };
        // Uses the no-argument start(), unlike the paged anchor lists above, which all pass false.
        mainBeanHttpWithUiTask.start();

    }

    /**
     * Posts rp_id unchanged to REDWARS and parses the reply into a RedEnvlopesRedwarsBean. A null
     * rp_id is handed to addParam as null.
     */
    public static void redwars(BaseActivity activity, String rp_id, HttpUiCallBack<RedEnvlopesRedwarsBean> uiCallBack) {
        HttpWithUiTask<RedEnvlopesRedwarsBean> mainBeanHttpWithUiTask = new HttpWithUiTask<RedEnvlopesRedwarsBean>(activity, uiCallBack) {
            @Override
            protected HttpResult<RedEnvlopesRedwarsBean> run() throws Exception {

                String url = ConstUrl.REDWARS;
                return new HttpRequest.Builder<HttpResult<RedEnvlopesRedwarsBean>>()
                        .setResultType(new TType<HttpResult<RedEnvlopesRedwarsBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("rp_id", rp_id)
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start();

    }


    /**
     * Requests page page of the view for rp_id. String.valueOf(page) yields the same text as page
     * + "", so 5 becomes "5" either way.
     */
    public static void redPackView(BaseActivity activity, String rp_id, int page, HttpUiCallBack<RedEnvelopesBean> uiCallBack) {
        HttpWithUiTask<RedEnvelopesBean> mainBeanHttpWithUiTask = new HttpWithUiTask<RedEnvelopesBean>(activity, uiCallBack) {
            @Override
            protected HttpResult<RedEnvelopesBean> run() throws Exception {

                String url = ConstUrl.REDPACKVIEW;
                return new HttpRequest.Builder<HttpResult<RedEnvelopesBean>>()
                        .setResultType(new TType<HttpResult<RedEnvelopesBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("rp_id", rp_id)
                        .addParam("page", String.valueOf(page))
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start();

    }

    //首页数据
    public static void getMainPageData(BaseActivity activity, int userID, HttpUiCallBack<MainPageBean> uiCallBack) {
        // userID is an int, so the server receives its decimal text: 1024 is sent as "1024". Zero
        // or negative ids are sent unchanged because nothing here checks them.
        HttpWithUiTask<MainPageBean> mainBeanHttpWithUiTask = new HttpWithUiTask<MainPageBean>(activity, uiCallBack) {
            @Override
            protected HttpResult<MainPageBean> run() throws Exception {

                String url = ConstUrl.MAIN_PAGE_DATA;
                return new HttpRequest.Builder<HttpResult<MainPageBean>>()
                        .setResultType(new TType<HttpResult<MainPageBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("user_id", userID + "")
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start();

    }

    //获取所有频道
    public static void getAllChannels(BaseActivity activity, HttpUiCallBack<List<SkillAnchorBean>> uiCallBack) {
        // Fetches every channel as a bare list. The type token names List<SkillAnchorBean> inside
        // HttpResult so that the list's element type survives erasure, not just the list itself.
        HttpWithUiTask<List<SkillAnchorBean>> mainBeanHttpWithUiTask = new HttpWithUiTask<List<SkillAnchorBean>>(activity, uiCallBack) {
            @Override
            protected HttpResult<List<SkillAnchorBean>> run() throws Exception {

                String url = ConstUrl.GET_ALL_CHANNELS;
                return new HttpRequest.Builder<HttpResult<List<SkillAnchorBean>>>()
                        .setResultType(new TType<HttpResult<List<SkillAnchorBean>>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start();

    }


    //获取通话信息
    public static void getCallInfo(BaseActivity activity, int userID, int skillID, int type, HttpUiCallBack<CallBean> uiCallBack) {
        // Wire keys differ from parameter names: userID goes out as to_uid and skillID as
        // skill_id, next to type. Renaming a parameter is harmless, but the string keys must stay
        // as they are for the server to read them.
        HttpWithUiTask<CallBean> mainBeanHttpWithUiTask = new HttpWithUiTask<CallBean>(activity, uiCallBack) {
            @Override
            protected HttpResult<CallBean> run() throws Exception {

                String url = ConstUrl.GET_CHAT_INFO;
                return new HttpRequest.Builder<HttpResult<CallBean>>()
                        .setResultType(new TType<HttpResult<CallBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("to_uid", userID + "")
                        .addParam("type", type + "")
                        .addParam("skill_id", skillID + "")
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start();

    }

    //获取礼物列表
    public static void getGiftBeans(BaseActivity activity, HttpUiCallBack<GiftListBean> uiCallBack) {
        // Posts to GET_GIFT_DATA with no form fields and returns the GiftListBean that sendGift
        // also uses as its reply type.
        HttpWithUiTask<GiftListBean> mainBeanHttpWithUiTask = new HttpWithUiTask<GiftListBean>(activity, uiCallBack) {
            @Override
            protected HttpResult<GiftListBean> run() throws Exception {

                String url = ConstUrl.GET_GIFT_DATA;
                return new HttpRequest.Builder<HttpResult<GiftListBean>>()
                        .setResultType(new TType<HttpResult<GiftListBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start();

    }

    //发送礼物
    public static void sendGift(BaseActivity activity, int type, int rid, int giftID, int num,
                                HttpUiCallBack<GiftListBean> uiCallBack) {
        // rid is sent as to_uid and giftID as gift_id. For example, type 1, rid 77, giftID 3 and
        // num 2 produce the form type=1, to_uid=77, gift_id=3, num=2. The reply is parsed as a
        // GiftListBean, the same type getGiftBeans returns.
        HttpWithUiTask<GiftListBean> mainBeanHttpWithUiTask = new HttpWithUiTask<GiftListBean>(activity, uiCallBack) {
            @Override
            protected HttpResult<GiftListBean> run() throws Exception {

                String url = ConstUrl.SEND_GIFT;
                return new HttpRequest.Builder<HttpResult<GiftListBean>>()
                        .setResultType(new TType<HttpResult<GiftListBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("type", type + "")
                        .addParam("to_uid", rid + "")
                        .addParam("gift_id", giftID + "")
                        .addParam("num", num + "")
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start();

    }

    //收到礼物列表
    public static void receivedGiftList(BaseActivity activity, int userID,
                                        HttpUiCallBack<GiftReceivedBean> uiCallBack) {
        // Posts the user id as user_id to RECEIVED_GIFT_LIST and parses the reply into a
        // GiftReceivedBean.
        HttpWithUiTask<GiftReceivedBean> mainBeanHttpWithUiTask = new HttpWithUiTask<GiftReceivedBean>(activity, uiCallBack) {
            @Override
            protected HttpResult<GiftReceivedBean> run() throws Exception {

                String url = ConstUrl.RECEIVED_GIFT_LIST;
                return new HttpRequest.Builder<HttpResult<GiftReceivedBean>>()
                        .setResultType(new TType<HttpResult<GiftReceivedBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("user_id", userID + "")
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start();

    }

    //改变视频开关的状态
    public static void changeVideoStatus(BaseActivity activity, int status, HttpUiCallBack<MainPageAnchorBean> uiCallBack) {
        // Sends status as decimal text to CHANGE_VIDEO_STATUS with no range check. Any int,
        // including values the server may not accept, leaves this method unchanged.
        HttpWithUiTask<MainPageAnchorBean> mainBeanHttpWithUiTask = new HttpWithUiTask<MainPageAnchorBean>(activity, uiCallBack) {
            @Override
            protected HttpResult<MainPageAnchorBean> run() throws Exception {

                String url = ConstUrl.CHANGE_VIDEO_STATUS;
                return new HttpRequest.Builder<HttpResult<MainPageAnchorBean>>()
                        .setResultType(new TType<HttpResult<MainPageAnchorBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("status", status + "")
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start();

    }

    //主播开关切换
    public static void changeswitchServiceNum(BaseActivity activity, int status,
                                              HttpUiCallBack<MainPageSwitchSwerviceNumBean> uiCallBack) {
        // Posts status to SWITCH_SERVICE_NUM, using the same one-field shape as changeVideoStatus.
        // The reply type is MainPageSwitchSwerviceNumBean.
        HttpWithUiTask<MainPageSwitchSwerviceNumBean> mainBeanHttpWithUiTask = new HttpWithUiTask<MainPageSwitchSwerviceNumBean>(activity, uiCallBack) {
            @Override
            protected HttpResult<MainPageSwitchSwerviceNumBean> run() throws Exception {

                String url = ConstUrl.SWITCH_SERVICE_NUM;
                return new HttpRequest.Builder<HttpResult<MainPageSwitchSwerviceNumBean>>()
                        .setResultType(new TType<HttpResult<MainPageSwitchSwerviceNumBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("status", status + "")
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start();

    }

    //获取全局信息
    public static void getGlobalConfig(BaseActivity activity, HttpUiCallBack<GlobalConfigBean> uiCallBack) {
        // Parameterless POST to GET_GLOBAL_CONFIG whose reply is a GlobalConfigBean.
        HttpWithUiTask<GlobalConfigBean> mainBeanHttpWithUiTask = new HttpWithUiTask<GlobalConfigBean>(activity, uiCallBack) {
            @Override
            protected HttpResult<GlobalConfigBean> run() throws Exception {

                String url = ConstUrl.GET_GLOBAL_CONFIG;
                return new HttpRequest.Builder<HttpResult<GlobalConfigBean>>()
                        .setResultType(new TType<HttpResult<GlobalConfigBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start();

    }

    /**
     * 小窗奇遇 免费视频
     */
    public static void freeAnchor(BaseActivity activity, HttpUiCallBack<FreeVideoBean> uiCallBack) {
        // Passes ConstUrl.FREEANCHOR straight into setUrl instead of through a local variable. The
        // request carries no form fields.
        HttpWithUiTask<FreeVideoBean> mainBeanHttpWithUiTask = new HttpWithUiTask<FreeVideoBean>(activity, uiCallBack) {
            @Override
            protected HttpResult<FreeVideoBean> run() throws Exception {
                return new HttpRequest.Builder<HttpResult<FreeVideoBean>>()
                        .setResultType(new TType<HttpResult<FreeVideoBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(ConstUrl.FREEANCHOR).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start();
    }


    //首页的搜索
    public static void search(BaseActivity activity, int type, String text, int gender,
                              HttpUiCallBack<SearchListBean> uiCallBack) {
        // type and gender are turned into decimal text, and text is passed as given. Nothing here
        // trims, lowercases or rejects the query, so an empty or blank search still reaches
        // SEARCH.
        HttpWithUiTask<SearchListBean> mainBeanHttpWithUiTask = new HttpWithUiTask<SearchListBean>(activity, uiCallBack) {
            @Override
            protected HttpResult<SearchListBean> run() throws Exception {

                String url = ConstUrl.SEARCH;
                return new HttpRequest.Builder<HttpResult<SearchListBean>>()
                        .setResultType(new TType<HttpResult<SearchListBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("type", type + "")
                        .addParam("text", text)
                        .addParam("gender", gender + "")
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start();

    }

    //根据roomID获取通话信息
    public static void getCallInfoFromRoom(BaseActivity activity, int roomID,
                                           HttpUiCallBack<CallBean> uiCallBack) {
        // roomID is an int here, whereas getVideoFee and evaluateVideo take the room id as a
        // String. All three send it under the same room_id key.
        HttpWithUiTask<CallBean> mainBeanHttpWithUiTask = new HttpWithUiTask<CallBean>(activity, uiCallBack) {
            @Override
            protected HttpResult<CallBean> run() throws Exception {

                String url = ConstUrl.GET_CALL_INFO_FROM_ROOM;
                return new HttpRequest.Builder<HttpResult<CallBean>>()
                        .setResultType(new TType<HttpResult<CallBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("room_id", roomID + "")
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start();

    }

    //调用通话快照
    public static void postChatShootFrom(BaseActivity activity, int roomID, String from,
                                         HttpUiCallBack<ChatShootBean> uiCallBack) {
        // Shares the CHAT_SNAPSHOOT URL with postChatShootTo. This one sends the from field next
        // to room_id, and the other sends to instead.
        HttpWithUiTask<ChatShootBean> mainBeanHttpWithUiTask = new HttpWithUiTask<ChatShootBean>(activity, uiCallBack) {
            @Override
            protected HttpResult<ChatShootBean> run() throws Exception {

                String url = ConstUrl.CHAT_SNAPSHOOT;
                return new HttpRequest.Builder<HttpResult<ChatShootBean>>()
                        .setResultType(new TType<HttpResult<ChatShootBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("room_id", roomID + "")
                        .addParam("from", from)
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start(false);

    }


    //调用通话快照
    public static void postChatShootTo(BaseActivity activity, int roomID, String to,
                                       HttpUiCallBack<ChatShootBean> uiCallBack) {
        // Mirror of postChatShootFrom: the same URL, room_id and start(false), with the caller's
        // value sent under the key to.
        HttpWithUiTask<ChatShootBean> mainBeanHttpWithUiTask = new HttpWithUiTask<ChatShootBean>(activity, uiCallBack) {
            @Override
            protected HttpResult<ChatShootBean> run() throws Exception {

                String url = ConstUrl.CHAT_SNAPSHOOT;
                return new HttpRequest.Builder<HttpResult<ChatShootBean>>()
                        .setResultType(new TType<HttpResult<ChatShootBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("room_id", roomID + "")
                        .addParam("to", to)
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start(false);

    }

    //获取视频通话费用
    public static void getVideoFee(BaseActivity activity, String roomID,
                                   HttpUiCallBack<VideoFeeBean> uiCallBack) {
        // roomID is already a String and is sent as is, so a null or empty room id is not caught
        // here.
        HttpWithUiTask<VideoFeeBean> mainBeanHttpWithUiTask = new HttpWithUiTask<VideoFeeBean>(activity, uiCallBack) {
            @Override
            protected HttpResult<VideoFeeBean> run() throws Exception {

                String url = ConstUrl.GET_VIDEO_FEE;
                return new HttpRequest.Builder<HttpResult<VideoFeeBean>>()
                        .setResultType(new TType<HttpResult<VideoFeeBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("room_id", roomID)
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start();

    }

    //获取举报列表
    public static void getComplaintList(BaseActivity activity, HttpUiCallBack<List<ComplaintListBean>> uiCallBack) {
        // Fetches the complaint categories as a list. As in getAllChannels, the element type is
        // named inside the type token.
        HttpWithUiTask<List<ComplaintListBean>> mainBeanHttpWithUiTask = new HttpWithUiTask<List<ComplaintListBean>>(activity, uiCallBack) {
            @Override
            protected HttpResult<List<ComplaintListBean>> run() throws Exception {

                String url = ConstUrl.GET_COMPLAINT_LIST;
                return new HttpRequest.Builder<HttpResult<List<ComplaintListBean>>>()
                        .setResultType(new TType<HttpResult<List<ComplaintListBean>>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start();

    }

    //添加举报
    public static void doComplaint(BaseActivity activity, int type, int cateID, String reportUid, String content,
                                   HttpUiCallBack<String> uiCallBack) {
        // cateID goes out as cate_id and reportUid as report_uid. reportUid is already a String,
        // so appending an empty string only turns null into the text null. The reply is typed as a
        // plain String inside HttpResult.
        HttpWithUiTask<String> mainBeanHttpWithUiTask = new HttpWithUiTask<String>(activity, uiCallBack) {
            @Override
            protected HttpResult<String> run() throws Exception {

                String url = ConstUrl.DO_COMPLAINT;
                return new HttpRequest.Builder<HttpResult<String>>()
                        .setResultType(new TType<HttpResult<String>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("type", type + "")
                        .addParam("cate_id", cateID + "")
                        .addParam("report_uid", reportUid + "")
                        .addParam("content", content)
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start();

    }

    //拉黑
    public static void doBlack(BaseActivity activity, String rid,
                               HttpUiCallBack<BlackBean> uiCallBack) {
        // rid is sent under the key black_uid. The reply is parsed into a BlackBean.
        HttpWithUiTask<BlackBean> mainBeanHttpWithUiTask = new HttpWithUiTask<BlackBean>(activity, uiCallBack) {
            @Override
            protected HttpResult<BlackBean> run() throws Exception {

                String url = ConstUrl.DO_BLACK;
                return new HttpRequest.Builder<HttpResult<BlackBean>>()
                        .setResultType(new TType<HttpResult<BlackBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("black_uid", rid)
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start();

    }

    //按性别获取用户列表
    public static void getGenderUserList(BaseActivity activity, String city, int sex, int type, int page,
                                         HttpUiCallBack<UserGenderListBean> uiCallBack) {
        // sex is sent under the key gender, alongside city and page. type is not sent at all; it
        // only picks the URL below.
        HttpWithUiTask<UserGenderListBean> mainBeanHttpWithUiTask = new HttpWithUiTask<UserGenderListBean>(activity, uiCallBack) {
            @Override
            protected HttpResult<UserGenderListBean> run() throws Exception {

                // type 1 switches to the same-city list. Any other value, such as 0 or 2, keeps
                // GET_ACTIVE_USERS, and city is still sent in both cases.
                String url = ConstUrl.GET_ACTIVE_USERS;
                if (type == 1) {
                    url = ConstUrl.GET_USERS_IN_SAME_CITY;
                }
                return new HttpRequest.Builder<HttpResult<UserGenderListBean>>()
                        .setResultType(new TType<HttpResult<UserGenderListBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("city", city)
                        .addParam("gender", sex + "")
                        .addParam("page", page + "")
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start();

    }

    //获取系统版本
    public static void getSystemVersion(BaseActivity activity, HttpUiCallBack<SystemVersionBean> uiCallBack) {
        // Parameterless POST to GET_SYSTEM_VERSION whose reply is a SystemVersionBean.
        HttpWithUiTask<SystemVersionBean> mainBeanHttpWithUiTask = new HttpWithUiTask<SystemVersionBean>(activity, uiCallBack) {
            @Override
            protected HttpResult<SystemVersionBean> run() throws Exception {

                String url = ConstUrl.GET_SYSTEM_VERSION;
                return new HttpRequest.Builder<HttpResult<SystemVersionBean>>()
                        .setResultType(new TType<HttpResult<SystemVersionBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start();

    }

    //更新
    public static void downloadNewApp(BaseActivity baseActivity, String url,
                                      String path, HttpCallback<String> callback) {
        // Bypasses HttpWithUiTask, so results go to the raw HttpCallback<String> rather than an
        // HttpUiCallBack. url is whatever address the caller passes, not a ConstUrl entry. path
        // and the flag true are handed to the builder's download, which decides how both are used.
        new HttpRequest.Builder<HttpResult<SystemVersionBean>>()
                .setResultType(new TType<HttpResult<SystemVersionBean>>() {
                })
                .setHttpMethod(HttpMethod.POST)
                .setUrl(url).build()
                .download(path, true, callback);
    }

    //创建websocket连接
    public static void createWebSocket(CaiWebSocket.WebSocketListener listener, String baseUrl, Activity activity) {
        // Forwards listener, baseUrl and activity unchanged. Any connection state lives behind
        // HttpRequestFactory, not in this class.
        HttpRequestFactory.createWebSocket(listener, baseUrl, activity);
    }

    //发送消息
    public static void sendWebSocketMessage(WebSocketRequestBean requestBean) {
        // Gson turns the bean's fields into JSON, and the literal @@ is appended, so the sent text
        // looks like {...}@@. A null requestBean becomes the string null before the suffix.
        // Changing the suffix changes the text of every frame this method sends.
        HttpRequestFactory.sendWebSocketMessage(new Gson().toJson(requestBean) + "@@");
    }

    //重新连接
    public static void reconnectWebSocket(String baseUrl) {
        // Passes baseUrl through to HttpRequestFactory's reconnect with no checks or state of its
        // own.
        HttpRequestFactory.reconnectWebSocket(baseUrl);
    }

    //断开连接
    public static void closeWebSocket() {
        // Forwards the close request to HttpRequestFactory. Nothing here tracks whether a socket
        // was ever created.
        HttpRequestFactory.closeWebSocket();
    }


    //检测更新
    public static void checkUpdate(BaseActivity activity, HttpUiCallBack<SystemVersionBean> uiCallBack) {
        // Builds the same request as getSystemVersion: the same GET_SYSTEM_VERSION URL, no form
        // fields and a SystemVersionBean reply.
        HttpWithUiTask<SystemVersionBean> mainBeanHttpWithUiTask = new HttpWithUiTask<SystemVersionBean>(activity, uiCallBack) {
            @Override
            protected HttpResult<SystemVersionBean> run() throws Exception {

                String url = ConstUrl.GET_SYSTEM_VERSION;
                return new HttpRequest.Builder<HttpResult<SystemVersionBean>>()
                        .setResultType(new TType<HttpResult<SystemVersionBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start();

    }

    //视频评价
    public static void evaluateVideo(BaseActivity activity, String roomID, int score,
                                     HttpUiCallBack<Object> uiCallBack) {
        // score is sent as decimal text, so a 5 becomes "5"; roomID is passed as is. The reply is
        // typed as Object, so callers get no specific bean back.
        HttpWithUiTask<Object> mainBeanHttpWithUiTask = new HttpWithUiTask<Object>(activity, uiCallBack) {
            @Override
            protected HttpResult<Object> run() throws Exception {

                String url = ConstUrl.EVALUATE_VIDEO;
                return new HttpRequest.Builder<HttpResult<Object>>()
                        .setResultType(new TType<HttpResult<Object>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("room_id", roomID)
                        .addParam("score", score + "")
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start();

    }

    //更新活跃状态
    public static void activeUpdate(BaseActivity activity, HttpUiCallBack<Object> uiCallBack) {
        // Posts to ACTIVE_UPDATE with no fields. It starts with false, and the reply is typed as
        // Object.
        HttpWithUiTask<Object> mainBeanHttpWithUiTask = new HttpWithUiTask<Object>(activity, uiCallBack) {
            @Override
            protected HttpResult<Object> run() throws Exception {

                String url = ConstUrl.ACTIVE_UPDATE;
                return new HttpRequest.Builder<HttpResult<Object>>()
                        .setResultType(new TType<HttpResult<Object>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start(false);

    }

    /**
     * Parameterless POST to GET_MARKET_STATUS whose reply is a VersionBean.
     */
    public static void getMarketStatus(BaseActivity activity, HttpUiCallBack<VersionBean> uiCallBack) {
        HttpWithUiTask<VersionBean> mainBeanHttpWithUiTask = new HttpWithUiTask<VersionBean>(activity, uiCallBack) {
            @Override
            protected HttpResult<VersionBean> run() throws Exception {

                String url = ConstUrl.GET_MARKET_STATUS;
                return new HttpRequest.Builder<HttpResult<VersionBean>>()
                        .setResultType(new TType<HttpResult<VersionBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start(false);

    }

    /**
     * Posts page as decimal text to ATTENTION_DIALOG_LIST and parses the reply into an
     * AttentionDialogBean.
     */
    public static void attentionDialogList(BaseActivity activity, int page,
                                           HttpUiCallBack<AttentionDialogBean> uiCallBack) {
        HttpWithUiTask<AttentionDialogBean> mainBeanHttpWithUiTask = new HttpWithUiTask<AttentionDialogBean>(activity, uiCallBack) {
            @Override
            protected HttpResult<AttentionDialogBean> run() throws Exception {

                String url = ConstUrl.ATTENTION_DIALOG_LIST;
                return new HttpRequest.Builder<HttpResult<AttentionDialogBean>>()
                        .setResultType(new TType<HttpResult<AttentionDialogBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("page", page + "")
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start(false);
    }


    /**
     * uids is a single String, so combining several ids into it is the caller's job. This method
     * sends the value unchanged under the key uids.
     */
    public static void batchFollow(BaseActivity activity, String uids,
                                   HttpUiCallBack<Object> uiCallBack) {
        HttpWithUiTask<Object> mainBeanHttpWithUiTask = new HttpWithUiTask<Object>(activity, uiCallBack) {
            @Override
            protected HttpResult<Object> run() throws Exception {

                String url = ConstUrl.BATCH_FOLLOW;
                return new HttpRequest.Builder<HttpResult<Object>>()
                        .setResultType(new TType<HttpResult<Object>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("uids", uids)
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start(false);
    }


    /**
     * Fetches the list from GREET_LISTS into a GroupCallBean. The four helpers that follow post to
     * the other GREET_ URLs.
     */
    public static void getGroupCallInfo(BaseActivity activity, HttpUiCallBack<GroupCallBean> uiCallBack) {
        HttpWithUiTask<GroupCallBean> mainBeanHttpWithUiTask = new HttpWithUiTask<GroupCallBean>(activity, uiCallBack) {
            @Override
            protected HttpResult<GroupCallBean> run() throws Exception {
                String url = ConstUrl.GREET_LISTS;
                return new HttpRequest.Builder<HttpResult<GroupCallBean>>()
                        .setResultType(new TType<HttpResult<GroupCallBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start();

    }


    /**
     * Sends title as given to GREET_ADD. Nothing here checks it for null or length.
     */
    public static void setAddGroupCall(BaseActivity activity, String title,
                                       HttpUiCallBack<Object> uiCallBack) {
        HttpWithUiTask<Object> mainBeanHttpWithUiTask = new HttpWithUiTask<Object>(activity, uiCallBack) {
            @Override
            protected HttpResult<Object> run() throws Exception {
                String url = ConstUrl.GREET_ADD;
                return new HttpRequest.Builder<HttpResult<Object>>()
                        .setResultType(new TType<HttpResult<Object>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("title", title)
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start();

    }


    public static void sendGroupCall(BaseActivity activity, int gId,
                                     HttpUiCallBack<Object> uiCallBack) {
        HttpWithUiTask<Object> mainBeanHttpWithUiTask = new HttpWithUiTask<Object>(activity, uiCallBack) {
            @Override
            protected HttpResult<Object> run() throws Exception {
                String url = ConstUrl.GREET_SEND;
                // The builder is held in a local variable rather than chained to request(), so
                // that gid can be added conditionally before build() is called.
                HttpRequest.Builder<HttpResult<Object>> builder = new HttpRequest.Builder<HttpResult<Object>>()
                        .setResultType(new TType<HttpResult<Object>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url);
                //gid为-1时不传
                if (gId != -1) {
                    // Trace: gId 12 adds gid=12. Values other than -1, including other negatives
                    // such as -2, are still added as text.
                    builder.addParam("gid", gId + "");
                }
                return builder.build().request();
            }
        };
        mainBeanHttpWithUiTask.start();

    }

    /**
     * Uses the same local-builder form as sendGroupCall, but to_user_id is added unconditionally,
     * so a null id is still handed to addParam.
     */
    public static void sendGreetSendOne(BaseActivity activity, String to_user_id,
                                        HttpUiCallBack<Object> uiCallBack) {
        HttpWithUiTask<Object> mainBeanHttpWithUiTask = new HttpWithUiTask<Object>(activity, uiCallBack) {
            @Override
            protected HttpResult<Object> run() throws Exception {
                String url = ConstUrl.GREET_SEND_ONE;
                HttpRequest.Builder<HttpResult<Object>> builder = new HttpRequest.Builder<HttpResult<Object>>()
                        .setResultType(new TType<HttpResult<Object>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url);
                builder.addParam("to_user_id", to_user_id);
                return builder.build().request();
            }
        };
        mainBeanHttpWithUiTask.start();
    }

    /**
     * Sends id as decimal text to GREET_DELETE.
     */
    public static void deleteGroupCall(BaseActivity activity, int id,
                                       HttpUiCallBack<Object> uiCallBack) {
        HttpWithUiTask<Object> mainBeanHttpWithUiTask = new HttpWithUiTask<Object>(activity, uiCallBack) {
            @Override
            protected HttpResult<Object> run() throws Exception {
                String url = ConstUrl.GREET_DELETE;
                return new HttpRequest.Builder<HttpResult<Object>>()
                        .setResultType(new TType<HttpResult<Object>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("id", id + "")
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start();
    }


    /**
     * Posts user_id as given to USER_LITE and parses the reply into a UserLiteBean.
     */
    public static void getUserLite(BaseActivity activity, String user_id,
                                   HttpUiCallBack<UserLiteBean> uiCallBack) {
        HttpWithUiTask<UserLiteBean> mainBeanHttpWithUiTask = new HttpWithUiTask<UserLiteBean>(activity, uiCallBack) {
            @Override
            protected HttpResult<UserLiteBean> run() throws Exception {
                String url = ConstUrl.USER_LITE;
                return new HttpRequest.Builder<HttpResult<UserLiteBean>>()
                        .setResultType(new TType<HttpResult<UserLiteBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("user_id", user_id)
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start(false);
    }


    /**
     * pw is sent unchanged as the form field password to SET_ADOLESCENT, over the same builder
     * path as every other request in this class.
     */
    public static void setKidPassword(BaseActivity activity, String pw,
                                      HttpUiCallBack<Object> uiCallBack) {
        HttpWithUiTask<Object> mainBeanHttpWithUiTask = new HttpWithUiTask<Object>(activity, uiCallBack) {
            @Override
            protected HttpResult<Object> run() throws Exception {
                String url = ConstUrl.SET_ADOLESCENT;
                return new HttpRequest.Builder<HttpResult<Object>>()
                        .setResultType(new TType<HttpResult<Object>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("password", pw)
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start(false);
    }

    /**
     * Posts to CLOSE_ADOLESCENT, sending the caller's text as password next to a fixed is_open
     * value of 0. No argument can make it send any other is_open value.
     */
    public static void setOpenKidModel(BaseActivity activity, String text,
                                       HttpUiCallBack<Object> uiCallBack) {
        HttpWithUiTask<Object> mainBeanHttpWithUiTask = new HttpWithUiTask<Object>(activity, uiCallBack) {
            @Override
            protected HttpResult<Object> run() throws Exception {
                String url = ConstUrl.CLOSE_ADOLESCENT;
                return new HttpRequest.Builder<HttpResult<Object>>()
                        .setResultType(new TType<HttpResult<Object>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("password", text)
                        .addParam("is_open", "0")//前端写死的
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start(false);
    }

    /**
     * Sends mobile and phoneCode as given under the keys mobile and phone_code to
     * VERIFY_MOBILE_CODE.
     */
    public static void kidPhoneCode(BaseActivity activity, String mobile, String phoneCode,
                                    HttpUiCallBack<Object> uiCallBack) {
        HttpWithUiTask<Object> mainBeanHttpWithUiTask = new HttpWithUiTask<Object>(activity, uiCallBack) {
            @Override
            protected HttpResult<Object> run() throws Exception {
                String url = ConstUrl.VERIFY_MOBILE_CODE;
                return new HttpRequest.Builder<HttpResult<Object>>()
                        .setResultType(new TType<HttpResult<Object>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("mobile", mobile)
                        .addParam("phone_code", phoneCode)
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start(false);
    }

    /**
     * Parameterless POST to GET_ADOLESCENT_STATUS whose reply is an IsKidModelBean.
     */
    public static void getIsKidModel(BaseActivity activity,
                                     HttpUiCallBack<IsKidModelBean> uiCallBack) {
        HttpWithUiTask<IsKidModelBean> mainBeanHttpWithUiTask = new HttpWithUiTask<IsKidModelBean>(activity, uiCallBack) {
            @Override
            protected HttpResult<IsKidModelBean> run() throws Exception {
                String url = ConstUrl.GET_ADOLESCENT_STATUS;
                return new HttpRequest.Builder<HttpResult<IsKidModelBean>>()
                        .setResultType(new TType<HttpResult<IsKidModelBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start(false);
    }


    /**
     * guard_num is an int turned into text. guard_price is taken as a String, so its exact
     * formatting, including any decimals, is whatever the caller built.
     */
    public static void postGuard(BaseActivity activity, String user_id, int guard_num, String guard_price,
                                 HttpUiCallBack<Object> uiCallBack) {
        HttpWithUiTask<Object> mainBeanHttpWithUiTask = new HttpWithUiTask<Object>(activity, uiCallBack) {
            @Override
            protected HttpResult<Object> run() throws Exception {
                String url = ConstUrl.ADD_GUARD;
                return new HttpRequest.Builder<HttpResult<Object>>()
                        .setResultType(new TType<HttpResult<Object>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("user_id", user_id)
                        .addParam("guard_num", guard_num + "")
                        .addParam("guard_price", guard_price)
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start(false);
    }


    /**
     * Sends page as decimal text and userID as given. Here the user id is a String, while
     * postVideoGuard takes an int.
     */
    public static void getGuardList(BaseActivity activity, int page, String userID,
                                    HttpUiCallBack<GuardListBean> uiCallBack) {
        HttpWithUiTask<GuardListBean> mainBeanHttpWithUiTask = new HttpWithUiTask<GuardListBean>(activity, uiCallBack) {
            @Override
            protected HttpResult<GuardListBean> run() throws Exception {
                String url = ConstUrl.GET_USER_GUARD_LIST;
                return new HttpRequest.Builder<HttpResult<GuardListBean>>()
                        .setResultType(new TType<HttpResult<GuardListBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("page", page + "")
                        .addParam("user_id", userID)
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start(false);
    }


    /**
     * Differs from postGuard by also sending room_id and by reading a VideoGuardBean reply. For
     * example, user_id 8, room_id 55 and guard_num 1 give user_id=8, room_id=55 and guard_num=1,
     * plus guard_price as passed.
     */
    public static void postVideoGuard(BaseActivity activity, int user_id, int room_id, int guard_num, String guard_price,
                                      HttpUiCallBack<VideoGuardBean> uiCallBack) {
        HttpWithUiTask<VideoGuardBean> mainBeanHttpWithUiTask = new HttpWithUiTask<VideoGuardBean>(activity, uiCallBack) {
            @Override
            protected HttpResult<VideoGuardBean> run() throws Exception {
                String url = ConstUrl.ROOM_ADD_GUARD;
                return new HttpRequest.Builder<HttpResult<VideoGuardBean>>()
                        .setResultType(new TType<HttpResult<VideoGuardBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("user_id", user_id + "")
                        .addParam("room_id", room_id + "")
                        .addParam("guard_num", guard_num + "")
                        .addParam("guard_price", guard_price)
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start(false);
    }


    /**
     * Parameterless POST to GETADVERT whose reply is a DialogAdBean.
     */
    public static void adDialog(BaseActivity activity,
                                HttpUiCallBack<DialogAdBean> uiCallBack) {
        HttpWithUiTask<DialogAdBean> mainBeanHttpWithUiTask = new HttpWithUiTask<DialogAdBean>(activity, uiCallBack) {
            @Override
            protected HttpResult<DialogAdBean> run() throws Exception {
                String url = ConstUrl.GETADVERT;
                return new HttpRequest.Builder<HttpResult<DialogAdBean>>()
                        .setResultType(new TType<HttpResult<DialogAdBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start(false);
    }


    /**
     * Sends type as decimal text to SCREEN_NUMBER, with the reply typed as Object.
     */
    public static void postScreenNumber(BaseActivity activity, int type,
                                        HttpUiCallBack<Object> uiCallBack) {
        HttpWithUiTask<Object> mainBeanHttpWithUiTask = new HttpWithUiTask<Object>(activity, uiCallBack) {
            @Override
            protected HttpResult<Object> run() throws Exception {
                String url = ConstUrl.SCREEN_NUMBER;
                return new HttpRequest.Builder<HttpResult<Object>>()
                        .setResultType(new TType<HttpResult<Object>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("type", type + "")
                        .setUrl(url).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start(false);
    }


    public static void updateRealCity(BaseActivity activity, double lat, double lng, String province, String city,
                                      HttpUiCallBack<Object> uiCallBack) {
        HttpWithUiTask<Object> mainBeanHttpWithUiTask = new HttpWithUiTask<Object>(activity, uiCallBack) {
            @Override
            protected HttpResult<Object> run() throws Exception {
                // lat and lng go through Java's double-to-string conversion. So 31.25 becomes
                // "31.25", but a magnitude below 0.001, such as 0.0005, becomes "5.0E-4" in
                // scientific form. province and city are passed as given.
                return new HttpRequest.Builder<HttpResult<Object>>()
                        .setResultType(new TType<HttpResult<Object>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .addParam("lat", lat + "")
                        .addParam("lng", lng + "")
                        .addParam("province", province)
                        .addParam("city", city)
                        .setUrl(ConstUrl.UPDATEREALCITY).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start(false);
    }


    /**
     * Parameterless POST to CLOSE_GREET, started with false, with the reply typed as Object.
     */
    public static void closeGreet(BaseActivity activity,
                                  HttpUiCallBack<Object> uiCallBack) {
        HttpWithUiTask<Object> mainBeanHttpWithUiTask = new HttpWithUiTask<Object>(activity, uiCallBack) {
            @Override
            protected HttpResult<Object> run() throws Exception {
                return new HttpRequest.Builder<HttpResult<Object>>()
                        .setResultType(new TType<HttpResult<Object>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(ConstUrl.CLOSE_GREET).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start(false);
    }

    /**
     * Parameterless POST to GET_GREET whose reply is a CloseGreetBean.
     */
    public static void getGreet(BaseActivity activity,
                                HttpUiCallBack<CloseGreetBean> uiCallBack) {
        HttpWithUiTask<CloseGreetBean> mainBeanHttpWithUiTask = new HttpWithUiTask<CloseGreetBean>(activity, uiCallBack) {
            @Override
            protected HttpResult<CloseGreetBean> run() throws Exception {
                return new HttpRequest.Builder<HttpResult<CloseGreetBean>>()
                        .setResultType(new TType<HttpResult<CloseGreetBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(ConstUrl.GET_GREET).build()
                        .request();
            }
        };
        mainBeanHttpWithUiTask.start(false);
    }

    public static void oneKeyLogin(BaseActivity activity, String accessToken, String invite_code,
                                   HttpUiCallBack<LoginBean> uiCallBack) {
        HttpWithUiTask<LoginBean> mainBeanHttpWithUiTask = new HttpWithUiTask<LoginBean>(activity, uiCallBack) {
            @Override
            protected HttpResult<LoginBean> run() throws Exception {
                String url = ConstUrl.ONE_KEY_LOGIN;
                // The builder is kept in a local variable so that invite_code can be added only
                // when present. token is always sent, even if accessToken is null.
                HttpRequest.Builder<HttpResult<LoginBean>> builder = new HttpRequest.Builder<HttpResult<LoginBean>>()
                        .setResultType(new TType<HttpResult<LoginBean>>() {
                        })
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url);
                builder.addParam("token", accessToken);
                // TextUtils.isEmpty is true for both null and a zero-length string. So an
                // invite_code of null or "" is left out of the form entirely, while " " is still
                // sent.
                if (!TextUtils.isEmpty(invite_code)) {
                    builder.addParam("invite_code", invite_code);
                }
                return builder.build().request();
            }
        };
        // Uses the no-argument start(), unlike the adolescent, guard and greeting helpers just
        // above, which pass false.
        mainBeanHttpWithUiTask.start();

    }
}
