/*
 * Sizes the owner's tab indicator from the preloaded channels. It asks the entry's preload data
 * manager for the filtered channel list and sets the tab count to the length of that list.
 */
package app.home.scroll;

import app.core.home.page.scroll.HomePageContentDelegate;
import com.youku.basic.pom.property.Channel;
import com.youku.v2.HomePageEntry;

import java.util.List;

public class ChannelPreloadRunnable implements Runnable {

    public final HomePageContentDelegate owner;
    public final HomePageEntry entry;

    public ChannelPreloadRunnable(HomePageContentDelegate owner, HomePageEntry entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public void run() {
        List<Channel> channeList = entry.getPreloadDataManager().getFilteredChannels(entry);
        // -1 marks a null list so that it takes the same default as an empty one; e.g. null gives
        // -1 and an empty list gives 0, and both set 24 tabs, while 7 channels set 7.
        int preloadSize = -1;
        if (channeList != null) {
            preloadSize = channeList.size();
        }
        // fall back to 24 when nothing was preloaded
        owner.tabIndicator.setTabCount(preloadSize <= 0 ? 24 : preloadSize);
    }
}
