/*
 * Contract for a page presenter that pairs a ChannelView with a ChannelModel and follows the
 * lifecycle as a LifecycleObserver. It creates its view from the page controller and its model
 * from the host. It receives the channel list with a selected index, page style and configuration
 * changes. It also exposes the pager fragments, switches the current item and is torn down through
 * uninstall.
 */
package app.channel.page;

import android.content.res.Configuration;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.channel.page.model.ChannelModel;
import app.node.page.NodePageController;

import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.Style;
import com.youku.basic.pom.property.Channel;

import androidx.lifecycle.LifecycleObserver;

import java.util.List;

public interface PagePresenter<V extends ChannelView, M extends ChannelModel> extends LifecycleObserver {

    View getRootView();

    Fragment getFragment(int position);

    Fragment getCurrentFragment();

    V createView(NodePageController nodePageController);

    M createModel(ChannelPageHost host);

    void initialize();

    void setChannels(List<Channel> channels, int selected, Node channelNode);

    void applyStyle(Style pageStyle);

    void onConfigurationChanged(Configuration newConfig);

    void setCurrentItem(int position);

    void uninstall();
}
