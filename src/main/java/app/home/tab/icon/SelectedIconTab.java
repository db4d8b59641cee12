package app.home.tab.icon;

import com.youku.basic.pom.property.Channel;
import com.youku.resource.widget.YKTitleTabItemView;

/** The channel's selectedImg in place of the title while the tab is selected. */
public class SelectedIconTab extends ImageIconTab {

    public SelectedIconTab(YKTitleTabItemView tabView, Channel channel) {
        super(tabView, channel);
    }

    @Override
    protected String imageUrl(Channel channel) {
        return channel.selectedImg;
    }

    @Override
    protected boolean showsWhenSelected() {
        return true;
    }
}
