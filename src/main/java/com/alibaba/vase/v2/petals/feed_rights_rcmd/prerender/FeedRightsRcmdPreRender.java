/*
 * Builds the off-thread pre-rendered layout for a rights recommendation card: a 16:9 container
 * holding a rounded main image, a title and a product description with an inlined price.
 * asyncPrepare reads config and item data, then creates the image and both text components.
 * asyncLayout later places the two texts vertically as fractions of the item height, so it relies
 * on asyncPrepare having run first. handleTrackerMaps fills the args map that the presenter binds
 * for tracking.
 */
package com.alibaba.vase.v2.petals.feed_rights_rcmd.prerender;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.ViewGroup;

import app.core.prerender.image.ImageComponent;
import app.core.prerender.text.TextComponent;
import app.log3.ViewUtils;
import app.log3.ConfigLookup;
import app.core.debug.api.config.DebugConfig;
import app.config.SwitchUtil;
import app.core.resource.util.FontUtils;
import app.login.resource.util.ImageLoader;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.lightwidget.ZalmeRexAbsPreRender;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.responsive.widget.ResponsiveConstraintLayout;

public class FeedRightsRcmdPreRender extends ZalmeRexAbsPreRender<FeedItemValue> {
    private final String PRICE_PLACEHOLDER = "<price>";
    private Typeface boldType;
    public TextComponent productDescYKPreRenderText;
    private JSONObject extraExtend;
    private boolean isPreload;
    private int subTitleColor;
    public TextComponent titleYKPreRenderText;

    @Override
    public ViewGroup getAssistantLayout(boolean isImageRight) {
        ViewGroup assistantLayout = super.getAssistantLayout(isImageRight);
        ((ResponsiveConstraintLayout) assistantLayout).setRatio("16:9");
        return assistantLayout;
    }

    @Override
    public int getAssistantLayoutId() {
        return R.layout.vase_phone_feed_rights_rcmd;
    }

    @Override
    public int calculateMainImageWidth() {
        return getZalmeRexImageWidth();
    }

    @Override
    public void asyncPrepare(FeedItemValue feedItemValue) {
        super.asyncPrepare(feedItemValue);
        // Only the exact config string "1" turns preloading on; handleYKPreRenderImage later
        // copies this flag to the main image.
        this.isPreload = "1".equals(ConfigLookup.getConfigValue(this.iItem, "lightWidgetPreloadImg"));
        this.boldType = FontUtils.getTypeface(DebugConfig.getContext().getAssets(), "Akrobat-Bold.ttf");
        // When the data lacks this key, extraExtend is not set here, and handleProductDesc then
        // shows an empty description.
        if (feedItemValue.getData() != null && feedItemValue.getData().containsKey("extraExtend")) {
            this.extraExtend = feedItemValue.getData().getJSONObject("extraExtend");
        }
        // Falls back to the default colour when the item gives none; Color.parseColor throws on a
        // string it cannot parse.
        this.subTitleColor = Color.parseColor(TextUtils.isEmpty(feedItemValue.subTitleColor) ? "#75525F" : feedItemValue.subTitleColor);
        // The three handlers must run after the field setup above, because they read isPreload,
        // boldType, extraExtend and subTitleColor.
        handleYKPreRenderImage();
        handleTitle();
        handleProductDesc();
    }

