/*
 * Supplies an image-tab header whose pager runs in discover mode and whose tab bar overlaps the
 * content above it. getViewPager builds the pager once and caches it. createTabView inflates the
 * tab bar, sizes it, pulls it up with a negative top margin and stores it in discoverTabView.
 * bindTabs lets the base class bind the channels and then applies that margin again. createTabView
 * must run before bindTabs for that second step to happen, because until then discoverTabView is
 * null.
 */
package app.discover.node;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.log3.DimenUtils;
import app.node.header.holder.ImageTabHolder;
import app.node.page.NodePageController;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.core.Node;
import com.youku.basic.pom.property.Channel;
import com.youku.node.view.TabLayout;
import com.youku.shortvideo.landingpage.view.DiscoverCustomViewPager;

import java.util.List;

public class DiscoverTabNode extends ImageTabHolder {

    /**
     * Tab bar root saved by createTabView; while it is null, bindTabs skips its margin step.
     */
    public ViewGroup discoverTabView;

    public DiscoverTabNode(NodePageController pageController) {
        super(pageController);
    }

    @Override
    public ViewPager getViewPager() {
        // Built once and cached in the inherited field; the id and discoverMode are set before
        // initViewPager so initialization sees a fully configured pager.
        if (viewPager == null) {
            viewPager = new DiscoverCustomViewPager(context);
            viewPager.setId(R.id.view_pager);
            ((DiscoverCustomViewPager) viewPager).discoverMode = true;
            initViewPager();
        }
        return viewPager;
    }

    @Override
    public View createTabView(ViewGroup parent) {
        // With attachToRoot false the view is not added to parent, but it still gets layout params
        // generated by parent, which the height and margin steps below rely on.
        RelativeLayout tabView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dynamic_layout_node_tablayout, parent, false);
        tabLayout = (TabLayout) tabView.findViewById(R.id.tab_layout);
        moreTextView = (TextView) tabView.findViewById(R.id.tab_more);
        tabView.setBackground(null);
        // Example: 39dp at density 3.0 gives 117px, so the margin below becomes -117px and the bar
        // overlaps the 117px above its slot.
        tabView.getLayoutParams().height = DimenUtils.dp2px(39);
        // pull the tab bar up by its own height
        if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams())
                    .topMargin = - (tabView.getLayoutParams()).height;
        }
        tabView.setGravity(Gravity.CENTER_VERTICAL);

        discoverTabView = tabView;
        // Horizontal padding is 15dp; selected text takes ykn_primary_info and normal text takes
        // ykn_secondary_info, both read from resources each time a tab view is created.
        int tabPadding = DimenUtils.dp2px(15);
        tabLayout.mHorizontalPadding = tabPadding;
        int indicatorColor = context.getResources().getColor(R.color.ykn_primary_info);
        int textSelectColor = context.getResources().getColor(R.color.ykn_secondary_info);
        tabLayout.mSelectedTextColor = indicatorColor;
        tabLayout.mNormalTextColor = textSelectColor;
        tabLayout.setBackground(null);

        return tabView;
    }


    @Override
    public void bindTabs(List<Channel> channels, int defaultPosition, Node bean, String pageName) {
        // The base binding runs first and the negative margin is then written again;
        // setLayoutParams is called because changing a field of the existing params does not by
        // itself request a new layout.
        super.bindTabs(channels, defaultPosition, bean, pageName);
        if (discoverTabView != null && (discoverTabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            ((ViewGroup.MarginLayoutParams) discoverTabView.getLayoutParams())
                    .topMargin = - discoverTabView.getLayoutParams().height;
            discoverTabView.setLayoutParams(discoverTabView.getLayoutParams());
        }

    }
}
