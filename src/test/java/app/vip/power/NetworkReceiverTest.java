package app.vip.power;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.youku.vip.info.VipUserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** VipUserService registers the receiver when it is made; a payment broadcast refreshes its listeners. */
@RunWith(RobolectricTestRunner.class)
public class NetworkReceiverTest {

    @Test
    public void aH5PaymentRefreshesTheVipListeners() {
        final int[] refreshed = {0};
        VipUserService.getInstance().addListener(new UserActionListener() {
            @Override
            public void onDestroy() {
            }

            @Override
            public void onRefresh() {
                refreshed[0]++;
            }
        });
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.youku.action.H5_PAY"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, refreshed[0]);
    }
}
