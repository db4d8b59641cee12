package player.core.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.taobao.orange.OrangeConfigImpl;
import com.youku.live.dsl.config.IRemoteConfigImp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Test
    public void findsTheLiveConfigByNameAndReadsTheRemoteValuesThroughIt() {
        OrangeConfigImpl.a.updateConfig("live_player_config", Collections.singletonMap("preload", "on"));

        RemoteConfig config = new RemoteConfig();
        assertNotNull(config.getStringMethod);
        assertEquals(IRemoteConfigImp.getInstance(), config.target);
        assertEquals("on", config.fetchString("live_player_config", "preload", "off"));
        assertEquals("off", config.fetchString("live_player_config", "missing", "off"));
    }
}
