package multiscreen.init;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.analytics2.NetworkInfoReporter;
import app.analytics2.UtAnalyticsTracker;
import app.core.biz.support.impl.mtop.MtopRequesterImpl;
import app.dlna.discovery.DiscoveryMgr;
import app.tlog.TLogLogger;
import daldalio.cloudcast.CloudCastEventManager;

import com.yunos.tvhelper.support.biz.orange.Orange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiscreenEntryTest {

    @Test
    public void theStartLoadsTheSupportAndUiBundles() {
        Application app = RuntimeEnvironment.getApplication();
        MultiscreenEntry.init(app);
        assertTrue(MultiscreenEntry.initialized);
        // the support bundle's services
        assertNotNull(Orange.instance);
        assertNotNull(UtAnalyticsTracker.instance);
        assertNotNull(TLogLogger.instance);
        assertNotNull(MtopRequesterImpl.instance);
        assertNotNull(NetworkInfoReporter.instance);
        // the UI bundle's discovery and cloud-cast managers, which the device picker uses
        assertNotNull(DiscoveryMgr.instance);
        assertNotNull(CloudCastEventManager.instance);
    }
}
