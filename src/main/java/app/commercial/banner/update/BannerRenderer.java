/*
 * Builds a one-line banner at the bottom of a host group from feed data. updateBanner resolves the
 * weakly held group, drops invalid or repeated items, picks a BannerData subclass from the first
 * business area's type, and then either parks the data on the group when its ratio is positive or
 * calls renderBanner. renderBanner builds a BannerContainer with one TextView, binds the title,
 * icon and clicks, replaces any earlier container with the same id, fades it in and hooks scroll
 * exposure. Sizes and weak view references live in the BannerController made in the constructor.
 */
package app.commercial.banner.update;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import image.loader.ImageLoader;
import image.loader.ImageRequest;

import app.commercial.banner.item.BannerTypes;
import app.commercial.banner.item.CartBanner;
import app.commercial.banner.item.GameBanner;
import app.commercial.banner.item.GoShowBanner;
import app.commercial.banner.item.NormalLabelBanner;
import app.commercial.banner.item.PugcShowBanner;
import app.commercial.banner.item.SelectedLabelBanner;
import app.commercial.banner.model.BannerData;
import app.core.debug.api.config.DebugConfig;
import app.core.display.util.CornerUtils;

import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.BizAreaDTO;
import com.youku.phone.phenix.PhenixUtil;

import app.commercial.banner.view.BannerClickListener;
import app.commercial.banner.view.BannerContainer;
import app.commercial.banner.view.BannerController;
import app.commercial.banner.view.BannerImageLoadListener;
import app.commercial.banner.view.BannerPreDrawListener;
import app.commercial.banner.view.BannerScrollListener;
import app.format.PlanetUtils;
import common.log.LogHelper;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Objects;

public class BannerRenderer {

    /**
     * Held weakly so the renderer does not keep the host group alive; updateBanner and clearVidTag
     * treat a cleared reference like a missing group.
     */
    public WeakReference<ViewGroup> groupRef;

    /**
     * 业务变量：其他
     */
    public float ratio;
    /**
     * Business type of the last item that got past the duplicate check; comparing it lets the same
     * vid be rebuilt when its type changes.
     */
    public String bizType;
    public BannerController controller;

    /**
     * 日志
     */
    public int logId;

    /**
     * logId comes from this instance's hash code and tags every log line it writes, so lines from
     * different renderers can be told apart.
     */
    public BannerRenderer(ViewGroup group) {
        logId = hashCode();
        groupRef = new WeakReference<>(group);
        controller = new BannerController();
    }

