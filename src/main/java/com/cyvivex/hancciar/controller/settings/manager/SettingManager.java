/*
 * Wraps server calls as static methods, each sending one POST form request to an endpoint taken
 * from ConstUrl. Apart from downloadVoice, every method builds an anonymous HttpWithUiTask from
 * the caller's BaseActivity and HttpUiCallBack, overrides run() to build and execute an
 * HttpRequest, then starts the task. The method itself returns void, so the parsed HttpResult
 * reaches the caller only through the callback. The class keeps no fields, so calls share no state
 * here and the shown code imposes no order between them. Integer arguments are turned into their
 * decimal text before being posted, because every form field is added as a String.
 */
package com.cyvivex.hancciar.controller.settings.manager;

import com.live.http.httprequest.HttpCallback;
import com.live.http.httprequest.HttpMethod;
import com.live.http.httprequest.TType;
import com.cyvivex.hancciar.controller.constant.ConstUrl;
import com.cyvivex.hancciar.model.chat.ImageCheckBean;
import com.cyvivex.hancciar.model.main.ContactBean;
import com.cyvivex.hancciar.model.main.SkillAnchorBean;
import com.cyvivex.hancciar.model.main.SpeedInfoBean;
import com.cyvivex.hancciar.model.main.SystemVersionBean;
import com.cyvivex.hancciar.model.settings.AccountBean;
import com.cyvivex.hancciar.model.settings.BackPackListBean;
import com.cyvivex.hancciar.model.settings.BankInfoBean;
import com.cyvivex.hancciar.model.settings.BeAnchorStatusBean;
import com.cyvivex.hancciar.model.settings.BillListBean;
import com.cyvivex.hancciar.model.settings.BindInfoBean;
import com.cyvivex.hancciar.model.settings.CancellationBean;
import com.cyvivex.hancciar.model.settings.ChatPriceBean;
import com.cyvivex.hancciar.model.settings.GoddessPrivilegeBean;
import com.cyvivex.hancciar.model.settings.GreetingBean;
import com.cyvivex.hancciar.model.settings.InvitationBean;
import com.cyvivex.hancciar.model.settings.MemberBean;
import com.cyvivex.hancciar.model.settings.MissionListBean;
import com.cyvivex.hancciar.model.settings.PayBean;
import com.cyvivex.hancciar.model.settings.PayConfigBean;
import com.cyvivex.hancciar.model.settings.RankListBean;
import com.cyvivex.hancciar.model.settings.RechargeListBean;
import com.cyvivex.hancciar.model.settings.SDPayBean;
import com.cyvivex.hancciar.model.settings.SelfieExampleBean;
import com.cyvivex.hancciar.model.settings.SettingBrandBean;
import com.cyvivex.hancciar.model.settings.SkillSettingBean;
import com.cyvivex.hancciar.model.settings.SocialListBean;
import com.cyvivex.hancciar.model.settings.UserHomeBean;
import com.cyvivex.hancciar.model.settings.VideoRecordBean;
import com.cyvivex.hancciar.model.settings.WXAccountStatusBean;
import com.cyvivex.hancciar.model.settings.WXPayTypeBean;
import com.cyvivex.hancciar.model.settings.WalletIndexBean;
import com.cyvivex.hancciar.model.settings.WithdrawInfoBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.base.utils.http.HttpRequest;
import com.cyvivex.hancciar.view.base.utils.http.HttpResult;
import com.cyvivex.hancciar.view.base.utils.task.HttpWithUiTask;

import java.util.List;

/**
 * Only static methods are declared and no constructor, so Java adds a public no-argument one.
 * Callers use the methods directly and never need an instance.
 */
public class SettingManager {
    /**
     * One of several calls that post no fields and only pick an endpoint. getSelfieExample,
     * missions, sign, getInvitationData, getHomeUser, getBindInfo, getWalletIndex,
     * getWechatPaySite, getWithdrawInfo, getAccountInfo, priceSetting and bank follow
     * the same shape.
     */
    public static void getAnchorStatus(BaseActivity activity, HttpUiCallBack<BeAnchorStatusBean> httpUiCallBack) {
        // The anonymous subclass reads the method's parameters from inside run(). That works
        // because Java lets an inner class capture effectively final locals and parameters. The
        // same pattern repeats in every method below except downloadVoice.
        new HttpWithUiTask<BeAnchorStatusBean>(activity,
                httpUiCallBack) {

            // run() is the one hook each task overrides. It returns the HttpResult built from the
            // reply, and it declares Exception so that a failure inside request() propagates to
            // HttpWithUiTask rather than being handled here.
            @Override
            protected HttpResult<BeAnchorStatusBean> run() throws Exception {
                // The address is read from a ConstUrl constant rather than from any argument, so a
                // caller cannot redirect this call.
                String url = ConstUrl.BE_ANCHOR_STATUS;
                // The empty braces after the TType constructor create an anonymous subclass. That
                // keeps the full type argument, HttpResult<BeAnchorStatusBean>, in its generic
                // superclass signature instead of losing it to erasure, which a plain TType
                // instance could not do.
                return new HttpRequest.Builder<HttpResult<BeAnchorStatusBean>>()
                        .setResultType(new TType<HttpResult<BeAnchorStatusBean>>() {
                        }).setHttpMethod(HttpMethod.POST).setUrl(url).build()
                        .request();
            }
        }.start();
    }

