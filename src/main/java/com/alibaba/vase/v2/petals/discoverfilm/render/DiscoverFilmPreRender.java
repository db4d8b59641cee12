/*
 * Prepares a discover-film feed card before it is shown: it sizes and prefetches the cover image,
 * writes the sized URL back into the item's data, and offers null-safe readers over the item's
 * JSON for title, tag, uploader, like and layout fields. asyncPrepare drives the work: it calls
 * preloadImages, which takes its size from getDigitalImageRatio and calculateMainImageWidth, then
 * schedules the Lottie preload while a shared static flag is unset. The getters and doLikeOp all
 * read and change the same itemValue.data object, so doLikeOp's updates show up in later
 * getLikeText and getLikeState calls.
 */
package com.alibaba.vase.v2.petals.discoverfilm.render;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.fold.util.DisplayUtils;
import discover.film.image.DrawableCacheWriter;
import discover.film.image.ImageCacheHolder;
import discover.film.image.NoopListener;
import shared.core.vase.feed.petal.discover.film.QualityAdapter;
import app.common.helpers.MiscUtils;
import image.loader.ImageLoader;
import image.loader.ImageRequest;
import app.core.prerender.image.ImageComponent;
import app.feed.player.util.FeedPlayerUtils;
import app.core.debug.api.config.DebugConfig;
import app.pip.state.ResponsiveIntelligence;
import app.log3.ViewUtils;
import style.value.SizeStyleResolver;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.view.AbsPreRender;
import com.youku.phone.phenix.PhenixUtil;

import kotlin.math.MathKt;

public final class DiscoverFilmPreRender extends AbsPreRender<ItemValue> {
    private ImageComponent filmCoverPreRender;
    private String itemValueDataToken;

    /**
     * Requests the cover at the computed size with a cache-writing success listener and a no-op
     * failure listener, and returns without waiting for the result.
     */
    private final void preloadImages() {
        float ratio = getDigitalImageRatio();

        int imgWidth = calculateMainImageWidth();
        // The ratio is width units per 100 height units: a width of 500 with the default 133 gives
        // 50000 / 133 ≈ 375.9, rounded to 376.
        int imgHeight = MathKt.roundToInt(imgWidth * 100 / ratio);
        String imgUrl = PhenixUtil.getInstance.getFinalImageUrl(getCover(), imgWidth, imgHeight);
        ImageCacheHolder imageCacheHolder = ImageCacheHolder.EMPTY;
        ImageRequest request = ImageLoader.instance().load(imgUrl);
        request.options.priority = 4;
        request.successListener = new DrawableCacheWriter<>(imgUrl);
        request.failListener = NoopListener.INSTANCE;
        request.fetch();
        ItemValue item = itemValue;
        JSONObject data  = (item != null) ? item.data : null;
        JSONObject materialImg = (data != null) ? data.getJSONObject("materialImg") : null;
        // Replacing img with the sized URL means later getCover calls return that URL instead of
        // the raw cover; nothing is written when materialImg is absent.
        if(materialImg != null){
            materialImg.put("img",imgUrl);
        }
    }

    /**
     * Falls back to 133 when the item, its data, materialImg or the ratio key is missing; both
     * preloadImages and getImageRatio depend on this value.
     */
    private final float getDigitalImageRatio() {
        ItemValue item = itemValue;
        JSONObject data  = (item != null) ? item.data : null;
        JSONObject materialImg = (data != null) ? data.getJSONObject("materialImg") : null;
        Float ratio = (materialImg != null) ? materialImg.getFloat("ratio") : null;
        return ratio != null ? ratio : 133f;
    }

    private final void initFilmCover() {

    }

    @Override
    public int getHeight() {
        return mImgHeight;
    }

    @Override
    public int getAssistantLayoutId() {
        return R.layout.vase_feed_discover_film_double_feed_layout;
    }

    @Override
    public void asyncLayout() {

    }

