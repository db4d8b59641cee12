/*
 * Sizes the tab indicator to the number of filtered preload channels from the entry's data
 * manager. It falls back to 24 tabs when that list is null or empty.
 */
package app.home.scroll;

import app.core.home.page.scroll.HomePageContentDelegate;
import com.youku.basic.pom.property.Channel;
import com.youku.v2.HomePageEntry;

import java.util.List;

public class PreloadChannelRunnable implements Runnable {
    public final HomePageContentDelegate owner;
    public final HomePageEntry entry;

    public PreloadChannelRunnable(HomePageContentDelegate owner, HomePageEntry entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public void run() {
        List<Channel> filteredChannels = this.entry.getPreloadDataManager().getFilteredChannels(this.entry);
        int size;
        if (filteredChannels == null) {
            size = -1;
        }  else {
            size = filteredChannels.size();
        }
        // A null list gives -1 and an empty one gives 0; both become 24.
        if (size <= 0) {
            size = 24;
        }
        this.owner.tabIndicator.setTabCount(size);
    }
}
