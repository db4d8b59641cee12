package com.youku.live.laifengcontainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.live.room.feature.preload.PreloadState;
import app.live.roomentry.RoomEntry;

import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.ut.mini.UTAnalytics;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.medals.LFFilePathUtils;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.medals.MedalsConfig;
import com.youku.live.dsl.network.IResponse;
import com.youku.phone.ActivityWelcome;
import com.youku.phone.dialog.HomeBottomTips;
import com.youku.phone.boot.YkBootManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import server.GatewayServer;
import server.LaifengApiServer;

@RunWith(RobolectricTestRunner.class)
public class LaifengLiveActivityTest {

    private GatewayServer server;
    private LaifengApiServer laifengApi;

    @Before
    public void startServer() throws Exception {
        server = new GatewayServer();
        System.setProperty("mtop.host", "http://127.0.0.1:" + server.start(0));
        laifengApi = new LaifengApiServer();
        System.setProperty("laifeng.api.host", "http://127.0.0.1:" + laifengApi.start(0));
    }

    @After
    public void stopServer() {
        server.stop();
        laifengApi.stop();
    }

    /** What RoomEntry starts for a viewer (type 8) entering the room from a link. */
    private static Intent enter(Activity from, String pageUri) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageUri", pageUri);
        RoomEntry.getInstance().enterRoom(from, "1001", "https://anchor.example/a.png", 8, "", 0, null, 0, params);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void roomEntryOpensTheRoomForAViewerAndThePageReportsTheLinksSource() {
        YkBootManager.instance.startBlockBootProject();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent started = enter(from, "youku://laifeng/live/room?id=1001&lfsource=push");

        assertNotNull(started);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started, 0);
        assertEquals(LaifengLiveActivity.class.getName(), info.activityInfo.name);
        assertEquals("1001", started.getStringExtra("intent.room.id"));
        assertEquals("people", started.getStringExtra("intent.data.come.in.room.roles"));

        LaifengLiveActivity page = Robolectric.buildActivity(LaifengLiveActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        assertEquals("push", UTAnalytics.getInstance().getDefaultTracker().getPageProperties(page).get("lfsource"));
    }

    @Test
    public void theRoomFetchesTheLevelIconsAndTheMedalsFromTheLaifengApi() throws Exception {
        YkBootManager.instance.startBlockBootProject();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<LaifengLiveActivity> controller = Robolectric.buildActivity(LaifengLiveActivity.class,
                enter(from, "youku://laifeng/live/room?id=456")).setup();

        File anchorIcon = new File(LFFilePathUtils.getInstance().getAnchorlevelDirPath(), "3.png");
        File userIcon = new File(LFFilePathUtils.getInstance().getUserlevelDirPath(), "3.png");
        for (int i = 0; i < 100 && !(anchorIcon.exists() && userIcon.exists()
                && MedalsConfig.getInstance().getAllMedalUrl(101) != null); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the level packs were downloaded and unpacked, and the medals are known by id
        assertTrue(anchorIcon.exists());
        assertTrue(userIcon.exists());
        assertTrue(MedalsConfig.getInstance().getAllMedalUrl(101).endsWith("/img/FFB300/48x16.png"));
        assertEquals(2, MedalsConfig.getInstance().getAllMedalType(102));
        controller.pause().stop().destroy();
    }

    @Test
    public void theFirstExitOnlyShowsTheRetainDialogAndTheNextOneTheSameDayClosesTheRoom() {
        YkBootManager.instance.startBlockBootProject();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LaifengLiveActivity page = Robolectric.buildActivity(LaifengLiveActivity.class,
                enter(from, "youku://laifeng/live/room?id=1001")).setup().get();
        PreloadState.pendingRequests.add("1001mtop.laifeng.com.center.user.info.get1.0");

        page.finish();
        Dialog retain = ShadowDialog.getLatestDialog();
        assertNotNull(retain);
        assertTrue(retain.isShowing());
        assertNotNull(retain.findViewById(R.id.tiv_retain_view));
        assertFalse(page.isFinishing());

        // no review action configured: a second exit the same day leaves and drops the room's pre-requests
        retain.dismiss();
        page.finish();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertTrue(PreloadState.pendingRequests.isEmpty());
    }

    private static HomeBottomTips find(View view) {
        if (view instanceof HomeBottomTips) {
            return (HomeBottomTips) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            HomeBottomTips found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aLiveCardsRoomLinkOpensTheRoomItNamesWithTheRoomInfoFromTheServer() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), ActivityWelcome.class);
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class, launcher).setup().get();
        find(welcome.getWindow().getDecorView()).getPositiveView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();

        // the card's link, as its action opens it
        assertTrue(new Nav(home).k("youku://laifeng/live/room/456?lfsource=card"));
        Intent room = shadowOf(home).getNextStartedActivity();
        assertNotNull(room);
        assertEquals(LaifengLiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("456", room.getStringExtra("intent.room.id"));
        assertEquals("youku://laifeng/live/room/456?lfsource=card", room.getDataString());

        // the room's entry asked the gateway for the room while the page opens
        ActivityController<LaifengLiveActivity> controller = Robolectric.buildActivity(LaifengLiveActivity.class, room).setup();
        String key = "456mtop.youku.laifeng.live.center.room.info1.0";
        for (int i = 0; i < 100 && !PreloadState.responses.containsKey(key); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        IResponse info = PreloadState.responses.get(key);
        assertNotNull(info);
        assertEquals("Lin", JSON.parseObject(info.getSource()).getJSONObject("data")
                .getJSONObject("anchor").getString("nickName"));
        assertFalse(controller.get().isFinishing());
        // off the event bus, where a later room's entry would close it
        controller.pause().stop().destroy();
    }
}
