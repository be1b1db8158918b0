package com.cyvivex.hancciar.testsupport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.model.login.bean.LoginBean;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.view.base.BaseApplication;
import com.google.gson.Gson;
import com.live.device.DeviceManager;
import com.live.storage.StorageManager;
import com.netease.nimlib.sdk.StandInCloud;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.server.StandIn;
import standin.server.State;
import standin.server.User;
import standin.server.handlers.CallHandlers;
import standin.server.handlers.PeopleHandlers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared test set-up: the server stand-in, users on it, waiting for the app's background HTTP tasks. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /**
     * Call from @Before (after Robolectric's set-up, see tls-recipe.md): starts the stand-in once per JVM and ends
     * the calls an earlier test left open. (Its sockets and screens were closed when it ended: Leftovers.)
     */
    public static void startServer() {
        StandIn.start();
        CallHandlers.endQuietly();
    }

    /** A user on the server with this password and a completed profile, as after sign-up. */
    public static User newUser(String password) {
        User u = State.newUser(null, password);
        u.nickname = "用户" + u.id;
        u.gender = 2;
        u.birthday = "1995-05-05";
        u.cityId = "110100";
        u.city = State.CITIES.get(u.cityId);
        u.finishStatus = 1;
        // as the profile step of sign-up does: the IM cloud gets the user's name and avatar
        StandInCloud.setUserInfo(String.valueOf(u.id), u.nickname, u.avatar);
        return u;
    }

    /** Signs u in on the server and keeps the login on the phone as LoginUtils does after a sign-in. */
    public static LoginBean signIn(User u) {
        State.signIn(u);
        LoginBean bean = new Gson().fromJson(u.login(), LoginBean.class);
        Context app = RuntimeEnvironment.getApplication();
        DeviceManager.getInstance().setToken(u.token);
        SPUtils.saveString(app, "im_account", String.valueOf(u.id));
        SPUtils.saveString(app, "im_token", u.imToken);
        StorageManager.getInstance(app).putBean("loginBean", bean);
        UserManager.setUserInfo(bean.getUserinfo());
        BaseApplication.getInstance().setUserInfo(bean.getUserinfo());
        return bean;
    }

    /** Makes u the most recently active user on the server, so lists sorted by activity show u first. */
    public static User activeNow(User u) {
        long latest = System.currentTimeMillis();
        for (long t : PeopleHandlers.ACTIVE.values()) {
            latest = Math.max(latest, t);
        }
        PeopleHandlers.ACTIVE.put(u.id, latest + 1000);
        return u;
    }

    /** Gives u more charm and coins than anyone on the server, so the charm and coin lists show u first. */
    public static User topRanked(User u) {
        for (User other : State.users()) {
            u.charm = Math.max(u.charm, other.charm + 1);
            u.coin = Math.max(u.coin, other.coin + 1);
        }
        return u;
    }

    /** A phone number no account on the server has. */
    public static String unusedPhone() {
        String phone;
        do {
            phone = String.format("137%08d", (int) (Math.random() * 100000000));
        } while (State.byMobile(phone) != null);
        return phone;
    }

    /** The activity that from started last (it must be a cls), created and shown as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The first view under root (depth first) that shows exactly this text, or null. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A user's tap, once the screen is drawn: the view shows on the screen and has a size. */
    public static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("shown, with a size", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        v.performClick();
    }

    /** The view with this id in the same list row as v: found in the nearest ancestor of v that holds one. */
    public static View inRow(View v, int id) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.findViewById(id) != null) {
                return p.findViewById(id);
            }
        }
        return null;
    }

    /** Taps the list row that holds v: a RecyclerView child, or an AdapterView item (its own listener first). */
    public static void clickRow(View v) {
        View row = v;
        while (!(row.getParent() instanceof RecyclerView) && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        if (row.getParent() instanceof AdapterView && !row.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            row.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast shown, or null. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until done holds: HTTP tasks answer on a pool thread and post back to the main thread. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
