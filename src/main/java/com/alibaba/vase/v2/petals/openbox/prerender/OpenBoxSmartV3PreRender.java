/*
 * Builds the pre-rendered parts of an open-box card: a main image with bottom-left labels and a
 * summary, an icon, a title and a subtitle, each tied to a view id in the vase_layout_open_box_v3
 * assistant layout. setItem must run first, because it stores the component value and the item's
 * backup component value. The icon, subtitle, tracking and action getters read those values and
 * prefer the backup one. asyncPrepare then creates the four parts and joins their tokens into
 * itemValueDataToken. getItems separately parses the component's child nodes into item values and,
 * in responsive layouts, trims them to a configured range.
 */
package com.alibaba.vase.v2.petals.openbox.prerender;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.prerender.image.ImageComponent;
import app.core.prerender.text.TextComponent;
import core.lib.arch.util.ReportUtils;
import core.lib.arch.util.ScreenUtils;
import core.lib.arch.util.ItemConfigUtils;
import app.core.arch.item.ComponentItem;
import core.lib.resource.util.ImageConfig;
import app.core.resource.util.FontUtils;
import core.lib.resource.util.ImageUtils;
import app.style.PixelStyleParser;
import app.context.AppContext;
import core.util.math.layout.LayoutMath;
import core.lib.responsive.util.ResponsiveUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.TextDTO;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.parser.item.BasicItemParser;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPreRender;

import java.util.ArrayList;
import java.util.List;

public class OpenBoxSmartV3PreRender extends AbsPreRender<BasicItemValue> {

    private boolean isPreload = false;
    /**
     * asyncPrepare builds this from the main image, icon, title and subtitle tokens, in that
     * order, and a null part adds nothing.
     */
    private String itemValueDataToken = "";

    private TextComponent titleYKPreRenderText;

    private TextComponent subTitleYKPreRenderText;

    private ImageComponent iconImgView;

    /**
     * Stored by setItem; when mergeComponentValue is not null it wins in the title, icon and
     * action getters.
     */
    private BasicComponentValue componentValue;
    private BasicComponentValue mergeComponentValue;
    private BasicItemParser mBasicItemParser = new BasicItemParser();

    @Override
    public int getWidth() {
        return mItemWidth;
    }

    @Override
    public int getHeight() {
        return mItemHeight;
    }

    public String getComponentTitle() {
        // Falls back to componentValue, so setItem must have stored it whenever the item has no
        // backup component value.
        return null != mergeComponentValue ? mergeComponentValue.title : componentValue.title;
    }

    public String getComponentIcon() {
        return null != mergeComponentValue ? mergeComponentValue.img : componentValue.img;
    }

    public String getItemValueDataToken() {
        return itemValueDataToken;
    }

    public Action getActionDTO() {
        return (null == mergeComponentValue) ? componentValue.action : mergeComponentValue.action;
    }

    @Override
    public int getAssistantLayoutId() {
        return R.layout.vase_layout_open_box_v3;
    }

    @Override
    public int calculateMainImageWidth() {
        int marginLeft = (Integer) PixelStyleParser.getInstance().getValue(AppContext.get(), "youku_margin_left");
        int gapWidth = (Integer) PixelStyleParser.getInstance().getValue(AppContext.get(), "youku_column_spacing");
        int columnCount = getSpan();
        // At most two columns are used, so a span of 3 becomes 2 while a span of 1 stays 1.
        columnCount = columnCount > 2 ? 2 : columnCount;
        // With responsive support the full screen width is used; otherwise the shorter of width
        // and height is used, so rotation doesn't change the result. Both side margins are
        // subtracted: a 1080px width with a 36px margin leaves 1008px to split across the columns
        // with the given gap.
        return LayoutMath.columnWidth(columnCount, -1, gapWidth,
                (ResponsiveUtils.isResponsiveSupported() ? ScreenUtils.getScreenWidth(getPageContext().getActivity()) : Math.min(ScreenUtils.getScreenWidth(getPageContext().getActivity()), ScreenUtils.getScreenHeight(getPageContext().getActivity()))) - marginLeft * 2, columnCount);
    }

    @Override
    public void setItem(ComponentItem iItem) {
        super.setItem(iItem);
        // Only a BasicComponentValue property is taken; for any other property both stored values
        // keep what they held before.
        if (null != iItem && null != iItem.getComponent() && null != iItem.getComponent().getProperty() && iItem.getComponent().getProperty() instanceof BasicComponentValue) {
            this.componentValue = (BasicComponentValue) iItem.getComponent().getProperty();
            // A null backup value makes the getters use componentValue instead.
            this.mergeComponentValue = ((BasicItemValue) iItem.getProperty()).backupBasicComponentValue;
        }
    }

    @Override
    public void handleTrackerMaps(BasicItemValue basicItemValue) {
        // Tracking args are rebuilt only when the chosen action carries a report; otherwise args
        // keeps its earlier value.
        if (getActionDTO() != null && getActionDTO().report != null) {
            args = DebugModule.buildParams(getActionDTO().report, ReportUtils.getReportExtra(), ReportUtils.getReportExtra());
        }
    }

    @Override
    public ViewGroup getAssistantLayout(boolean urgently) {
        return (ConstraintLayout) super.getAssistantLayout(urgently);
    }

