/*
 * Opens the full-screen immersive flow for a feed card by posting a player event-bus notification.
 * showFullImmrFlow collects the card data to page through and a start position into a flow
 * builder. It adds the full-screen container, a one-time pull-up guide request and a refresh flag
 * to the event's parameters. It returns true only when the event was posted.
 */
package app.immersion.pullguide;

import android.view.View;
import android.view.ViewGroup;

import app.main.immr.flow.ImmrFlowBuilder;
import app.preload.SmallVideoPreloadConfig;
import app.feed.util2.SeriesUtils;
import app.shortvideo.util.ShortVideoUtils;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.Event;
import com.youku.onefeed.player.plugin.fullimmr.ZalnoRixCardData;
import com.youku.oneplayer.PlayerContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ImmersionFlowLauncher {

    public GenericFragment fragment;
    public PlayerContext playerContext;
    public ComponentItem pageItem;
    public boolean autoShowWholeModule;

    public ImmersionFlowLauncher(GenericFragment fragment, PlayerContext playerContext, ComponentItem pageItem, boolean autoShowWholeModule) {
        this.autoShowWholeModule = false;
        this.fragment = fragment;
        this.playerContext = playerContext;
        this.pageItem = pageItem;
        this.autoShowWholeModule = autoShowWholeModule;
    }

    public ImmrFlowBuilder<ZalnoRixCardData> createFlowBuilder(View card) {
        return null;
    }

    public boolean showFullImmrFlow(View card, ViewGroup fullContainer) {
        if (this.pageItem == null) {
            return false;
        }
        int position = 0;
        List<ModuleComponent> sameAndAfter = null;
        // With autoShowWholeModule every component of the module is paged through, starting at the
        // current component's index, for example 2 when it is third; indexOf gives -1 if it is
        // absent. Otherwise only the current component is used, starting at 0.
        if (this.autoShowWholeModule) {
            position = this.pageItem.getModule().getComponents().indexOf(this.pageItem.getComponent());
            sameAndAfter = this.pageItem.getModule().getComponents();
        } else {
            sameAndAfter = new ArrayList<ModuleComponent>();
            sameAndAfter.add(this.pageItem.getComponent());
        }
        // Without a card view or a player context no event is posted and false is returned.
        if (card != null && this.playerContext != null) {
            List<ZalnoRixCardData> list = new ArrayList<ZalnoRixCardData>();
            Iterator<ModuleComponent> it = sameAndAfter.iterator();
            while (it.hasNext()) {
                // Only the first item of each component becomes a flow entry, so every component
                // needs at least one item.
                list.add(new ZalnoRixCardData((ComponentItem) it.next().getItems().get(0)));
            }
            ImmrFlowBuilder<ZalnoRixCardData> flowBuilder = createFlowBuilder(card);
            flowBuilder.items = list;
            flowBuilder.startPosition = position;
            Event event = new Event("kubus://player/notification/show_full_immr_flow");
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("immersionFlowBuilder", flowBuilder);
            params.put("fullContainer", fullContainer);
            // The flag is stored before the delay is read, so the guide is requested on one call
            // at most, and a zero or negative configured time uses up that call without a guide.
            if (!ShortVideoUtils.getBooleanPref("key_smallvideo_full_immr_flow_guide_shown", false)) {
                ShortVideoUtils.putBooleanPref("key_smallvideo_full_immr_flow_guide_shown", true);
                SmallVideoPreloadConfig preloadConfig = SmallVideoPreloadConfig.Holder.INSTANCE;
                int displayTime = preloadConfig.getInt(preloadConfig.getNamespace(), "fullScreenScrollGuideTime", 5);
                if (displayTime > 0) {
                    params.put("showPullUpGuide", Boolean.TRUE);
                    // The configured time is in seconds and is sent in milliseconds: the default 5
                    // becomes 5000.
                    params.put("showPullUpGuideDelayTime", displayTime * 1000);
                }
            }
            if (SeriesUtils.isSeriesVideoEnabled(this.fragment)) {
                params.put("immersionFlowRefresh", Boolean.TRUE);
            } else {
                params.put("immersionFlowRefresh", Boolean.FALSE);
            }
            event.data = params;
            this.playerContext.getEventBus().post(event);
            return true;
        }
        return false;
    }

}
