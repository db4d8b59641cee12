package app.home.base.page.presenter;

import androidx.viewpager.widget.ViewPager;

import app.channel.page.ChannelPageHost;
import app.channel.page.model.ChannelModel;
import app.home.base.page.config.PageConfig;
import app.node.header.holder.TabHolderBase;
import app.node.pageview.ImageHeaderPresenter;

import com.youku.arch.v2.core.Node;
import com.youku.basic.pom.property.Channel;

import java.util.List;

/**
 * Presenter of a home node page whose header is an image holder above its tabs
 * (ImageHeaderPresenter: its subclasses' holders are image header holders), holding the page host
 * under the name the home's presenters use, and torn down by onDestroy.
 */
public class NodePresenter extends ImageHeaderPresenter {

    /** The page host (the same as pageContainer). */
    public final ChannelPageHost pageHost;

    public NodePresenter(ChannelPageHost pageHost) {
        super(pageHost);
        this.pageHost = pageHost;
    }

    /** The page's config (the model, made as a PageConfig). */
    public ChannelModel pageConfig;

    @Override
    public ChannelModel createModel(ChannelPageHost host) {
        if (model == null) {
            model = new PageConfig(host);
        }
        pageConfig = model;
        return model;
    }

    /**
     * Fills the pager with the channels and their tabs and selects index; false when the page has
     * no tab holder or host yet.
     */
    public boolean bindChannels(List<Channel> channels, int index, Node node) {
        if (!(holder instanceof TabHolderBase) || pageContainer == null) {
            return false;
        }
        TabHolderBase tabHolder = (TabHolderBase) holder;
        ViewPager viewPager = tabHolder.getViewPager();
        if (pagerAdapter == null) {
            pagerAdapter = pageContainer.createViewPagerAdapter();
            viewPager.setAdapter(pagerAdapter);
        }
        pagerAdapter.setDataset(channels);
        pagerAdapter.notifyDataSetChanged();
        tabHolder.bindTabs(channels, index, node, null);
        if (index >= 0 && index < pagerAdapter.getCount()) {
            viewPager.setCurrentItem(index, false);
        }
        return true;
    }

    /** The page is going away: the presenter lets go of its pager and views. */
    public void onDestroy() {
        uninstall();
    }
}
