package com.youku.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RadioButton;

import app.child.callback.SimpleCallback;
import app.main.phone.child.entry.param.ChannelEnterRequest;
import c.q0.g4.util.AppUtils2;

import com.taobao.android.nav.Nav;
import com.youku.ui.activity.DetailActivity;
import com.youku.usercenter.activity.UserCenterActivity;
import com.youku.usercenter.passport.api.Passport;

import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class KidsBabyInfoTest {

    private GatewayServer server;

    @Before
    public void startServer() throws Exception {
        server = new GatewayServer();
        System.setProperty("mtop.host", "http://127.0.0.1:" + server.start(0));
    }

    @After
    public void stopServer() {
        Passport.logout();
        server.stop();
    }

    /** The kids' show's detail page, once its page data has come. */
    private static DetailActivity kidsShow() throws Exception {
        assertTrue(new Nav(RuntimeEnvironment.getApplication()).toUri("youku://play?vid=v6"));
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 100 && !detail.mDetailPlayerFragment.isCmsLoaded; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return detail;
    }

    /** Opens the kids channel's baby dialog over the page, as its entrance handler does; returns the dialog's view. */
    private static View babyDialog(Activity page, SimpleCallback callback) {
        ChannelEnterRequest request = new ChannelEnterRequest("enrance_channel_oncreate");
        request.callback = callback;
        return AppUtils2.showBabyInfoEditDialog(page, request).getWindow().getDecorView();
    }

    @Test
    public void theBabyDialogSavesTheChildForTheSignedInAccountAndTheDetailPageReadsItBack() throws Exception {
        UserCenterActivity my = Robolectric.buildActivity(UserCenterActivity.class,
                TabTaps.tapTab(TabTaps.mainPage("My"), "My")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        TabTaps.waitFor(my, "Lin");
        assertTrue(Passport.isLogin());

        // signed in, the detail page's start asks for the account's child: none yet, the dialog offers a boy
        CountDownLatch saved = new CountDownLatch(1);
        View dialog = babyDialog(kidsShow(), new SimpleCallback() {
            @Override
            public void onComplete() {
                saved.countDown();
            }
        });
        RadioButton girl = (RadioButton) TabTaps.labelled(dialog, "\u5973\u5b69");
        assertFalse(girl.isChecked());
        girl.performClick();
        // she was born three years ago, on 4 March
        DatePicker picker = (DatePicker) ((ViewGroup) girl.getParent().getParent()).getChildAt(1);
        picker.updateDate(picker.getYear() - 3, 2, 4);
        String birthday = String.format(Locale.US, "%04d-03-04", picker.getYear());
        TabTaps.labelled(dialog, "\u4fdd\u5b58").performClick();
        assertTrue(saved.await(10, TimeUnit.SECONDS));

        // the detail page opened again asks the server once more, which answers the saved girl
        CountDownLatch savedAgain = new CountDownLatch(1);
        View again = babyDialog(kidsShow(), new SimpleCallback() {
            @Override
            public void onComplete() {
                savedAgain.countDown();
            }
        });
        assertTrue(((RadioButton) TabTaps.labelled(again, "\u5973\u5b69")).isChecked());
        // saved again as it is, the dialog keeps her birthday
        TabTaps.labelled(again, "\u4fdd\u5b58").performClick();
        assertTrue(savedAgain.await(10, TimeUnit.SECONDS));
        assertEquals(birthday, AppUtils2.getBabyInfo().getBirthday());
    }
}