    /**
     * The group must be non-null: apart from the first visibility step, every step uses it
     * directly. Each call builds a fresh container and text view and overwrites the controller's
     * weak references, so the controller always tracks the newest banner.
     */
    public final void renderBanner(ViewGroup group, Context context, BannerData data) {
        // renderView
        if (group != null) {
            group.setVisibility(View.VISIBLE);
        }

        // 绑定生命周期
        BannerController controller = this.controller;
        Objects.requireNonNull(controller);
        // Only a LifecycleOwner context registers the controller for ON_DESTROY; with any other
        // context, release is reached only through the container's detach.
        if (context instanceof LifecycleOwner) {
            LifecycleOwner owner = (LifecycleOwner) context;
            owner.getLifecycle().addObserver(controller);
            controller.lifecycleOwnerRef = new WeakReference<>(owner);
        }

        // 创建容器和textview
        BannerContainer container = new BannerContainer(context);
        // clearTextView and release read these weak references later; they do not keep the views
        // alive.
        controller.containerRef = new WeakReference<>(container);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // This fixed id is what the removal loop below matches to find a banner left from an
        // earlier render.
        container.setId(R.id.commercialBannerContainer);
        int firstTvId = R.id.firstTV;
        int paddingTiny = controller.currentPaddingTiny;
        int paddingSmall = controller.currentPaddingSmall;
        int maxTextWidth = controller.maxTextWidth;
        TextView textView = new TextView(context);
        textView.setLines(1);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
        textView.setBackgroundResource(R.drawable.bg_commercial_banner_cell);
        // Left, top and bottom padding use the tiny value and the right uses the small one; with
        // the controller defaults that is 6 dp on three sides and 9 dp on the right.
        textView.setPadding(paddingTiny, paddingTiny, paddingSmall, paddingTiny);
        textView.setTextColor(Color.WHITE);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setId(firstTvId);
        textView.setMaxWidth(maxTextWidth);
        controller.textViewRef = new WeakReference<>(textView);
        // Inserted at index 0, so the text view is the container's first child.
        container.addView(textView, 0, new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The controller's layout listener reports exposure after the first layout and then
        // removes itself.
        container.getViewTreeObserver().addOnGlobalLayoutListener(controller.layoutListener);
        // The container forwards detach and window visibility to the controller, which drives
        // release and repeat exposure.
        container.setWindowVisibilityChangeListener(controller);

        // 绑定数据
        BannerController bindController = this.controller;
        Objects.requireNonNull(bindController);
        if (data != null) {
            // Reads back the text view just stored; if it has already been collected, data binding
            // is skipped but the container is still attached.
            WeakReference<TextView> textViewRef = bindController.textViewRef;
            TextView titleView;
            if (textViewRef != null) {
                titleView = textViewRef.get();
            } else {
                titleView = null;
            }
            int iconSize = bindController.currentIconSize;
            int drawablePadding = bindController.currentDrawablePadding;
            if (titleView != null) {
                titleView.setText(data.getTitle());
                titleView.setTextColor(data.getTitleColor());
                String iconUrl = data.getIconUrl();
                WeakReference reference = new WeakReference<>(titleView);
                // A transparent placeholder of icon size reserves the icon's space, so the text
                // does not shift when BannerImageLoadListener later swaps in the real drawable
                // with the same size and padding.
                Drawable placeholder = new ColorDrawable(Color.TRANSPARENT);
                placeholder.setBounds(0, 0, iconSize, iconSize);
                titleView.setCompoundDrawables(placeholder, null, null, null);
                titleView.setCompoundDrawablePadding(drawablePadding);
                String finalImageUrl = PhenixUtil.getInstance.getFinalImageUrl(iconUrl, iconSize, iconSize);
                ImageRequest request = ImageLoader.instance().load(finalImageUrl);
                request.options.cacheEnabled = false;
                // The decode limit is twice the icon size; for example, an iconSize of 54 px gives
                // a limit of 108 px in each direction.
                int limit = iconSize << 1;
                request.limitSize(null, limit, limit);
                request.options.priority = 3;
                // The load listener holds the text view weakly, so a slow load does not keep a
                // replaced banner alive.
                request.successListener = new BannerImageLoadListener(reference, iconSize, drawablePadding);
                request.fetch();
                String spmD = data.getSpmD();
                Map<String, String> utMap = data.getUtMap();
                // These tags use the same keys that the controller's release clears.
                titleView.setTag(R.integer.viewTagKeyForUtSpmD, spmD);
                titleView.setTag(R.integer.viewTagKeyForUtMap, utMap);
                titleView.setOnClickListener(new BannerClickListener(data, utMap, spmD));
            }
        }

        // 挂载到外层容器底部
        BannerController attachController = this.controller;
        Objects.requireNonNull(attachController);
        ViewGroup.LayoutParams params;
        // The layout params are chosen by the parent's type so the banner sits at the bottom. A
        // LinearLayout parent also gets a 12 dp top margin, and any other parent gets plain params
        // with no bottom placement.
        if (group instanceof FrameLayout) {
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params = frameParams;
            frameParams.gravity = Gravity.BOTTOM;
        } else if (group instanceof RelativeLayout) {
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params = relativeParams;
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else if (group instanceof LinearLayout) {
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params = linearParams;
            linearParams.topMargin = CornerUtils.toPx(12);
            linearParams.gravity = Gravity.BOTTOM;
        } else if (group instanceof ConstraintLayout) {
            ConstraintLayout.LayoutParams constraintParams = new ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params = constraintParams;
            constraintParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        } else {
            params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // 移除旧的容器
        int containerId = container.getId();
        int childCount = group.getChildCount();
        if (childCount != 0) {
            for (int i = 0; i < childCount; i++) {
                View childAt = group.getChildAt(i);
                if (childAt != null && childAt.getId() == containerId) {
                    group.removeViewAt(i);
                    break;
                }
            }
        }
        group.addView(container, params);
        // The alpha is set to zero before showing, so the 500 ms animation fades the banner in
        // from fully transparent.
        container.setAlpha(0.0F);
        container.setVisibility(View.VISIBLE);
        container.animate().alpha(1.0F).setDuration(500L).start();

        // 监听外层列表滑动
        if (!group.isAttachedToWindow()) {
            group.getViewTreeObserver().addOnPreDrawListener(
                    new BannerPreDrawListener(attachController, group, container));
        } else {
            // When no RecyclerView is among the ancestors, no scroll exposure is hooked.
            RecyclerView rv = attachController.findRecyclerView(group);
            if (rv != null) {
                WeakReference reference = new WeakReference<>(container);
                rv.addOnScrollListener(new BannerScrollListener(attachController, reference));
            }
        }
    }

    /**
     * Writes an empty string, which can never equal a vid that updateBanner accepts, so the next
     * non-forced update rebuilds the banner.
     */
    public void clearVidTag() {
        ViewGroup group;
        if (groupRef != null) {
            group = groupRef.get();
        } else {
            group = null;
        }

        if (group != null) {
            group.setTag(R.integer.viewTagKeyForVid, "");
        }
    }

    /**
     * Entry point for a feed item. If forceUpdate is true, the same-vid skip is bypassed and the
     * banner is always rebuilt for valid data.
     */
    public void updateBanner(FeedItemValue itemValue, Map<String, String> trackingMap, boolean forceUpdate) {
        ViewGroup group;
        if (groupRef != null) {
            group = groupRef.get();
        } else {
            group = null;
        }

        LogHelper.appendLog(new StringBuilder(), logId, ":updateBanner", "CommercialBannerViewModel");
        BannerData bannerData = null;
        Context context;
        if (group != null) {
            context = group.getContext();
        } else {
            context = DebugConfig.getContext();
        }
        String vid = PlanetUtils.getVideoIdFromFeed(itemValue);
        // A missing group or context, an item where isNotActivityArea returns false, or an empty
        // vid hides the group and stops.
        if (group == null
                || context == null
                || !PlanetUtils.isNotActivityArea(itemValue)
                || TextUtils.isEmpty(vid)) {
            LogHelper.appendLog(new StringBuilder(), logId, ":updateBanner end for invalid data",
                    "CommercialBannerViewModel");
            // 隐藏整个容器
            if (group != null) {
                group.setVisibility(View.GONE);
            }
            return;
        }

        // 区分当前是否应处理
        BizAreaDTO bizAreaDTO = PlanetUtils.getFirstBizArea(itemValue);
        // The new type is read before the duplicate check so it can be compared with the stored
        // bizType.
        String newBizType = bizAreaDTO == null ? null : bizAreaDTO.bizType;
        if (!forceUpdate) {
            Object tag = group.getTag(R.integer.viewTagKeyForVid);
            // vid和bizType都相同时不重复处理
            if (tag instanceof String
                    && vid.equals(tag)
                    && TextUtils.equals(newBizType, bizType)) {
                LogHelper.appendLog(new StringBuilder(), logId, ":updateBanner end for same vid, processed already",
                        "CommercialBannerViewModel");
                return;
            }
        }

        // 绑定外层信息
        group.setTag(R.integer.viewTagKeyForVid, vid);

        int type = BannerTypes.DEFAULT_TYPE;

        BizAreaDTO bizArea = PlanetUtils.getFirstBizArea(itemValue);
        // A banner is built only when both bizType and bizObj are present; an unrecognised type
        // string leaves bannerData null.
        if (bizArea != null && bizArea.bizType != null && bizArea.bizObj != null) {
            String typeStr = bizArea.bizType;

            if (typeStr.equals("cart")) {
                bannerData = new CartBanner(context, itemValue, trackingMap);
            } else if (typeStr.equals("pugcShow")) {
                bannerData = new PugcShowBanner(context, itemValue, trackingMap);
            } else if (typeStr.equals("goShow")) {
                bannerData = new GoShowBanner(context, itemValue, trackingMap);
            } else if (typeStr.equals("selectedLabel")) {
                bannerData = new SelectedLabelBanner(context, itemValue, trackingMap);
            } else if (typeStr.equals("normalLabel")) {
                bannerData = new NormalLabelBanner(context, itemValue, trackingMap);
            } else if (typeStr.equals("game")) {
                bannerData = new GameBanner(context, itemValue, trackingMap);
            }
        }
        // The type is stored even when no banner is built, keeping it in step with the vid tag
        // written above.
        bizType = newBizType;

        if (bannerData == null) {
            TLog.logd("CommercialBannerViewModel", "this should not happen");
            group.setVisibility(View.GONE);
            return;
        }

        // ratio大于0时暂不展示，数据记录到observeCell
        ratio = bannerData.getRatio();
        // A positive ratio hides the group and stores the data under the observeCell tag instead
        // of rendering it here.
        if (ratio > 0.0f) {
            group.setVisibility(View.GONE);
            group.setTag(R.id.observeCell, bannerData);
            return;
        }

        // 更新
        renderBanner(group, context, bannerData);
    }

}