    @Override
    public void asyncPrepare(BasicItemValue iValue) {
        super.asyncPrepare(iValue);
        isPreload = "1".equals(ItemConfigUtils.getConfigString(iItem, "lightWidgetPreloadImg"));
        handleImgYKPreRenderView();
        handleTitleYKPreRenderView();
        handleIconYKPreRenderView();
        handleSubTitleYKPreRenderView();

        // Tokens are appended rather than assigned, and their order is fixed by these four checks.
        if (null != mMainYKPreRenderImage) {
            itemValueDataToken += mMainYKPreRenderImage.getToken();
        }
        if (null != iconImgView) {
            itemValueDataToken += iconImgView.getToken();
        }
        if (null != titleYKPreRenderText) {
            itemValueDataToken += titleYKPreRenderText.getToken();
        }
        if (null != subTitleYKPreRenderText) {
            itemValueDataToken += subTitleYKPreRenderText.getToken();
        }
    }

    @Override
    public void asyncLayout() {
        super.asyncLayout();
    }

    private void handleIconYKPreRenderView() {
        iconImgView = obtainImage(getComponentIcon(), R.id.open_box_icon);
    }

    private void handleImgYKPreRenderView() {
        // In static image mode the still img is preferred, gifImg is only a fallback, and the URL
        // then goes through processUrl. Otherwise gifImg is preferred over img.
        String imgUrl = "";
        if (ImageConfig.isStaticImageMode()) {
            imgUrl = !TextUtils.isEmpty(itemValue.img) ? itemValue.img : itemValue.gifImg;
            imgUrl = ImageUtils.processUrl(imgUrl, false);
        } else {
            if (!TextUtils.isEmpty(itemValue.gifImg)) {
                imgUrl = itemValue.gifImg;
            } else {
                imgUrl = itemValue.img;
            }
        }
        List<String> labels = new ArrayList<>();
        // Label titles keep the order of lbTexts, and a null list yields no labels.
        List<TextDTO> labelsDTO = this.itemValue.lbTexts;
        if (null != labelsDTO) {
            for (TextDTO das : labelsDTO) {
                labels.add(das.title);
            }
        }
        ImageComponent mainImage = obtainMainImage(imgUrl, R.id.open_box_img);
        // The left and right padding both equal the rounded-corner radius dimension, while the top
        // and bottom stay 0.
        mainImage.setPadding(AppContext.get().getResources().getDimensionPixelSize(R.dimen.yk_img_round_radius), 0,  AppContext.get()
                .getResources().getDimensionPixelSize(R.dimen.yk_img_round_radius), 0);
        Typeface typeface = FontUtils.getTypeface();
        if (null != typeface) {
            mainImage.typeface = typeface;
        }

        mainImage.setLeftBottomTexts(labels);
        // 1001 marks a SCORE summary, 1000 any other summary
        int summaryStyle = (!TextUtils.isEmpty(itemValue.summaryType) && itemValue.summaryType.equalsIgnoreCase("SCORE")) ? 1001 : 1000;
        mMainYKPreRenderImage.summary = itemValue.summary;
        mMainYKPreRenderImage.summaryStyle = summaryStyle;

        // An animated URL outside static mode removes the pre-rendered main image; in static mode
        // the image is kept.
        if (ImageUtils.isAnimatedUrl(imgUrl) && !ImageConfig.isStaticImageMode()) {
            removePreRender(mMainYKPreRenderImage);
        }
    }

    private void handleTitleYKPreRenderView() {
        TextComponent richPreRender = obtainText(R.id.open_box_title);
        richPreRender.setText(itemValue.title);
        titleYKPreRenderText = richPreRender;
        styleVisitor.bindStyle(richPreRender, "Title");
    }

    private void handleSubTitleYKPreRenderView() {
        TextComponent richPreRender = obtainText(R.id.open_box_subtitle);
        // The subtitle shows the component-level title, backup value first, rather than a field of
        // the item.
        richPreRender.setText(getComponentTitle());
        subTitleYKPreRenderText = richPreRender;
        styleVisitor.bindStyle(richPreRender, "SubTitle");
    }

    public List<BasicItemValue> getItems() {
        // Each child node is parsed into its own item value, and liveItems starts out as the same
        // list.
        List<Node> props = iItem.getComponent().getProperty().getChildren();
        List<BasicItemValue> openLiveItems = new ArrayList<>();
        List<BasicItemValue> liveItems = openLiveItems;
        for (Node node : props) {
            BasicItemValue value = mBasicItemParser.parseElement(node);
            openLiveItems.add(value);
        }
        // in responsive layouts only the configured range of items is shown
        boolean hasOriginElements = ResponsiveUtils.isResponsiveSupported() && liveItems.size() > 3;
        // Trimming happens only in responsive layouts with more than three items, and only when
        // both responsive_start and responsive_end are set.
        if (hasOriginElements && liveItems != null && liveItems.size() > 3) {
            String responsiveStart = ItemConfigUtils.getConfigString(iItem,
                    "responsive_start");
            String responsiveEnd = ItemConfigUtils.getConfigString(iItem, "responsive_end");
            if (!TextUtils.isEmpty(responsiveStart) && !TextUtils.isEmpty(responsiveEnd)) {
                // subList returns a view from start (inclusive) to end (exclusive), so start 1 and
                // end 4 on six items gives items 1 to 3. Integer.parseInt throws
                // NumberFormatException on non-numeric config, and subList throws
                // IndexOutOfBoundsException when the range exceeds the list.
                liveItems = liveItems.subList(Integer.parseInt(responsiveStart), Integer.parseInt(responsiveEnd));
            }
        }
        return liveItems;
    }

}
