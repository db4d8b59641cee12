package app.dlna.proj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.youku.android.dlna_plugin.DLNA_BIZ_TYPE;
import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.yunos.tvhelper.ui.trunk.activities.DaldalioActivity;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;

import java.util.ArrayList;
import java.util.HashMap;

import app.dlna.discovery.DiscoveryMgr;
import app.dlna.proj.model.DlnaPlayInfo;
import app.player.audio.lang.AudioLang;
import multiscreen.init.MultiscreenEntry;
import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class DlnaPluginTest {

    /** The cast plugin, counting the retries its pay receiver asks for. */
    static class CountingPlugin extends DlnaPlugin {
        int retries;

        CountingPlugin(PlayerContext playerContext) {
            super(playerContext, null, DLNA_BIZ_TYPE.DLNA_PLUGIN_VOD);
        }

        @Override
        public void showError() {
            retries++;
        }
    }

    @Test
    public void whileCastingALoginOrAVipPurchaseRetriesTheProjection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountingPlugin plugin = new CountingPlugin(new PlayerContext(activity));

        // not casting: the answers are only logged
        activity.sendBroadcast(new Intent("com.youku.action.LOGIN"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, plugin.retries);

        plugin.isDlna = Boolean.TRUE;
        activity.sendBroadcast(new Intent("com.youku.action.LOGIN"));
        // a pay answer counts only for a VIP purchase (vip_type 1), as PayResultBroadcaster sends it
        activity.sendBroadcast(new Intent("com.youku.action.H5_PAY"));
        activity.sendBroadcast(new Intent("com.youku.action.H5_PAY").putExtra("vip_type", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, plugin.retries);
    }

    @Test
    public void aLoginWhileCastingRetriesTheLastProjectionThroughTheDevicePicker() throws Exception {
        GatewayServer server = new GatewayServer();
        System.setProperty("mtop.host", "http://127.0.0.1:" + server.start(0));
        try {
            // a released build carries its version name
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "11.1.0";
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            PlayerContext playerContext = new PlayerContext(activity);
            DlnaPlugin plugin = new DlnaPlugin(playerContext, null, DLNA_BIZ_TYPE.DLNA_PLUGIN_VOD);
            // the TV helper's start (the player's cast runs it), whose bundles make the projection manager
            MultiscreenEntry.start(activity);
            assertTrue(MultiscreenEntry.initialized);
            // the discovery's network probes (pings of multicast groups) stay queued
            DiscoveryMgr.instance.executor = new PausedExecutorService();
            DlnaProjMgr projMgr = DlnaApiBu.instance().projMgr();
            plugin.isDlna = Boolean.TRUE;
            // the projection that ended last, and where the phone's player stands in that video
            DlnaPublic.DlnaProjReq last = new DlnaPublic.DlnaProjReq();
            last.mVid = "v1";
            last.mTitle = "Episode 1";
            projMgr.prevReq = last;
            plugin.videoInfo = new OPVideoInfo();
            plugin.videoInfo.progress = 61000;

            activity.sendBroadcast(new Intent("com.youku.action.LOGIN"));
            shadowOf(Looper.getMainLooper()).idle();

            // no online limit check here: the check lets it go on, and the picker opens to project it again
            Intent picker = shadowOf(activity).getNextStartedActivity();
            assertEquals(DaldalioActivity.class.getName(), picker.getComponent().getClassName());
            PreProjVodHandler retry = (PreProjVodHandler) DaldalioActivity.devSelectListener;
            assertSame(plugin, retry.proj);
            assertEquals(DlnaPublic.DlnaProjScene.RETRY, retry.projScene);
            assertEquals("v1", retry.projInfo.mVid);
            assertEquals(61000, retry.projInfo.preStartPos);
            assertEquals("-1", retry.projInfo.mExtraParams.get("verified"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aLanguageChosenOnThePhoneWhileCastingGoesToTheTv() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerContext playerContext = new PlayerContext(activity);
        DlnaPlugin plugin = new DlnaPlugin(playerContext, null, DLNA_BIZ_TYPE.DLNA_PLUGIN_VOD);
        MultiscreenEntry.start(activity);
        DiscoveryMgr.instance.executor = new PausedExecutorService();
        // casting a video with two audio languages
        playerContext.getEventBus().post(new Event("kubus://player/notification/on_dlna_player_start"));
        plugin.dlnaPlayInfo = new DlnaPlayInfo();
        plugin.dlnaPlayInfo.audioLangs = new ArrayList<>();
        for (String code : new String[]{"guoyu", "yue"}) {
            AudioLang lang = new AudioLang();
            lang.langcode = code;
            plugin.dlnaPlayInfo.audioLangs.add(lang);
        }

        // the phone's player changes the language, as its language picker tells it
        Event change = new Event("kubus://player/notification/on_change_language");
        HashMap<String, String> data = new HashMap<>();
        data.put("language_code", "yue");
        change.data = data;
        playerContext.getEventBus().post(change);

        Event toTv = playerContext.getEventBus().getStickyEvent("kubus://function/dlna/change_language");
        assertEquals("yue", ((AudioLang) toTv.data).langcode);
    }
}
