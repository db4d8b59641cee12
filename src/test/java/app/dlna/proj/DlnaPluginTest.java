package app.dlna.proj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.youku.android.dlna_plugin.DLNA_BIZ_TYPE;
import com.youku.oneplayer.PlayerContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
