package com.youku.appwidget.honor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.ut.mini.module.plugin.UTPlugin;
import com.ut.mini.module.plugin.UTPluginMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HonorReportServiceTest {

    @Test
    public void aCardsExposureRecordIsReportedAndTheServiceStops() {
        // the user has accepted the privacy terms: reports may leave
        RuntimeEnvironment.getApplication().getSharedPreferences("UserPrivacy", Context.MODE_PRIVATE)
                .edit().putBoolean("isShouldUserPrivacy", false).commit();
        final List<String> reported = new ArrayList<>();
        UTPlugin tracker = new UTPlugin() {
            @Override
            public int[] getAttentionEventIds() {
                return new int[] {2201};
            }

            @Override
            public Map<String, String> onEventDispatch(String pageName, int eventId, String arg1, String arg2, String arg3) {
                reported.add(pageName + "/" + arg1);
                return null;
            }
        };
        UTPluginMgr.getInstance().registerPlugin(tracker);
        try {
            // what a card sends when its content is shown (see UtTracker.sendExposure)
            Intent intent = new Intent("com.youku.widget.honor.SEND_UT_REPORT")
                    .setClass(RuntimeEnvironment.getApplication(), HonorReportService.class)
                    .putExtra("com.youku.widget.honor.ut.records", "[{\"eventId\":2201,\"pageName\":"
                            + "\"Page_rongyao_mainscreen_hot\",\"spm\":\"a2hj4.27070169.card.1\",\"arg1\":\"video\"}]");
            HonorReportService service = Robolectric.buildService(HonorReportService.class, intent).create().startCommand(0, 1).get();

            assertEquals(1, reported.size());
            assertEquals("Page_rongyao_mainscreen_hot/video", reported.get(0));
            assertTrue(shadowOf(service).isStoppedBySelf());
        } finally {
            UTPluginMgr.getInstance().unregisterPlugin(tracker);
        }
    }
}
