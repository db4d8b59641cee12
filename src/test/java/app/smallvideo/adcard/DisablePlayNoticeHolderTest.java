package app.smallvideo.adcard;

import static org.junit.Assert.assertFalse;

import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.InteractiveVideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class DisablePlayNoticeHolderTest {

    @Test
    public void aStreamInfoUpdateAfterTheVipPanelKeepsTheOrientationGuideHidden() {
        // an interactive landscape item, which shows the orientation guide until the VIP panel appears
        FeedItemValue item = new FeedItemValue();
        item.interactiveVideoInfo = new InteractiveVideoInfo();
        item.interactiveVideoInfo.isInteractive = true;
        DisablePlayNoticeHolder holder = new DisablePlayNoticeHolder(null, "svf_player_top_layer", 0);
        holder.bind(item);

        holder.onMessage("kubus://smallvideo/on_show_vip_panel", new HashMap<String, Object>());
        holder.onMessage("kubus://smallvideo/on_player_stream_info_update", null);

        assertFalse(holder.shouldShowNotice(item));
    }
}
