/*
 * Builds an immersive tab header: a full-size pager at the bottom of a FrameLayout, with a header
 * frame drawn over it. The header holds a hidden, fully transparent background image and, above
 * it, a vertical column made of a status-bar spacer, the tab bar and a thin divider. createView
 * calls createTabView and createDivider, which store the tab layout, the more button and the
 * divider in fields. Those fields are therefore filled only after createView has run.
 */
package app.discover.node;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.log3.DisplayUtil;
import app.log3.ViewUtils;
import app.node.header.holder.ImageTabHolder;
import app.node.page.NodePageController;
import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.node.view.TabLayout;
import com.youku.shortvideo.landingpage.view.MultiTabImmersiveTabLayout;

public class TabImageNode extends ImageTabHolder {

    /**
     * Exposed through getContentView; it starts GONE and at alpha 0, so both its visibility and
     * its alpha must change before it shows.
     */
    public TUrlImageView imageView;
    /**
     * Most recent divider built by createDivider; each call replaces it.
     */
    public View dividerView;

    public TabImageNode(NodePageController pageController) {
        super(pageController);
    }

    @Override
    public View getContentView() {
        return imageView;
    }

    @Override
    public View createView(Context context) {

        FrameLayout layout = new FrameLayout(this.context);
        // The pager is added first, so every later child of the FrameLayout is drawn on top of it.
        ViewPager viewPager = getViewPager();
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layout.addView(viewPager, layoutParam);

        //背景图层
        FrameLayout headerFrameLayout = new FrameLayout(this.context);
        // The header frame wraps its content, so its height follows the content layer, and the
        // MATCH_PARENT image fills whatever that height turns out to be.
        layout.addView(headerFrameLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView = new TUrlImageView(this.context);
        imageView.setAlpha(0.0f);
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setVisibility(View.GONE);
        headerFrameLayout.addView(imageView, layoutParams);

        //内容图层
        LinearLayout contentLayout = new LinearLayout(this.context);
        layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        headerFrameLayout.addView(contentLayout, layoutParams);

        //占位控件
        Space space = new Space(this.context);

        boolean immersive = ViewUtils.isImmersive();
        int statusBarHeight = DisplayUtil.getStatusBarHeight(this.context);
        // The spacer matches the status bar only in immersive mode. Example: immersive with a 72px
        // status bar gives a 72px spacer; otherwise it is 0 and the tab bar starts at the top.
        int height = immersive ? statusBarHeight : 0;
        contentLayout.addView(space, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height));

        // The tab bar and then the divider follow the spacer in the vertical content column.
        contentLayout.addView(createTabView(contentLayout));

        contentLayout.addView(createDivider(contentLayout));

        return layout;
    }


    @Override
    public View createTabView(ViewGroup parent) {
        // This resource size is assigned below as the tab layout's tabHeight.
        int tabPadding = DimenUtils.getDimensionPixelSize(context, R.dimen.resource_size_39);
        // Inflated without attaching; createView adds the view to the content column itself.
        View tabView = LayoutInflater.from(context).inflate(R.layout.dynamic_layout_tablayout, parent, false);
        if (tabView != null) {
            // The cast on the next line requires the inflated tab_layout view to be a
            // MultiTabImmersiveTabLayout; any other type throws ClassCastException.
            tabLayout = (TabLayout) tabView.findViewById(R.id.tab_layout);
            ((MultiTabImmersiveTabLayout) tabLayout).tabHeight = tabPadding;
            // more button
            moreTextView = (TextView) tabView.findViewById(R.id.tab_more);
        }
        return tabView;
    }

    @Override
    public View createDivider(ViewGroup parent) {
        dividerView = new View(parent.getContext());
        // Full-width line whose color is parsed from a fixed ARGB hex string and whose height
        // comes from a dimension resource.
        dividerView.setBackgroundColor(Color.parseColor("#26ffffff"));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.getDimensionPixelSize(parent.getContext(), R.dimen.resource_size_0_dot_5));
        dividerView.setLayoutParams(lp);
        // The same instance is stored in dividerView and returned for the caller to add.
        return dividerView;
    }
}
