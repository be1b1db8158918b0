/*
 * Holds app-wide user state in static fields (current user info, global config, invite code and
 * invite result) and passes user-info changes on to observers. The global config is kept in memory
 * and also saved as JSON through SPUtils under the key "globalConfigInfo": the getter parses the
 * saved string on first use, and the setter writes both copies. registerUserInfoObserver
 * subscribes an observer to one shared Observable, whose emitters collect in a list, and
 * notifyUserInfoChanged sends a value to each emitter in that list. setUserInfo only stores the
 * value, so observers hear of a change only through notifyUserInfoChanged.
 */
package com.cyvivex.hancciar.controller.user.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyvivex.hancciar.model.main.GlobalConfigBean;
import com.cyvivex.hancciar.model.user.bean.BaseUserInfo;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.view.base.BaseApplication;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 功能描述:管理用户信息，带推送功能
 */

public class UserManager {

    /**
     * In-memory copy of the saved config; null until the first getter call finds saved JSON or
     * until the setter runs.
     */
    private static GlobalConfigBean globalConfigInfo;
    /**
     * 用户存储的信息
     */
    private static BaseUserInfo userInfo = new BaseUserInfo();
    private static UserManager mInstance;
    /**
     * CopyOnWriteArrayList lets notifyUserInfoChanged iterate over a snapshot while a cancelled
     * subscription removes its emitter, possibly from another thread, without a
     * ConcurrentModificationException.
     */
    private List<ObservableEmitter<BaseUserInfo>> mEmitterList = new CopyOnWriteArrayList<>();
    /**
     * Every subscribe adds one more emitter to mEmitterList until it is disposed, and
     * notifyUserInfoChanged pushes to all of them. Subscription runs on an io thread, so an
     * emitter may be added slightly after registerUserInfoObserver returns. Values arrive on the
     * main thread.
     */
    private Observable<BaseUserInfo> mObservable = Observable.create((ObservableOnSubscribe<BaseUserInfo>) emitter -> {
        mEmitterList.add(emitter);
        // Runs when the subscription is disposed, so a disposed observer leaves the list and gets
        // no later values.
        emitter.setCancellable(() -> mEmitterList.remove(emitter));
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    private static String inviteCode;
    private static boolean inviteResult;

    private UserManager() {}

    /**
     * Creates the single instance on the first call and returns that same instance afterwards.
     */
    public static UserManager getInstance() {
        if (mInstance == null) {
            mInstance = new UserManager();
        }
        return mInstance;
    }

    public void notifyUserInfoChanged(BaseUserInfo userInfo1) {

        // Walks a snapshot of the list, so an emitter added during the loop misses this value;
        // each value is delivered to its observer on the main thread.
        for (ObservableEmitter<BaseUserInfo> emitter : mEmitterList) {
            emitter.onNext(userInfo1);
        }
    }

    public static GlobalConfigBean getGlobalConfigInfo() {

        // When nothing is saved (null or empty string), null is returned and nothing is cached, so
        // the next call reads storage again.
        if (globalConfigInfo == null) {
            String globalConfigStr = SPUtils.getString(BaseApplication.getInstance(), "globalConfigInfo");
            if (TextUtils.isEmpty(globalConfigStr)) {
                return null;
            } else {
                globalConfigInfo = new Gson().fromJson(globalConfigStr, GlobalConfigBean.class);
            }
        }
        return globalConfigInfo;
    }

    public static void setGlobalConfigInfo(GlobalConfigBean globalConfigInfo) {
        // The file is written before the field is set, so a later getter call after a restart
        // reads the same config.
        String globalConfigStr = new Gson().toJson(globalConfigInfo);
        SPUtils.saveString(BaseApplication.getInstance(), "globalConfigInfo", globalConfigStr);
        UserManager.globalConfigInfo = globalConfigInfo;
    }

    public void registerUserInfoObserver(Observer<BaseUserInfo> observer) {
        mObservable.subscribe(observer);
    }

    public static BaseUserInfo getUserInfo() {
        // Returns the shared object itself, which starts as a new BaseUserInfo rather than null.
        return userInfo;
    }

    public static void setUserInfo(BaseUserInfo userInfo) {
        UserManager.userInfo = userInfo;
    }

    public static String getInviteCode() {
        return inviteCode;
    }

    public static void setInviteCode(String inviteCode) {
        UserManager.inviteCode = inviteCode;
    }

    public static boolean isInviteResult() {
        return inviteResult;
    }

    public static void setInviteResult(boolean inviteResult) {
        UserManager.inviteResult = inviteResult;
    }
}
