package app.ad.fusion;

import static org.junit.Assert.assertEquals;

import com.ut.mini.module.plugin.UTPlugin;
import com.ut.mini.module.plugin.UTPluginMgr;
import com.youku.oneadsdk.model.AdvInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdEventReporterTest {

    private final List<String> sent = new ArrayList<>();
    /** Sees every 19999 hit the UT tracker sends. */
    private final UTPlugin observer = new UTPlugin() {
        @Override
        public int[] getAttentionEventIds() {
            return new int[]{19999};
        }

        @Override
        public Map<String, String> onEventDispatch(String page, int eventId, String arg1, String arg2, String arg3) {
            sent.add(page + "/" + arg1);
            return null;
        }
    };

    @After
    public void unregister() {
        UTPluginMgr.getInstance().unregisterPlugin(observer);
    }

    @Test
    public void prepareErrorIsReportedWithTheDefaultConfig() {
        UTPluginMgr.getInstance().registerPlugin(observer);
        AdvInfo adInfo = new AdvInfo();
        adInfo.setRequestId("req-1");
        adInfo.setType(7);

        new AdEventReporter().reportPrepareError(adInfo, "timeout");

        assertEquals("[page_noveladsdk/novel_scene_ad]", sent.toString());
    }
}