    @Override
    public void asyncPrepare(ItemValue data) {
        super.asyncPrepare(data);
        // 预加载封面图，并只投递一次 lottie 预加载任务
        try {
            preloadImages();
            // QualityAdapter.lastPosition acts as a static guard: it is set before posting, so
            // only the first card prepared while it is false posts the task, which runs two
            // seconds later on the main thread and only hands work to the scheduler.
            if (!QualityAdapter.lastPosition){
                QualityAdapter.lastPosition = true;
                new Handler(Looper.getMainLooper()).postDelayed(PreloadLottieTask.instance, 2000);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void handleTrackerMaps(ItemValue data) {

    }

    /**
     * Formats the ratio as width:100; the default gives "133.0:100" because String.valueOf keeps
     * the float's decimal part.
     */
    public String getImageRatio() {
        float ratio = getDigitalImageRatio();
        return String.valueOf(ratio)+":100";
    }

    /**
     * Width of one column: the span is raised to at least 2, and the usable width is the screen
     * width minus the left margin taken on both sides.
     */
    @Override
    public int calculateMainImageWidth() {
        int paddingLeft = SizeStyleResolver.resolveStyle(iItem, "youku_margin_left");
        int columnSpacing = SizeStyleResolver.resolveStyle(iItem, "youku_column_spacing");
        int column = getSpan();
        if (column < 2) {
            column = 2;
        }
        int screenWidth = 0;
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            // 响应式状态下优先用 activity 的窗口计算宽度
            if (getPageContext() != null && getPageContext().getActivity() != null && getPageContext().getActivity().getWindow() != null) {
                screenWidth = DisplayUtils.getWindowWidth(getPageContext().getActivity());
            }
            // Falls back to the app context's screen width when there is no window or it reports a
            // width of 0.
            if (screenWidth == 0) {
                screenWidth = ViewUtils.getScreenWidth(DebugConfig.getAppContext());
            }
        } else {
            Context context = getPageContext().getActivity();
            if (context == null) {
                context = getPageContext().getFragment().getContext();
            }

            int width = ViewUtils.getScreenWidth(context);
            int height = ViewUtils.getScreenHeight(context);
            // Taking the smaller side uses the portrait width even in landscape; for example,
            // 2400x1080 yields 1080.
            screenWidth = width > height ? height : width;
        }
        return MiscUtils.splitWidth(column, -1, columnSpacing, screenWidth - paddingLeft * 2, column);
    }

    public JSONObject getAction() {
        ItemValue item = itemValue;
        JSONObject data  = (item != null) ? item.data : null;
        JSONObject action  = (data != null) ? data.getJSONObject("action") : null;
        return action;
    }

    public String getCover() {
        ItemValue item = itemValue;
        JSONObject data  = (item != null) ? item.data : null;
        JSONObject materialImg = (data != null) ? data.getJSONObject("materialImg") : null;
        String img = (materialImg != null) ? materialImg.getString("img") : null;
        return img != null ? img : "";
    }

    public String getTitle() {
        ItemValue item = itemValue;
        JSONObject data  = (item != null) ? item.data : null;
        String title = (data != null) ? data.getString("title") : null;
        return title != null ? title : "";
    }

    public String getVid() {
        ItemValue item = itemValue;
        JSONObject data  = (item != null) ? item.data : null;
        String vid = (data != null) ? data.getString("vid") : null;
        return vid != null ? vid : "";
    }

    public String getTagName() {
        ItemValue item = itemValue;
        JSONObject data  = (item != null) ? item.data : null;
        JSONObject tagObj = (data != null) ? data.getJSONObject("tag") : null;
        String tagName = (tagObj != null) ? tagObj.getString("name") : null;
        // Unlike the other text getters, the tag name and description return null, not an empty
        // string, when they are missing or empty.
        return !TextUtils.isEmpty(tagName) ? tagName : null;
    }

    public String getTagDesc() {
        ItemValue item = itemValue;
        JSONObject data  = (item != null) ? item.data : null;
        JSONObject tagObj = (data != null) ? data.getJSONObject("tag") : null;
        String desc = (tagObj != null) ? tagObj.getString("desc") : null;
        return !TextUtils.isEmpty(desc) ? desc : null;
    }

    public String getLikeText() {
        String likeText = "0";
        ItemValue item = itemValue;
        JSONObject data  = (item != null) ? item.data : null;
        JSONObject extraInfoItem  = (data != null) ? data.getJSONObject("extraInfoItem") : null;
        JSONObject like  = (extraInfoItem != null) ? extraInfoItem.getJSONObject("like") : null;
        String count = (like != null) ? like.getString("count") : null;
        likeText = count != null ? count : "0";

        // A missing count and a count of "0" both produce the "点赞" label instead of a number.
        if ("0".equals(likeText)) {
            return "点赞";
        }
        String result = "";
        try {
            if (TextUtils.isDigitsOnly("")) {
                String text = likeText;
                // Positive parsed counts go through formatPlayCount; a count that parses to zero
                // or below is returned as the raw text, and any exception leaves the result empty.
                long mTvPlayCount = DebugModule.parseLongOrZero(text);
                if (mTvPlayCount > 0) {
                    text = FeedPlayerUtils.formatPlayCount(mTvPlayCount);
                }
                result = text;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public boolean getLikeState() {
        boolean likeState = false;

        ItemValue item = itemValue;
        JSONObject data  = (item != null) ? item.data : null;
        JSONObject extraInfoItem  = (data != null) ? data.getJSONObject("extraInfoItem") : null;
        JSONObject like  = (extraInfoItem != null) ? extraInfoItem.getJSONObject("like") : null;
        // getBooleanValue yields false when isLike is absent, which matches the default.
        likeState = (like != null) ? like.getBooleanValue("isLike") : likeState;
        return likeState;
    }

    public String getUploaderIcon() {
        String uploaderIcon = "";

        ItemValue item = itemValue;
        JSONObject data  = (item != null) ? item.data : null;
        JSONObject extraInfoItem  = (data != null) ? data.getJSONObject("extraInfoItem") : null;
        JSONObject uploader  = (extraInfoItem != null) ? extraInfoItem.getJSONObject("uploader") : null;
        uploaderIcon = (uploader != null) ? uploader.getString("icon") : uploaderIcon;

        // A present uploader with no icon gives null, which is turned into the empty string here.
        uploaderIcon = uploaderIcon != null ? uploaderIcon : "";
        return uploaderIcon;
    }

    public String getUploaderName() {
        String uploaderName = "";

        ItemValue item = itemValue;
        JSONObject data  = (item != null) ? item.data : null;
        JSONObject extraInfoItem  = (data != null) ? data.getJSONObject("extraInfoItem") : null;
        JSONObject uploader  = (extraInfoItem != null) ? extraInfoItem.getJSONObject("uploader") : null;
        uploaderName = (uploader != null) ? uploader.getString("name") : uploaderName;

        uploaderName = uploaderName != null ? uploaderName : "";
        return uploaderName;
    }

    public String getSummary() {
        String summary = "";

        ItemValue item = itemValue;
        JSONObject data  = (item != null) ? item.data : null;

        summary = (data != null) ? data.getString("summary") : summary;

        summary = summary != null ? summary : "";
        return summary;
    }

    public boolean isHorizontal() {
        // Only the string "true" under verticalStyle makes the card vertical; any other value, a
        // missing key or a missing item counts as horizontal.
        return !"true".equals(itemValue == null ? null : itemValue.data == null ? null : itemValue.data.get("verticalStyle"));
    }

    public final String getItemValueDataToken() {
        return this.itemValueDataToken;
    }

    /**
     * Updates the like count and state in place on itemValue.data; it creates no objects, so
     * nothing changes when extraInfoItem or like is absent.
     */
    public void doLikeOp(boolean isLike) {
        ItemValue item = itemValue;
        JSONObject data = item == null ? null : item.data;
        JSONObject extraInfoItem = data == null ? null : data.getJSONObject("extraInfoItem");
        JSONObject like = extraInfoItem == null ? null : extraInfoItem.getJSONObject("like");
        // A missing count reads as 0; unliking is floored at zero, so count 0 with isLike false
        // stays 0, while liking takes 0 to 1, after which getLikeText no longer returns the label.
        int newCount = like == null ? 0 : like.getIntValue("count");
        if (isLike) {
            newCount += 1;
        } else {
            newCount -= 1;
            if (newCount<0) {
                newCount = 0;
            }
        }

        ItemValue countItem = itemValue;
        JSONObject countData = countItem == null ? null : countItem.data;
        JSONObject countExtraInfo = countData == null ? null : countData.getJSONObject("extraInfoItem");
        JSONObject countLike = countExtraInfo == null ? null : countExtraInfo.getJSONObject("like");
        if (countLike != null) {
            // The count is stored as a number, and getLikeText reads it back with getString.
            countLike.put("count", Integer.valueOf(newCount));
        }

        ItemValue stateItem = itemValue;
        JSONObject stateData = stateItem == null ? null : stateItem.data;
        JSONObject stateExtraInfo = stateData == null ? null : stateData.getJSONObject("extraInfoItem");
        JSONObject stateLike = stateExtraInfo == null ? null : stateExtraInfo.getJSONObject("like");
        if (stateLike != null) {
            stateLike.put("isLike", Boolean.valueOf(isLike));
        }
    }
}
