/*
 * Contract a channel page's host fulfils. It exposes the activity, page node, page value, URI
 * parameters and fragment plumbing, and builds the pager adapter, the toolbar and the page
 * presenter. It also receives the ViewPager's page-change callbacks.
 */
package app.channel.page;

import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.node.page.ChannelPagerAdapter;
import app.node.page.FragmentsCreator;
import app.node.page.NodePageController;
import node.page.support.NodeUriParams;

import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.basic.pom.page.PageValue;
import com.youku.node.view.toolbar.NodeToolbar;

import androidx.fragment.app.FragmentManager;

public interface ChannelPageHost extends ViewPager.OnPageChangeListener {

    NodePageController getContentViewDelegate();

    GenericActivity getGenericActivity();

    Node getActivityNode();

    PageValue getPageValue();

    NodeUriParams getNodeParser();

    FragmentsCreator getFragmentsCreator();

    FragmentManager getSupportFragmentManager();

    ChannelPagerAdapter createViewPagerAdapter();

    NodeToolbar createNodeToolbar(ViewGroup rootView);

    PagePresenter createPagePresenter();
}
