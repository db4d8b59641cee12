package com.youku.live.recharge.virtualcoins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.live.util.LiveUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.youku.live.dsl.config.CoinConfig;
import com.youku.phone.boot.YkBootManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class ZalveVelExchangeActivityTest {

    private GatewayServer server;
    private final List<Intent> broadcasts = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new GatewayServer();
        System.setProperty("mtop.host", "http://127.0.0.1:" + server.start(0));
        IntentFilter filter = new IntentFilter("com.youku.coin.exchange.show");
        filter.addAction("com.youku.xingbi.excharge.result");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The page the gift board opens for a room paying in U coins. */
    private ZalveVelExchangeActivity openFromTheGiftBoard() {
        YkBootManager.instance.startBlockBootProject();
        assertTrue(new Nav(RuntimeEnvironment.getApplication()).k(LiveUtils.getExchangeUrl(new CoinConfig(true))));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(opened, 0);
        assertEquals(ZalveVelExchangeActivity.class.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(ZalveVelExchangeActivity.class,
                opened.setClass(RuntimeEnvironment.getApplication(), ZalveVelExchangeActivity.class)).setup().get();
    }

    @Test
    public void theGiftBoardsLinkOpensTheUCoinExchangeWhichLoadsTheBalance() throws Exception {
        // a gateway that takes the call but does not answer yet: the balance is still loading
        try (ServerSocket silentGateway = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            System.setProperty("mtop.host", "http://127.0.0.1:" + silentGateway.getLocalPort());
            ZalveVelExchangeActivity page = openFromTheGiftBoard();

            assertEquals("U钻兑换U币", page.titleText.getText().toString());
            assertEquals("U币", page.starCoinsLabel.getText().toString());
            assertEquals(View.VISIBLE, page.loadingLayout.getVisibility());
            assertEquals("加载中...", page.loadingText.getText().toString());
            assertEquals(View.VISIBLE, page.bottomLayout.getVisibility());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("com.youku.coin.exchange.show", broadcasts.get(0).getAction());
            assertEquals(View.VISIBLE, page.loadingLayout.getVisibility());
        }
    }

    @Test
    public void theGiftBoardsLinkShowsTheServersBalanceAndRate() throws Exception {
        ZalveVelExchangeActivity page = openFromTheGiftBoard();
        for (int i = 0; i < 100 && page.balanceEntity == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse(page.isFinishing());
        assertEquals(View.GONE, page.loadingLayout.getVisibility());
        // nobody is signed in: no U-jewels, at the cashier's rate of one U coin per U-jewel
        assertEquals("你当前有 0U钻 可以兑换为U币哦~", page.calculateView.getText().toString());
        assertEquals("100U钻兑换100U币,兑换后U币余额0", page.rateText.getText().toString());
    }

    @Test
    public void aRefusedBalanceToastsTheServersMessageAndClosesWithAFailedResult() throws Exception {
        server.stop();
        server = new GatewayServer() {
            @Override
            public JSONObject answer(String api, String version, JSONObject data, String baseUrl) {
                JSONObject answer = super.answer(api, version, data, baseUrl);
                if ("mtop.youku.live.account.balance.get".equals(api)) {
                    answer.put("ret", JSONArray.parseArray("[\"FAIL_SYS_SESSION_EXPIRED::Session expired\"]"));
                }
                return answer;
            }
        };
        System.setProperty("mtop.host", "http://127.0.0.1:" + server.start(0));
        ZalveVelExchangeActivity page = openFromTheGiftBoard();
        for (int i = 0; i < 100 && !page.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(page.isFinishing());
        assertEquals(View.GONE, page.loadingLayout.getVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Session expired"));
        Intent result = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.youku.xingbi.excharge.result", result.getAction());
        assertFalse(result.getBooleanExtra("result", true));
    }
}
