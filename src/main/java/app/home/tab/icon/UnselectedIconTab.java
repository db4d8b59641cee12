package app.home.tab.icon;

import com.youku.basic.pom.property.Channel;
import com.youku.resource.widget.YKTitleTabItemView;

/** The channel's unselectedImg in place of the title while the tab is not selected. */
public class UnselectedIconTab extends ImageIconTab {

    public UnselectedIconTab(YKTitleTabItemView tabView, Channel channel) {
        super(tabView, channel);
    }

    @Override
    protected String imageUrl(Channel channel) {
        return channel.unselectedImg;
    }

    @Override
    protected boolean showsWhenSelected() {
        return false;
    }
}
