/*
 * On an image-failure event, replaces the icon of the header switch holder with a bundled fallback
 * drawable.
 */
package app.channel.listener;

import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageFailEvent;

import com.hihonor.youku.video.R;
import com.youku.channelpage.v2.component.ChannelListGridHeaderSwitchHolder;

public class HeaderSwitchListener implements EventHandler {

    public final ChannelListGridHeaderSwitchHolder holder;

    public HeaderSwitchListener(ChannelListGridHeaderSwitchHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onHappen(Event2 event) {
        // The cast is unchecked, so this handler must receive only ImageFailEvent instances; it
        // returns false after setting the fallback.
        ImageFailEvent failEvent = (ImageFailEvent) event;
        holder.iconView.setImageResource(R.drawable.channel_liset_grid_switch_header_icon);
        return false;
    }
}
