package com.youku.android.paysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.android.paysdk.payManager.entity.PayParamsEntity;
import com.youku.vip.api.VipPayAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.boot.task2.NavPreprocessorTask;
import pay.router.PayRouter;

/** The full-screen pay page, opened through PayRouter.routeToNewPayCenter. */
@RunWith(RobolectricTestRunner.class)
public class VipPayCenterActivityTest {

    @Test
    public void routerOpensThePayPageWhichShowsTheWeexContainer() {
        Application app = RuntimeEnvironment.getApplication();
        PayParamsEntity params = new PayParamsEntity();
        params.setParamsEnum(new HashMap<>());
        PayRouter.routeToNewPayCenter(app, params, null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(VipPayCenterActivity.class.getName(), started.getComponent().getClassName());

        VipPayCenterActivity activity = Robolectric.buildActivity(VipPayCenterActivity.class, started).setup().get();
        assertFalse(activity.isFinishing());
        ViewGroup content = activity.findViewById(android.R.id.content);
        LayoutBaseWeexView page = (LayoutBaseWeexView) content.getChildAt(0);
        assertNotNull(page.weexFragment);
        assertSame(page.weexFragment, activity.getSupportFragmentManager().findFragmentById(R.id.pay_weex_container));
    }

    @Test
    public void theProductPayLinkOpensThePayPage() {
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VipPayAPI.goVipProductPayActivty(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals("youku://vipcenter/payment", started.getDataString());
        assertEquals(VipPayCenterActivity.class.getName(), started.resolveActivity(app.getPackageManager()).getClassName());

        VipPayCenterActivity activity = Robolectric.buildActivity(VipPayCenterActivity.class, started).setup().get();
        assertFalse(activity.isFinishing());
        LayoutBaseWeexView page = (LayoutBaseWeexView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(page.weexFragment, activity.getSupportFragmentManager().findFragmentById(R.id.pay_weex_container));
    }

    @Test
    public void thePlayersFilmCashierLinkOpensThePayPage() {
        Application app = RuntimeEnvironment.getApplication();
        List<Nav.e_2> before = new ArrayList<>(Nav.a);
        new NavPreprocessorTask().run();   // the start's nav interceptors, with their scheme check
        try {
            // PlayerPayDelegate's default playerWeexUrlToFilmPassCashier, opened through Nav
            Activity player = Robolectric.buildActivity(Activity.class).setup().get();
            String link = "app://vipcenter/payment?sceneType=view&params=%7B%22pageKey%22:%22FILMRENDER_FILMVIP%22%7D&tabStyle=0";
            assertTrue(new Nav(player).k(link));
            Intent started = shadowOf(player).getNextStartedActivity();
            assertEquals(VipPayCenterActivity.class.getName(), started.resolveActivity(app.getPackageManager()).getClassName());
            VipPayCenterActivity activity = Robolectric.buildActivity(VipPayCenterActivity.class, started).setup().get();
            assertFalse(activity.isFinishing());
        } finally {
            Nav.a.retainAll(before);
        }
    }
}