    public static void getSelfieExample(BaseActivity activity, HttpUiCallBack<SelfieExampleBean> httpUiCallBack) {
        new HttpWithUiTask<SelfieExampleBean>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<SelfieExampleBean> run() throws Exception {
                String url = ConstUrl.GET_SELFIE_EXAMPLE;
                return new HttpRequest.Builder<HttpResult<SelfieExampleBean>>()
                        .setResultType(new TType<HttpResult<SelfieExampleBean>>() {
                        }).setHttpMethod(HttpMethod.POST).setUrl(url).build()
                        .request();
            }
        }.start();
    }

    /**
     * The result is typed as HttpResult<Object>, so the callback receives the data as a plain
     * Object with no bean to map it onto. Callers can still act on success or failure without
     * relying on its shape.
     */
    public static void apply(BaseActivity activity, HttpUiCallBack<Object> httpUiCallBack) {
        new HttpWithUiTask<Object>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<Object> run() throws Exception {
                String url = ConstUrl.ANCHOR_APPLY;
                return new HttpRequest.Builder<HttpResult<Object>>()
                        .setResultType(new TType<HttpResult<Object>>() {
                        }).setHttpMethod(HttpMethod.POST).setUrl(url).build()
                        .request();
            }
        }.start();
    }

    /**
     * The agreement field is always posted with the fixed value "1". No argument exists to send
     * anything else, so this method can only post that one value.
     */
    public static void agreeContract(BaseActivity activity, HttpUiCallBack<Boolean> httpUiCallBack) {
        new HttpWithUiTask<Boolean>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<Boolean> run() throws Exception {
                // The endpoint is fixed. The only input that varies between calls is the activity
                // and callback the task is built with.
                String url = ConstUrl.AGREE_ANCHOR_CONTRACT;
                return new HttpRequest.Builder<HttpResult<Boolean>>()
                        .setResultType(new TType<HttpResult<Boolean>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("agreement", "1").setUrl(url).build()
                        .request();
            }
        }.start();
    }

    /**
     * This call posts no form fields, like getAnchorStatus. Its reply is parsed into
     * MissionListBean.
     */
    public static void missions(BaseActivity activity, HttpUiCallBack<MissionListBean> httpUiCallBack) {
        new HttpWithUiTask<MissionListBean>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<MissionListBean> run() throws Exception {
                String url = ConstUrl.MISSION_LIST;
                return new HttpRequest.Builder<HttpResult<MissionListBean>>()
                        .setResultType(new TType<HttpResult<MissionListBean>>() {
                        }).setHttpMethod(HttpMethod.POST).setUrl(url).build()
                        .request();
            }
        }.start();
    }

    /**
     * The reply's data is typed as String rather than a bean, so the callback gets whatever text
     * the parser yields for it.
     */
    public static void sign(BaseActivity activity, HttpUiCallBack<String> httpUiCallBack) {
        new HttpWithUiTask<String>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<String> run() throws Exception {
                String url = ConstUrl.MISSION_SIGN;
                return new HttpRequest.Builder<HttpResult<String>>()
                        .setResultType(new TType<HttpResult<String>>() {
                        }).setHttpMethod(HttpMethod.POST).setUrl(url).build()
                        .request();
            }
        }.start();
    }

    /**
     * shareType is posted as its decimal text under the type field. For example, shareType 2
     * becomes type=2, and a negative value such as -1 is sent as "-1" without any check.
     */
    public static void share(BaseActivity activity, int shareType, HttpUiCallBack<Object> httpUiCallBack) {
        new HttpWithUiTask<Object>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<Object> run() throws Exception {
                String url = ConstUrl.MISSION_SHARE;
                return new HttpRequest.Builder<HttpResult<Object>>()
                        .setResultType(new TType<HttpResult<Object>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("type", shareType + "").setUrl(url).build()
                        .request();
            }
        }.start();
    }

    /**
     * This is one of six rank calls: rankLove, rankGift, rankWealth, rankInvite, rankRich and
     * rankGuard. All post the same two fields, type and page, and parse the reply into
     * RankListBean; they differ only in endpoint and in how the task is started. This one passes
     * false to start().
     */
    public static void rankLove(BaseActivity activity, int rankType, int page, HttpUiCallBack<RankListBean> httpUiCallBack) {
        new HttpWithUiTask<RankListBean>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<RankListBean> run() throws Exception {
                // Neither rankType nor page is range-checked, so zero or negative values go to the
                // server unchanged. For example, rankType 1 and page 0 post type=1 and page=0.
                String url = ConstUrl.RANK_LOVE;
                return new HttpRequest.Builder<HttpResult<RankListBean>>()
                        .setResultType(new TType<HttpResult<RankListBean>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("type", rankType + "").addParam("page", page + "").setUrl(url).build()
                        .request();
            }
        }.start(false);
    }

    /**
     * This sends the same request shape as rankLove, against RANK_GIFT. The task is started with
     * the no-argument start() instead of start(false).
     */
    public static void rankGift(BaseActivity activity, int rankType, int page, HttpUiCallBack<RankListBean> httpUiCallBack) {
        new HttpWithUiTask<RankListBean>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<RankListBean> run() throws Exception {
                String url = ConstUrl.RANK_GIFT;
                return new HttpRequest.Builder<HttpResult<RankListBean>>()
                        .setResultType(new TType<HttpResult<RankListBean>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("type", rankType + "").addParam("page", page + "").setUrl(url).build()
                        .request();
            }
        }.start();
    }

    /**
     * Like rankLove, this rank call passes false to start(). rankGift, rankInvite, rankRich and
     * rankGuard use the no-argument form.
     */
    public static void rankWealth(BaseActivity activity, int rankType, int page, HttpUiCallBack<RankListBean> httpUiCallBack) {
        new HttpWithUiTask<RankListBean>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<RankListBean> run() throws Exception {
                String url = ConstUrl.RANK_WEALTH;
                return new HttpRequest.Builder<HttpResult<RankListBean>>()
                        .setResultType(new TType<HttpResult<RankListBean>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("type", rankType + "").addParam("page", page + "").setUrl(url).build()
                        .request();
            }
        }.start(false);
    }

    /**
     * This sends the same type and page pair as the other rank calls, against RANK_INVITE. It is
     * started with start().
     */
    public static void rankInvite(BaseActivity activity, int rankType, int page, HttpUiCallBack<RankListBean> httpUiCallBack) {
        new HttpWithUiTask<RankListBean>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<RankListBean> run() throws Exception {
                String url = ConstUrl.RANK_INVITE;
                return new HttpRequest.Builder<HttpResult<RankListBean>>()
                        .setResultType(new TType<HttpResult<RankListBean>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("type", rankType + "").addParam("page", page + "").setUrl(url).build()
                        .request();
            }
        }.start();
    }

    /**
     * This sends the same type and page pair against RANK_RICH. It is started with start(), as
     * rankGift and rankInvite are.
     */
    public static void rankRich(BaseActivity activity, int rankType, int page, HttpUiCallBack<RankListBean> httpUiCallBack) {
        new HttpWithUiTask<RankListBean>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<RankListBean> run() throws Exception {
                String url = ConstUrl.RANK_RICH;
                return new HttpRequest.Builder<HttpResult<RankListBean>>()
                        .setResultType(new TType<HttpResult<RankListBean>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("type", rankType + "").addParam("page", page + "").setUrl(url).build()
                        .request();
            }
        }.start();
    }

    /**
     * The endpoint here is GET_GUARD_LIST rather than a RANK_ constant. type and page are still
     * posted the same way and parsed into the same RankListBean as the other rank calls.
     */
    public static void rankGuard(BaseActivity activity, int rankType, int page, HttpUiCallBack<RankListBean> httpUiCallBack) {
        new HttpWithUiTask<RankListBean>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<RankListBean> run() throws Exception {
                String url = ConstUrl.GET_GUARD_LIST;
                return new HttpRequest.Builder<HttpResult<RankListBean>>()
                        .setResultType(new TType<HttpResult<RankListBean>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("type", rankType + "").addParam("page", page + "").setUrl(url).build()
                        .request();
            }
        }.start();
    }

    public static void getInvitationData(BaseActivity activity, HttpUiCallBack<InvitationBean> httpUiCallBack) {
        new HttpWithUiTask<InvitationBean>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<InvitationBean> run() throws Exception {
                String url = ConstUrl.GET_INVITATION_DATA;
                return new HttpRequest.Builder<HttpResult<InvitationBean>>()
                        .setResultType(new TType<HttpResult<InvitationBean>>() {
                        }).setHttpMethod(HttpMethod.POST).setUrl(url).build()
                        .request();
            }
        }.start();
    }

    /**
     * This call posts no fields and reads from GET_USER_INFO, parsing the reply into UserHomeBean.
     */
    public static void getHomeUser(BaseActivity activity, HttpUiCallBack<UserHomeBean> httpUiCallBack) {
        new HttpWithUiTask<UserHomeBean>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<UserHomeBean> run() throws Exception {
                String url = ConstUrl.GET_USER_INFO;
                return new HttpRequest.Builder<HttpResult<UserHomeBean>>()
                        .setResultType(new TType<HttpResult<UserHomeBean>>() {
                        }).setHttpMethod(HttpMethod.POST).setUrl(url).build()
                        .request();
            }
        }.start();
    }

    /**
     * type selects one of four list endpoints, and then only page is posted. type itself is never
     * sent, so the server tells the lists apart by address alone.
     */
    public static void getSocialData(BaseActivity activity, int type, int page, HttpUiCallBack<SocialListBean> httpUiCallBack) {
        new HttpWithUiTask<SocialListBean>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<SocialListBean> run() throws Exception {
                // url starts as null and is set only for type 0 to 3. For example, type 2 picks
                // VISITOR_LIST. For any other value, such as 4 or -1, no branch matches and setUrl
                // receives null.
                String url = null;

                // The branches are checked in order and at most one can match, because each
                // compares type with a distinct constant.
                if (0 == type) {
                    url = ConstUrl.FOCUS_LIST;
                } else if (1 == type) {
                    url = ConstUrl.FANS_LIST;
                } else if (2 == type) {
                    url = ConstUrl.VISITOR_LIST;
                } else if (3 == type) {
                    url = ConstUrl.TRACER_LIST;
                }
                return new HttpRequest.Builder<HttpResult<SocialListBean>>()
                        .setResultType(new TType<HttpResult<SocialListBean>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("page", page + "").setUrl(url).build()
                        .request();
            }
        }.start();
    }

    /**
     * This uses the same page-only form and SocialListBean result as getSocialData. The endpoint
     * is fixed to INVITE_LIST, so no type argument is taken.
     */
    public static void getInviteList(BaseActivity activity, int page, HttpUiCallBack<SocialListBean> httpUiCallBack) {
        new HttpWithUiTask<SocialListBean>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<SocialListBean> run() throws Exception {
                return new HttpRequest.Builder<HttpResult<SocialListBean>>()
                        .setResultType(new TType<HttpResult<SocialListBean>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("page", page + "").setUrl(ConstUrl.INVITE_LIST).build()
                        .request();
            }
        }.start();
    }

    /**
     * The image is posted as the photo field exactly as the base64 string is given, and type goes
     * under action_type. Any encoding or size limit is the caller's to meet. This call is started
     * with start(false).
     */
    public static void checkSelfie(BaseActivity activity, int type, String base64, HttpUiCallBack<Boolean> httpUiCallBack) {
        new HttpWithUiTask<Boolean>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<Boolean> run() throws Exception {
                String url = ConstUrl.CHECK_SELFIE;
                return new HttpRequest.Builder<HttpResult<Boolean>>()
                        .setResultType(new TType<HttpResult<Boolean>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("action_type", type + "").addParam("photo", base64).setUrl(url).build()
                        .request();
            }
        }.start(false);
    }

    /**
     * Because the result is a List, the TType has to name List<SkillSettingBean> inside
     * HttpResult. Otherwise the element type would be lost after erasure.
     */
    public static void getSkillInfo(BaseActivity activity, HttpUiCallBack<List<SkillSettingBean>> httpUiCallBack) {
        new HttpWithUiTask<List<SkillSettingBean>>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<List<SkillSettingBean>> run() throws Exception {
                String url = ConstUrl.GET_SKILL_INFO;
                return new HttpRequest.Builder<HttpResult<List<SkillSettingBean>>>()
                        .setResultType(new TType<HttpResult<List<SkillSettingBean>>>() {
                        }).setHttpMethod(HttpMethod.POST).setUrl(url).build()
                        .request();
            }
        }.start();
    }

    /**
     * skillPriceId is converted to text, but price is posted exactly as given. Any formatting of
     * the price string, such as decimal places, is left to the caller.
     */
    public static void setSkillPrice(BaseActivity activity, int skillPriceId, String price, HttpUiCallBack<String> httpUiCallBack) {
        new HttpWithUiTask<String>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<String> run() throws Exception {
                String url = ConstUrl.SET_SKILL_PRICE;
                return new HttpRequest.Builder<HttpResult<String>>()
                        .setResultType(new TType<HttpResult<String>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("skill_id", skillPriceId + "").addParam("price", price).setUrl(url).build()
                        .request();
            }
        }.start();
    }

    /**
     * This posts a caller-chosen key in type and its value in value to SET_SKILL_PRICE1. Nothing
     * here limits which keys or values are sent.
     */
    public static void setSkillPriceNew(BaseActivity activity, String type, String value, HttpUiCallBack<String> httpUiCallBack) {
        new HttpWithUiTask<String>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<String> run() throws Exception {
                String url = ConstUrl.SET_SKILL_PRICE1;
                return new HttpRequest.Builder<HttpResult<String>>()
                        .setResultType(new TType<HttpResult<String>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("type", type).addParam("value", value).setUrl(url).build()
                        .request();
            }
        }.start();
    }

    /**
     * This call posts no fields and parses a list of SkillAnchorBean. Like getSkillInfo, the TType
     * names the List so its element type is kept.
     */
    public static void getMySkill(BaseActivity activity, HttpUiCallBack<List<SkillAnchorBean>> httpUiCallBack) {
        new HttpWithUiTask<List<SkillAnchorBean>>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<List<SkillAnchorBean>> run() throws Exception {
                String url = ConstUrl.GET_MY_SKILL;
                return new HttpRequest.Builder<HttpResult<List<SkillAnchorBean>>>()
                        .setResultType(new TType<HttpResult<List<SkillAnchorBean>>>() {
                        }).setHttpMethod(HttpMethod.POST).setUrl(url).build()
                        .request();
            }
        }.start();
    }

    /**
     * skillIDs goes out as one skills field. Joining several ids into that string, and the
     * separator used, is up to the caller.
     */
    public static void addSkill(BaseActivity activity, String skillIDs, HttpUiCallBack<Object> httpUiCallBack) {
        new HttpWithUiTask<Object>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<Object> run() throws Exception {
                String url = ConstUrl.ADD_SKILLS;
                return new HttpRequest.Builder<HttpResult<Object>>()
                        .setResultType(new TType<HttpResult<Object>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("skills", skillIDs).setUrl(url).build()
                        .request();
            }
        }.start();
    }

    public static void getBindInfo(BaseActivity activity, HttpUiCallBack<BindInfoBean> httpUiCallBack) {
        new HttpWithUiTask<BindInfoBean>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<BindInfoBean> run() throws Exception {
                String url = ConstUrl.GET_BIND_INFO;
                return new HttpRequest.Builder<HttpResult<BindInfoBean>>()
                        .setResultType(new TType<HttpResult<BindInfoBean>>() {
                        }).setHttpMethod(HttpMethod.POST).setUrl(url).build()
                        .request();
            }
        }.start();
    }

    /**
     * The three values are posted in one request under mobile, phone_code and password, each
     * passed through as given.
     */
    public static void bindPhone(BaseActivity activity, String mobile, String phoneCode, String pwd, HttpUiCallBack<Object> httpUiCallBack) {
        new HttpWithUiTask<Object>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<Object> run() throws Exception {
                String url = ConstUrl.BIND_PHONE;
                return new HttpRequest.Builder<HttpResult<Object>>()
                        .setResultType(new TType<HttpResult<Object>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("mobile", mobile).addParam("phone_code", phoneCode).addParam("password", pwd).setUrl(url).build()
                        .request();
            }
        }.start();
    }

    /**
     * platform, openID and accessToken are forwarded under platform, openid and access_token. The
     * builder chain is split over two lines but adds the fields in that order.
     */
    public static void bindPlatform(BaseActivity activity, String platform, String openID, String accessToken, HttpUiCallBack<Object> httpUiCallBack) {
        new HttpWithUiTask<Object>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<Object> run() throws Exception {
                String url = ConstUrl.BIND_PLATFORM;
                return new HttpRequest.Builder<HttpResult<Object>>()
                        .setResultType(new TType<HttpResult<Object>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("platform", platform)
                        .addParam("openid", openID).addParam("access_token", accessToken).setUrl(url).build()
                        .request();
            }
        }.start();
    }

    /**
     * This uses the same page-only form as getInviteList, against GET_BLACK_LIST, and parses into
     * SocialListBean.
     */
    public static void getBlackList(BaseActivity activity, int page, HttpUiCallBack<SocialListBean> httpUiCallBack) {
        new HttpWithUiTask<SocialListBean>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<SocialListBean> run() throws Exception {
                String url = ConstUrl.GET_BLACK_LIST;
                return new HttpRequest.Builder<HttpResult<SocialListBean>>()
                        .setResultType(new TType<HttpResult<SocialListBean>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("page", page + "").setUrl(url).build()
                        .request();
            }
        }.start();
    }

    public static void getWalletIndex(BaseActivity activity, HttpUiCallBack<WalletIndexBean> httpUiCallBack) {
        new HttpWithUiTask<WalletIndexBean>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<WalletIndexBean> run() throws Exception {
                String url = ConstUrl.WALLET_INDEX;
                return new HttpRequest.Builder<HttpResult<WalletIndexBean>>()
                        .setResultType(new TType<HttpResult<WalletIndexBean>>() {
                        }).setHttpMethod(HttpMethod.POST).setUrl(url).build()
                        .request();
            }
        }.start();
    }

    /**
     * type is the only field. For example, type 1 posts type=1 to GET_RECHARGE_INFO and the reply
     * is parsed into RechargeListBean.
     */
    public static void getRechargeInfo(BaseActivity activity, int type, HttpUiCallBack<RechargeListBean> httpUiCallBack) {
        new HttpWithUiTask<RechargeListBean>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<RechargeListBean> run() throws Exception {
                String url = ConstUrl.GET_RECHARGE_INFO;
                return new HttpRequest.Builder<HttpResult<RechargeListBean>>()
                        .setResultType(new TType<HttpResult<RechargeListBean>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("type", type + "").setUrl(url).build()
                        .request();
            }
        }.start();
    }

    /**
     * This posts channel and goods_id to PAY_TO_RECHARGE and parses SDPayBean. payToRecharge sends
     * the same two fields plus type to PAY_TO_RECHARGEV2 and parses PayBean instead.
     */
    public static void sdPay(BaseActivity activity, String channel, String goodsID, HttpUiCallBack<SDPayBean> httpUiCallBack) {
        new HttpWithUiTask<SDPayBean>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<SDPayBean> run() throws Exception {
                String url = ConstUrl.PAY_TO_RECHARGE;
                return new HttpRequest.Builder<HttpResult<SDPayBean>>()
                        .setResultType(new TType<HttpResult<SDPayBean>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("channel", channel).addParam("goods_id", goodsID).setUrl(url).build()
                        .request();
            }
        }.start();
    }

    /**
     * goodsID and channel stay Strings, while the int type is converted. For example, type 1 adds
     * type=1 after channel and goods_id.
     */
    public static void payToRecharge(BaseActivity activity, String channel, String goodsID, int type, HttpUiCallBack<PayBean> httpUiCallBack) {
        new HttpWithUiTask<PayBean>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<PayBean> run() throws Exception {
                String url = ConstUrl.PAY_TO_RECHARGEV2;
                return new HttpRequest.Builder<HttpResult<PayBean>>()
                        .setResultType(new TType<HttpResult<PayBean>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("channel", channel).addParam("goods_id", goodsID).addParam("type", type + "").setUrl(url).build()
                        .request();
            }
        }.start();
    }

    public static void getWechatPaySite(BaseActivity activity, HttpUiCallBack<WXPayTypeBean> httpUiCallBack) {
        new HttpWithUiTask<WXPayTypeBean>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<WXPayTypeBean> run() throws Exception {
                String url = ConstUrl.GETWECHATPAYSITE;
                return new HttpRequest.Builder<HttpResult<WXPayTypeBean>>()
                        .setResultType(new TType<HttpResult<WXPayTypeBean>>() {
                        }).setHttpMethod(HttpMethod.POST).setUrl(url).build()
                        .request();
            }
        }.start();
    }

    /**
     * All three integers are posted as text. For example, type 1, cateID 0 and page 3 produce
     * type=1, cate_id=0 and page=3.
     */
    public static void getBillList(BaseActivity activity, int type, int cateID, int page, HttpUiCallBack<BillListBean> httpUiCallBack) {
        new HttpWithUiTask<BillListBean>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<BillListBean> run() throws Exception {
                String url = ConstUrl.GET_BILL_LIST;
                return new HttpRequest.Builder<HttpResult<BillListBean>>()
                        .setResultType(new TType<HttpResult<BillListBean>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("type", type + "").addParam("cate_id", cateID + "").addParam("page", page + "").setUrl(url).build()
                        .request();
            }
        }.start();
    }

    /**
     * The endpoint depends on isBank. false posts to DO_WITHDRAW, and true posts to
     * USER_WITHDRAW_BANK, the endpoint user_withdraw_bank also uses. Here the reply is typed as
     * String, whereas user_withdraw_bank types it as Object.
     */
    public static void withdraw(BaseActivity activity, String money, boolean isBank, HttpUiCallBack<String> httpUiCallBack) {
        new HttpWithUiTask<String>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<String> run() throws Exception {
                // DO_WITHDRAW is the default, and it is overwritten only when isBank is true.
                // money is sent the same way to either endpoint.
                String url = ConstUrl.DO_WITHDRAW;
                if (isBank)
                    url = ConstUrl.USER_WITHDRAW_BANK;
                return new HttpRequest.Builder<HttpResult<String>>()
                        .setResultType(new TType<HttpResult<String>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("money", money).setUrl(url).build()
                        .request();
            }
        }.start();
    }

    public static void getWithdrawInfo(BaseActivity activity, HttpUiCallBack<WithdrawInfoBean> httpUiCallBack) {
        new HttpWithUiTask<WithdrawInfoBean>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<WithdrawInfoBean> run() throws Exception {
                String url = ConstUrl.GET_WITHDRAW_INFO;
                return new HttpRequest.Builder<HttpResult<WithdrawInfoBean>>()
                        .setResultType(new TType<HttpResult<WithdrawInfoBean>>() {
                        }).setHttpMethod(HttpMethod.POST).setUrl(url).build()
                        .request();
            }
        }.start();
    }


    /**
     * The argument order differs from the field order. account goes to card_name, bankCard to
     * card, phone to mobile and cardNumber to card_account. Swapping cardNumber and bankCard at a
     * call site would send each value under the other's field.
     */
    public static void bindAccount(BaseActivity activity, String account, String cardNumber, String bankCard, String phone, HttpUiCallBack<String> httpUiCallBack) {
        new HttpWithUiTask<String>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<String> run() throws Exception {
                String url = ConstUrl.BIND_ACCOUNT;
                return new HttpRequest.Builder<HttpResult<String>>()
                        .setResultType(new TType<HttpResult<String>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("card_name", account).addParam("card", bankCard).addParam("mobile", phone).addParam("card_account", cardNumber).setUrl(url).build()
                        .request();
            }
        }.start();
    }

    public static void getAccountInfo(BaseActivity activity, HttpUiCallBack<AccountBean> httpUiCallBack) {
        new HttpWithUiTask<AccountBean>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<AccountBean> run() throws Exception {
                String url = ConstUrl.GET_BIND_ACCOUNT;
                return new HttpRequest.Builder<HttpResult<AccountBean>>()
                        .setResultType(new TType<HttpResult<AccountBean>>() {
                        }).setHttpMethod(HttpMethod.POST).setUrl(url).build()
                        .request();
            }
        }.start();
    }

    /**
     * This call posts no fields and, like getSkillInfo, captures a List type in TType so that each
     * element is typed as SettingBrandBean.
     */
    public static void getSettingBrand(BaseActivity activity, HttpUiCallBack<List<SettingBrandBean>> httpUiCallBack) {
        new HttpWithUiTask<List<SettingBrandBean>>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<List<SettingBrandBean>> run() throws Exception {
                String url = ConstUrl.SETTING_BRAND_LIST;
                return new HttpRequest.Builder<HttpResult<List<SettingBrandBean>>>()
                        .setResultType(new TType<HttpResult<List<SettingBrandBean>>>() {
                        }).setHttpMethod(HttpMethod.POST).setUrl(url).build()
                        .request();
            }
        }.start();
    }

    /**
     * Only page varies. type and calltype are always posted as "0", so other values of those
     * fields cannot be requested through this method. This call is started with start(false).
     */
    public static void getVideoRecordList(BaseActivity activity, int page, HttpUiCallBack<VideoRecordBean> httpUiCallBack) {
        new HttpWithUiTask<VideoRecordBean>(activity, httpUiCallBack) {

            @Override
            protected HttpResult<VideoRecordBean> run() throws Exception {
                String url = ConstUrl.CALL_LIST;
                return new HttpRequest.Builder<HttpResult<VideoRecordBean>>()
                        .setResultType(new TType<HttpResult<VideoRecordBean>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("page", page + "").addParam("type", "0").addParam("calltype", "0").setUrl(url).build()
                        .request();
            }
        }.start(false);
    }

    /**
     * The int type is the only field. For example, type 2 posts type=2 to USER_MEMBER and the
     * reply is parsed into MemberBean.
     */
    public static void getMemberInfo(BaseActivity activity, int type, HttpUiCallBack<MemberBean> httpUiCallBack) {
        new HttpWithUiTask<MemberBean>(activity, httpUiCallBack) {
            @Override
            protected HttpResult<MemberBean> run() throws Exception {
                String url = ConstUrl.USER_MEMBER;
                return new HttpRequest.Builder<HttpResult<MemberBean>>()
                        .setResultType(new TType<HttpResult<MemberBean>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("type", type + "").setUrl(url).build()
                        .request();
            }
        }.start();
    }

    /**
     * name is sent under the type field and the int state under value. For example, name "x" with
     * state 1 posts type=x and value=1.
     */
    public static void memberAuthority(BaseActivity activity, String name, int state, HttpUiCallBack<Object> httpUiCallBack) {
        new HttpWithUiTask<Object>(activity, httpUiCallBack) {
            @Override
            protected HttpResult<Object> run() throws Exception {
                String url = ConstUrl.USER_MEMBER_PRIVILEGES;
                return new HttpRequest.Builder<HttpResult<Object>>()
                        .setResultType(new TType<HttpResult<Object>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("type", name).addParam("value", state + "").setUrl(url).build()
                        .request();
            }
        }.start();
    }

    public static void privilege_info(BaseActivity activity, HttpUiCallBack<GoddessPrivilegeBean> httpUiCallBack) {
        new HttpWithUiTask<GoddessPrivilegeBean>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<GoddessPrivilegeBean> run() throws Exception {
                return new HttpRequest.Builder<HttpResult<GoddessPrivilegeBean>>()
                        .setResultType(new TType<HttpResult<GoddessPrivilegeBean>>() {
                        }).setHttpMethod(HttpMethod.POST).setUrl(ConstUrl.PRIVILEGE_INFO).build()
                        .request();
            }
        }.start();
    }

    /**
     * This uses the same type and value field pair as memberAuthority, but value is already a
     * String and the endpoint is PRIVILEGE_SETTING.
     */
    public static void privilege_setting(BaseActivity activity, String name, String value, HttpUiCallBack<Object> httpUiCallBack) {
        new HttpWithUiTask<Object>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<Object> run() throws Exception {
                return new HttpRequest.Builder<HttpResult<Object>>()
                        .setResultType(new TType<HttpResult<Object>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("type", name).addParam("value", value).setUrl(ConstUrl.PRIVILEGE_SETTING).build()
                        .request();
            }
        }.start();
    }

    /**
     * content and image are posted as given, plus a fixed type of "1". wechatAndQQCheck also posts
     * type=1, so both calls always send that same type value.
     */
    public static void wechat_qq_verify(BaseActivity activity, String content, String image, HttpUiCallBack<Object> httpUiCallBack) {
        new HttpWithUiTask<Object>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<Object> run() throws Exception {
                return new HttpRequest.Builder<HttpResult<Object>>()
                        .setResultType(new TType<HttpResult<Object>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("content", content).addParam("image", image).addParam("type","1").setUrl(ConstUrl.WECHAT_QQ_VERIFY).build()
                        .request();
            }
        }.start();
    }


    /**
     * No fields and no user id are posted, so nothing in this request names which account is
     * affected beyond what the request layer attaches.
     */
    public static void deleteAccount(BaseActivity activity, HttpUiCallBack<Object> httpUiCallBack) {
        new HttpWithUiTask<Object>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<Object> run() throws Exception {
                return new HttpRequest.Builder<HttpResult<Object>>()
                        .setResultType(new TType<HttpResult<Object>>() {
                        }).setHttpMethod(HttpMethod.POST).setUrl(ConstUrl.DELETE_ACCOUNT).build()
                        .request();
            }
        }.start();
    }

    /**
     * The only field is the fixed type=1, matching wechat_qq_verify. The reply is parsed into
     * WXAccountStatusBean.
     */
    public static void wechatAndQQCheck(BaseActivity activity, HttpUiCallBack<WXAccountStatusBean> httpUiCallBack) {
        new HttpWithUiTask<WXAccountStatusBean>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<WXAccountStatusBean> run() throws Exception {
                return new HttpRequest.Builder<HttpResult<WXAccountStatusBean>>()
                        .setResultType(new TType<HttpResult<WXAccountStatusBean>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("type","1").setUrl(ConstUrl.WECHATANDQQCHECK).build()
                        .request();
            }
        }.start();
    }

    public static void priceSetting(BaseActivity activity, HttpUiCallBack<ChatPriceBean> httpUiCallBack) {
        new HttpWithUiTask<ChatPriceBean>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<ChatPriceBean> run() throws Exception {
                return new HttpRequest.Builder<HttpResult<ChatPriceBean>>()
                        .setResultType(new TType<HttpResult<ChatPriceBean>>() {
                        }).setHttpMethod(HttpMethod.POST).setUrl(ConstUrl.PRICE_SETTING).build()
                        .request();
            }
        }.start();
    }

    /**
     * amount is posted as the price field without conversion, so its format is whatever the caller
     * passes.
     */
    public static void setWechatPrice(BaseActivity activity, String amount, HttpUiCallBack<Object> httpUiCallBack) {
        new HttpWithUiTask<Object>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<Object> run() throws Exception {
                return new HttpRequest.Builder<HttpResult<Object>>()
                        .setResultType(new TType<HttpResult<Object>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("price", amount).setUrl(ConstUrl.SETWECHATPRICE).build()
                        .request();
            }
        }.start();
    }

    /**
     * String.valueOf(type) produces the same text as the type + "" used elsewhere. For example, 3
     * posts type=3.
     */
    public static void greetingList(BaseActivity activity,int type, HttpUiCallBack<GreetingBean> httpUiCallBack) {
        new HttpWithUiTask<GreetingBean>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<GreetingBean> run() throws Exception {
                return new HttpRequest.Builder<HttpResult<GreetingBean>>()
                        .setResultType(new TType<HttpResult<GreetingBean>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("type", String.valueOf(type)).setUrl(ConstUrl.LISTS).build()
                        .request();
            }
        }.start();
    }

    /**
     * content is posted under the title field, not under content, together with type as text.
     */
    public static void addGreet(BaseActivity activity, String content,int type, HttpUiCallBack<Object> httpUiCallBack) {
        new HttpWithUiTask<Object>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<Object> run() throws Exception {
                return new HttpRequest.Builder<HttpResult<Object>>()
                        .setResultType(new TType<HttpResult<Object>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("type",String.valueOf(type)).addParam("title", content).setUrl(ConstUrl.ADD).build()
                        .request();
            }
        }.start();
    }

    /**
     * The int id is converted with String.valueOf. For example, id 15 posts id=15 to DELETE.
     */
    public static void delGreet(BaseActivity activity, int id, HttpUiCallBack<Object> httpUiCallBack) {
        new HttpWithUiTask<Object>(activity,
                httpUiCallBack) {

            @Override
            protected HttpResult<Object> run() throws Exception {
                return new HttpRequest.Builder<HttpResult<Object>>()
                        .setResultType(new TType<HttpResult<Object>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("id", String.valueOf(id)).setUrl(ConstUrl.DELETE).build()
                        .request();
            }
        }.start();
    }

    /**
     * This method creates no HttpWithUiTask and takes no activity, so its result goes straight to
     * the HttpCallback and is not tied to any screen. The url is the caller's fileUrl rather than
     * a ConstUrl endpoint, and the chain ends in download(path, true, callback) instead of
     * request().
     */
    public static void downloadVoice(String fileUrl, String path, HttpCallback<String> callback)
    {
        // path is where download writes the fetched data. It is passed through unchanged, along
        // with the true flag and the caller's callback.
        new HttpRequest.Builder<HttpResult<SystemVersionBean>>()
                .setResultType(new TType<HttpResult<SystemVersionBean>>() {
                }).setHttpMethod(HttpMethod.POST).setUrl(fileUrl).build()
                .download(path,true,callback);
    }

    /**
     * to_uid arrives as an int and is posted as text. For example, 1024 becomes to_uid=1024. The
     * reply is parsed into the nested ContactBean.WechatBean type.
     */
    public static void getWeChat(BaseActivity activity,int to_uid,HttpUiCallBack<ContactBean.WechatBean> httpUiCallBack)
    {
        new HttpWithUiTask<ContactBean.WechatBean>(activity,httpUiCallBack) {
            @Override
            protected HttpResult<ContactBean.WechatBean> run() throws Exception {
                return new HttpRequest.Builder<HttpResult<ContactBean.WechatBean>>()
                        .setResultType(new TType<HttpResult<ContactBean.WechatBean>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("to_uid",String.valueOf(to_uid)).setUrl(ConstUrl.GETWECHAT).build()
                        .request();
            }
        }.start();
    }

    /**
     * This call posts no fields to GETLOGOUT and parses the reply into CancellationBean. uptlogout
     * is the call that sends a type to UPTLOGOUT.
     */
    public static void getlogout(BaseActivity activity,HttpUiCallBack<CancellationBean> httpUiCallBack)
    {
        new HttpWithUiTask<CancellationBean>(activity,httpUiCallBack) {
            @Override
            protected HttpResult<CancellationBean> run() throws Exception {
                return new HttpRequest.Builder<HttpResult<CancellationBean>>()
                        .setResultType(new TType<HttpResult<CancellationBean>>() {
                        }).setHttpMethod(HttpMethod.POST).setUrl(ConstUrl.GETLOGOUT).build()
                        .request();
            }
        }.start();
    }

    /**
     * type is a String here and is posted as given, unlike the int type arguments elsewhere that
     * are converted first.
     */
    public static void uptlogout(BaseActivity activity,String type,HttpUiCallBack<Object> httpUiCallBack)
    {
        new HttpWithUiTask<Object>(activity,httpUiCallBack) {
            @Override
            protected HttpResult<Object> run() throws Exception {
                return new HttpRequest.Builder<HttpResult<Object>>()
                        .setResultType(new TType<HttpResult<Object>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("type",type).setUrl(ConstUrl.UPTLOGOUT).build()
                        .request();
            }
        }.start();
    }


    public static void bank(BaseActivity activity,HttpUiCallBack<BankInfoBean> httpUiCallBack)
    {
        new HttpWithUiTask<BankInfoBean>(activity,httpUiCallBack) {
            @Override
            protected HttpResult<BankInfoBean> run() throws Exception {
                return new HttpRequest.Builder<HttpResult<BankInfoBean>>()
                        .setResultType(new TType<HttpResult<BankInfoBean>>() {
                        }).setHttpMethod(HttpMethod.POST).setUrl(ConstUrl.BANK).build()
                        .request();
            }
        }.start();
    }

    /**
     * The argument order differs from the posting order. card_account comes before card in the
     * signature, but card is added first. Each value still goes under its own field name, so the
     * order only matters for reading the call.
     */
    public static void bind_bank(BaseActivity activity,String card_name,String mobile,String bank,String card_account, String card,HttpUiCallBack<Object> httpUiCallBack)
    {
        new HttpWithUiTask<Object>(activity,httpUiCallBack) {
            @Override
            protected HttpResult<Object> run() throws Exception {
                return new HttpRequest.Builder<HttpResult<Object>>()
                        .setResultType(new TType<HttpResult<Object>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("card_name",card_name).addParam("mobile",mobile)
                        .addParam("bank",bank).addParam("card",card).addParam("card_account",card_account).setUrl(ConstUrl.BIND_BANK).build()
                        .request();
            }
        }.start();
    }

    /**
     * This posts only money to USER_WITHDRAW_BANK. It is the same request withdraw sends when
     * isBank is true, but with an Object result type.
     */
    public static void user_withdraw_bank(BaseActivity activity,String money,HttpUiCallBack<Object> httpUiCallBack)
    {
        new HttpWithUiTask<Object>(activity,httpUiCallBack) {
            @Override
            protected HttpResult<Object> run() throws Exception {
                return new HttpRequest.Builder<HttpResult<Object>>()
                        .setResultType(new TType<HttpResult<Object>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("money",money).setUrl(ConstUrl.USER_WITHDRAW_BANK).build()
                        .request();
            }
        }.start();
    }

    /**
     * This call posts no fields to MEMBERSWITCH and parses the reply into PayConfigBean.
     */
    public static void payConfig(BaseActivity activity, HttpUiCallBack<PayConfigBean> httpUiCallBack)
    {
        new HttpWithUiTask<PayConfigBean>(activity,httpUiCallBack) {
            @Override
            protected HttpResult<PayConfigBean> run() throws Exception {
                return new HttpRequest.Builder<HttpResult<PayConfigBean>>()
                        .setResultType(new TType<HttpResult<PayConfigBean>>() {
                        }).setHttpMethod(HttpMethod.POST).setUrl(ConstUrl.MEMBERSWITCH).build()
                        .request();
            }
        }.start();
    }

    /**
     * img and to_uid are both Strings posted as given to SNAPSHOOT_IM. Unlike getWeChat, no int
     * conversion happens here.
     */
    public static void imageCheck(BaseActivity activity, String img,String to_uid,HttpUiCallBack<ImageCheckBean> httpUiCallBack)
    {
        new HttpWithUiTask<ImageCheckBean>(activity,httpUiCallBack) {
            @Override
            protected HttpResult<ImageCheckBean> run() throws Exception {
                return new HttpRequest.Builder<HttpResult<ImageCheckBean>>()
                        .setResultType(new TType<HttpResult<ImageCheckBean>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("img",img).addParam("to_uid",to_uid).setUrl(ConstUrl.SNAPSHOOT_IM).build()
                        .request();
            }
        }.start();
    }

    /**
     * The whole img string goes out as the single base64_img_list field. Building that value from
     * one or more images is the caller's job.
     */
    public static void videoCheck(BaseActivity activity, String img, HttpUiCallBack<ImageCheckBean> httpUiCallBack) {
        new HttpWithUiTask<ImageCheckBean>(activity, httpUiCallBack) {
            @Override
            protected HttpResult<ImageCheckBean> run() throws Exception {
                return new HttpRequest.Builder<HttpResult<ImageCheckBean>>()
                        .setResultType(new TType<HttpResult<ImageCheckBean>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("base64_img_list", img).setUrl(ConstUrl.VIDEO_CHECK).build()
                        .request();
            }
        }.start();
    }

    /**
     * page is the only field, posted as text to MINE_BACKPACK, and the reply is parsed into
     * BackPackListBean.
     */
    public static void getItemList(BaseActivity activity, int page, HttpUiCallBack<BackPackListBean> httpUiCallBack){
        new HttpWithUiTask<BackPackListBean>(activity,httpUiCallBack){
            @Override
            protected HttpResult<BackPackListBean> run() throws Exception {
                return new HttpRequest.Builder<HttpResult<BackPackListBean>>()
                        .setResultType(new TType<HttpResult<BackPackListBean>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("page", page + "").setUrl(ConstUrl.MINE_BACKPACK).build()
                        .request();
            }
        }.start();
    }

    /**
     * The id argument is posted under the field name type, not id. For example, id "5" sends
     * type=5.
     */
    public static void getCallSpeedInfo(BaseActivity activity,String id,HttpUiCallBack<SpeedInfoBean> httpUiCallBack){
        new HttpWithUiTask<SpeedInfoBean>(activity,httpUiCallBack){
            @Override
            protected HttpResult<SpeedInfoBean> run() throws Exception {
                return new HttpRequest.Builder<HttpResult<SpeedInfoBean>>()
                        .setResultType(new TType<HttpResult<SpeedInfoBean>>() {
                        }).setHttpMethod(HttpMethod.POST).addParam("type",id).setUrl(ConstUrl.GET_CALL_SPEED_INFO).build()
                        .request();
            }
        }.start();
    }


    /**
     * name is posted as user_name and idNo as cert_no, both unchanged. The reply is typed as
     * Object, so only success or failure is available to the callback as a bean-free result.
     */
    public static void CheckRealName(BaseActivity activity,String name,String idNo, HttpUiCallBack<Object> httpUiCallBack) {
        new HttpWithUiTask<Object>(activity,httpUiCallBack) {
            @Override
            protected HttpResult<Object> run() throws Exception {
                return new HttpRequest.Builder<HttpResult<Object>>()
                        .setResultType(new TType<HttpResult<Object>>() {}).setHttpMethod(HttpMethod.POST)
                        .addParam("user_name",name).addParam("cert_no",idNo)
                        .setUrl(ConstUrl.REAL_NAME_ATTEST).build()
                        .request();
            }
        }.start();
    }
}