    private void handleProductDesc() {
        String price;
        String productDesc = "";
        JSONObject extend = this.extraExtend;
        // Without extraExtend both strings stay empty. A null productDesc from the JSON is
        // replaced just below, while a null price only skips the price styling.
        if (extend != null) {
            productDesc = extend.getString("productDesc");
            price = this.extraExtend.getString("price");
        } else {
            price = productDesc;
        }
        if (productDesc == null) {
            productDesc = "";
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(productDesc);
        // Text around the inserted price is drawn at 14dp
        if (!TextUtils.isEmpty(price) && productDesc.contains("<price>")) {
            // Example: productDesc "Only <price> today" with price "9.9" gives indexOf 5 and
            // length 8. The text becomes "Only 9.9 today" (14 chars), and the spans cover 0–5 and
            // 8–14, so only the price keeps the view's own size. Flag 33 is
            // SPAN_EXCLUSIVE_EXCLUSIVE.
            int indexOf = productDesc.indexOf("<price>");
            int length = price.length() + indexOf;
            spannableStringBuilder = new SpannableStringBuilder(productDesc.replace("<price>", price));
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(ViewUtils.dpToPx(DebugConfig.getContext(), 14.0f), false);
            AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(ViewUtils.dpToPx(DebugConfig.getContext(), 14.0f), false);
            spannableStringBuilder.setSpan(absoluteSizeSpan, 0, indexOf, 33);
            spannableStringBuilder.setSpan(absoluteSizeSpan2, length, spannableStringBuilder.length(), 33);
        }
        TextComponent obtainText = obtainText(R.id.pre_product_desc);
        obtainText.text = spannableStringBuilder;
        obtainText.singleLine = false;
        Typeface typeface = this.boldType;
        if (typeface != null) {
            obtainText.typeface = typeface;
        }
        obtainText.textColor = this.subTitleColor;
        this.productDescYKPreRenderText = obtainText;
    }

    private void handleTitle() {
        String colorString;
        if (TextUtils.isEmpty(this.itemValue.titleColor)) {
            colorString = "#75525F";
        } else {
            colorString = this.itemValue.titleColor;
        }
        int parseColor = Color.parseColor(colorString);
        TextComponent obtainText = obtainText(R.id.pre_title);
        obtainText.setText(this.itemValue.title);
        obtainText.lineSpacingMultiplier = 1.2f;
        obtainText.textColor = parseColor;
        this.titleYKPreRenderText = obtainText;
    }

    private void handleYKPreRenderImage() {
        String imageUrl;
        // With static images forced, the still image is preferred and its URL passes through
        // processImageUrl; otherwise the animated image is preferred. In both cases the other URL
        // is the fallback when the preferred one is empty.
        if (SwitchUtil.useStaticImage()) {
            if (TextUtils.isEmpty(this.itemValue.img)) {
                imageUrl = this.itemValue.gifImg;
            } else {
                imageUrl = this.itemValue.img;
            }
            imageUrl = ImageLoader.processImageUrl(imageUrl, false);
        } else {
            if (!TextUtils.isEmpty(this.itemValue.gifImg)) {
                imageUrl = this.itemValue.gifImg;
            } else {
                imageUrl = this.itemValue.img;
            }
        }
        ImageComponent obtainMainImage = obtainMainImage(imageUrl, R.id.pre_image);
        int dimensionPixelSize = DebugConfig.getApplication().getResources().getDimensionPixelSize(R.dimen.yk_img_round_radius);
        this.mMainYKPreRenderImage = obtainMainImage.setCornerRadius(dimensionPixelSize, MiscUtils.getDimenPixelSize(R.dimen.yk_img_round_radius), MiscUtils.getDimenPixelSize(R.dimen.yk_img_round_radius), DebugConfig.getApplication().getResources().getDimensionPixelSize(R.dimen.yk_img_round_radius));
        this.mMainYKPreRenderImage.preload = this.isPreload;
    }

    @Override
    public void asyncLayout() {
        super.asyncLayout();
        // Example: with mItemHeight 340 the title's top margin is (int)(340 × 0.2647059) = 90. The
        // description's top margin is 340 − 110 − its height, so its bottom edge sits 110 px above
        // the item's bottom; the description height must already be measured.
        this.titleYKPreRenderText.setMargin(this.titleYKPreRenderText.marginLeft, (int) (((float) this.mItemHeight) * 0.2647059f), this.titleYKPreRenderText.marginRight, this.titleYKPreRenderText.marginBottom);
        TextComponent textComponent = this.productDescYKPreRenderText;
        int itemHeight = this.mItemHeight;
        textComponent.setMargin(textComponent.marginLeft, (itemHeight - ((int) (((float) itemHeight) * 0.32352942f))) - this.productDescYKPreRenderText.height, this.productDescYKPreRenderText.marginRight, this.productDescYKPreRenderText.marginBottom);
    }

    @Override
    public void handleTrackerMaps(FeedItemValue feedItemValue) {
        // The feedItemValue argument is ignored, and the stats are built from the stored
        // itemValue.
        this.args = DebugModule.buildItemStatParams(this.itemValue);
    }
}
