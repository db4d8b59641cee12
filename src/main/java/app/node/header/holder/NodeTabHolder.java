/*
 * Builds the node page's header and content in code as a vertical layout. A banner frame sits on
 * top, and below it is either a tab-driven ViewPager or a single fragment container. The context
 * and pageListener fields must be set before createView runs, because both are dereferenced there.
 * The toolbar height read through pageListener sizes the banner and a spacer. Being a
 * PlainHeaderHolder selects the tab variant. The pager and container are kept in fields and
 * re-parented on every call.
 */
package app.node.header.holder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.channelpage.widget.ViewPagerEx;
import com.youku.node.view.HonorTabLayout;

import app.channel.page.ChannelView;
import app.node.header.channel.PageViewController;
import app.node.page.NodePageController;
import app.pip.state.ResponsiveIntelligence;
import app.core.resource.util.DimenUtils;

public class NodeTabHolder implements ChannelView<PageViewController> {
    public Context context;
    public PageViewController pageListener;
    public ViewGroup container;
    public Fragment fragment;
    public TUrlImageView bannerImage;
    public View contentView;
    public ViewPager viewPager;
    public HonorTabLayout tabLayout;
    public FrameLayout fragmentContainer;

    public NodePageController host;

    public NodeTabHolder(NodePageController host) {
        this.host = host;
    }


    /**
     * Returns the banner image, which stays null until createView has run.
     */
    @Override
    public View getContentView() {
        return bannerImage;
    }

    /**
     * Every view here is created with the context field, not the context parameter.
     */
    @Override
    public View createView(Context context) {
        LinearLayout ll = new LinearLayout(this.context);
        ll.setOrientation(LinearLayout.VERTICAL);
        FrameLayout flBanner = new FrameLayout(this.context);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.addView(flBanner, llp);

        bannerImage = new TUrlImageView(this.context);
        int lpHeight;
        int toolbarHeight;
        // Without a view holder or a toolbar, the toolbar part of the banner height is zero.
        if (this.pageListener.viewHolder != null && this.pageListener.viewHolder.host.toolbar != null) {
            toolbarHeight = this.pageListener.viewHolder.host.toolbar.getToolbarHeight();
        } else {
            toolbarHeight = 0;
        }
        int tabLayoutHeight = 0;
        if (this instanceof PlainHeaderHolder) {
            tabLayoutHeight = DimenUtils.getDimenPx(this.context, R.dimen.node_tablayout_height);
        }
        // For example, a 144 px toolbar in a PlainHeaderHolder with a 120 px tab layout dimension
        // gives a 264 px banner, while other holders get just 144 px.
        lpHeight = toolbarHeight + tabLayoutHeight;
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lpHeight);

        bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // The banner starts hidden; it shares its FrameLayout with the navigation column, which is
        // drawn over it.
        bannerImage.setVisibility(View.GONE);
        flBanner.addView(bannerImage, flp);

        LinearLayout llNavi = new LinearLayout(this.context);
        llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llNavi.setOrientation(LinearLayout.VERTICAL);
        flBanner.addView(llNavi, llp);

        // This spacer pushes the tab layout below the toolbar, using the same height that went
        // into the banner.
        Space topBarSpace = new Space(this.context);
        int toolBarHeight = 0;
        if (this.pageListener.viewHolder != null ) {
            if (this.pageListener.viewHolder.host.toolbar != null) {
                toolBarHeight = this.pageListener.viewHolder.host.toolbar.getToolbarHeight();
            }
        }
        LinearLayout.LayoutParams
                llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toolBarHeight);
        llNavi.addView(topBarSpace, llParams);

        boolean isPlain = (this instanceof PlainHeaderHolder);
        if (isPlain) {
            tabLayout = new HonorTabLayout(this.context, null);
            llNavi.addView(tabLayout);

            // The pager is created once and reused on later calls. Its page margin decoration
            // applies only when responsive layout is unsupported, and pageListener receives its
            // page changes.
            if (viewPager == null) {
                viewPager = new ViewPagerEx(this.context);
                viewPager.setId(R.id.view_pager);
                if (!ResponsiveIntelligence.isResponsiveSupported()) {
                    viewPager.setPageMargin(16);
                    GradientDrawable colorDrawable = new GradientDrawable();
                    colorDrawable.setColor(this.context.getResources().getColor(R.color.ykn_primary_background));
                    viewPager.setPageMarginDrawable(colorDrawable);
                }
                viewPager.addOnPageChangeListener(pageListener);
            }
            llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // A view can have only one parent, so a pager kept from an earlier call is detached
            // before it is added again.
            if (viewPager.getParent() instanceof ViewGroup) {
                ((ViewGroup) viewPager.getParent()).removeView(viewPager);
            }
            ll.addView(viewPager, llp);
        } else {
            // Without tabs, a single fragment container fills the space below the banner and is
            // reused and re-parented the same way as the pager.
            if (fragmentContainer == null){
                fragmentContainer = new FrameLayout(this.context);
                fragmentContainer.setId(R.id.single_fragment_container);
            }
            llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (fragmentContainer.getParent() instanceof ViewGroup) {
                ((ViewGroup) fragmentContainer.getParent()).removeView(fragmentContainer);
            }
            ll.addView(fragmentContainer, llp);
        }

        return ll;
    }

}
