/*
 * Lays out the open box card off the main thread as image and text pre-render components. setItem
 * must run first: it stores the component value and the item's backup value, and the
 * component-level getters prefer the backup. asyncPrepare then reads the child items and builds
 * the background, icon and title. It adds one block for the first item and image slots for the
 * second and third, collecting click targets in actionList. It also appends the chosen image URLs
 * and titles to itemValueDataToken, and the item count picks between the one-item and two-item
 * layouts.
 */
package com.alibaba.vase.v2.petals.openbox.prerender;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.prerender.image.ImageComponent;
import app.core.prerender.text.TextComponent;
import app.core.arch.item.ComponentItem;

import app.log3.ColorParser;
import app.log3.ConfigLookup;
import app.log3.ParamUtils;
import app.log3.ViewUtils;
import app.style.PixelStyleParser;
import app.common.helpers.MiscUtils;
import app.pip.state.ResponsiveIntelligence;
import app.core.debug.api.config.DebugConfig;
import lib.core.util.ClickEntry;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.parser.item.BasicItemParser;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPreRender;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OpenBoxSmartPreRender extends AbsPreRender<BasicItemValue> {
    /**
     * Click targets with their actions, filled during asyncPrepare and returned by
     * getActionPreRenderList.
     */
    private ArrayList<ClickEntry> actionList = new ArrayList<>();
    private ImageComponent componentIconYKPreRenderImage;
    private TextComponent componentTitleYKPreRenderText;
    private BasicComponentValue componentValue;
    private ImageComponent firstBgYKPreRenderImage;
    private ImageComponent firstGifImgView;
    private TextComponent firstTitleYKPreRenderText;
    /**
     * Read from the lightWidgetPreloadImg config before any image is created, then copied onto the
     * background and icon images.
     */
    private boolean isPreload = false;
    /**
     * Starts empty and only grows by appending.
     */
    private String itemValueDataToken = "";
    private BasicItemParser mBasicItemParser = new BasicItemParser();
    /**
     * The item's backup component value; when it is non-null, it wins over componentValue in every
     * component-level getter.
     */
    private BasicComponentValue mergeComponentValue;
    private ImageComponent secondGifImgView;

    private Drawable generateBgDrawable(String fromColor, String toColor) {
        // Builds a left-to-right gradient between the two colours, each parsed with the same
        // fallback string, with corners from resource_size_14.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{ColorParser.parseColor(fromColor, "#B7D7F9"), ColorParser.parseColor(toColor, "#B7D7F9")});
        gradientDrawable.setCornerRadius(DebugConfig.getContext().getResources().getDimensionPixelSize(R.dimen.resource_size_14));
        return gradientDrawable;
    }

    private void handleBgYKPreRenderImage() {
        int radiusRes = R.dimen.radius_secondary_medium;
        // Sets four corner radii in order, all from radius_secondary_medium; the first and last
        // come straight from resources, and the middle two go through MiscUtils.dimenToPixel.
        this.mMainYKPreRenderImage = obtainImage(getComponentBg(), R.id.component_bg).setCornerRadii(DebugConfig.getContext().getResources().getDimensionPixelSize(radiusRes), MiscUtils.dimenToPixel(radiusRes), MiscUtils.dimenToPixel(radiusRes), DebugConfig.getContext().getResources().getDimensionPixelSize(radiusRes));
        this.mMainYKPreRenderImage.preload = this.isPreload;
        this.componentIconYKPreRenderImage = obtainImage(getComponentIcon(), R.id.component_icon);
        this.componentIconYKPreRenderImage.preload = this.isPreload;
        TextComponent titleText = obtainText(R.id.component_title);
        titleText.setText(getComponentTitle());
        this.componentTitleYKPreRenderText = titleText;
        ArrayList<ClickEntry> arrayList = this.actionList;
        ImageComponent imageComponent = this.mMainYKPreRenderImage;
        // The whole background image is the click target for the component-level action.
        arrayList.add(new ClickEntry(imageComponent, getActionDTO()));
    }

    private void handleFirstYKPreRenderView(BasicItemValue basicItemValue) {
        String toColor;
        String fromColor = null;
        // Colours come from extraExtend; with no map both are null, and a missing key becomes the
        // text null through String.valueOf.
        if (basicItemValue.extraExtend != null) {
            String fromValue = String.valueOf(basicItemValue.extraExtend.get("titleBgFromColor"));
            toColor = String.valueOf(basicItemValue.extraExtend.get("titleBgToColor"));
            fromColor = fromValue;
        } else {
            toColor = null;
        }
        this.firstBgYKPreRenderImage = obtainImage(R.id.first_container_bg);
        this.firstBgYKPreRenderImage.backgroundDrawable = generateBgDrawable(fromColor, toColor);
        TextComponent titleText = obtainText(R.id.first_title);
        titleText.setText(basicItemValue.title);
        this.firstTitleYKPreRenderText = titleText;
        obtainImage(R.id.first_arrow).imageResId = R.drawable.vase_open_box_arrow;
        // The first item's block is clickable only when its action has a non-empty value.
        if (basicItemValue.action != null && !TextUtils.isEmpty(basicItemValue.action.value)) {
            this.actionList.add(new ClickEntry(this.firstBgYKPreRenderImage, basicItemValue.action));
        }
    }

    private void handleSecondYKPreRenderView(BasicItemValue basicItemValue) {
        // Prefers the animated image and falls back to the static one when gifImg is null or
        // empty. The component is then handed to removePreRender and kept for getFirstGifImgView.
        this.firstGifImgView = obtainImage(!TextUtils.isEmpty(basicItemValue.gifImg) ? basicItemValue.gifImg : basicItemValue.img, R.id.item_img_layout);
        removePreRender(this.firstGifImgView);
    }

    private void handleThirdYKPreRenderView(BasicItemValue basicItemValue) {
        // Makes the same image choice for the third item and keeps the result for
        // getSecondGifImgView.
        this.secondGifImgView = obtainImage(!TextUtils.isEmpty(basicItemValue.gifImg) ? basicItemValue.gifImg : basicItemValue.img, R.id.second_img_layout);
        removePreRender(this.secondGifImgView);
    }

    @Override
    public void asyncLayout() {
        super.asyncLayout();
    }

    @Override
    public int calculateMainImageWidth() {
        int marginLeft = ((Integer) PixelStyleParser.getInstance().getValue(DebugConfig.getContext(), "youku_margin_left")).intValue();
        int columnSpacing = ((Integer) PixelStyleParser.getInstance().getValue(DebugConfig.getContext(), "youku_column_spacing")).intValue();
        int span = getSpan();
        // The column count is the span capped at 2; for example, span 4 gives 2 and span 1 gives
        // 1.
        int columns = span > 2 ? 2 : span;
        // Available width is the screen width when responsive layout is on, otherwise the shorter
        // of width and height, minus the left margin on both sides. For example, 1080 by 2340 with
        // a 24 px margin gives 1080 - 48 = 1032.
        return MiscUtils.computeItemWidth(columns, -1, columnSpacing, (ResponsiveIntelligence.isResponsiveSupported() ? ViewUtils.getScreenWidth(getPageContext().getActivity()) : Math.min(ViewUtils.getScreenWidth(getPageContext().getActivity()), ViewUtils.getScreenHeight(getPageContext().getActivity()))) - (marginLeft * 2), columns);
    }

    public Action getActionDTO() {
        // Uses the backup value first and the component value otherwise; the bg, icon and title
        // getters follow the same order.
        BasicComponentValue basicComponentValue = this.mergeComponentValue;
        if (basicComponentValue == null) {
            basicComponentValue = this.componentValue;
        }
        return basicComponentValue.action;
    }

    public List getActionPreRenderList() {
        return this.actionList;
    }

    @Override
    public ViewGroup getAssistantLayout(boolean z) {
        return (ConstraintLayout) super.getAssistantLayout(z);
    }

    @Override
    public int getAssistantLayoutId() {
        // More than two items selects the two-item layout; for example, three items give
        // vase_layout_open_box_two_light.
        if (getItems().size() > 2) {
            return R.layout.vase_layout_open_box_two_light;
        }
        return R.layout.vase_layout_open_box_one_light;
    }

    public String getComponentBg() {
        BasicComponentValue basicComponentValue = this.mergeComponentValue;
        if (basicComponentValue == null) {
            basicComponentValue = this.componentValue;
        }
        return basicComponentValue.bgImg;
    }

    public String getComponentIcon() {
        BasicComponentValue basicComponentValue = this.mergeComponentValue;
        if (basicComponentValue == null) {
            basicComponentValue = this.componentValue;
        }
        return basicComponentValue.img;
    }

    public String getComponentTitle() {
        BasicComponentValue basicComponentValue = this.mergeComponentValue;
        if (basicComponentValue == null) {
            basicComponentValue = this.componentValue;
        }
        return basicComponentValue.title;
    }

    public ImageComponent getFirstGifImgView() {
        return this.firstGifImgView;
    }

    @Override
    public int getHeight() {
        return this.mItemHeight;
    }

    public String getItemValueDataToken() {
        return this.itemValueDataToken;
    }

    public List<BasicItemValue> getItems() {
        ArrayList arrayList = new ArrayList();
        // Parses every child node of the component into a new list on each call.
        Iterator<Node> it = this.iItem.getComponent().getProperty().getChildren().iterator();
        while (it.hasNext()) {
            arrayList.add(this.mBasicItemParser.parseElement(it.next()));
        }
        // With responsive layout and more than three items, setting both responsive_start and
        // responsive_end narrows the list to start inclusive through end exclusive. For example,
        // five items with start 1 and end 3 leave items 1 and 2.
        if (ResponsiveIntelligence.isResponsiveSupported() && arrayList.size() > 3) {
            String startConfig = ConfigLookup.getConfigString(this.iItem, "responsive_start");
            String endConfig = ConfigLookup.getConfigString(this.iItem, "responsive_end");
            if (!TextUtils.isEmpty(startConfig) && !TextUtils.isEmpty(endConfig)) {
                int start = Integer.parseInt(startConfig);
                return arrayList.subList(start, Integer.parseInt(endConfig));
            }
        }
        return arrayList;
    }

    public ImageComponent getSecondGifImgView() {
        return this.secondGifImgView;
    }

    @Override
    public int getWidth() {
        return this.mItemWidth;
    }

    @Override
    public void setItem(ComponentItem componentItem) {
        super.setItem(componentItem);
        // Only a BasicComponentValue component property is taken; the item's own property is then
        // cast to BasicItemValue to read its backup value.
        if (componentItem != null && componentItem.getComponent() != null && componentItem.getComponent().getProperty() != null && (componentItem.getComponent().getProperty() instanceof BasicComponentValue)) {
            this.componentValue = (BasicComponentValue) componentItem.getComponent().getProperty();
            this.mergeComponentValue = ((BasicItemValue) componentItem.getProperty()).backupBasicComponentValue;
        }
    }

    @Override
    public void handleTrackerMaps(BasicItemValue basicItemValue) {
        // Tracking args are built from the report of whichever action getActionDTO picks.
        this.args = DebugModule.buildParams(getActionDTO().report, ParamUtils.newParams(), ParamUtils.newParams());
    }

    @Override
    public void asyncPrepare(BasicItemValue basicItemValue) {
        super.asyncPrepare(basicItemValue);
        // Runs when responsive layout is off, or when it is on and responsive_start is configured;
        // otherwise nothing is built.
        if (!ResponsiveIntelligence.isResponsiveSupported() || !TextUtils.isEmpty(ConfigLookup.getConfigString(this.iItem, "responsive_start"))) {
            // Set before the handlers, because they copy it onto the images they create.
            this.isPreload = "1".equals(ConfigLookup.getConfigString(this.iItem, "lightWidgetPreloadImg"));
            List<BasicItemValue> items = getItems();
            handleBgYKPreRenderImage();
            // At least one item is needed here, and items past the third are not built.
            handleFirstYKPreRenderView(items.get(0));
            if (items.size() > 1) {
                handleSecondYKPreRenderView(items.get(1));
            }
            if (items.size() > 2) {
                handleThirdYKPreRenderView(items.get(2));
            }
            // The token is appended in this order: background URL, icon URL, component title, then
            // first item title.
            if (this.mMainYKPreRenderImage != null) {
                this.itemValueDataToken += this.mMainYKPreRenderImage.imageUrl;
            }
            if (this.componentIconYKPreRenderImage != null) {
                this.itemValueDataToken += this.componentIconYKPreRenderImage.imageUrl;
            }
            if (this.componentTitleYKPreRenderText != null) {
                this.itemValueDataToken += this.componentTitleYKPreRenderText.text;
            }
            if (this.firstTitleYKPreRenderText != null) {
                this.itemValueDataToken += this.firstTitleYKPreRenderText.text;
            }
        }
    }
}
