/*
 * Presents a page with a plain header holder and pull-to-refresh; a disableRefresh value of "1" in
 * the parser bundle finishes refreshing right after construction. After the parent handles a
 * fragment response, the event is posted again to the header fragment's event bus when the pager
 * is absent or on its first item.
 */
package app.home.tabs;

import app.node.page.NodePageController;
import app.channel.page.ChannelPageHost;
import app.channel.page.ChannelView;
import app.node.header.holder.HeaderHolder;
import app.node.pageview.HeaderNodePresenter;
import app.node.page.FragmentsCreator;

import com.youku.kubus.Event;

public class RefreshableNode extends HeaderNodePresenter {

    public RefreshableNode(ChannelPageHost pageHost) {
        super(pageHost);
        //config如果存在disableRefresh=1对应key的话，默认下拉刷新为disable效果
        if(pageHost != null && pageHost.getNodeParser() != null && pageHost.getNodeParser().getBundle() != null
                && "1".equals(pageHost.getNodeParser().getBundle().getString("disableRefresh"))){
            ((HeaderHolder) holder).finishRefresh();
        }
    }

    @Override
    public ChannelView buildView(NodePageController pageController) {
        return createHolder(pageController);
    }

    @Override
    public void onFragmentResponse(final Event event) {
        super.onFragmentResponse(event);
        if(holder == null) return;
        HeaderHolder headerHolder = (HeaderHolder) holder;
        // Responses are forwarded only while the pager is missing or at item 0; any later item
        // returns here.
        if(headerHolder.viewPager != null && headerHolder.viewPager.getCurrentItem() > 0) return;
        if(headerHolder.headerFragment != null){
            // Forwarding waits 50 ms on the header fragment's UI handler, and the runnable reads
            // the header fragment from the holder field again when it runs.
            headerHolder.headerFragment.getPageContext().getUIHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((HeaderHolder) holder).headerFragment.getPageContext().getEventBus().post(event);
                }
            }, 50L);
        }
    }

    @Override
    public HeaderHolder createHolder(NodePageController pageController) {
        HeaderHolder holder = new HeaderHolder(pageController);
        holder.fragmentFactory = new FragmentsCreator(getNodeParser());
        return holder;
    }

}
