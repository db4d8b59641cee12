package ad.axp.wrapper;

import static org.junit.Assert.assertEquals;

import app.main.media.axp.config.AxpPlayerSwitch;

import com.youku.oneplayer.videoinfo.OPVideoInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdAxpPlayerWrapperTest {

    @After
    public void clearSwitch() {
        AxpPlayerSwitch.cachedEnabled = null;
    }

    @Test
    public void axpPositionComesFromTheVideoInfo() {
        AxpPlayerSwitch.cachedEnabled = true;
        AdAxpPlayerWrapper wrapper = new AdAxpPlayerWrapper(null);
        OPVideoInfo info = new OPVideoInfo();
        info.q = 12000;
        // as getOpVideoInfo keeps it once the player has answered
        wrapper.videoInfo = info;

        assertEquals(12000, wrapper.getCurrentPosition());
    }
}
