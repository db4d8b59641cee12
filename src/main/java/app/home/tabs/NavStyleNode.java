/*
 * Presents a tab page with an image header and restyles it from scroll and page events. The
 * constructor registers this presenter on the activity event bus and onDestroy unregisters it;
 * while registered, page offset events fade the header image against its divider view. On page
 * selection, the style of the matching child of the activity node is applied and its colour keys
 * set the tab layout's background, text, gradient and indicator colours. createHolder stores the
 * header it builds in a field that both handlers read.
 */
package app.home.tabs;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.node.page.NodePageController;
import app.channel.page.ChannelPageHost;
import app.channel.page.ChannelView;
import app.node.header.holder.ImageHeaderHolder;
import app.node.header.holder.TabHolderBase;
import app.home.base.page.presenter.NodePresenter;
import app.node.page.FragmentsCreator;
import app.discover.node.TabImageNode;
import app.log3.ColorParser;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.Style;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.node.view.TabLayout;

import java.util.List;

public class NavStyleNode extends NodePresenter {

    public NavStyleNode(ChannelPageHost pageHost) {
        super(pageHost);
        // Checking isRegistered first keeps the same instance from being registered twice.
        if (!pageHost.getGenericActivity().getActivityContext().getEventBus().isRegistered(this))
            pageHost.getGenericActivity().getActivityContext().getEventBus().register(this);
    }

    @Override
    public ChannelView buildView(NodePageController pageController) {
        return createHolder(pageController);
    }

    /**
     * Set by createHolder; until then it is null and both handlers leave the header alone.
     */
    public TabImageNode header;

    @Override
    public ImageHeaderHolder createHolder(NodePageController pageController) {
        header = new TabImageNode(pageController);
        header.fragmentFactory = new FragmentsCreator(getNodeParser());
        return header;
    }

    /**
     * Delivered on the main thread because the handler changes view alpha; only Integer payloads
     * are used.
     */
    @Subscribe(eventType = "kubus://pageCurrentOffsetChanged", threadMode = ThreadMode.MAIN)
    public void onCurrentPageOffsetChanged(Event event) {
        if(event != null && event.data instanceof Integer){
            if(header != null){
                float offset = ((Integer) event.data).intValue();
                ImageView imageView = header.imageView;
                // A zero height is skipped, since the alpha below divides by it.
                if (imageView != null && imageView.getHeight() != 0) {
                    // fade the image in over its own height, the cover view out
                    float height = header.imageView.getHeight();
                    // The offset is capped at the image height: with height 200, offset 50 gives
                    // image alpha 0.25 and cover alpha 0.75, while offset 300 gives 1 and 0.
                    float alpha = (offset > height ? height : offset) / height;
                    header.imageView.setAlpha(alpha);
                    View coverView = header.dividerView;
                    if (coverView != null) {
                        coverView.setAlpha(1.0F - alpha);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the constructor, unregistering only when this instance is registered.
        if (this.pageHost.getGenericActivity().getActivityContext().getEventBus().isRegistered(this))
            this.pageHost.getGenericActivity().getActivityContext().getEventBus().unregister(this);
    }


    /**
     * 选中页面回调
     */
    @Override
    public void onPageSelected(final int position) {
        super.onPageSelected(position);
        if (pageHost != null && pageHost.getActivityNode() != null) {
            List<Node> childList = pageHost.getActivityNode().getChildren();
            // A position past the end of the child list stops here, after the parent's selection
            // handling has run.
            if (childList == null || childList.size() <= position) return;
            Style style = null;
            if (childList.get(position) != null)
                style = childList.get(position).getStyle();
            if (style != null && header != null) {
                applyStyle(style);
                TabHolderBase tabHolder = header;
                JSONObject data = style.data;
                boolean hasBgImage = !TextUtils.isEmpty(data.getString("navBgImg"));
                String navBgColor = data.getString("navBgColor");
                boolean hasBgColor = !TextUtils.isEmpty(navBgColor);
                String sceneBgColor = data.getString("sceneBgColor");
                // sceneBgColor_v2 is read only when sceneBgColor is missing or empty.
                if (TextUtils.isEmpty(sceneBgColor))
                    sceneBgColor = data.getString("sceneBgColor_v2");
                tabHolder.tabLayout.setBackgroundColors(ColorParser.parseColor(navBgColor), ColorParser.parseColor(sceneBgColor));
                // A background image or colour makes the tab layout's own background transparent,
                // and then the more-text view's background is cleared as well.
                tabHolder.tabLayout.setTransparentBgColor(hasBgImage || hasBgColor);
                if (hasBgImage || hasBgColor) {
                    TextView titleView = tabHolder.moreTextView;
                    if (titleView != null) {
                        titleView.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
                // Text colours need both keys of a pair; the navText pair wins over
                // navColor/navSubColor, and with neither pair complete the layout keeps its
                // current colours.
                if (!TextUtils.isEmpty(data.getString("navTextSelectColor"))
                        && !TextUtils.isEmpty(data.getString("navTextUnSelectColor"))) {
                    TabLayout tabLayout = tabHolder.tabLayout;
                    int selectedColor = ColorParser.parseColor(data.getString("navTextSelectColor"));
                    int unselectedColor = ColorParser.parseColor(data.getString("navTextUnSelectColor"));
                    tabLayout.mSelectedTextColor = selectedColor;
                    tabLayout.mNormalTextColor = unselectedColor;
                } else if (!TextUtils.isEmpty(data.getString("navColor"))
                        && !TextUtils.isEmpty(data.getString("navSubColor"))) {
                    TabLayout tabLayout = tabHolder.tabLayout;
                    int selectedColor = ColorParser.parseColor(data.getString("navColor"));
                    int unselectedColor = ColorParser.parseColor(data.getString("navSubColor"));
                    tabLayout.mSelectedTextColor = selectedColor;
                    tabLayout.mNormalTextColor = unselectedColor;
                }
                // Gradient colours are set on their own, independent of the text colours, and only
                // when both keys are present.
                if (!TextUtils.isEmpty(data.getString("navTextStartColorNew"))
                        && !TextUtils.isEmpty(data.getString("navTextEndColorNew"))) {
                    TabLayout tabLayout = tabHolder.tabLayout;
                    int startColor = ColorParser.parseColor(data.getString("navTextStartColorNew"));
                    int endColor = ColorParser.parseColor(data.getString("navTextEndColorNew"));
                    tabLayout.mGradientStartColor = startColor;
                    tabLayout.mGradientEndColor = endColor;
                }
                if (!TextUtils.isEmpty(data.getString("navIndicatorColor"))) {
                    tabHolder.tabLayout.setIndicatorColor(ColorParser.parseColor(data.getString("navIndicatorColor")));
                }
            }
        }
    }
}
