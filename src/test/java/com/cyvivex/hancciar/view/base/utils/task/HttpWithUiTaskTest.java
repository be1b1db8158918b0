/*
 * Checks two things about MainManager.getUserLite against the test server. A not-signed-in answer
 * reaches the callback as a failure carrying the server's message, and it also makes UserManager
 * push a user info with id 0 to its registered observers. Requests still get an answer once the
 * request factory's certificate checks are on. Each test starts the server and builds a
 * BaseActivity to own the request. The io scheduler is swapped for the trampoline in setUp and put
 * back in tearDown.
 */
package com.cyvivex.hancciar.view.base.utils.task;

import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.model.user.bean.BaseUserInfo;
import com.cyvivex.hancciar.model.user.bean.UserLiteBean;
import com.cyvivex.hancciar.testsupport.AppTestSupport;
import com.cyvivex.hancciar.testsupport.HttpAnswer;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.live.device.DeviceManager;
import com.live.http.httprequest.HttpRequestFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class HttpWithUiTaskTest {
    private BaseActivity activity;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        // The activity is only passed as the request's host to getUserLite; its screen is never
        // inspected.
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // UserManager subscribes its observers on the io scheduler; run that at once
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Clears the io-scheduler handler so the trampoline does not stay in place for the tests
        // that run after this class.
        RxJavaPlugins.reset();
    }

    @Test
    public void notSignedInAnswerSignsTheUserOutAndReportsTheFailure() {
        // Filled from onNext, so it holds every user info UserManager pushes after registration,
        // in order.
        List<BaseUserInfo> pushed = new ArrayList<>();
        UserManager.getInstance().registerUserInfoObserver(new Observer<BaseUserInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseUserInfo info) {
                pushed.add(info);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
        DeviceManager.getInstance().setToken("");
        HttpAnswer<UserLiteBean> answer = new HttpAnswer<>();
        // newUser creates an account on the server; only its id is used, as the profile asked for.
        MainManager.getUserLite(activity, String.valueOf(AppTestSupport.newUser("secret1").id), answer);
        answer.await();
        // The push is awaited on its own rather than assumed to be done by the time the answer
        // arrives.
        AppTestSupport.waitFor(() -> !pushed.isEmpty());
        assertFalse(answer.succeeded);
        assertEquals("请先登录", answer.message);
        // The first pushed info has user id 0, which the test reads as the user being signed out.
        assertEquals(0, pushed.get(0).getUser_id());
    }

    @Test
    public void requestsStillReachTheServerWithCertificateChecksTurnedOn() {
        // Turns verification on in the shared factory before the request. The same not-signed-in
        // message proves the request still reached the server and got its answer.
        HttpRequestFactory.create().setSslVerification(true);
        DeviceManager.getInstance().setToken("");
        HttpAnswer<UserLiteBean> answer = new HttpAnswer<>();
        MainManager.getUserLite(activity, String.valueOf(AppTestSupport.newUser("secret1").id), answer);
        answer.await();
        assertEquals("请先登录", answer.message);
    }
}
