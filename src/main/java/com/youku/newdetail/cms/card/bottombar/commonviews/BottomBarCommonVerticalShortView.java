/*
 * Builds one bottom-bar cell: an icon centered in a container, with a single-line caption below
 * it. bindItem must run first. It stores the BottomBarItem, the ActionListener and the
 * ActivityDataHolder, then branches on itemType to set the icon, caption, click action and
 * accessibility text. Later calls such as refreshCommentCount, setFavoriteState, refreshShareCount
 * and the posted runnables read those stored fields and return early without them. Share counts
 * can come from an Mtop request, whose result returns through a weakly held callback and is posted
 * back onto the view; release removes pending runnables and drops that callback.
 */
package com.youku.newdetail.cms.card.bottombar.commonviews;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.lib.model.component.bottombar.BottomBarItem;
import app.detail.bottombar.praise.ActionListener;
import app.detail.bottombar.praise.ActivityTextRunnable;
import app.detail.bottombar.praise.BottomBarIconLoader;
import app.detail.bottombar.praise.ShortViewAnimListener;
import app.detail.bottombar.praise.ShortViewLayoutListener2;
import detail.common.util.DetailViewUtils;
import app.main.detail.page.holder.ActivityDataHolder;
import app.detail.switches.DetailFeatureSwitches;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import app.core.mtop.MtopProvider;
import app.player.util3.PlayerUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.common.api.account.LoginHelper;
import app.core.share.count.request.ShareCountListener;
import app.core.share.count.request.ShareCountMtopCallback;
import app.core.share.count.request.ShareCountTask;
import app.core.service.lookup.TLogReporter;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.newdetail.data.BaseAtmosphereData;
import com.youku.newdetail.data.CommentAtmoData;
import com.youku.newdetail.data.PraiseAtmoData;
import com.youku.newdetail.data.dto.PlayerIntentData;
import com.youku.newdetail.ui.view.DetailFuncBarCommentTipsView;
import com.youku.newdetail.ui.view.DetailFunctionBar;
import com.youku.newdetail.ui.view.DetailFunctionBarPraiseAnimView;
import com.youku.newdetail.ui.view.DetailFunctionBarPraiseTipsView;
import com.youku.newdetail.ui.view.layout.DetailNestedScrollingView;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.ReflectUtil;

/**
 * 竖式底部栏，图标居中，下方为文字
 */
public class BottomBarCommonVerticalShortView extends FrameLayout {

    /**
     * 构造
     *
     * @param context
     * @param attrs
     */
    public BottomBarCommonVerticalShortView(Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr to the three-argument constructor.
        this(context, attrs, -1);
    }

    /**
     * 构造
     *
     * @param context
     * @param attrs
     */
    public BottomBarCommonVerticalShortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Icon sizes are set before any child view is built, because the caption's max width and
        // both icon layout params read them. On this path the pixel value is capped before the int
        // cast: 50dp at density 3 is 150px, capped to 100.5 and truncated to 100; 28dp is 84px,
        // capped to 56.5 and truncated to 56.
        if (DeviceUtils.isSupportedDevice() && LoginHelper.isUserLogin()) {
            iconSize = (int) Math.min(100.5f, DetailUtil.dpToPx(getContext(), 50f));
            smallIconSize = (int) Math.min(56.5f, DetailUtil.dpToPx(getContext(), 28f));
        } else {
            iconSize = (int) DetailUtil.dpToPx(getContext(), 50f);
            smallIconSize = (int) DetailUtil.dpToPx(getContext(), 28f);
        }

        //点赞动画会超出图标范围，子view不做裁剪
        setClipChildren(false);
        // Turning off padding clipping as well lets the praise animation draw into this view's
        // padding, not only past its children's bounds.
        setClipToPadding(false);

