/*
 * Builds a bottom function bar with one primary item in a left view and the other items as short
 * views in a right container. Callers supply the listener and items with setClickListener and
 * setItems before bindData. setItems splits off a leading primary item, and bindData reads
 * firstItem, items, clickListener and reportBean to fill both sides and adjust the bar's margins.
 * bindData also stores pageData on the left and right views and fills a type-keyed map of short
 * views. refreshCommentInfo and updateSpecialItem read that stored state later to update single
 * items without rebuilding the bar.
 */
package com.youku.newdetail.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import com.media.base.log.DetailDebugLogKit;
import detail.util.DetailUtils;
import detail.util.DetailUtil;
import detail.util.CommonUtil;
import app.detail.bottombar.praise.ActionListener;
import app.detail.bottombar.praise.BottomBarIconLoader;
import app.detail.bottombar.praise.BottomLeftClickListener;
import detail.common.util.DetailViewUtils;
import app.main.detail.page.holder.ActivityDataHolder;
import image.loader.ImageLoader;
import app.lib.model.component.bottombar.BottomBarItem;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.newdetail.cms.card.bottombar.commonviews.BottomBarCommonShortView;
import com.youku.newdetail.cms.card.bottombar.commonviews.BottomBarLeftView;
import com.youku.newdetail.cms.card.bottombar.commonviews.BottomBarRightView;
import com.youku.onepage.service.detail.action.bean.ReportBean;

import java.util.ArrayList;

@Deprecated
public class DetailFunctionBarV1Impl extends RelativeLayout implements FunctionBarInterface {


    /**
     * Handed to every item view. bindData fills the left view and builds right-side item views
     * only when this is non-null.
     */
    public ActionListener clickListener;

    public BottomBarLeftView leftView;
    public BottomBarRightView rightView;
    /**
     * Primary item split off by setItems. When it is null, bindData hides the left view and the
     * right items are laid out as the only child.
     */
    public BottomBarItem firstItem;
    /**
     * Copy of the list given to setItems, without the primary item, so it may be empty when the
     * list held only a primary item.
     */
    public ArrayList<BottomBarItem> items;
    /**
     * Attached to every bound item and passed to its click report.
     */
    public ReportBean reportBean;

    /**
     * Read from resources once, at construction. bindData subtracts offsetPx from leftMargin, and
     * 22 dp from rightMargin when both sides are shown, so each bind sets the same values rather
     * than shrinking them again.
     */
    public float leftMargin = getContext().getResources().getDimension(R.dimen.detail_base_youku_margin_left);
    public float rightMargin = getContext().getResources().getDimension(R.dimen.detail_base_youku_margin_right);
    public float offsetPx = DetailUtil.dpToPx(getContext(), 11F);

