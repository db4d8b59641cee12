package ad.paster;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.ad.event.AdViewBridge;
import fenmenix.detail.BaseFenmeNix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PasterAdPlayerTest {

    @Test
    public void pauseAdViewPausesThePluginOfThatType() {
        Context context = RuntimeEnvironment.getApplication();
        PasterAdPlayer player = new PasterAdPlayer(context, new AdViewBridge(context, null, null), null, null);
        RecordingPlugin overlay = new RecordingPlugin(player.viewManager);
        player.viewManager.plugins.put(917, overlay);

        player.pauseAdView(917);

        assertEquals("pause", overlay.calls.toString());
    }

    /** An overlay plugin that notes whether it was paused or resumed. */
    private static class RecordingPlugin extends BaseFenmeNix {
        final StringBuilder calls = new StringBuilder();

        RecordingPlugin(PlayerAdContext host) {
            super(host, null);
        }

        @Override
        public void onData(Object event) {
        }

        @Override
        public void onPause() {
            calls.append("pause");
        }

        @Override
        public void onResume() {
            calls.append("resume");
        }
    }
}