        //构造icon的容器，底下有文字，上面图标
        iconContainer = new FrameLayout(getContext());
        //构造文字view并添加
        bottomMsgView = new TextView(getContext());
        bottomMsgView.setSingleLine();
        // Caption size follows the font scale, so 9.7dp at scale 1.0 and about 11.6dp at scale
        // 1.2.
        bottomMsgView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.7f * ServiceFacade.getFontScale());
        bottomMsgView.setTextColor(getResources().getColor(R.color.ykn_tertiary_info));
        bottomMsgView.setEllipsize(TextUtils.TruncateAt.END);
        bottomMsgView.setGravity(Gravity.CENTER);
        // Capping the caption at the icon width makes long text end in an ellipsis instead of
        // widening the cell.
        bottomMsgView.setMaxWidth(iconSize);

        // The caption is hidden from accessibility because its text is copied onto iconView
        // through setAccessibilityForButton or setCacheAccessibility.
        bottomMsgView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        LayoutParams textPars = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The caption is placed by a top margin below the centered icon. The margin grows with the
        // font scale (42.5dp at scale 1.0), so larger text moves down with its larger height.
        textPars.topMargin = (int) DetailUtil.dpToPx(getContext(), 42.5f * ServiceFacade.getFontScale());
        textPars.gravity = Gravity.CENTER_HORIZONTAL;
        // The caption is added before the icon container, so the container, added last, draws
        // above it.
        addView(bottomMsgView, textPars);

        //构造图标view，并添加
        iconView = new TUrlImageView(getContext());
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The image is always smallIconSize square and centered inside the container, whatever
        // size the container has.
        FrameLayout.LayoutParams iconLp = new FrameLayout.LayoutParams(smallIconSize, smallIconSize);
        iconLp.gravity = Gravity.CENTER;
        iconContainer.addView(iconView, iconLp);

        // 声明一些Runnable
        resetRunnable = new ResetClickRunnable();
        // In the default style the container is iconSize square, leaving room around the smaller
        // image. With a custom detail style the container shrinks to smallIconSize, so the image
        // fills it.
        if (hasCustomDetailStyle()) {
            iconLp = new FrameLayout.LayoutParams(smallIconSize, smallIconSize);
        } else {
            iconLp = new FrameLayout.LayoutParams(iconSize, iconSize);
        }
        iconLp.gravity = Gravity.CENTER;
        addView(iconContainer, iconLp);
    }

    /**
     * Returns true only when the activity's detail style is non-empty and not "default"; a null
     * context counts as the default style.
     */
    public final boolean hasCustomDetailStyle() {
        boolean has = false;
        String style = null;
        final Activity activity = (Activity) getContext();
        if (activity == null) {
            style = "default";
        } else {
            style = app.detail.page.DetailPageConfig.of(activity).getDetailStyle();
        }
        if (!("default".equals(style) || TextUtils.isEmpty(style))) {
            has = true; //自定义样式
        }

        return has;
    }

    /**
     * 初始化的icon尺寸
     */
    public int iconSize;
    /**
     * 点击事件被屏蔽的标记
     */
    public boolean clickBlocked;
    /**
     * 图标容器
     */
    public FrameLayout iconContainer;
    /**
     * 图标容器中的图片
     */
    public TUrlImageView iconView;
    /**
     * icon下的文字
     */
    public TextView bottomMsgView;
    /**
     * Created the first time a download item is bound and reused afterwards. It is invisible and
     * is handed to resolveCacheState; its text then feeds the download accessibility description.
     */
    public TextView hiddenTextView;
    /**
     * 当前展示的数据
     */
    public BottomBarItem itemData;
    /**
     * 点击事件监听
     */
    public ActionListener actionListener;
    /**
     * 分享数量的监听，用于网络请求回调
     */
    public ShareCountCallback shareCountCallback;
    /**
     * 上下文数据，观察者
     */
    public ActivityDataHolder detailContext;
    /**
     * Side length of the image inside the container; it is also the container's size when
     * hasCustomDetailStyle is true.
     */
    public int smallIconSize;
    /**
     * 图标缩放动画
     */
    public ScaleAnimation scaleAnimation;

    //-------------------------- 功能性Runnable ----------------------------
    /**
     * 负责重置点击事件的Runnable
     */
    public ResetClickRunnable resetRunnable;
    /**
     * 进入播放页时，自动触发下载
     */
    public AutoDownloadClickRunnable autoDownloadRunnable;

    //------------------------- 点赞相关 ---------------------------
    /**
     * 点赞的动画的展示view
     */
    public DetailFunctionBarPraiseAnimView praiseAnimView;
    public LinearLayout.LayoutParams iconLayoutParams;
    /**
     * 点赞的相关提示view
     */
    public DetailFunctionBarPraiseTipsView praiseTipsView;

    //--------------- 展示状态相关 -----------------------
    public int indexOfBottomBars;
    public int viewWidth;

    //---------------------------- 评论相关 -----------------------
    public DetailFuncBarCommentTipsView commentTipsView;

    /**
     * Static entry to the private talkback lookup for the given cell.
     */
    public static String talkBackDescriptionOf(BottomBarCommonVerticalShortView page) {
        return page.getTalkBackDescByType();
    }

    /**
     * 根据itemtype来获取对应的无障碍内容
     *
     * @return
     */
    private String getTalkBackDescByType() {
        // Only three item types map to a spoken label. Any other type, or no bound item, yields an
        // empty string rather than null.
        if (null != itemData) {
            switch (itemData.itemType) {
                case 10081:
                    return "评论";
                case 10084:
                    return "分享";
                case 10083:
                    return "下载";
            }
        }
        return "";
    }

    /**
     * 设置图标的点击事件
     */
    private void setAction(final int actionType) {
        // Replaces any earlier listener on iconView. actionListener is read at click time, so a
        // click uses the listener from the latest successful bindItem.
        iconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                actionListener.onAction(actionType, null);
            }
        });
    }

    /**
     * 绑定自身view与当前的数据源
     *
     * @param observer
     * @param listener
     * @param data
     */
    public void bindItem(final ActivityDataHolder observer, final ActionListener listener, final BottomBarItem data) {
        // A missing argument hides the cell and clears its own click listener. It leaves itemData,
        // actionListener and detailContext as they were, so later refresh calls still see the
        // previously bound item.
        if (data == null
                || observer == null
                || listener == null) {
            setVisibility(View.GONE);
            setOnClickListener(null);
        } else {
            setVisibility(View.VISIBLE);
            itemData = data;
            actionListener = listener;
            detailContext = observer;

            switch (data.itemType) {
                case 10081:
                    //--------- 处理评论 -------------------------
                    String commentBg = null;
                    // For the comment item, an atmosphere background chosen by the active state
                    // takes precedence over the item's icon URLs.
                    BaseAtmosphereData abData = DetailUtils.getAtmosphereData((Activity)getContext(), "10081");
                    if (abData instanceof CommentAtmoData) {
                        commentBg = ((CommentAtmoData)abData).getBgUrl(observer.isActive());
                    }
                    if (observer.isActive()) {//如果能评论，启用功能，设置图标，设置点击事件，绑定占位图片
                        iconView.setClickable(true);
                        // 没有背景图，按照原有方案处理即可
                        if (!TextUtils.isEmpty(commentBg)) {
                            // Clearing the drawable first keeps the previous icon from showing
                            // while the background loads; the disabled path below skips this step.
                            iconView.setImageDrawable(null);
                            DetailUtils.loadPlaceholderImage(iconView, commentBg, R.drawable.detail_base_comment_icon);
                            // Removes any color filter left on iconView, so the loaded background
                            // is not tinted.
                            iconView.clearColorFilter();
                        } else {
                            // Fallback order is atmosphere background, then the item's active icon
                            // URL, then a token-based image with the built-in comment drawable.
                            String uri = data.getActiveIconUrl();
                            if (!TextUtils.isEmpty(uri)) {
                                BottomBarIconLoader.loadIcon(iconView, uri,
                                        R.drawable.detail_base_comment_icon, R.drawable.detail_base_comment_icon);
                            } else {
                                DetailViewUtils.setImageByToken(iconView, "ykn_primaryInfo",
                                        R.drawable.detail_base_comment_icon, R.drawable.detail_base_comment_icon);
                            }
                        }
                        // Comment clicks reach the listener as action 1.
                        setAction(1);
                    } else {//如果不能评论，禁用功能，清除点击事件，设置禁用图标
                        // A listener from an earlier active bind stays on iconView;
                        // setClickable(false) is what stops taps here.
                        setOnClickListener(null);
                        iconView.setClickable(false);
                        // 没有背景图，按照原有方案处理即可
                        if (!TextUtils.isEmpty(commentBg)) {
                            DetailUtils.loadPlaceholderImage(iconView, commentBg, R.drawable.detail_base_comment_disable);
                            iconView.clearColorFilter();
                        } else {
                            String uri = data.getDisabledIconUrl();
                            if (!TextUtils.isEmpty(uri)) {
                                BottomBarIconLoader.loadIcon(iconView, uri,
                                        R.drawable.detail_base_comment_disable, R.drawable.detail_base_comment_disable);
                            } else {
                                DetailViewUtils.setImageByToken(iconView, "ykn_primaryInfo",
                                        R.drawable.detail_base_comment_disable, R.drawable.detail_base_comment_disable);
                            }
                        }
                        iconView.clearFocus();
                    }
                    //刷新下评论数量
                    refreshCommentCount(observer);
                    break;
                case 10128:
                    //处理点赞数据
                    bindPraiseIcon(observer, data);

                    // The praise animation view is created once per cell and added on top of the
                    // other children. Later binds reuse it, and the praise result callback in
                    // bindPraiseIcon plays through it.
                    if (null == praiseAnimView) {
                        praiseAnimView = new DetailFunctionBarPraiseAnimView(getContext(), null);
                        if (praiseAnimView.getParent() != null
                                &&
                                praiseAnimView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) praiseAnimView.getParent()).removeView(praiseAnimView);
                        }
                        addView(praiseAnimView);
                    }
                    break;
                case 10082:
                    // The caption depends on the current favorite flag; setFavoriteState rewrites
                    // it the same way when that flag changes.
                    bottomMsgView.setText(data.getShareText(data.favorite));
                    if (!TextUtils.isEmpty(data.getActiveIconUrl())) {
                        iconView.setImageUrl(data.getActiveIconUrl());
                    }
                    // onImageLoad is called even when no active icon URL is set.
                    listener.onImageLoad(iconView, data);
                    setAction(2);
                    break;
                case 10083:
                    //添加隐藏的文字的占位
                    if (hiddenTextView == null) {
                        // The hidden text is 9.0dp times the font scale, slightly smaller than the
                        // visible caption's 9.7dp.
                        hiddenTextView = new TextView(getContext());
                        hiddenTextView.setSingleLine();
                        hiddenTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0f * ServiceFacade.getFontScale());
                        hiddenTextView.setTextColor(getResources().getColor(R.color.ykn_tertiary_info));
                        hiddenTextView.setEllipsize(TextUtils.TruncateAt.END);
                        hiddenTextView.setGravity(Gravity.CENTER);
                        hiddenTextView.setVisibility(View.INVISIBLE);
                        hiddenTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    }

                    //监听图标容器的布局
                    iconContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ShortViewLayoutListener2(this)
                    );

                    //获取下载状态
                    DetailFunctionBar.CacheState cacheState = BottomBarIconLoader.resolveCacheState(observer, data, iconView, hiddenTextView);

                    //绑定点击和监听点击事件
                    setAction(3);

                    // The caption is set after resolveCacheState, since it depends on the state
                    // that call returns.
                    setTextForCacheState(data, cacheState);

                    // talkback
                    DetailUtils.setCacheAccessibility(iconView, data, hiddenTextView.getText().toString(), cacheState);

                    // Auto-download is scheduled only on one manufacturer. Without a handler,
                    // which means the icon is not attached yet, nothing is posted and the auto
                    // click is skipped for this bind.
                    if ("HONOR".equalsIgnoreCase(Build.MANUFACTURER)) {
                        if (iconView == null) {
                            break;
                        }
                        Handler handler = iconView.getHandler();
                        if (handler == null) {
                            break;
                        }
                        if (autoDownloadRunnable != null) {
                            // Removing the previous runnable means rebinding within the 1000 ms
                            // delay still leaves only one auto click pending.
                            handler.removeCallbacks(autoDownloadRunnable);
                        }
                        handler.postDelayed(autoDownloadRunnable = new AutoDownloadClickRunnable(), 1000);//1s
                    }
                    break;
                case 10084:
                    // The share click listener is bound only while clicks are not blocked;
                    // ResetClickRunnable clears the flag and binds the same action 4 later.
                    // refreshShareCount runs either way.
                    if (!clickBlocked) {
                        BottomBarIconLoader.bindClickListener(
                                observer,
                                data,
                                null,
                                iconView,
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        listener.onAction(4, null);
                                    }
                                }
                        );
                        onItemBound(data);
                    }
                    //刷新下分享数量
                    refreshShareCount(observer.isFocused());
                    break;

                case 10268:
                    // For this type the icon loads from iconUrl through a bitmap processor, and
                    // the caption is the item title.
                    iconView.setImageUrl(data.iconUrl,new PhenixOptions().bitmapProcessors(new c.i0.z.g.h.b_2()));
                    bottomMsgView.setText(data.getTitle());
                    break;
                default:
                    //do nothing
                    break;
            }
            //设置可访问模式的文字
            if (data.itemType != 10083) {
                // The download type is skipped because setCacheAccessibility already set its
                // description. Every other type reads the caption its branch has just written.
                DetailUtils.setAccessibilityForButton(iconView, data, bottomMsgView.getText().toString());
            }
        }

        // Runs for the hidden case too. With an atmosphere the caption uses the primary color at
        // half alpha; otherwise it uses the tertiary color at full alpha.
        if (null != bottomMsgView) {
            if (getContext() instanceof Activity && DetailUtils.hasAtmosphere((Activity) getContext())) {
                bottomMsgView.setTextColor(getResources().getColor(R.color.ykn_primary_info));
                bottomMsgView.setAlpha(0.5f);
            } else {
                bottomMsgView.setTextColor(getResources().getColor(R.color.ykn_tertiary_info));
                bottomMsgView.setAlpha(1);
            }
        }
    }

    /**
     * 设置状态基础文本
     *
     * @param data
     * @param cacheState
     */
    public final void setTextForCacheState(BottomBarItem data, DetailFunctionBar.CacheState cacheState) {
        // A null state leaves the caption unchanged. DISABLE uses disabledText and any other state
        // uses activeText; either one falls back to the built-in download label when empty.
        if (bottomMsgView == null) {
            return;
        }
        if (cacheState != null) {
            if (cacheState == DetailFunctionBar.CacheState.DISABLE) {
                String disableText = TextUtils.isEmpty(data.disabledText) ? "下载" : data.disabledText;
                bottomMsgView.setText(disableText);
            } else {//其他都是激活态
                String activeText = TextUtils.isEmpty(data.activeText) ? "下载" : data.activeText;
                bottomMsgView.setText(activeText);
            }
        }
    }

    /**
     * 分享数据绑定后的回调，默认空实现
     */
    public void onItemBound(BottomBarItem item) {
    }

    /**
     * Marks the praise tips view released and drops its pending dismiss, then removes the reset
     * and auto-download runnables from the icon's handler. That removal is skipped when the icon
     * has no handler.
     */
    public void release() {
        if (praiseTipsView != null) {
            praiseTipsView.released = true;
            if (praiseTipsView.getHandler() != null) {
                praiseTipsView.getHandler().removeCallbacks(praiseTipsView.dismissRunnable);
            }
        }

        if (iconView != null) {
            Handler handler = iconView.getHandler();
            if (handler != null) {
                if (resetRunnable != null) {
                    handler.removeCallbacks(resetRunnable);
                }
                if (autoDownloadRunnable != null) {
                    handler.removeCallbacks(autoDownloadRunnable);
                }
            }
        }

        // Hides the comment tips, detaches its scroll touch callback and removes all four of its
        // pending runnables.
        if (commentTipsView != null) {
            commentTipsView.setVisibility(View.GONE);
            DetailNestedScrollingView scrollingView = commentTipsView.scrollView;
            if (scrollingView != null) {
                scrollingView.setOnClipViewTouchCallback(null);
            }
            commentTipsView.removeCallbacks(commentTipsView.showTopZoneRunnable);
            commentTipsView.removeCallbacks(commentTipsView.hideRunnable);
            commentTipsView.removeCallbacks(commentTipsView.hideTopZoneRunnable);
            commentTipsView.removeCallbacks(commentTipsView.removeViewRunnable);
        }

        // The callback only holds this view weakly. Clearing the field leaves nothing in this
        // class pointing at it.
        shareCountCallback = null;
    }

    //-------------------------- 功能性Runnable ------------------------------
    public class ResetClickRunnable implements Runnable {

        @Override
        public void run() {
            // The block is lifted first, so clicks are unblocked even when there is no bound data
            // to rebind.
            clickBlocked = false;
            if (detailContext == null || itemData == null || actionListener == null) {
                return;
            }
            if (iconView == null) {
                return;
            }
            // Stops any icon animation before the share click listener is bound again.
            iconView.clearAnimation();

            /**
             * 重新加载一下事件
             */
            BottomBarIconLoader.bindClickListener(
                    detailContext,
                    itemData,
                    null,
                    iconView,
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // actionListener is read at click time, so the null check guards
                            // against a later change to the field.
                            if (actionListener != null) {
                                actionListener.onAction(4, null);
                            }
                        }
                    }
            );
        }
    }

    /**
     * 进入播放页时，自动触发下载
     */
    public class AutoDownloadClickRunnable implements Runnable {

        @Override
        public void run() {
            // Runs the download action only when the player intent came from the download widget.
            // performClick goes through the listener set by setAction(3).
            if (detailContext == null || detailContext.getActivityData() == null) {
                return;
            }
            PlayerIntentData intent = detailContext.getActivityData().getPropertyProvider().getPlayerIntentData();
            if (intent != null
                    && iconView != null) {
                if ("widget_rcmdownload".equals(intent.from)) {
                    iconView.performClick();
                    // Rewriting the source marks the intent as handled, so a later bind does not
                    // trigger a second automatic download.
                    intent.from = "startdetail";
                }
            }
        }
    }

    /**
     * 转发数量回调类
     */
    public static class ShareCountCallback implements ShareCountListener {
        /**
         * A pending share-count request holds this callback, and the weak reference keeps that
         * request from holding the view.
         */
        public final WeakReference<BottomBarCommonVerticalShortView> viewRef;

        public ShareCountCallback(BottomBarCommonVerticalShortView view) {
            viewRef = new WeakReference<BottomBarCommonVerticalShortView>(view);
        }

        @Override
        public void onShareCountResult(String videoId, int shareCount) {
            // 更新视图
            final BottomBarCommonVerticalShortView targetView = viewRef.get();
            if (targetView != null) {
                // Posting moves the update onto the view's thread. The value -1 reaches here when
                // no Mtop instance exists.
                targetView.post(new ActivityTextRunnable(targetView, videoId, shareCount));
            }
        }
    }

    /**
     * 刷新评论数量
     *
     * @param observer
     */
    public void refreshCommentCount(final ActivityDataHolder observer) {
        // Acts only for the comment item. It copies the observer's count onto the item and clamps
        // negatives to 0.
        if (observer == null
                || itemData == null
                || itemData.itemType != 10081) {
            return;
        }
        final long commentCount = observer.getCommentCount();
        itemData.count = commentCount;
        final TextView tv = bottomMsgView;
        final boolean active = observer.isActive();
        if (itemData.count < 0) {
            itemData.count = 0;
        }
        String tipText = "评论";
        // When showNumber is false, the label is activeText or disabledText according to the
        // active state, defaulting to the built-in comment label. When it is true, a positive
        // count is formatted; a count of 0 (or -5 clamped to 0) keeps the default label.
        if (!itemData.showNumber) {
            if (active) {
                if (!TextUtils.isEmpty(itemData.activeText)) {
                    tipText = itemData.activeText;
                }
            } else if (!TextUtils.isEmpty(itemData.disabledText)) {
                tipText = itemData.disabledText;
            }
        } else if (itemData.count > 0) {
            tipText = detail.util.CommonUtil.formatCount(itemData.count);
        }
        // bottomMsgView is used here without a null check, unlike the accessibility expression
        // below.
        tv.setText(tipText);
        DetailUtils.setAccessibilityForButton(
                iconView,
                itemData,
                bottomMsgView != null && bottomMsgView.getText() != null ? bottomMsgView.getText().toString() : getTalkBackDescByType()
        );
    }

    public TextView getBottomMsgView() {
        return bottomMsgView;
    }

    public View getClickView() {
        // The tag under detail_func_bar_view is read rather than itemData. A praise item makes the
        // whole cell the click view; every other case returns the icon.
        Object tag = getTag(R.id.detail_func_bar_view);
        if (tag != null && (tag instanceof BottomBarItem)) {
            int type = ((BottomBarItem)tag).itemType;
            if (type == 10128) {//点赞特殊考虑
                return this;
            }
        }
        return iconView;
    }

    public TUrlImageView getIconView() {
        return iconView;
    }

    /**
     * 获取资源
     *
     * @return
     */
    @Override
    public Resources getResources() {
        // Prefers the resources of the activity reached through detailContext, falling back to the
        // view's own resources.
        Resources r = null;
        Activity activity = DetailUtil.getActivity3(detailContext);
        if (activity != null) {
            r = activity.getResources();
        } else {
            r = super.getResources();
        }
        return r;
    }

    /**
     * 设置是否被点中
     *
     * @param on
     */
    public void setFavoriteState(boolean on) {
        // Applies only after a bind with type 10082. It stores the favorite flag and rebuilds the
        // caption and accessibility text from it.
        if (detailContext == null) {
            return;
        }
        if (itemData == null) {
            return;
        }
        // 类型不匹配
        if (itemData.itemType != 10082) {
            return;
        }
        itemData.favorite = on;
        itemData.count = itemData.count;
        bottomMsgView.setText(itemData.getShareText(on));
        DetailUtils.setAccessibilityForButton(
                iconView,
                itemData,
                bottomMsgView != null && bottomMsgView.getText() != null ? bottomMsgView.getText().toString() : getTalkBackDescByType()
        );
    }

    /**
     * 刷新分享数量
     *
     * @param isFocused
     */
    public void refreshShareCount(boolean isFocused) {
        // Applies only to the share item. Each call, including the one made during bindItem, adds
        // one to the item's count before anything else.
        if (detailContext == null) {
            return;
        }
        if (itemData == null) {
            return;
        }
        // 类型不匹配
        if (itemData.itemType != 10084) {
            return;
        }
        itemData.count++;
        DetailUtils.setAccessibilityForButton(
                iconView,
                itemData,
                bottomMsgView != null && bottomMsgView.getText() != null ? bottomMsgView.getText().toString() : getTalkBackDescByType()
        );
        // In browse mode the count is not fetched, and the caption comes from refreshBottomText.
        if (!ServiceFacade.isBrowseMode(DebugConfig.getDebugContext())) {
            // 开关值只读取一次并缓存
            Boolean refreshEnabled = DetailFeatureSwitches.shareCountRefreshEnabled;
            if (refreshEnabled == null) {
                // The switch is read from config once, with "1" as its default, and cached in a
                // static field, so later calls reuse the first value.
                refreshEnabled = DetailFeatureSwitches.shareCountRefreshEnabled =
                        MiscUtils.isConfigEnabled("detail_bar_share_count_refresh", "is_enable", "1");
            }
            if (refreshEnabled.booleanValue()) {
                // Each call creates a new callback and replaces the field; an earlier in-flight
                // request still reaches this view through its own weak reference.
                shareCountCallback = new ShareCountCallback(this);
                String videoId = DetailUtil.getVideoId2(detailContext.getActivityData());
                ShareCountTask task = new ShareCountTask();
                ShareCountListener listener = shareCountCallback;
                // With no video id the method returns here, with no request and no caption
                // refresh.
                if (TextUtils.isEmpty(videoId)) {
                    return;
                }
                MtopRequest mtopRequest = MiscUtils.buildMtopRequest(
                        "mtop.com.youku.aplatform.share.getcount",
                        "1.0",
                        false
                );
                HashMap<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("videoId", videoId);
                mtopRequest.setData(ReflectUtil.convertMapToDataStr(paramMap));
                Mtop mtop = MtopProvider.getMtop();
                // Without an Mtop instance the listener gets -1 at once, instead of a network
                // result.
                if (mtop == null) {
                    if (listener != null) {
                        listener.onShareCountResult(videoId, -1);
                    }
                    return;
                }
                // The request uses the shared Mtop config with 6000 ms connection and socket
                // timeouts. ShareCountMtopCallback receives the task, the listener and the video
                // id.
                mtop.build(mtopRequest, MtopProvider.getMtopConfig())
                        .b(new ShareCountMtopCallback(task, listener, videoId))
                        .setConnectionTimeoutMilliSecond(6000).setSocketTimeoutMilliSecond(6000).l(0).e();
                return;
            }
        }
        // Reached when the switch is off or in browse mode; isFocused is passed through as the
        // increment flag for getBottomText.
        refreshBottomText(isFocused);
    }

    /**
     * 绑定点赞事件
     *
     * @param observer
     * @param item
     */
    public final void bindPraiseIcon(final ActivityDataHolder observer, final BottomBarItem item) {
        final BottomBarItem finalItem = item;
        // Sets praised on the item before loading; the loader then gets a praise key built from
        // the current video id and the favorite flag.
        finalItem.praised = true;

        // The iconSize square params are handed to the loader for the praise icon.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(iconSize, iconSize);

        //绑定采纳数据
        BottomBarIconLoader.PraiseCallback praiseCallback = new BottomBarIconLoader.PraiseCallback() {

            @Override
            public void onResult(final boolean result, final boolean like) {
                if (result) {
                    // On success the whole binding runs again, which reloads the icon and caption
                    // and installs a fresh callback.
                    bindPraiseIcon(observer, item);//rebind

                    // A like stores today's date under the last-praise prefs key; any failure
                    // there is printed and ignored.
                    if (like) {
                        int tipsFlag = DetailFunctionBarPraiseTipsView.tipsFlag;
                        String dateStr = DetailUtil.getTodayDate();
                        try {
                            LoginHelper.putString("detail_prefs", "detail_key_mark_tips_last_praise", dateStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    final BottomBarCommonVerticalShortView self = BottomBarCommonVerticalShortView.this;
                    // When the pad intro merge switch is on, the icon is made visible and no
                    // animation plays.
                    if (DetailFeatureSwitches.isPadIntroFuncbarMergeEnabled() && self.iconView != null) {
                        self.iconView.setVisibility(View.VISIBLE);
                        return;
                    }
                    final DetailFunctionBarPraiseAnimView anim = self.praiseAnimView;
                    if (anim != null) {
                        ShortViewAnimListener animCallback = new ShortViewAnimListener(self, like);
                        // 点赞与取消点赞使用不同的动画尺寸
                        if (anim.lottieView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                            // Like and cancel use different sizes and offsets: with topOffset 40,
                            // a like sets topMargin to -40 and a cancel sets it to 40 / 20 = 2.
                            anim.lottieView.getLayoutParams().width = like ? anim.praiseSize : anim.cancelSize;
                            anim.lottieView.getLayoutParams().height = like ? anim.praiseSize : anim.cancelSize;
                            ViewGroup.MarginLayoutParams marginParams =
                                    (ViewGroup.MarginLayoutParams) anim.lottieView.getLayoutParams();
                            int topOffset = anim.topOffset;
                            marginParams.topMargin = like ? -topOffset : topOffset / 20;
                        }
                        // The animation is reset and its own listener is re-added with the new
                        // callback and ended set to false, so a previous run's callback cannot
                        // fire for this one.
                        anim.lottieView.cancelAnimation();
                        anim.lottieView.removeAllAnimatorListeners();
                        anim.lottieView.setProgress(0.0f);
                        anim.lottieView.addAnimatorListener(anim.animatorListener);
                        DetailFunctionBarPraiseAnimView.PraiseAnimatorListener animatorListener = anim.animatorListener;
                        animatorListener.callback = animCallback;
                        animatorListener.ended = false;
                        anim.setVisibility(View.VISIBLE);
                        // An atmosphere play URL for the like state takes precedence. Otherwise a
                        // built-in remote animation is chosen by like or cancel and cached under
                        // its own key.
                        BaseAtmosphereData atmosphereData = DetailUtils.getAtmosphereData((Activity) anim.getContext(), "10128");
                        String playUrl;
                        if (atmosphereData instanceof PraiseAtmoData) {
                            playUrl = ((PraiseAtmoData) atmosphereData).getPlayUrl(like);
                        } else {
                            playUrl = "";
                        }
                        if (!TextUtils.isEmpty(playUrl)) {
                            anim.lottieView.setImageDrawable(null);
                            PlayerUtils.loadRemoteLottie(anim.lottieView, playUrl, playUrl);
                        } else {
                            String animUrl = like
                                    ? "https://cdn.example/praise/like.json"
                                    : "https://cdn.example/praise/cancel.zip";
                            String cacheKey = like ? "detail_praise_funcbar_praise_lottie_11.0"
                                    : "detail_praise_funcbar_cancel_praise_lottiev_11.0";
                            PlayerUtils.loadRemoteLottie(anim.lottieView, animUrl, cacheKey);
                        }
                    }
                }
            }

            @Override
            public void onDismiss(View tips) {
            }
        };

        BottomBarIconLoader.loadPraiseIcon(
                iconView,
                iconContainer,
                item,
                this,
                item.getPraiseKey(DetailUtil.getVideoId2(observer.getActivityData())),
                item.favorite,
                layoutParams,
                praiseCallback
        );
        // The caption changes only when the praise text is non-empty; otherwise the previous text
        // stays.
        if (!TextUtils.isEmpty(item.getPraiseText(false))) {
            bottomMsgView.setText(item.getPraiseText(false));
        }
        // Reads the itemData field rather than the item argument; when called from bindItem the
        // two are the same object.
        DetailUtils.setAccessibilityForButton(
                iconView,
                itemData,
                bottomMsgView != null && bottomMsgView.getText() != null ? bottomMsgView.getText().toString() : getTalkBackDescByType()
        );
    }

    /**
     * 根据数据刷新底部文字
     */
    public void refreshBottomText(boolean incr) {
        // Does nothing before a bind; otherwise the caption comes from the item, with incr passed
        // through.
        if (itemData == null || null == bottomMsgView) {
            return;
        }
        bottomMsgView.setText(itemData.getBottomText(incr));
    }

    /**
     * 设置 位置
     *
     * @param indexOf
     */
    public void setIndexOfBottomBars(int indexOf) {
        this.indexOfBottomBars = indexOf;
    }

    public void setViewWidth(int width) {
        viewWidth = width;
    }

    public BottomBarItem getItemData() {
        return itemData;
    }

}