    public DetailFunctionBarV1Impl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //布局结构     left----------------------xxxxxxxxxxxx
        LayoutInflater.from(getContext()).inflate(R.layout.bottom_bar_component__v1_ly, this, true);
        // The casts expect the layout's views with these ids to be these types; any other type
        // throws ClassCastException here.
        leftView = (BottomBarLeftView) findViewById(R.id.ll_left_view);
        rightView = (BottomBarRightView) findViewById(R.id.ll_right_view);
    }

    /**
     * Re-applies cached icon state to the right-side short view of type 10083, using the pageData
     * and view map that bindData stored. It does nothing before bindData has built right-side
     * items, or when no item of that type exists.
     */
    @Override
    public void updateSpecialItem(){
        if (rightView.pageData != null && rightView.shortViews.size() > 0) {
            BottomBarCommonShortView view = rightView.shortViews.get(10083);
            if (view != null) {
                Object tag = view.getTag(R.id.detail_func_bar_view);
                // The item comes from the view tag set in bindData; a missing or foreign tag skips
                // the update.
                BottomBarItem item = tag instanceof BottomBarItem ? (BottomBarItem) tag : null;
                if (item != null) {
                    BottomBarIconLoader.resolveCacheState(rightView.pageData, item, view.iconView, view.titleView);
                }
            }
        }
    }

    /**
     * Rebuilds the whole bar from the fields set earlier, so setItems and setClickListener must be
     * called first. The left side depends on firstItem and the right side on items.
     */
    @Override
    public void bindData(ActivityDataHolder pageData) {
        if (getLayoutParams() instanceof MarginLayoutParams) {
            ((MarginLayoutParams) getLayoutParams()).leftMargin = (int)(leftMargin - offsetPx);
        }
        // 没有主按钮
        if (firstItem == null) {
            setVisibilityIfChanged(leftView, View.GONE);
        } else {
            setVisibilityIfChanged(leftView, View.VISIBLE);
            BottomBarItem item = firstItem;
            // If page data or the listener is missing, the else branch hides the left view again
            // and clears its click listener.
            if (pageData != null && item != null && clickListener != null) {
                leftView.pageData = pageData;
                leftView.itemData = item;
                leftView.setVisibility(View.VISIBLE);
                leftView.actionListener = clickListener;
                int type = item.type;
                // Icon and container widths switch to wrap content so the loaded image sets the
                // width. The title is hidden, and both views open the item's action with code 5.
                if (type == 10085) {
                    // 只有图片的样式
                    String iconUrl = item.getIconUrl();
                    if (!TextUtils.isEmpty(iconUrl)) {
                        leftView.iconView.setImageUrl(iconUrl);
                        ImageLoader.getInstance().prefetch("https://cdn.example/images/prefetch.png");
                    }
                    // The container gets an 8 dp left margin only when its params support margins.
                    // The icon's width is changed only when it has params.
                    if (leftView.iconContainer.getLayoutParams() instanceof MarginLayoutParams) {
                        leftView.iconContainer.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        ((MarginLayoutParams) leftView.iconContainer.getLayoutParams()).leftMargin =
                                (int) DetailUtil.dpToPx(leftView.getContext(), 8F);
                    }
                    if (leftView.iconView.getLayoutParams() != null) {
                        leftView.iconView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                    leftView.titleView.setVisibility(View.GONE);
                    String action = item.action;
                    // The hidden title also gets a listener, so both views share the same click
                    // behaviour.
                    leftView.iconView.setOnClickListener(new BottomLeftClickListener(leftView, 5, action));
                    leftView.titleView.setOnClickListener(new BottomLeftClickListener(leftView, 5, action));
                } else if (type == 10081) {
                    // 评论入口
                    Context context = leftView.getContext();
                    TextView titleView = leftView.titleView;
                    TUrlImageView iconView = leftView.iconView;
                    String tag = BottomBarIconLoader.TAG;
                    // hasComment is true only for a count above zero; zero or a negative count
                    // falls to the fixed prompt text below.
                    String countText = CommonUtil.formatCount(pageData.getCommentCount());
                    boolean hasComment = pageData.getCommentCount() > 0L;
                    // Logging happens only in debug builds.
                    if (DetailDebugLogKit.isDebugApk) {
                        DetailDebugLogKit.log("SmallDetailBottomBar",
                                MiscUtils.concat("setCommentInfo:", countText, "   hasComment:", hasComment));
                    }
                    if (titleView != null) {
                        // Builds the same text that refreshCommentInfo writes for this type: the
                        // formatted count followed by a fixed suffix.
                        if (hasComment) {
                            MiscUtils.setTextConcat("", countText, "\u4eba\u53c2\u4e0e\u8ba8\u8bba", titleView);
                        } else {
                            titleView.setText("\u53bb\u8ba8\u8bba");
                        }
                    }
                    context.getResources().getColor(R.color.ykn_tertiary_info);
                    if (titleView != null) {
                        DetailViewUtils.setTertiaryInfoColor(titleView);
                    }
                    int commentIcon = R.drawable.detail_base_comment_icon;
                    String iconUrl = item.getIconUrl();
                    // An active page makes the icon and title clickable and uses the normal
                    // comment drawable. An inactive page makes them unclickable and uses the
                    // disabled drawable.
                    if (pageData.isActive()) {
                        View[] views = {iconView, null, titleView, null};
                        for (int i = 0; i < 4; i++) {
                            View view = views[i];
                            if (view != null) {
                                view.setClickable(true);
                            }
                        }
                        // With an icon URL, the icon loads from it; without one, it is set by the
                        // "ykn_primaryInfo" token. The same drawable is passed for both resource
                        // arguments.
                        if (!TextUtils.isEmpty(iconUrl)) {
                            BottomBarIconLoader.loadIcon(null, iconUrl, commentIcon, commentIcon);
                            BottomBarIconLoader.loadIcon(iconView, iconUrl, commentIcon, commentIcon);
                        } else {
                            DetailViewUtils.setImageByToken(null, "ykn_primaryInfo", commentIcon, commentIcon);
                            DetailViewUtils.setImageByToken(iconView, "ykn_primaryInfo", commentIcon, commentIcon);
                        }
                    } else {
                        View[] views = {iconView, null, titleView, null};
                        for (int i = 0; i < 4; i++) {
                            View view = views[i];
                            if (view != null) {
                                view.setClickable(false);
                            }
                        }
                        int disableIcon = R.drawable.detail_base_comment_disable;
                        if (!TextUtils.isEmpty(iconUrl)) {
                            BottomBarIconLoader.loadIcon(null, iconUrl, disableIcon, disableIcon);
                            BottomBarIconLoader.loadIcon(iconView, iconUrl, disableIcon, disableIcon);
                        } else {
                            DetailViewUtils.setImageByToken(null, "ykn_primaryInfo", disableIcon, disableIcon);
                            DetailViewUtils.setImageByToken(iconView, "ykn_primaryInfo", disableIcon, disableIcon);
                        }
                    }
                    // Comment click listeners with code 1 are set only for an active page; an
                    // inactive page gets none here.
                    if (pageData.isActive()) {
                        leftView.iconView.setOnClickListener(new BottomLeftClickListener(leftView, 1, null));
                        leftView.titleView.setOnClickListener(new BottomLeftClickListener(leftView, 1, null));
                    }
                } else if (type == 10128) {
                    // Type 10128 is bound by the left view itself. Other types get no
                    // type-specific setup but still get the report and accessibility steps below.
                    leftView.bindData(pageData, item);
                }
                // The report bean goes onto the item before bindClickReport, which receives both.
                item.reportBean = reportBean;
                BottomBarIconLoader.bindClickReport(leftView.iconView, leftView.titleView, reportBean, item);
                // The accessibility label uses the title text as set above, so this must run after
                // the title is filled.
                DetailUtils.setAccessibilityForButton(leftView.iconView, item,
                        leftView.titleView.getText().toString());
            } else {
                leftView.setVisibility(View.GONE);
                leftView.setOnClickListener(null);
            }
        }
        // 有辅助按钮
        if (items != null && items.size() > 0) {
            setVisibilityIfChanged(rightView, View.VISIBLE);
            // onlyChild is true when no primary item exists; createItemParams uses it, the item
            // count and whether the item is last to lay out each view.
            boolean onlyChild = firstItem == null;
            // The container and the view map are cleared together, so a repeated bind neither
            // duplicates views nor keeps stale map entries.
            rightView.itemContainer.removeAllViews();
            rightView.shortViews.clear();
            rightView.pageData = pageData;
            // Without a listener the right view stays visible but holds no item views.
            if (items != null && clickListener != null && items.size() > 0) {
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    BottomBarItem item = items.get(i);
                    BottomBarCommonShortView view = new BottomBarCommonShortView(rightView.getContext(), null);
                    rightView.itemContainer.addView(view, rightView.createItemParams(view, onlyChild, size, i == size - 1));
                    // The tag is set before binding so updateSpecialItem and refreshCommentInfo
                    // can read the item back from the view.
                    view.setTag(R.id.detail_func_bar_view, item);
                    view.bindData(pageData, clickListener, item);
                    item.reportBean = reportBean;
                    BottomBarIconLoader.bindClickReport(view.getIconView(), view.getCornerView(), reportBean, item);
                    // Views are keyed by item type. If two items share a type, the later one
                    // replaces the earlier in the map while both stay in the container.
                    rightView.shortViews.put(item.type, view);
                }
            }
            // 同时有主按钮的情况,需要调整整体margin
            if (!onlyChild && getLayoutParams() instanceof MarginLayoutParams) {
                ((MarginLayoutParams) getLayoutParams()).rightMargin = (int)(rightMargin - DetailUtil.dpToPx(getContext(), 22F));
            }
        } else {
            // 没有辅助按钮
            setVisibilityIfChanged(rightView, View.GONE);
        }
    }

    /**
     * 刷新评论信息
     */
    @Override
    public void refreshCommentInfo() {
        // Updates comment text in place: first on the right-side view of type 10081, then on the
        // left view if its item is type 10081. Both rely on pageData stored by an earlier
        // bindData; before that, nothing changes.
        if (rightView.pageData != null && rightView.shortViews.size() > 0) {
            BottomBarCommonShortView view = rightView.shortViews.get(10081);
            if (view != null) {
                Object tag = view.getTag(R.id.detail_func_bar_view);
                if (tag instanceof BottomBarItem) {
                    view.refreshCommentInfo(rightView.pageData);
                }
            }
        }
        ActivityDataHolder pageData = leftView.pageData;
        if (pageData != null) {
            BottomBarItem item = leftView.itemData;
            if (item != null && item.type == 10081) {
                // Computes the same count text as bindData's comment branch so both paths show
                // identical wording.
                boolean hasComment = pageData.getCommentCount() > 0L;
                String countText = CommonUtil.formatCount(leftView.pageData.getCommentCount());
                if (DetailDebugLogKit.isDebugApk) {
                    DetailDebugLogKit.log("SmallDetailBottomBar",
                            MiscUtils.concat("setCommentInfo:", countText, "   hasComment:", hasComment));
                }
                TextView titleView = leftView.titleView;
                if (titleView != null) {
                    if (hasComment) {
                        MiscUtils.setTextConcat("", countText, "\u4eba\u53c2\u4e0e\u8ba8\u8bba", titleView);
                    } else {
                        titleView.setText("\u53bb\u8ba8\u8bba");
                    }
                }
            }
        }
    }

    /**
     * 设置接收品赞分享事件的监听器
     */
    @Override
    public void setClickListener(ActionListener listener) {
        clickListener = listener;
    }

    /**
     * 传入数据
     */
    @Override
    public void setItems(ArrayList<BottomBarItem> itemList,ReportBean reportBean) {
        // A null or empty list leaves items, firstItem and reportBean as they were. For example,
        // [A(primary), B, C] gives firstItem A and items [B, C]; [B, C] with no primary item gives
        // firstItem null and items [B, C].
        if (itemList != null && itemList.size() > 0) {
            // Copying keeps the remove below from changing the caller's list.
            items = new ArrayList<>(itemList);
            firstItem = null;
            this.reportBean = reportBean;
            if (itemList.get(0).primary) {
                firstItem = itemList.get(0);
                items.remove(0);
            }
        }
    }

    /**
     * 设置view的visibility
     */
    public final void setVisibilityIfChanged(View view, int visibility) {
        // A null view is ignored, and setVisibility runs only when the value differs.
        if (view != null) {
            if (view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    }


}
